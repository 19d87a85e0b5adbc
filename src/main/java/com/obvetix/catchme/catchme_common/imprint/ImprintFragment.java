/*
 * Shows the imprint as the IMPRINT_VIEW screen with the base Presenter; setInitConfig loads the
 * imprint HTML path into the content's web view. Both factories pass empty arguments and differ
 * only in the flag given to withArguments.
 */
package com.obvetix.catchme.catchme_common.imprint;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

@RequiresPresenter(presenter = Presenter.class, viewId = "IMPRINT_VIEW")
public class ImprintFragment extends ScreenFragment<Presenter> {
    public static ImprintFragment newInstance() {
        Bundle arguments = new Bundle();
        // The Bundle is empty, because the imprint page depends only on the context's path.
        return withArguments(new ImprintFragment(), arguments, false);
    }

    public static ImprintFragment getInstance() {
        // Same as newInstance but with the flag set to true; this variant carries no arguments
        // from a history piece.
        return withArguments(new ImprintFragment(), new Bundle(), true);
    }

    @Override
    protected int titleId() {
        return R.string.imprint;
    }

    @Override
    public void setInitConfig() {
        Views.web(content).loadUrl(ConstantsPaths.getImprintHtmlPath(getContext()));
    }
}
