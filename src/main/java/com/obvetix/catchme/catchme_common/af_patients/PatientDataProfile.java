/*
 * Holds one patient's data as a single JSON object. loadPatientDataFromDataBase fills it from the
 * patients, patientData and dataStatus tables, and isUnSynced reads the patient's synced flag. The
 * shape is {firstName, lastName, data: [{viewId, entryIndex, data}], statuses: {viewId: status}},
 * the same shape savePatientData reads back.
 */
package com.obvetix.catchme.catchme_common.af_patients;

import android.content.Context;
import android.database.Cursor;

import com.obvetix.catchme.catchme_common.database.AfDbCommon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A patient's data as sent to and fetched from the web service: the names, every saved entry
 * (viewId, entryIndex, data) and the status of each view.
 */
public class PatientDataProfile {
    public String emailAddress;
    /**
     * Starts empty; the loader or a fetch fills it.
     */
    public JSONObject json = new JSONObject();

    /** Whether the patient has data saved since the last sync (patients.synced = 0). */
    public static boolean isUnSynced(Context context, String emailAddress) {
        // The database must be opened first, because getDatabase returns null until openToWrite
        // has run.
        AfDbCommon.openToWrite(context);
        try (Cursor cursor = AfDbCommon.getDatabase().rawQuery("SELECT synced FROM patients WHERE emailAddress = ?", new String[]{emailAddress})) {
            // A patient with no row counts as synced, so the method returns false.
            return cursor.moveToFirst() && cursor.getInt(0) == 0;
        }
    }

    public static PatientDataProfile loadPatientDataFromDataBase(Context context, String emailAddress) throws JSONException {
        AfDbCommon.openToWrite(context);
        PatientDataProfile profile = new PatientDataProfile();
        profile.emailAddress = emailAddress;
        String[] email = {emailAddress};
        try (Cursor patient = AfDbCommon.getDatabase().rawQuery("SELECT firstName, lastName FROM patients WHERE emailAddress = ?", email);
             Cursor entries = AfDbCommon.getDatabase().rawQuery("SELECT d.viewId, d.entryIndex, d.data FROM patientData d "
                     + "JOIN patients p ON p.uniqueId = d.patientId WHERE p.emailAddress = ?", email);
             Cursor statuses = AfDbCommon.getDatabase().rawQuery("SELECT s.viewId, s.status FROM dataStatus s "
                     + "JOIN patients p ON p.uniqueId = s.patientId WHERE p.emailAddress = ?", email)) {
            // Names are added only when the patient row exists; an unknown email still yields data
            // and statuses, both empty.
            if (patient.moveToFirst()) {
                profile.json.put("firstName", patient.getString(0)).put("lastName", patient.getString(1));
            }
            JSONArray data = new JSONArray();
            while (entries.moveToNext()) {
                // Each entry's data column holds JSON text, which is parsed back into an object
                // here.
                data.put(new JSONObject().put("viewId", entries.getString(0)).put("entryIndex", entries.getInt(1))
                        .put("data", new JSONObject(entries.getString(2))));
            }
            JSONObject status = new JSONObject();
            while (statuses.moveToNext()) {
                status.put(statuses.getString(0), statuses.getInt(1));
            }
            // data and statuses are always present, even if empty, so a reader can index them
            // without checks.
            profile.json.put("data", data).put("statuses", status);
        }
        return profile;
    }
}
