package com.obvetix.catchme.catchme_common.user_account.login;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "USER_LOGIN")
public class LoginFragment extends ScreenFragment<Presenter> {
    public static LoginFragment newInstance(String email) {
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        return withArguments(new LoginFragment(), arguments, false);
    }

    @Override
    protected int titleId() {
        return R.string.login;
    }
}
