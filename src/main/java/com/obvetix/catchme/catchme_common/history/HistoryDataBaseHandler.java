/*
 * Writes the current HistoryManager pieces, in order, as rows of the history table in the shared
 * AfDbCommon database. The constructor opens that database for writing, so saveHistory relies on
 * it having run. Without appending, saveHistory first empties the table. Each piece becomes one
 * row holding its view id, its patient email, its arguments as a JSON object of string values, and
 * a zero-based position.
 */
package com.obvetix.catchme.catchme_common.history;

import android.content.ContentValues;
import android.content.Context;

import com.bbi.utility.utils.history.HistoryManager;
import com.bbi.utility.utils.history.HistoryPiece;
import com.obvetix.catchme.catchme_common.database.AfDbCommon;

import org.json.JSONObject;

/** Writes HistoryManager's pieces to the history table of AfDbCommon, one row a piece. */
public class HistoryDataBaseHandler {
    private final boolean appendToSaved;

    /** With appendToSaved false, the rows saved before are replaced. */
    public HistoryDataBaseHandler(Context context, boolean appendToSaved) {
        AfDbCommon.openToWrite(context);
        this.appendToSaved = appendToSaved;
    }

    public void saveHistory() {
        if (!appendToSaved) {
            AfDbCommon.getDatabase().delete("history", null, null);
        }
        // Positions restart at 0 on every call, so with appendToSaved true the new rows reuse the
        // positions of rows already kept.
        int position = 0;
        for (HistoryPiece piece : HistoryManager.getInstance().getPieces()) {
            JSONObject arguments = new JSONObject();
            try {
                for (String key : piece.arguments.keySet()) {
                    // String.valueOf turns every value into text: an int 3 is stored as "3", and a
                    // null value as "null".
                    arguments.put(key, String.valueOf(piece.arguments.get(key)));
                }
            } catch (org.json.JSONException e) {
                // JSONException is checked, so it is rethrown unchecked and saveHistory keeps no
                // throws clause.
                throw new IllegalStateException(e);
            }
            ContentValues values = new ContentValues();
            values.put("position", position++);
            values.put("viewId", piece.viewId);
            values.put("patientEmail", piece.dataObject.patientEmail);
            values.put("arguments", arguments.toString());
            AfDbCommon.getDatabase().insert("history", null, values);
        }
    }
}
