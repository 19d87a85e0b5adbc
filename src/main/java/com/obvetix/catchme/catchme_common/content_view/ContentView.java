/*
 * Guideline page screen built on NotedPageFragment. Its arguments hold the page url and the
 * guideline name. loadContentPage is both the first load and every later one: it updates those
 * arguments, shows the page and reports the page's TOC node to the host. A WebViewClient sends
 * links to other guideline pages back through loadContentPage, so the arguments and the host stay
 * in step with the page on screen.
 */
package com.obvetix.catchme.catchme_common.content_view;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.toclib.Node;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.notes_bookmarks.NotedPageFragment;
import com.obvetix.catchme.catchme_common.toc.TocData;

/** A page of the guideline; a link to another of its pages opens that one here. */
@RequiresPresenter(presenter = Presenter.class, viewId = "CONTENT_VIEW")
public class ContentView extends NotedPageFragment {
    /**
     * url is relative to the content HTML folder, and guideline is the name used as the title.
     */
    public static ContentView newInstance(String url, String guideline, int mode, boolean fromToc, String headerId) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("guideline", guideline);
        arguments.putInt("mode", mode);
        arguments.putBoolean("fromToc", fromToc);
        arguments.putString("headerId", headerId);
        return withArguments(new ContentView(), arguments, false);
    }

    /** Shows another page of the guideline in place and tells the host its TOC node. */
    public void loadContentPage(String url, String guideline) {
        // The arguments are updated so that they always name the page currently shown.
        getArguments().putString("url", url);
        getArguments().putString("guideline", guideline);
        // The relative url is joined with the content folder to form the full path shown.
        show(url, guideline, ConstantsPaths.getContentViewHtmlPath(getContext()) + "/" + url);
        // The page is looked up in the TOC by its relative url, and the host gets a new node with
        // that page's name and number.
        Node node = TocData.pages(getContext()).get(url);
        ((ContentViewPageChangeListener) getActivity()).onContentViewPageChange(new ContentNode(node.name, node.getNumTree(), url, null));
    }

    /** Implemented by the host: told of the page shown. */
    public interface ContentViewPageChangeListener {
        void onContentViewPageChange(ContentNode node);
    }

    @Override
    protected int titleId() {
        return R.string.guideline;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getContentViewBehaviorFile(context);
    }

    @Override
    protected boolean isInteractive() {
        return false;
    }

    @Override
    public void setInitConfig() {
        // Replaces the title set in init with the guideline name.
        toolbar.setTitle(getArguments().getString("guideline"));
        loadContentPage(getArguments().getString("url"), getArguments().getString("guideline"));
        // The client is set after the first page loads, so only later link clicks go through it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String pages = ConstantsPaths.getContentViewHtmlPath(getContext()) + "/";
                // A link outside the content folder returns false, and the web view loads it
                // itself.
                if (!url.startsWith(pages)) {
                    return false;
                }
                // With content folder P, a link to P/ch2.html loads ch2.html here; returning true
                // stops the web view's own load.
                loadContentPage(url.substring(pages.length()), getArguments().getString("guideline"));
                return true;
            }
        });
    }
}
