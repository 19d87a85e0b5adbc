/*
 * Credits screen: a web view that fills the content area and shows the credits HTML page.
 */
package com.obvetix.catchme.catchme_common.credits.credits;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

/**
 * Uses the plain Presenter under the view id CREDITS.
 */
@RequiresPresenter(presenter = Presenter.class, viewId = "CREDITS")
public class CreditFragment extends ScreenFragment<Presenter> {
    /**
     * Stores segue in the arguments and opens a screen that records itself in history.
     */
    public static CreditFragment newInstance(String segue) {
        Bundle arguments = new Bundle();
        arguments.putString("segue", segue);
        return withArguments(new CreditFragment(), arguments, false);
    }

    /**
     * Rebuilds the screen from a history piece's saved arguments.
     */
    public static CreditFragment getInstance(HistoryPiece piece) {
        return withArguments(new CreditFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.credits;
    }

    @Override
    public void setInitConfig() {
        // Views.web adds a web view that fills the content area and loads the credits page into
        // it.
        Views.web(content).loadUrl(ConstantsPaths.getCreditHTMLPath(getContext()));
    }
}
