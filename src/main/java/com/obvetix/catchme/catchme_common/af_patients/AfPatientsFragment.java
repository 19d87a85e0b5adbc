package com.obvetix.catchme.catchme_common.af_patients;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "AF_PATIENTS_VIEW")
public class AfPatientsFragment extends ScreenFragment<Presenter> {
    public static AfPatientsFragment newInstance(boolean fromServerOnly) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("fromServerOnly", fromServerOnly);
        return withArguments(new AfPatientsFragment(), arguments, false);
    }

    public static AfPatientsFragment getInstance(HistoryPiece piece) {
        return withArguments(new AfPatientsFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.afPatients;
    }
}
