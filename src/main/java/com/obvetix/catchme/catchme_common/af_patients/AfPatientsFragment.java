/*
 * Screen listing patients from the local patient store, one row each. Choosing a row makes that
 * patient active and asks the host for the home view; the fromServerOnly argument decides which
 * patients are listed.
 */
package com.obvetix.catchme.catchme_common.af_patients;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataProfile;

/**
 * Uses the plain Presenter under the view id AF_PATIENTS_VIEW.
 */
@RequiresPresenter(presenter = Presenter.class, viewId = "AF_PATIENTS_VIEW")
public class AfPatientsFragment extends ScreenFragment<Presenter> {
    /**
     * Opens a new screen that records itself in history.
     */
    public static AfPatientsFragment newInstance(boolean fromServerOnly) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("fromServerOnly", fromServerOnly);
        return withArguments(new AfPatientsFragment(), arguments, false);
    }

    /**
     * Rebuilds the screen from a history piece's saved arguments, marked as loaded from history.
     */
    public static AfPatientsFragment getInstance(HistoryPiece piece) {
        return withArguments(new AfPatientsFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.afPatients;
    }

    /** The patients kept on this device, or only those from the service; a click makes one active. */
    @Override
    public void setInitConfig() {
        for (PersonalDataProfile patient : PersonalDataBaseManager.getInstance(getContext()).getAllPatients()) {
            // With fromServerOnly false, every patient is listed; with true, only those whose
            // fromServer flag is set.
            if (patient.fromServer || !getArguments().getBoolean("fromServerOnly")) {
                // A patient with no first name is labelled by email address; otherwise the label
                // is the first and last name joined by a space.
                Views.row(content, patient.firstName == null ? patient.emailAddress : patient.firstName + " " + patient.lastName, v -> {
                    // The patient is made active before the home view is requested, so home opens
                    // with this patient.
                    AfDataPresenter.setActivePatient(getContext(), patient.emailAddress);
                    eventInterface.onViewLoad(new Target("HOME_VIEW"));
                });
            }
        }
    }
}
