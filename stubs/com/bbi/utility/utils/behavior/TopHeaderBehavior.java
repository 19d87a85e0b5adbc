// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.behavior;

import android.content.Context;

import com.bbi.utility.utils.viewBehavior.Target;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A screen's behaviour file from the assets, with the items of its "topHeaderBar". */
public class TopHeaderBehavior {
    protected JSONObject rootJsonObject;
    private final ArrayList<TopHeaderBarItem> topHeaderBarItemList = new ArrayList<>();

    public TopHeaderBehavior(Context context, String assetPath) throws JSONException, IOException {
        rootJsonObject = new JSONObject(readAsset(context, assetPath));
        JSONArray items = rootJsonObject.optJSONArray("topHeaderBar");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            topHeaderBarItemList.add(new TopHeaderBarItem(item.getString("text"), Target.init(item)));
        }
    }

    public static String readAsset(Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    public ArrayList<TopHeaderBarItem> getTopHeaderBarItemList() {
        return topHeaderBarItemList;
    }

    public static class TopHeaderBarItem {
        public final String text;
        public final Target target;

        public TopHeaderBarItem(String text, Target target) {
            this.text = text;
            this.target = target;
        }
    }
}
