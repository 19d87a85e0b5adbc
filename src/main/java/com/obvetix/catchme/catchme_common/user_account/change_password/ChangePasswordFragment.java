package com.obvetix.catchme.catchme_common.user_account.change_password;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obvetix.catchme.catchme_common.R;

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
        return new AlertDialog.Builder(getContext()).setTitle(R.string.changePassword).create();
    }
}
