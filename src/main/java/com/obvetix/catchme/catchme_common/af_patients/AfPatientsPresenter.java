/*
 * Syncs patient data with the web service through WebserviceClient. sendPatientData posts each
 * profile and marks that patient synced; fetchPatientData asks for one patient's data;
 * savePatientData writes a fetched profile into the local tables. A profile's JSON has the same
 * shape that PatientDataProfile.loadPatientDataFromDataBase builds, so a profile loaded locally
 * can be sent and a fetched one can be saved back.
 */
package com.obvetix.catchme.catchme_common.af_patients;

import android.content.ContentValues;
import android.content.Context;

import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.database.AfDbCommon;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusDbManager;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.webservice.WebserviceClient;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/** Sends the patients' data to the web service under the logged-in account, fetches it back and keeps it. */
public class AfPatientsPresenter extends Presenter {
    /** Each profile is sent on the thread it comes on; fromDoctor data is approved by the service. */
    public ObservableTransformer<PatientDataProfile, WebserviceResponse> sendPatientData(Context context, String loginEmail, boolean fromDoctor) {
        // The post runs inside map, so it blocks the upstream thread. An exception from it ends
        // the stream with an error, and then the patient is not marked synced.
        return upstream -> upstream.map(profile -> {
            WebserviceClient.post(context, "patientData/send", new JSONObject().put("email", loginEmail)
                    .put("patient", profile.emailAddress).put("fromDoctor", fromDoctor).put("data", profile.json));
            markSynced(profile.emailAddress);
            return new WebserviceResponse(true);
        });
    }

    /** The data the service holds for the patient, if any, fetched on the io scheduler. */
    public Observable<PatientDataProfile> fetchPatientData(Context context, String emailAddress, String since) {
        return Observable.<PatientDataProfile>create(emitter -> {
            // A fresh AfDataPresenter is initialised only to read the logged-in user's email
            // address for the request.
            AfDataPresenter presenter = new AfDataPresenter();
            presenter.initializeUserInfo(context);
            JSONObject answer = WebserviceClient.post(context, "patientData/fetch", new JSONObject()
                    .put("email", presenter.loginUser.emailAddress).put("patient", emailAddress).put("since", since));
            // An answer without data emits nothing and just completes, so subscribers get either
            // zero profiles or one.
            if (answer.has("data")) {
                PatientDataProfile profile = new PatientDataProfile();
                profile.emailAddress = emailAddress;
                profile.json = answer.getJSONObject("data");
                emitter.onNext(profile);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /** Replaces the patient's entries and statuses with the profile's; the patient is then synced. */
    public void savePatientData(Context context, PatientDataProfile profile) {
        // The patient row must exist before its uniqueId is read on the next line; the id then
        // keys every table written below.
        PersonalDataBaseManager.getInstance(context).addPatient(profile.emailAddress, true);
        int id = PersonalDataBaseManager.getInstance(context).getPatient(profile.emailAddress).uniqueId;
        String[] patient = {String.valueOf(id)};
        // Existing entries and statuses are deleted first, so the local data matches the profile
        // exactly, with no leftovers from earlier saves.
        AfDbCommon.getDatabase().delete("patientData", "patientId = ?", patient);
        AfDbCommon.getDatabase().delete("dataStatus", "patientId = ?", patient);
        JSONArray data = profile.json.optJSONArray("data");
        // A profile with no data array inserts no entries, but the deletes above still cleared the
        // old ones.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject entry = data.optJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("patientId", id);
            values.put("viewId", entry.optString("viewId"));
            values.put("entryIndex", entry.optInt("entryIndex"));
            values.put("data", entry.optJSONObject("data").toString());
            AfDbCommon.getDatabase().insert("patientData", null, values);
        }
        JSONObject statuses = profile.json.optJSONObject("statuses");
        // Uses an empty iterator when the profile has no statuses object.
        for (Iterator<String> keys = statuses == null ? Collections.emptyIterator() : statuses.keys(); keys.hasNext(); ) {
            String viewId = keys.next();
            new DataStatusDbManager(context).setStatus(id, viewId, statuses.optInt(viewId));
        }
        ContentValues names = new ContentValues();
        // optString with a null default stores null when a name is missing, which clears the
        // stored name.
        names.put("firstName", profile.json.optString("firstName", null));
        names.put("lastName", profile.json.optString("lastName", null));
        AfDbCommon.getDatabase().update("patients", names, "uniqueId = ?", patient);
        markSynced(profile.emailAddress);
    }

    /**
     * Sets synced to 1 for the row with this email; if no row matches, nothing changes.
     */
    private static void markSynced(String emailAddress) {
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        AfDbCommon.getDatabase().update("patients", values, "emailAddress = ?", new String[]{emailAddress});
    }

    public static class WebserviceResponse {
        public final boolean result;

        public WebserviceResponse(boolean result) {
            this.result = result;
        }
    }
}
