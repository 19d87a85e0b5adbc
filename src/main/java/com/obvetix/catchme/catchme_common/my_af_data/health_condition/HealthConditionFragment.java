/*
 * A health-condition form under viewId MY_HEALTH_CONDITION that relies on the FormScreenFragment
 * defaults with the health-condition behaviour file. It opens the active patient's entry 0 when no
 * "email" or "index" argument is given, and saving sets the MY_HEALTH_CONDITION status.
 */
package com.obvetix.catchme.catchme_common.my_af_data.health_condition;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "MY_HEALTH_CONDITION")
public class HealthConditionFragment extends FormScreenFragment {
    public static HealthConditionFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new HealthConditionFragment(), arguments, false);
    }

    public static HealthConditionFragment getInstance(HistoryPiece piece) {
        // History restores the same arguments, including the index that store saved into them.
        return withArguments(new HealthConditionFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.healthCondition;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getHealthConditionBehaviorFile(context);
    }
}
