/*
 * Static helpers that build a screen's content: each view helper creates a view with the parent's
 * context and adds it to that parent, and json loads an asset as a JSONObject.
 */
package com.obvetix.catchme.catchme_common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;

import org.json.JSONObject;

/** The plain parts the screens are built of: list rows, a web page and the JSON assets. */
public class Views {
    /**
     * Adds a clickable text row at the end of parent. The text size is 18 sp, and the padding is
     * in pixels.
     */
    public static TextView row(ViewGroup parent, CharSequence text, View.OnClickListener listener) {
        TextView row = new TextView(parent.getContext());
        row.setText(text);
        row.setTextSize(18);
        row.setPadding(16, 24, 16, 24);
        row.setOnClickListener(listener);
        parent.addView(row);
        return row;
    }

    public static WebView web(ViewGroup parent) {
        WebView web = new WebView(parent.getContext());
        // -1 is MATCH_PARENT, so the web view fills the parent in both directions.
        parent.addView(web, -1, -1);
        return web;
    }

    /**
     * Any failure to read or parse the asset is rethrown unchecked.
     */
    public static JSONObject json(Context context, String assetPath) {
        try {
            return new JSONObject(TopHeaderBehavior.readAsset(context, assetPath));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
