/*
 * Base for screens that show a page in a WebView with bookmark and note actions. show must run
 * after init, since it loads into the WebView that init creates. show also records the page and
 * guideline that every bookmark and note lookup is keyed on. Subclasses supply the isInteractive
 * flag, which is passed along whenever a bookmark or note is made.
 */
package com.obvetix.catchme.catchme_common.notes_bookmarks;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;

/** A page in a WebView with the header items BOOKMARK (a toggle, shown in the subtitle) and NOTE. */
public abstract class NotedPageFragment extends ScreenFragment<Presenter> {
    protected WebView webView;
    private String page, guideline;

    protected abstract boolean isInteractive();

    @Override
    public void init(View view) {
        super.init(view);
        webView = Views.web(content);
    }

    /** Shows the page of the guideline found at url. */
    protected void show(String page, String guideline, String url) {
        this.page = page;
        this.guideline = guideline;
        webView.loadUrl(url);
        // Refreshes the subtitle for the new page, since the bookmark state belongs to each page
        // and guideline.
        showBookmark();
    }

    private void showBookmark() {
        toolbar.setSubtitle(NotesBookmarksDbHandler.getInstance(getContext()).isBookmarked(page, guideline) ? getString(R.string.bookmarked) : null);
    }

    @Override
    protected void onHeaderBarItemClick(Target target) {
        NotesBookmarksDbHandler db = NotesBookmarksDbHandler.getInstance(getContext());
        if (target.getId().equals("BOOKMARK")) {
            // The delete result tells whether a bookmark existed; a new one is made only when
            // nothing was deleted.
            if (!db.deleteBookmark(page, guideline)) {
                db.makeBookmark(page, guideline, isInteractive());
            }
            showBookmark();
        } else {
            EditText note = new EditText(getContext());
            note.setText(db.getNoteText(page, guideline));
            new AlertDialog.Builder(getContext()).setView(note).setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (d, which) -> {
                        // The old note is always removed first, so confirming with empty text
                        // deletes the note instead of storing a blank one.
                        db.deleteNote(page, guideline);
                        if (note.length() > 0) {
                            db.makeNotes(page, guideline, note.getText().toString(), isInteractive());
                        }
                    }).show();
        }
    }
}
