/*
 * Second registration step: asks for a first and last name and posts them, with the email from the
 * arguments, to "account/complete". When the service accepts, the account is logged in. The
 * patient then gets the typed name and becomes the active patient, and the home view opens.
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
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.user_account.login.LoginFragment;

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

    /** Completes the account with the patient's name, logs it in and makes its patient the active one. */
    @Override
    public void setInitConfig() {
        String email = getArguments().getString("email");
        EditText firstName = field(content, R.string.firstName, "", false);
        EditText lastName = field(content, R.string.lastName, "", false);
        button(content, R.string.registration, v -> post(getActivity(), () -> {
            // logIn adds the patient entry first; setName then stores the name under the same
            // email.
            LoginFragment.logIn(getContext(), email);
            // The names are read from the fields when the answer arrives.
            PersonalDataBaseManager.getInstance(getContext()).setName(email, text(firstName), text(lastName));
            AfDataPresenter.setActivePatient(getContext(), email);
            eventInterface.onViewLoad(new Target("HOME_VIEW"));
        }, "account/complete", "email", email, "firstName", text(firstName), "lastName", text(lastName)));
    }
}
