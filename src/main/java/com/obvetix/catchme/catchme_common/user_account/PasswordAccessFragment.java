package com.obvetix.catchme.catchme_common.user_account;

import android.support.v4.app.Fragment;

/** The password check before the patient's data; the home screen keeps a field of this type. */
public class PasswordAccessFragment extends Fragment {
}
