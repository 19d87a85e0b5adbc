package com.obvetix.catchme.catchme_common.user_account.registration;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "USER_REGISTRATION_PHASE2")
public class Phase2RegistrationFragment extends ScreenFragment<Presenter> {
    public static Phase2RegistrationFragment newInstance(String email) {
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        return withArguments(new Phase2RegistrationFragment(), arguments, false);
    }

    @Override
    protected int titleId() {
        return R.string.registration;
    }
}
