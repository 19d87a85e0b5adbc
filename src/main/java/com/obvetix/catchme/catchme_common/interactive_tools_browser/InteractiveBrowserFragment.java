package com.obvetix.catchme.catchme_common.interactive_tools_browser;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "INTERACTIVE_BROWSER")
public class InteractiveBrowserFragment extends ScreenFragment<Presenter> {
    public static InteractiveBrowserFragment newInstance(String link, boolean otherClassification) {
        Bundle arguments = new Bundle();
        arguments.putString("link", link);
        arguments.putBoolean("otherClassification", otherClassification);
        return withArguments(new InteractiveBrowserFragment(), arguments, false);
    }

    public static InteractiveBrowserFragment getInstance(HistoryPiece piece) {
        return withArguments(new InteractiveBrowserFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.interactiveTools;
    }
}
