package com.obvetix.catchme.catchme_common.my_af_data.af_episodes.graph;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "MY_GRAPH_VIEW")
public class DisplayGraphFragment extends ScreenFragment<Presenter> {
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
}
