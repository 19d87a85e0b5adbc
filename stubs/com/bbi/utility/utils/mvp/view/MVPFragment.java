// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.mvp.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bbi.utility.utils.history.HistoryManager;
import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;

/**
 * A screen with the presenter its RequiresPresenter annotation names. Each time its view is made it
 * records a history piece, unless it was itself loaded from history; each time it shows it tells its host.
 */
public abstract class MVPFragment<P extends Presenter> extends Fragment {
    protected boolean loadedFromHistory;
    private P presenter;
    private ProgressDialog progressDialog;

    public abstract void init(View view);

    public abstract void initializeData();

    public abstract void setDrawConfig();

    public abstract void setInitConfig();

    public abstract void setEvents();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            try {
                presenter = (P) getClass().getAnnotation(RequiresPresenter.class).presenter().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate(savedInstanceState);
    }

    public View onCreateView(View view) {
        init(view);
        initializeData();
        setDrawConfig();
        setInitConfig();
        setEvents();
        getPresenter().onCreateView(view);
        if (!loadedFromHistory) {
            HistoryManager.getInstance().add(saveHistory());
        }
        loadedFromHistory = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof FragmentChangeListener) {
            ((FragmentChangeListener) getActivity()).onFragmentChange();
        }
    }

    /** A piece with the annotation's view id and this screen's arguments. */
    public HistoryPiece saveHistory() {
        return new HistoryPiece(getClass().getAnnotation(RequiresPresenter.class).viewId(), getArguments());
    }

    public void showProgress(String title, String message) {
        dismissProgress();
        progressDialog = ProgressDialog.show(getActivity(), title, message);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onPause() {
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().onSave(outState);
    }

    @Override
    public void onDestroyView() {
        dismissProgress();
        getPresenter().onDropView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getPresenter().onDestroy();
        super.onDestroy();
    }
}
