package com.obvetix.catchme.catchme_common.user_account.registration;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "USER_REGISTRATION")
public class RegistrationFragment extends ScreenFragment<Presenter> {
    public static RegistrationFragment newInstance(int mode, String email, String password) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        arguments.putString("email", email);
        arguments.putString("password", password);
        return withArguments(new RegistrationFragment(), arguments, false);
    }

    @Override
    protected int titleId() {
        return R.string.registration;
    }
}
