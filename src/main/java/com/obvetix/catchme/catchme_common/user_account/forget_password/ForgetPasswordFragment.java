/*
 * A dialog that posts one email address to "account/forgotPassword". On success it shows the
 * check-your-email message and closes; after a refusal the service's message is shown and the
 * dialog stays open.
 */
package com.obvetix.catchme.catchme_common.user_account.forget_password;

import static com.obvetix.catchme.catchme_common.user_account.AccountForm.*;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsMethods;

/** Asks the web service to reset the password of an account. */
public class ForgetPasswordFragment extends DialogFragment {
    public static ForgetPasswordFragment newInstance(String email) {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        // The field is prefilled with the email given to newInstance but stays editable; the click
        // sends whatever it holds at that moment.
        EditText email = field(form, R.string.email, getArguments().getString("email"), false);
        button(form, R.string.send, v -> post(getActivity(), () -> {
            // The message is shown from the activity before dismiss, so it outlives this dialog.
            ConstantsMethods.showOkButtonDialog(getActivity(), getString(R.string.checkYourEmail));
            dismiss();
        }, "account/forgotPassword", "email", text(email)));
        return new AlertDialog.Builder(getContext()).setTitle(R.string.forgotPassword).setView(form).create();
    }
}
