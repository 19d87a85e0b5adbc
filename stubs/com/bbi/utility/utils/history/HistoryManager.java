// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.history;

import java.util.ArrayList;
import java.util.List;

/** The visited views with a cursor, walked by the bottom bar's previous and next items. */
public class HistoryManager {
    private static HistoryManager instance;
    private final List<HistoryPiece> pieces = new ArrayList<>();
    private int cursor = -1;
    private boolean inPageLink;

    public static HistoryManager getInstance() {
        if (instance == null) {
            instance = new HistoryManager();
        }
        return instance;
    }

    /** A link inside a page: the next view is a new step even when its id is the one on top. */
    public void setInPageLink(boolean inPageLink) {
        this.inPageLink = inPageLink;
    }

    /** Drops the pieces after the cursor, then replaces the top piece when it has the same id. */
    public void add(HistoryPiece piece) {
        pieces.subList(cursor + 1, pieces.size()).clear();
        if (cursor >= 0 && !inPageLink && pieces.get(cursor).viewId.equals(piece.viewId)) {
            pieces.set(cursor, piece);
        } else {
            pieces.add(piece);
            cursor++;
        }
        inPageLink = false;
    }

    /** The piece before the cursor, or null at the first one. */
    public HistoryPiece previous() {
        return cursor > 0 ? pieces.get(--cursor) : null;
    }

    /** The piece after the cursor, or null at the last one. */
    public HistoryPiece next() {
        return cursor < pieces.size() - 1 ? pieces.get(++cursor) : null;
    }

    public List<HistoryPiece> getPieces() {
        return pieces;
    }
}
