package com.obvetix.catchme.catchme_common.af_patients;

import android.content.Context;

import com.bbi.utility.utils.mvp.presenter.Presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/** Sends and fetches the patients' data to and from the web service. */
public class AfPatientsPresenter extends Presenter {
    public ObservableTransformer<PatientDataProfile, WebserviceResponse> sendPatientData(Context context, String loginEmail, boolean all) {
        return upstream -> upstream.map(profile -> new WebserviceResponse(false));
    }

    public Observable<PatientDataProfile> fetchPatientData(Context context, String emailAddress, String since) {
        return Observable.empty();
    }

    public void savePatientData(Context context, PatientDataProfile profile) {
    }

    public static class WebserviceResponse {
        public final boolean result;

        public WebserviceResponse(boolean result) {
            this.result = result;
        }
    }
}
