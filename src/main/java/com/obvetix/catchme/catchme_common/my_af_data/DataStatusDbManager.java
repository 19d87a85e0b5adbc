/*
 * Reads and writes the dataStatus table of the shared AfDbCommon database, which the constructor
 * opens for writing. query gathers every view status of one patient into a DataStatusProfile.
 * setStatus replaces a patient and view's row by deleting it and then inserting the new one.
 */
package com.obvetix.catchme.catchme_common.my_af_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obvetix.catchme.catchme_common.database.AfDbCommon;

/** The dataStatus table of AfDbCommon: one status per patient and view. */
public class DataStatusDbManager {
    public DataStatusDbManager(Context context) {
        AfDbCommon.openToWrite(context);
    }

    public DataStatusProfile query(int patientId) {
        DataStatusProfile profile = new DataStatusProfile();
        try (Cursor cursor = AfDbCommon.getDatabase().rawQuery("SELECT viewId, status FROM dataStatus WHERE patientId = ?",
                new String[]{String.valueOf(patientId)})) {
            while (cursor.moveToNext()) {
                // Column 0 is viewId and column 1 is status. If several rows share a viewId, the
                // last one read replaces the earlier ones in the map.
                profile.statuses.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        return profile;
    }

    public void setStatus(int patientId, String viewId, int status) {
        ContentValues values = new ContentValues();
        values.put("patientId", patientId);
        values.put("viewId", viewId);
        values.put("status", status);
        // Deleting before inserting means repeated setStatus calls for the same patient and view
        // leave a single row with the latest status.
        AfDbCommon.getDatabase().delete("dataStatus", "patientId = ? AND viewId = ?", new String[]{String.valueOf(patientId), viewId});
        AfDbCommon.getDatabase().insert("dataStatus", null, values);
    }
}
