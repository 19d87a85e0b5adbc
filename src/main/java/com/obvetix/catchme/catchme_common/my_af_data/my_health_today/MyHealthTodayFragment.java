/*
 * A form screen for the patient's health today. Its fields come from the health-today behavior
 * file, and it overrides only the title and that file, so input, display and saving follow
 * FormScreenFragment.
 */
package com.obvetix.catchme.catchme_common.my_af_data.my_health_today;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "MY_HEALTH_TODAY")
public class MyHealthTodayFragment extends FormScreenFragment {
    public static MyHealthTodayFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new MyHealthTodayFragment(), arguments, false);
    }

    /**
     * Unlike newInstance, this takes the arguments from the history piece and passes true instead
     * of false.
     */
    public static MyHealthTodayFragment getInstance(HistoryPiece piece) {
        return withArguments(new MyHealthTodayFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.healthToday;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getHealthTodayBehaviorFile(context);
    }
}
