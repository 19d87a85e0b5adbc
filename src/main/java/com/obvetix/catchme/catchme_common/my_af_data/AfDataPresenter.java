/*
 * Keeps two emails in the private "AfData" shared preferences: the active patient and the
 * logged-in account. Static setters let any screen switch patient or log in without a presenter
 * instance. initializeUserInfo then reads both back. Being logged in means only that a login email
 * is stored.
 */
package com.obvetix.catchme.catchme_common.my_af_data;

import android.content.Context;
import android.content.SharedPreferences;

import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataProfile;

/** Knows the active patient, whose data the screens show, and the logged-in account. */
public class AfDataPresenter extends Presenter {
    private static final String ACTIVE_PATIENT = "activePatient";
    private static final String LOGIN_EMAIL = "loginEmail";

    public PersonalDataProfile patientInfo;
    public PersonalDataProfile loginUser;

    public void initializeUserInfo(Context context) {
        // When no active patient has been saved, the guest user's email is used, so patientInfo is
        // looked up even before anyone chooses a patient.
        String activeEmail = preferences(context).getString(ACTIVE_PATIENT, PersonalDataBaseManager.guestUserEmailAddress);
        patientInfo = PersonalDataBaseManager.getInstance(context).getPatient(activeEmail);
        // loginUser is a new profile that carries only the stored email, which is null when logged
        // out; nothing else about it is loaded.
        loginUser = new PersonalDataProfile();
        loginUser.emailAddress = preferences(context).getString(LOGIN_EMAIL, null);
    }

    public boolean isLoggedIn(Context context) {
        return preferences(context).getString(LOGIN_EMAIL, null) != null;
    }

    /** Logs the account in, or out with null. */
    public static void setLoginUser(Context context, String emailAddress) {
        // apply writes to disk in the background, but later reads of these preferences in the same
        // process see the new value at once.
        preferences(context).edit().putString(LOGIN_EMAIL, emailAddress).apply();
    }

    public static void setActivePatient(Context context, String emailAddress) {
        preferences(context).edit().putString(ACTIVE_PATIENT, emailAddress).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("AfData", Context.MODE_PRIVATE);
    }
}
