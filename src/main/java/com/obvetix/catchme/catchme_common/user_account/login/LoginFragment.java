/*
 * The login screen: email and password fields plus three buttons. Login posts both fields to
 * "account/login" and, once the service accepts, records the account on this device and opens the
 * home view. The other two buttons open the forgotten-password and registration screens, carrying
 * what the fields hold at the click.
 */
package com.obvetix.catchme.catchme_common.user_account.login;

import static com.obvetix.catchme.catchme_common.user_account.AccountForm.*;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;

@RequiresPresenter(presenter = Presenter.class, viewId = "USER_LOGIN")
public class LoginFragment extends ScreenFragment<Presenter> {
    public static LoginFragment newInstance(String email) {
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        return withArguments(new LoginFragment(), arguments, false);
    }

    /** Logs the account in on this device, which keeps a patient for it. */
    public static void logIn(Context context, String email) {
        // Sets the account as the logged-in user first, then adds a patient entry keyed by its
        // email.
        AfDataPresenter.setLoginUser(context, email);
        PersonalDataBaseManager.getInstance(context).addPatient(email, true);
    }

    @Override
    protected int titleId() {
        return R.string.login;
    }

    @Override
    public void setInitConfig() {
        EditText email = field(content, R.string.email, getArguments().getString("email"), false);
        EditText password = field(content, R.string.password, "", true);
        button(content, R.string.login, v -> post(getActivity(), () -> {
            // The email field is read again here, when the answer arrives.
            logIn(getContext(), text(email));
            eventInterface.onViewLoad(new Target("HOME_VIEW"));
        }, "account/login", "email", text(email), "password", text(password)));
        button(content, R.string.forgotPassword, v -> eventInterface.onViewLoad(new Target("FORGET_PASSWORD", text(email))));
        // Both fields travel to registration as an array, email first, so they do not have to be
        // typed again.
        button(content, R.string.registration, v -> eventInterface.onViewLoad(new Target("USER_REGISTRATION", new String[]{text(email), text(password)})));
    }
}
