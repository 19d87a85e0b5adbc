package com.obvetix.catchme.catchme_common.my_af_data.personaldata;

import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "PERSONAL_DATA_VIEW")
public class PersonalDataFragment extends ScreenFragment<Presenter> {
    public static PersonalDataFragment newInstance(int mode, int patientIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        arguments.putInt("patientIndex", patientIndex);
        return withArguments(new PersonalDataFragment(), arguments, false);
    }

    public static PersonalDataFragment getInstance(int mode, HistoryPiece piece) {
        return withArguments(new PersonalDataFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.personalData;
    }
}
