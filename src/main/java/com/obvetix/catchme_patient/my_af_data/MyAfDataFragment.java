/*
 * Shows the patient's AF data sections as a list with status icons and syncs the patient's data
 * with the server. The list reuses HomeScreenGridAdapter, with items from MyAfDataBehavior and the
 * status profile loaded in initializeData. A sync uploads unsynced local data, then fetches the
 * patient from the server and saves each result. It starts automatically in setInitConfig when the
 * user is logged in, and again from the header's OPE_SYNC_WITH_CLOUD item, which asks for login
 * first when needed. Sync subscriptions are kept in disposables so onDestroy can cancel them.
 */
package com.obvetix.catchme_patient.my_af_data;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.view.MVPFragment;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.MessageAlertDialog;
import com.obvetix.catchme.catchme_common.TabletViewEventInterface;
import com.obvetix.catchme.catchme_common.af_patients.AfPatientsPresenter;
import com.obvetix.catchme.catchme_common.af_patients.PatientDataProfile;
import com.obvetix.catchme.catchme_common.headerbar.TopHeaderBar;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusProfile;
import com.obvetix.catchme_patient.R;
import com.obvetix.catchme_patient.homescreen.HomeScreenGridAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

@RequiresPresenter(presenter = MyAfDataPresenter.class, viewId = "MY_AF_DATA_VIEW")
public class MyAfDataFragment extends MVPFragment<MyAfDataPresenter> {

    private MyAfDataBehavior behavior;
    private Toolbar toolbar;
    private RecyclerView listToc;
    private DataStatusProfile dataStatusProfile;
    /**
     * Holds each running sync; a second sync started before the first ends is added alongside it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static MyAfDataFragment newInstance() {
        MyAfDataFragment fragment = new MyAfDataFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Same as newInstance but with the inherited loadedFromHistory flag set to true.
     */
    public static MyAfDataFragment getInstance() {
        MyAfDataFragment fragment = new MyAfDataFragment();
        fragment.loadedFromHistory = true;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The host activity, cast in onAttach; used by the login popup and handed to the adapter.
     */
    private TabletViewEventInterface eventInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_af_data, container, false);
        return super.onCreateView(view);
    }

    @Override
    public void init(View view) {
        toolbar = view.findViewById(R.id.main_toolbar);
        listToc = view.findViewById(R.id.listAfDataToc);
        listToc.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initializeData() {
        behavior = MyAfDataBehavior.getInstance(getActivity());
        getPresenter().initializeUserInfo(getContext());
        // patientInfo.uniqueId is read after initializeUserInfo has run; the profile is kept for
        // initializeToc.
        dataStatusProfile = getPresenter().getDataStatus(getContext(), getPresenter().patientInfo.uniqueId);
    }

    @Override
    public void setDrawConfig() {
        new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList()).initHeaderBar(toolbar, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View v, Target vId) {
                // Only the sync item is handled; other header items do nothing on this screen.
                if (vId.getId().equals("OPE_SYNC_WITH_CLOUD")) {
                    if (getPresenter().isLoggedIn(getContext())) {
                        syncData();
                    } else {
                        showLoginToRefreshPopup(getContext());
                    }
                }
            }
        });
    }

    private void syncData() {
        // concat subscribes to the fetch only after the upload completes, so local changes reach
        // the server before server data is fetched and saved; an upload error ends the chain
        // without fetching.
        disposables.add(Observable.concat(
                sendPatientDataToServer(),
                fetchPatientFromServer()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    dismissProgress();
                })
                .subscribe(b -> {
                }, e -> {
                    e.printStackTrace();
                    dismissProgress();
                }));
    }

    private void showLoginToRefreshPopup(Context context) {
        MessageAlertDialog dialog = new MessageAlertDialog(context);
        dialog.setTitle(context.getString(R.string.login));
        // Html.fromHtml parses the HTML string resource, and toString keeps only its plain
        // characters for the dialog.
        dialog.setMessage(Html.fromHtml(context.getString(R.string.pleaseLoginToSyncData)).toString());
        dialog.addButton(context.getString(R.string.login), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens the login view through the host activity.
                eventInterface.onViewLoad(new Target("USER_LOGIN", ""));
            }
        });
        dialog.addButton(context.getString(R.string.notNow), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setInitConfig() {
        initializeToc();
        // A logged-in user gets a sync each time the list is set up; anyone else syncs only
        // through the header item.
        if (getPresenter().isLoggedIn(getContext())) {
            syncData();
        }
    }

    HomeScreenGridAdapter adapter;

    private void initializeToc() {
        // Same adapter as the home screen, with userMode 5, so tapped sections receive it in their
        // extras.
        adapter = new HomeScreenGridAdapter(getActivity(), behavior.getTocListItems(), 5, dataStatusProfile);
        adapter.setEventInterface(eventInterface);
        listToc.setAdapter(adapter);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onDestroy() {
        // A sync still running when the screen goes has nothing left to report to. clear, not
        // dispose: the same instance is added again when the panes are reloaded.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TabletViewEventInterface, or this cast throws
        // ClassCastException.
        this.eventInterface = (TabletViewEventInterface) context;
    }

    private Observable<Boolean> sendPatientDataToServer() {
        // Because of subscribeOn, the database check and load inside create run on an io thread.
        // Progress is shown when the upload is subscribed and dismissed on completion, after
        // results are moved to the main thread, and each server response is reduced to its result
        // flag.
        return Observable.<PatientDataProfile>create(emitter -> {
            // Emits the local profile only when it is flagged unsynced for the patient's email;
            // otherwise it completes with no item to send.
            if (PatientDataProfile.isUnSynced(getContext(), getPresenter().patientInfo.emailAddress))
                emitter.onNext(PatientDataProfile.loadPatientDataFromDataBase(getContext(), getPresenter().patientInfo.emailAddress));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .compose(new AfPatientsPresenter().sendPatientData(getContext(),getPresenter().loginUser.emailAddress,false))// observable of ws response
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress(getString(R.string.pleaseWait), getString(R.string.savingData)))
                .doOnComplete(() -> {
                    dismissProgress();
                })
                .map(response -> response.result);// observable of boolean
    }

    private Observable<Boolean> fetchPatientFromServer() {
        // Progress shown while fetching is dismissed on completion; each fetched profile is then
        // saved by savePatientData and turned into true.
        return new AfPatientsPresenter().fetchPatientData(getContext(), getPresenter().patientInfo.emailAddress, "")
                .doOnSubscribe(disposable -> showProgress(getString(R.string.pleaseWait), getString(R.string.fetchingData)))
                .doOnComplete(() -> {
                    dismissProgress();
                })
                .compose(savePatientData());
    }

    @Override
    public HistoryPiece saveHistory() {
        return super.saveHistory();
    }

    private ObservableTransformer<PatientDataProfile, Boolean> savePatientData() {

        // Each profile is saved inside its own inner observable, which emits true once saved. That
        // observable has no scheduler of its own, so the save runs on the thread that delivers the
        // profile, and results then go to an io thread until syncData moves them to the main
        // thread.
        return observable -> observable.flatMap(patientDataProfile -> {
            return Observable.<Boolean>create(emitter -> {
                new AfPatientsPresenter().savePatientData(getContext(), patientDataProfile);
                emitter.onNext(true);
                emitter.onComplete();
            });
        }).observeOn(Schedulers.io());
    }

    /**
     * AsyncTask that shows progress, saves the first given profile in the background and then
     * dismisses progress; its result is always null.
     */
    public class SavePatientData extends AsyncTask<PatientDataProfile, Void, PatientDataProfile> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress(null, getString(R.string.savingData));
        }

        @Override
        protected PatientDataProfile doInBackground(PatientDataProfile... patientDataProfiles) {

            new AfPatientsPresenter().savePatientData(getContext(), patientDataProfiles[0]);
            return null;
        }

        @Override
        protected void onPostExecute(PatientDataProfile patientDataProfile) {
            super.onPostExecute(patientDataProfile);

            dismissProgress();
        }
    }
}
