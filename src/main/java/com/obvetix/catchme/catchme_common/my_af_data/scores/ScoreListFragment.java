package com.obvetix.catchme.catchme_common.my_af_data.scores;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "mEHRA_SCORE_LIST")
public class ScoreListFragment extends ScreenFragment<Presenter> {
    public static ScoreListFragment newInstance(int scoreType, int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("scoreType", scoreType);
        arguments.putInt("mode", mode);
        return withArguments(new ScoreListFragment(), arguments, false);
    }

    public static ScoreListFragment getInstance(HistoryPiece piece) {
        return withArguments(new ScoreListFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.scores;
    }
}
