/*
 * Inflates one TextView per header item into the given toolbar and sends each click to the
 * listener together with that item's target. The item list is fixed at construction. initHeaderBar
 * adds the buttons without clearing the toolbar, so each call adds a further full set.
 */
package com.obvetix.catchme.catchme_common.headerbar;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;

import java.util.List;

/** Puts a screen's header bar items into its toolbar, each handing its target to the listener. */
public class TopHeaderBar {
    private final AppCompatActivity activity;
    private final List<TopHeaderBehavior.TopHeaderBarItem> items;

    public TopHeaderBar(AppCompatActivity activity, List<TopHeaderBehavior.TopHeaderBarItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void initHeaderBar(Toolbar toolbar, final TopHeaderBarItemClickListener listener) {
        for (final TopHeaderBehavior.TopHeaderBarItem item : items) {
            // Inflating against the toolbar without attaching (false) gives the button the
            // toolbar's layout params; addView below attaches it exactly once.
            TextView button = (TextView) activity.getLayoutInflater().inflate(R.layout.layout_header_bar_item, toolbar, false);
            button.setText(item.text);
            // The loop variable is final per pass, so each lambda keeps its own item's target
            // rather than the last one.
            button.setOnClickListener(v -> listener.onHeaderBarItemClick(v, item.target));
            toolbar.addView(button);
        }
    }

    public interface TopHeaderBarItemClickListener {
        void onHeaderBarItemClick(View v, Target vId);
    }
}
