package com.obvetix.catchme.catchme_common.my_af_data.medications;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "MED_LIST_VIEW")
public class MedicationListFragment extends ScreenFragment<Presenter> {
    public static MedicationListFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new MedicationListFragment(), arguments, false);
    }

    @Override
    protected int titleId() {
        return R.string.medicationList;
    }
}
