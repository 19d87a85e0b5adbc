package com.obvetix.catchme.catchme_common.my_af_data.af_episodes;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "AF_EPISODES_VIEW")
public class AfEpisodesFragment extends ScreenFragment<Presenter> {
    public static AfEpisodesFragment newInstance(String email, int index) {
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        arguments.putInt("index", index);
        return withArguments(new AfEpisodesFragment(), arguments, false);
    }

    public static AfEpisodesFragment getInstance(HistoryPiece piece) {
        return withArguments(new AfEpisodesFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.afEpisode;
    }
}
