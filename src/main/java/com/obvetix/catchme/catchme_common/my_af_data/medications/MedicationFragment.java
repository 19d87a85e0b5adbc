package com.obvetix.catchme.catchme_common.my_af_data.medications;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "MED_VIEW")
public class MedicationFragment extends ScreenFragment<Presenter> {
    public static MedicationFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new MedicationFragment(), arguments, false);
    }

    public static MedicationFragment getInstance(HistoryPiece piece) {
        return withArguments(new MedicationFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.medications;
    }
}
