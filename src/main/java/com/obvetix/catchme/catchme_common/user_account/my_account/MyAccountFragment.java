/*
 * Shows the logged-in account's email with buttons to change its password and to log out.
 * initializeData fills the presenter's user info, and setInitConfig reads loginUser from it. The
 * rows therefore rely on that data being in place when they are built.
 */
package com.obvetix.catchme.catchme_common.user_account.my_account;

import static com.obvetix.catchme.catchme_common.user_account.AccountForm.button;

import android.os.Bundle;

import com.bbi.utility.utils.info_classes.AppInfo;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;

/** The logged-in account: its email, a password change and the logout. */
@RequiresPresenter(presenter = AfDataPresenter.class, viewId = "MY_ACCOUNT")
public class MyAccountFragment extends ScreenFragment<AfDataPresenter> {
    public static MyAccountFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new MyAccountFragment(), arguments, false);
    }

    /**
     * Uses the same empty arguments as newInstance, but passes true to withArguments.
     */
    public static MyAccountFragment getInstance() {
        return withArguments(new MyAccountFragment(), new Bundle(), true);
    }

    @Override
    protected int titleId() {
        return R.string.myAccount;
    }

    @Override
    public void initializeData() {
        getPresenter().initializeUserInfo(getContext());
    }

    @Override
    public void setInitConfig() {
        String email = getPresenter().loginUser.emailAddress;
        Views.row(content, email, null);
        // The email read at setup goes along to the change-password dialog.
        button(content, R.string.changePassword, v -> eventInterface.onViewLoad(new Target("CHANGE_PASSWORD", email)));
        button(content, R.string.logout, v -> {
            // Logging out clears the login user and marks a recent logout before the home view
            // opens.
            AfDataPresenter.setLoginUser(getContext(), null);
            new AppInfo(getContext()).setRecentLogoutStatus(true);
            eventInterface.onViewLoad(new Target("HOME_VIEW"));
        });
    }
}
