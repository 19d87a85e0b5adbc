/*
 * A further-information form under viewId MY_FURTHER_INFO, built entirely by FormScreenFragment
 * from the further-info behaviour file. With no "email" or "index" argument it edits the active
 * patient's entry 0, and saving writes the MY_FURTHER_INFO status.
 */
package com.obvetix.catchme.catchme_common.my_af_data.further_info;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "MY_FURTHER_INFO")
public class FurtherInfoFragment extends FormScreenFragment {
    public static FurtherInfoFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new FurtherInfoFragment(), arguments, false);
    }

    public static FurtherInfoFragment getInstance(HistoryPiece piece) {
        // Reuses the saved arguments, so the patient and index the form had when saved come back
        // as they were.
        return withArguments(new FurtherInfoFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.furtherInfo;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getFurtherInfoBehaviorFile(context);
    }
}
