/*
 * One screen serves both lists, chosen by the "bookmarks" argument, which also picks the title,
 * behavior file and history view id. setInitConfig loads the table-of-contents pages and the tools
 * from TocData and passes them to the database handler. It gets content entries first, then tool
 * entries, and renders each as a row that opens its page through the event interface with
 * CONTENT_VIEW or INTERACTIVE_BROWSER. If neither query returns anything, a single no-entries row
 * is shown.
 */
package com.obvetix.catchme.catchme_common.notes_bookmarks;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.toclib.Node;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.interactive_tools_browser.InteractiveToolProfile;
import com.obvetix.catchme.catchme_common.toc.TocData;

import java.util.HashMap;
import java.util.List;

/** The notes, or with "bookmarks" the bookmarks, of the guideline's pages and of the tools; each opens its page. */
@RequiresPresenter(presenter = Presenter.class, viewId = "NOTE_VIEW")
public class NotesBookmarksFragment extends ScreenFragment<Presenter> {
    /**
     * All four factories go through here: the newInstance pair passes false and the getInstance
     * pair true, and only bookmarks and that flag differ.
     */
    private static NotesBookmarksFragment of(int page, boolean bookmarks, boolean fromHistory) {
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        arguments.putBoolean("bookmarks", bookmarks);
        return withArguments(new NotesBookmarksFragment(), arguments, fromHistory);
    }

    public static NotesBookmarksFragment newInstanceForNote(int page) {
        return of(page, false, false);
    }

    public static NotesBookmarksFragment newInstanceForBookmark(int page) {
        return of(page, true, false);
    }

    public static NotesBookmarksFragment getInstanceForNote(int page) {
        return of(page, false, true);
    }

    public static NotesBookmarksFragment getInstanceForBookmark(int page) {
        return of(page, true, true);
    }

    private boolean bookmarks() {
        return getArguments().getBoolean("bookmarks");
    }

    @Override
    protected int titleId() {
        return bookmarks() ? R.string.bookmarks : R.string.notes;
    }

    @Override
    protected String behaviorFile(Context context) {
        return bookmarks() ? ConstantsPaths.getBookmarkFile(context) : ConstantsPaths.getNoteFile(context);
    }

    @Override
    public HistoryPiece saveHistory() {
        // Saved under BOOKMARK_VIEW or NOTE_VIEW by list, with the same arguments, so the restored
        // screen shows the same list.
        return new HistoryPiece(bookmarks() ? "BOOKMARK_VIEW" : "NOTE_VIEW", getArguments());
    }

    @Override
    public void setInitConfig() {
        NotesBookmarksDbHandler db = NotesBookmarksDbHandler.getInstance(getContext());
        HashMap<String, Node> pages = TocData.pages(getContext());
        HashMap<String, InteractiveToolProfile> tools = TocData.tools(getContext());
        add(bookmarks() ? db.getAllContentBookmarks(pages) : db.getAllContentNotes(pages), "CONTENT_VIEW");
        add(bookmarks() ? db.getAllToolBookmarks(tools) : db.getAllToolNotes(tools), "INTERACTIVE_BROWSER");
        // Checked after both add calls; zero children means neither list produced a row.
        if (content.getChildCount() == 0) {
            Views.row(content, getString(R.string.noEntries), null);
        }
    }

    private void add(List<? extends NotesBookmarksDbHandler.BookmarkProfile> items, String viewId) {
        for (NotesBookmarksDbHandler.BookmarkProfile item : items) {
            // NotesProfile items show their note text after nameTree; other items show nameTree
            // alone.
            String text = item instanceof NotesBookmarksDbHandler.NotesProfile ? item.nameTree + ": " + ((NotesBookmarksDbHandler.NotesProfile) item).noteText : item.nameTree;
            // viewId and item are captured per row, so each click opens that item's htmlPage in
            // the view for its kind.
            Views.row(content, text, v -> eventInterface.onViewLoad(new Target(viewId, item.htmlPage)));
        }
    }
}
