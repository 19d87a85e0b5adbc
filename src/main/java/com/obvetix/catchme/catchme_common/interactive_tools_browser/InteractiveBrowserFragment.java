/*
 * Opens one interactive tool page as an INTERACTIVE_BROWSER screen. It reuses NotedPageFragment's
 * display with the interactive flag on and the interactive browser's behaviour file. setInitConfig
 * takes the page from the "link" argument and joins it to the asset HTML path. newInstance builds
 * fresh arguments, and getInstance reuses a history piece's arguments, so a restored screen shows
 * the same link.
 */
package com.obvetix.catchme.catchme_common.interactive_tools_browser;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.notes_bookmarks.NotedPageFragment;

/** An interactive tool: its page (a path under the language's assets) in a WebView. */
@RequiresPresenter(presenter = Presenter.class, viewId = "INTERACTIVE_BROWSER")
public class InteractiveBrowserFragment extends NotedPageFragment {
    public static InteractiveBrowserFragment newInstance(String link, boolean otherClassification) {
        Bundle arguments = new Bundle();
        arguments.putString("link", link);
        arguments.putBoolean("otherClassification", otherClassification);
        return withArguments(new InteractiveBrowserFragment(), arguments, false);
    }

    public static InteractiveBrowserFragment getInstance(HistoryPiece piece) {
        // The piece's arguments come back unchanged, so "link" must be among them for
        // setInitConfig to find a page.
        return withArguments(new InteractiveBrowserFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.interactiveTools;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getInteractiveBrowserBehaviorFile(context);
    }

    @Override
    protected boolean isInteractive() {
        return true;
    }

    @Override
    public void setInitConfig() {
        String link = getArguments().getString("link");
        // With asset path P and link "tools/a.html", the page opened is P + "/tools/a.html". The
        // bare link is also passed as show's first argument.
        show(link, getString(R.string.guidelineName), ConstantsPaths.getAssetHtmlPath(getContext()) + "/" + link);
    }
}
