package com.obvetix.catchme.catchme_common.af_patients;

import android.content.Context;
import android.database.Cursor;

import com.obvetix.catchme.catchme_common.database.AfDbCommon;

/** A patient's data as sent to and fetched from the web service. */
public class PatientDataProfile {
    public String emailAddress;

    /** Whether the patient has data saved since the last sync (patients.synced = 0). */
    public static boolean isUnSynced(Context context, String emailAddress) {
        AfDbCommon.openToWrite(context);
        try (Cursor cursor = AfDbCommon.getDatabase().rawQuery("SELECT synced FROM patients WHERE emailAddress = ?", new String[]{emailAddress})) {
            return cursor.moveToFirst() && cursor.getInt(0) == 0;
        }
    }

    public static PatientDataProfile loadPatientDataFromDataBase(Context context, String emailAddress) {
        PatientDataProfile profile = new PatientDataProfile();
        profile.emailAddress = emailAddress;
        return profile;
    }
}
