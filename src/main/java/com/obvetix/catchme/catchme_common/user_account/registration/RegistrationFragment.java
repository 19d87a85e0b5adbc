/*
 * First registration step: email and password fields, prefilled from the arguments, posted to
 * "account/register". On success the phase 2 screen opens with the email as typed. A refusal, such
 * as a taken email, is shown as a message and the screen stays.
 */
package com.obvetix.catchme.catchme_common.user_account.registration;

import static com.obvetix.catchme.catchme_common.user_account.AccountForm.*;

import android.os.Bundle;
import android.widget.EditText;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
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

    @Override
    public void setInitConfig() {
        EditText email = field(content, R.string.email, getArguments().getString("email"), false);
        // The password argument fills the masked field.
        EditText password = field(content, R.string.password, getArguments().getString("password"), true);
        button(content, R.string.registration, v -> post(getActivity(),
                () -> eventInterface.onViewLoad(new Target("USER_REGISTRATION_PHASE2", text(email))),
                "account/register", "email", text(email), "password", text(password)));
    }
}
