package com.obvetix.catchme.catchme_common.toc;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "TOC_VIEW")
public class TocFragment extends ScreenFragment<Presenter> {
    public static TocFragment newInstance(int page) {
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        return withArguments(new TocFragment(), arguments, false);
    }

    public static TocFragment newContentTocInstance() {
        Bundle arguments = new Bundle();
        arguments.putInt("page", 1);
        return withArguments(new TocFragment(), arguments, false);
    }

    public static TocFragment getInstance(HistoryPiece piece) {
        return withArguments(new TocFragment(), piece.arguments, true);
    }

    /** The number tree of the page shown, marked in the list. */
    public static String activeItemNumTree;

    /** Implemented by the host: a leaf of the guideline or a tool was chosen. */
    public interface TocItemClickListener {
        void onContentTocItemClick(ContentTocItemNode node);

        void onToolTocItemClick(ToolTocItemNode node);
    }

    @Override
    protected int titleId() {
        return R.string.guideline;
    }
}
