package com.obvetix.catchme.catchme_common.content_view;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "CONTENT_VIEW")
public class ContentView extends ScreenFragment<Presenter> {
    public static ContentView newInstance(String url, String guideline, int mode, boolean fromToc, String headerId) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("guideline", guideline);
        arguments.putInt("mode", mode);
        arguments.putBoolean("fromToc", fromToc);
        arguments.putString("headerId", headerId);
        return withArguments(new ContentView(), arguments, false);
    }

    /** Shows another page of the guideline in place. */
    public void loadContentPage(String url, String guideline) {
        getArguments().putString("url", url);
        getArguments().putString("guideline", guideline);
    }

    /** Implemented by the host: told of the page shown. */
    public interface ContentViewPageChangeListener {
        void onContentViewPageChange(ContentNode node);
    }

    @Override
    protected int titleId() {
        return R.string.guideline;
    }
}
