/*
 * Lists the saved entries of one score type, chosen by scoreType as in ScoreFragment. Its own view
 * id comes from ScoreFragment.LISTS, and the entries shown are those under the matching
 * ScoreFragment.IDS view id, each summarized by its total.
 */
package com.obvetix.catchme.catchme_common.my_af_data.scores;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

import org.json.JSONObject;

@RequiresPresenter(presenter = Presenter.class, viewId = "mEHRA_SCORE_LIST")
public class ScoreListFragment extends FormScreenFragment {
    public static ScoreListFragment newInstance(int scoreType, int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("scoreType", scoreType);
        arguments.putInt("mode", mode);
        return withArguments(new ScoreListFragment(), arguments, false);
    }

    public static ScoreListFragment getInstance(HistoryPiece piece) {
        return withArguments(new ScoreListFragment(), piece.arguments, true);
    }

    private int type() {
        // 1 maps to index 0 of ScoreFragment's arrays and 2 to index 1; other values fall outside
        // them.
        return getArguments().getInt("scoreType") - 1;
    }

    @Override
    protected int titleId() {
        return type() == 0 ? R.string.symptomScores : R.string.strokeRiskScores;
    }

    @Override
    protected String viewId() {
        return ScoreFragment.LISTS[type()];
    }

    @Override
    public void setInitConfig() {
        // Uses the same index as viewId, so the list and the entry view id always belong to one
        // score type.
        showList(ScoreFragment.IDS[type()]);
    }

    @Override
    protected String summary(JSONObject entry) {
        // A missing total shows as 0.
        return getString(R.string.total, entry.optInt("total"));
    }
}
