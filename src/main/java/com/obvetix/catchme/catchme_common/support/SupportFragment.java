/*
 * Shows the support page by loading the HTML path that ConstantsPaths gives for the context into
 * the web view that Views.web finds in the screen's content, once the screen is set up.
 */
package com.obvetix.catchme.catchme_common.support;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

@RequiresPresenter(presenter = Presenter.class, viewId = "SUPPORT_VIEW")
public class SupportFragment extends ScreenFragment<Presenter> {
    /**
     * Stores the segue text under "segue" and passes false to withArguments, where getInstance
     * passes true together with the arguments kept in a HistoryPiece.
     */
    public static SupportFragment newInstance(String segue) {
        Bundle arguments = new Bundle();
        arguments.putString("segue", segue);
        return withArguments(new SupportFragment(), arguments, false);
    }

    public static SupportFragment getInstance(HistoryPiece piece) {
        return withArguments(new SupportFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.support;
    }

    @Override
    public void setInitConfig() {
        Views.web(content).loadUrl(ConstantsPaths.getSupportHtmlPath(getContext()));
    }
}
