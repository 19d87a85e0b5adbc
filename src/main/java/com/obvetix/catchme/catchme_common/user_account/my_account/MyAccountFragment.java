package com.obvetix.catchme.catchme_common.user_account.my_account;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "MY_ACCOUNT")
public class MyAccountFragment extends ScreenFragment<Presenter> {
    public static MyAccountFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new MyAccountFragment(), arguments, false);
    }

    public static MyAccountFragment getInstance() {
        return withArguments(new MyAccountFragment(), new Bundle(), true);
    }

    @Override
    protected int titleId() {
        return R.string.myAccount;
    }
}
