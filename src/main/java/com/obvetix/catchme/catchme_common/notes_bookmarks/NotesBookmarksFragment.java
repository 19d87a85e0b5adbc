package com.obvetix.catchme.catchme_common.notes_bookmarks;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "NOTE_VIEW")
public class NotesBookmarksFragment extends ScreenFragment<Presenter> {
    public static NotesBookmarksFragment newInstanceForNote(int page) {
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        return withArguments(new NotesBookmarksFragment(), arguments, false);
    }

    public static NotesBookmarksFragment newInstanceForBookmark(int page) {
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        arguments.putBoolean("bookmarks", true);
        return withArguments(new NotesBookmarksFragment(), arguments, false);
    }

    public static NotesBookmarksFragment getInstanceForNote(int page) {
        return withArguments(new NotesBookmarksFragment(), new Bundle(), true);
    }

    public static NotesBookmarksFragment getInstanceForBookmark(int page) {
        return withArguments(new NotesBookmarksFragment(), new Bundle(), true);
    }

    @Override
    protected int titleId() {
        return R.string.notes;
    }
}
