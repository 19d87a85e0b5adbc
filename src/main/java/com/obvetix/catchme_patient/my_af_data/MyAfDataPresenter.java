/*
 * Adds to AfDataPresenter a data status lookup that queries a new DataStatusDbManager by patient
 * id; both fragments pass patientInfo.uniqueId.
 */
package com.obvetix.catchme_patient.my_af_data;

import android.content.Context;

import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusDbManager;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusProfile;

public class MyAfDataPresenter extends AfDataPresenter {

    public DataStatusProfile getDataStatus(Context context, int patientId) {
        return new DataStatusDbManager(context).query(patientId);
    }
}
