/*
 * A consultation form under viewId CONSULTATION that uses all the FormScreenFragment defaults with
 * the consultation behaviour file. Because newInstance sets no "email" or "index", the form shows
 * the active patient's entry 0, or a blank one if there is none. Saving sets the CONSULTATION
 * status.
 */
package com.obvetix.catchme.catchme_common.my_af_data.consultations;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "CONSULTATION")
public class ConsultationFragment extends FormScreenFragment {
    public static ConsultationFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new ConsultationFragment(), arguments, false);
    }

    public static ConsultationFragment getInstance(HistoryPiece piece) {
        // The piece's arguments include the index saved by store, so the restored form reopens
        // that consultation.
        return withArguments(new ConsultationFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.consultation;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getConsultationBehaviorFile(context);
    }
}
