package com.obvetix.catchme.catchme_common.search;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "SEARCH_VIEW")
public class SearchFragment extends ScreenFragment<Presenter> {
    public static SearchFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new SearchFragment(), arguments, false);
    }

    public static SearchFragment getInstance() {
        return withArguments(new SearchFragment(), new Bundle(), true);
    }

    @Override
    protected int titleId() {
        return R.string.search;
    }
}
