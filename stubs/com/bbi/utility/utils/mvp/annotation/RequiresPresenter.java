// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.mvp.annotation;

import com.bbi.utility.utils.mvp.presenter.Presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The presenter an MVPFragment creates and the view id its history pieces carry. */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    Class<? extends Presenter> presenter();

    String viewId();
}
