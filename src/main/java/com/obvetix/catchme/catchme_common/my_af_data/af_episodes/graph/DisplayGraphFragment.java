/*
 * Draws a bar chart of AF episode durations for the active or given patient. setInitConfig reads
 * the AF_EPISODES_VIEW entries through the FormScreenFragment base and takes each one's
 * "duration". It stacks a title row, a y-axis row, the chart and an x-axis row, with texts from
 * the graph behaviour file. Because setInitConfig is replaced, no form or Save button is built.
 */
package com.obvetix.catchme.catchme_common.my_af_data.af_episodes.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

import org.json.JSONObject;

import java.util.List;

@RequiresPresenter(presenter = Presenter.class, viewId = "MY_GRAPH_VIEW")
public class DisplayGraphFragment extends FormScreenFragment {
    public static DisplayGraphFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new DisplayGraphFragment(), arguments, false);
    }

    public static DisplayGraphFragment newInstance(HistoryPiece piece) {
        return withArguments(new DisplayGraphFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.graph;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getGraphBehaviorFile(context);
    }

    @Override
    public void setInitConfig() {
        List<JSONObject> episodes = entries("AF_EPISODES_VIEW");
        float[] durations = new float[episodes.size()];
        for (int i = 0; i < durations.length; i++) {
            // optDouble gives 0 for a missing or unparsable duration and parses numeric strings,
            // so "12" becomes 12.0.
            durations[i] = (float) episodes.get(i).optDouble("duration", 0);
        }
        // These rows get no click handler; they only label the chart.
        Views.row(content, behavior.optString("title"), null);
        Views.row(content, behavior.optString("yAxis"), null);
        // Width -1 is MATCH_PARENT. A height of 0 with weight 1 lets the chart take the height the
        // label rows leave when content is a vertical LinearLayout.
        content.addView(new BarChart(getContext(), durations), new LinearLayout.LayoutParams(-1, 0, 1));
        Views.row(content, behavior.optString("xAxis"), null);
    }

    /** One bar per value, scaled to the largest. */
    private static class BarChart extends View {
        private final float[] values;
        private final Paint paint = new Paint();

        BarChart(Context context, float[] values) {
            super(context);
            this.values = values;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // max starts at 1, so the division below never divides by zero and values under 1 are
            // scaled against 1. Durations 0.5 and 2 give max 2 and bar heights of 25% and 100%.
            float max = 1;
            for (float value : values) {
                max = Math.max(max, value);
            }
            // Math.max keeps the divisor at least 1 when there are no episodes. With 4 values on a
            // 400 px wide view, each slot is 100 px.
            float width = getWidth() / (float) Math.max(values.length, 1);
            for (int i = 0; i < values.length; i++) {
                // Each bar is inset 4 px on both sides and rises from the bottom. With a view 300
                // px high, a value of 1 and a max of 2, the bar's top is at 150.
                canvas.drawRect(i * width + 4, getHeight() * (1 - values[i] / max), (i + 1) * width - 4, getHeight(), paint);
            }
        }
    }
}
