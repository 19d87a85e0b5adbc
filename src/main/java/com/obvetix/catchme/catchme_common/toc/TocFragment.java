/*
 * Lists either the guideline's numbered tree or the interactive tools, chosen by the "page"
 * argument: 2 shows the tools, and any other value shows the tree. setInitConfig builds one row
 * per entry and forwards clicks to the host activity through TocItemClickListener. The guideline
 * row whose number tree equals activeItemNumTree is drawn bold.
 */
package com.obvetix.catchme.catchme_common.toc;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.toclib.Node;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.interactive_tools_browser.InteractiveToolProfile;

/** Page 1: the guideline's tree, its leaves open their pages; page 2: the interactive tools. */
@RequiresPresenter(presenter = Presenter.class, viewId = "TOC_VIEW")
public class TocFragment extends ScreenFragment<Presenter> {
    public static TocFragment newInstance(int page) {
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        return withArguments(new TocFragment(), arguments, false);
    }

    /**
     * Gives the same arguments as newInstance(1).
     */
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
        // Matches setInitConfig, where only 2 selects the tools.
        return getArguments().getInt("page") == 2 ? R.string.interactiveTools : R.string.guideline;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getTocBehaviorFile(context);
    }

    @Override
    public void setInitConfig() {
        // The host activity must implement TocItemClickListener, or this cast throws
        // ClassCastException.
        TocItemClickListener listener = (TocItemClickListener) getActivity();
        if (getArguments().getInt("page") == 2) {
            for (InteractiveToolProfile tool : TocData.tools(getContext()).values()) {
                // Each click builds a new ToolTocItemNode from the tool's name and page.
                Views.row(content, tool.name, v -> listener.onToolTocItemClick(new ToolTocItemNode(tool.name, tool.htmlPage)));
            }
            // Returns here so the tools page gets no guideline rows.
            return;
        }
        for (Node node : TocData.contentNodes(getContext())) {
            // Row text is the node's number tree, a space, then its name; only leaves get a click
            // handler, while inner nodes pass null.
            TextView row = Views.row(content, node.getNumTree() + " " + node.name,
                    node instanceof ContentTocItemNode ? v -> listener.onContentTocItemClick((ContentTocItemNode) node) : null);
            // The field is static, so the mark is shared by every instance; while it is null, no
            // row is bold.
            if (node.getNumTree().equals(activeItemNumTree)) {
                row.setTypeface(null, Typeface.BOLD);
            }
        }
    }
}
