/*
 * A dialog with old and new password fields that posts them, with the email given to newInstance,
 * to "account/changePassword". It closes only after a successful answer, so after a refusal it
 * stays open with its fields as typed.
 */
package com.obvetix.catchme.catchme_common.user_account.change_password;

import static com.obvetix.catchme.catchme_common.user_account.AccountForm.*;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvetix.catchme.catchme_common.R;

/** Changes the account's password on the web service, given the old one. */
public class ChangePasswordFragment extends DialogFragment {
    public static ChangePasswordFragment newInstance(String email) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        EditText oldPassword = field(form, R.string.oldPassword, "", true);
        EditText newPassword = field(form, R.string.newPassword, "", true);
        // The field texts are read when OK is clicked, not when the dialog is built; an empty
        // field shows the fill-in message and sends nothing.
        button(form, R.string.ok, v -> post(getActivity(), this::dismiss, "account/changePassword",
                "email", getArguments().getString("email"), "oldPassword", text(oldPassword), "newPassword", text(newPassword)));
        return new AlertDialog.Builder(getContext()).setTitle(R.string.changePassword).setView(form).create();
    }
}
