package com.obvetix.catchme.catchme_common.af_patients;

import android.content.Context;

/** A patient's data as sent to and fetched from the web service. */
public class PatientDataProfile {
    public String emailAddress;

    public static boolean isUnSynced(Context context, String emailAddress) {
        return false;
    }

    public static PatientDataProfile loadPatientDataFromDataBase(Context context, String emailAddress) {
        PatientDataProfile profile = new PatientDataProfile();
        profile.emailAddress = emailAddress;
        return profile;
    }
}
