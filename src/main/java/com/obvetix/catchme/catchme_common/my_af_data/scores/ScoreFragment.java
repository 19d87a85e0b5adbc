package com.obvetix.catchme.catchme_common.my_af_data.scores;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "mEHRA_SCORE")
public class ScoreFragment extends ScreenFragment<Presenter> {
    public static ScoreFragment newInstance(int scoreType, String email, int index) {
        Bundle arguments = new Bundle();
        arguments.putInt("scoreType", scoreType);
        arguments.putString("email", email);
        arguments.putInt("index", index);
        return withArguments(new ScoreFragment(), arguments, false);
    }

    public static ScoreFragment getInstance(HistoryPiece piece) {
        return withArguments(new ScoreFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.score;
    }
}
