package com.obvetix.catchme.catchme_common.user_guide;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "USER_GUIDE")
public class UserGuideFragment extends ScreenFragment<Presenter> {
    public static UserGuideFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new UserGuideFragment(), arguments, false);
    }

    public static UserGuideFragment getInstance(HistoryPiece piece) {
        return withArguments(new UserGuideFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.userGuide;
    }
}
