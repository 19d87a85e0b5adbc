package com.obvetix.catchme.catchme_common.request_management;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "PATIENT_REQUEST")
public class InvitationFragment extends ScreenFragment<Presenter> {
    public static InvitationFragment newInstanceForPatientRequest() {
        Bundle arguments = new Bundle();
        return withArguments(new InvitationFragment(), arguments, false);
    }

    public static InvitationFragment newInstanceForPatientViewingRequest() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("viewingRequest", true);
        return withArguments(new InvitationFragment(), arguments, false);
    }

    public static InvitationFragment getInstanceForPatientRequest(HistoryPiece piece) {
        return withArguments(new InvitationFragment(), piece.arguments, true);
    }

    public static InvitationFragment getInstanceForPatientViewingRequest(HistoryPiece piece) {
        return withArguments(new InvitationFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.patientRequest;
    }
}
