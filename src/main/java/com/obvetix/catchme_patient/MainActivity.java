/*
 * Drives the app's screen by routing view requests from start-up, deep links, the bottom bar and
 * the table of contents through onViewLoad. On a tablet a request can fill a master pane and a
 * details pane; on a phone it fills only the master pane. The last target loaded into each pane is
 * kept so that a repeat request for the same id is skipped, unless the id is in
 * FragmentLoader.multiLoadView, and so that the panes can be rebuilt on resume or rotation. The
 * database is opened in onCreate and onStart and closed in onStop, and medication loading is tied
 * to the same started period.
 */
package com.obvetix.catchme_patient;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bbi.utility.utils.history.HistoryManager;
import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.info_classes.AppInfo;
import com.bbi.utility.utils.info_classes.DeviceInfo;
import com.bbi.utility.utils.io.FontsOverride;
import com.bbi.utility.utils.mvp.view.FragmentChangeListener;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.TabletViewEventInterface;
import com.obvetix.catchme.catchme_common.bottombar.BottomBarFragment;
import com.obvetix.catchme.catchme_common.constants.ConstantsMethods;
import com.obvetix.catchme.catchme_common.content_view.ContentNode;
import com.obvetix.catchme.catchme_common.content_view.ContentView;
import com.obvetix.catchme.catchme_common.database.AfDbCommon;
import com.obvetix.catchme.catchme_common.fragment.FragmentLoader;
import com.obvetix.catchme.catchme_common.history.HistoryDataBaseHandler;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.medications.MedicationReaderAsync;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataFragment;
import com.obvetix.catchme.catchme_common.splash_screen.SplashScreenFragment;
import com.obvetix.catchme.catchme_common.toc.ContentTocItemNode;
import com.obvetix.catchme.catchme_common.toc.TocFragment;
import com.obvetix.catchme.catchme_common.toc.ToolTocItemNode;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends AppCompatActivity implements TabletViewEventInterface, BottomBarFragment.BottomBarItemClickListener, ContentView.ContentViewPageChangeListener, TocFragment.TocItemClickListener, FragmentChangeListener {
    private static final String TAG = "MainActivity/testing";
    /**
     * Created in onStart and disposed in onStop, so it only holds work for the current started
     * period.
     */
    CompositeDisposable disposables;
    /**
     * Last target loaded into each pane; null means nothing is recorded for that pane, which turns
     * off its same-id skip.
     */
    private Target currentMasterViewTarget, currentDetailsViewTarget;
    private String activeViewId, nextViewId;
    /**
     * Set only while onBottomBarHistoryItemClick runs, so loads made during that call pass the
     * saved history piece to loadView instead of the bare target.
     */
    private HistoryPiece historyPiece;
    /**
     * onOrientationChange is true only while handleCurrentlyDisplayedViews rebuilds the panes and
     * is passed to every loadView call made in that window.
     */
    private boolean onOrientationChange, historyButtonEvent;
    private int previousOrientation;
    AppInfo appInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        // SQLCipher's native libraries must be loaded before any encrypted database is opened, so
        // this precedes openToWrite.
        SQLiteDatabase.loadLibs(this);
        AfDbCommon.openToWrite(this);
        // Runs before any view loads so that on a first launch the guest patient already exists
        // and is active.
        updateInitialConfig();
        prepareInitialLayout();
        // Runs after the initial views, so a registration link loads its view on top of the home
        // view.
        handleDeepLink();

        Log.v("language", ConstantsMethods.getCurrentLanguage());

    }

    /**
     * Missing query parameters reach the registration target as null entries, because
     * getQueryParameter returns null for absent keys.
     */
    public void handleDeepLink() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        Uri data = intent.getData();
        if (data == null)
            return;

        String emailID = data.getQueryParameter("email");
        String logInCode = data.getQueryParameter("code");

        onViewLoad(new Target("USER_REGISTRATION", new String[]{emailID, logInCode}));
    }

    private void updateInitialConfig() {
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/Roboto-Regular.ttf");
        appInfo = new AppInfo(this);
        // addGuestUser reads the open count before it is incremented, so a count of 0 seen there
        // marks the first launch; after it the count becomes 1 and later launches skip the guest
        // setup.
        addGuestUser();
        appInfo.setAppType(getResources().getInteger(R.integer.appType));
        appInfo.incrementAppOpenCount();
    }

    private void addGuestUser() {
        if (appInfo.getAppOpenCount() == 0) {
            PersonalDataBaseManager.getInstance(this).addGuestUser();
            AfDataPresenter.setActivePatient(this, PersonalDataBaseManager.guestUserEmailAddress);
            appInfo.setRecentLogoutStatus(false);
        }
    }

    @Override
    protected void onStart() {
        // onStop closes the database, so it has to be reopened here when the activity comes back
        // from the background.
        AfDbCommon.openToWrite(this);
        super.onStart();
        // A fresh container is needed because the previous one was disposed in onStop.
        disposables = new CompositeDisposable();
        MedicationReaderAsync medicationReaderAsync = new MedicationReaderAsync(this);
        disposables.add(medicationReaderAsync.loadMedications());
    }

    @Override
    protected void onStop() {
        AfDbCommon.close();
        disposables.dispose();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the panes on every resume, including the first one right after onCreate.
        handleCurrentlyDisplayedViews();
    }

    private void showInitialViews() {
        // The splash fragment goes into the root content container before the home view and, on a
        // tablet, the user guide are requested.
        FragmentLoader.loadFragment(this, android.R.id.content, SplashScreenFragment.newInstance());
        if (DeviceInfo.isDeviceInTabletMode(this)) {
            onViewLoad(new Target("HOME_VIEW", ""));//load home fragment
            onViewLoad(new Target("USER_GUIDE", ""));//load user guide in the details view
        } else {
            onViewLoad(new Target("HOME_VIEW", ""));
        }
        com.obvetix.catchme_patient.fragment_ope.FragmentLoader.loadBottomBar(this);
    }

    /**
     * this needs to be run when orientation changes take place
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation then rebuilds the panes through the same path as onResume.
        previousOrientation = newConfig.orientation;
        handleConfigurationChangeForTablet(newConfig);
    }

    private void handleConfigurationChangeForTablet(Configuration newConfig) {
        handleCurrentlyDisplayedViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is written on every pause, so it is saved before the activity can be stopped or
        // destroyed.
        HistoryDataBaseHandler historyDataBaseHandler = new HistoryDataBaseHandler(this, false);
        historyDataBaseHandler.saveHistory();
    }

    public void prepareInitialLayout() {
        // The details container is shown or hidden first, so tablet loads have a visible pane to
        // fill. On a first create both stored targets are null, so the preparing call loads
        // nothing.
        if (DeviceInfo.isDeviceInTabletMode(this)) {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.showSlaveView(this);
            onPreparingTabletView();
        } else {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.hideSlaveView(this);
            onPreparingMobileView();
        }
        showInitialViews();
    }

    private void handleCurrentlyDisplayedViews() {
        onOrientationChange = true;
        if (DeviceInfo.isDeviceInTabletMode(this)) {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.showSlaveView(this);
            // Animations are turned off only while the panes are rebuilt and turned back on
            // afterwards, so user-driven loads still animate.
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.noAnimation = true;
            onPreparingTabletView();
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.noAnimation = false;
        } else {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.hideSlaveView(this);
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.noAnimation = true;
            onPreparingMobileView();
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.noAnimation = false;
        }
        onOrientationChange = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // Only PersonalDataFragment instances in the manager's top-level list receive the
            // result; nested fragments are not searched.
            for (Fragment fragment : fragments) {
                if (fragment instanceof PersonalDataFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onViewLoad(Target target) {
        nextViewId = target.getId();
        // The mode is checked on every call, so the same target takes the tablet or the phone path
        // depending on the current layout.
        if (DeviceInfo.isDeviceInTabletMode(this)) {
            onTabletViewLoad(target);
        } else {
            onMobileViewLoad(target);
        }
    }

    @Override
    public void onLoadDetailsView(Target target) {
        // Skips the load when the same id is already shown in the details pane; for example,
        // asking for USER_GUIDE while it is shown returns early unless USER_GUIDE is in
        // multiLoadView.
        if (currentDetailsViewTarget != null) {
            if (currentDetailsViewTarget.getId().equals(target.getId())) {
                if (!FragmentLoader.multiLoadView.contains(target.getId())) {
                    return;
                }
            }
        }

        if (historyButtonEvent) {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.loadView(historyPiece, this, onOrientationChange);
        } else {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.loadView(target, this, onOrientationChange);
        }
        // The plain target is recorded even after a history load, so later same-id checks compare
        // view ids.
        currentDetailsViewTarget = target;
    }

    @Override
    public void onLoadMasterView(Target target) {
        // Applies the same repeat skip as the details pane, this time to the master pane.
        if (currentMasterViewTarget != null) {
            if (currentMasterViewTarget.getId().equals(target.getId())) {
                if (!FragmentLoader.multiLoadView.contains(target.getId())) {
                    return;
                }
            }
        }

        if (historyButtonEvent) {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.loadView(historyPiece, this, onOrientationChange);
        } else {
            com.obvetix.catchme_patient.fragment_ope.FragmentLoader.loadView(target, this, onOrientationChange);
        }
        currentMasterViewTarget = target;
    }

    @Override
    public void onPreparingMobileView() {
        // On a switch to phone layout the details target is replayed and, because onViewLoad now
        // takes the phone path, it becomes the master target. It is then cleared so a later tablet
        // pass does not treat it as still shown.
        if (currentDetailsViewTarget != null) {
            onViewLoad(currentDetailsViewTarget);
        }
        currentDetailsViewTarget = null;
    }

    @Override
    public void onPreparingTabletView() {
        // Replays the last master target through onViewLoad, cleared first so the same-id guard
        // lets it load again; the load records it anew.
        if (currentMasterViewTarget != null) {
            Target target = currentMasterViewTarget;
            currentMasterViewTarget = null;
            // On a tablet this replay also loads USER_GUIDE into the details pane whenever the
            // target is not a details view.
            onViewLoad(target);
        }
    }

    @Override
    public void onMobileViewLoad(Target target) {
        onLoadMasterView(target);
    }

    /**
     * A details id loads its own pane first, then the master it maps to. An unmapped details id
     * keeps whatever master is shown and falls back to HOME_VIEW only when no master was loaded
     * yet. Any other id fills the master pane and puts USER_GUIDE in the details pane.
     */
    @Override
    public void onTabletViewLoad(Target target) {
        //incase the views are detailsview, then load respective masterview
        if (FragmentLoader.detailsViewList.contains(target.getId())) {
            //first load details view
            onLoadDetailsView(target);
            //load master view

            String masterViewId = FragmentLoader.mapDetailsToMaster.get(target.getId());


            if (masterViewId != null) {
                onLoadMasterView(new Target(masterViewId, ""));
            } else {
                if (currentMasterViewTarget == null) {
                    onLoadMasterView(new Target("HOME_VIEW"));//load home fragment
                }
            }

        } else {
            onLoadMasterView(target);
            // Repeat USER_GUIDE requests are dropped by the details-pane guard unless the id
            // allows multiple loads.
            onLoadDetailsView(new Target("USER_GUIDE"));//load user guide
        }
    }

    @Override
    public void onBottomBarItemClick(Target target) {
        onViewLoad(target);
    }

    @Override
    public void onBottomBarHistoryItemClick(HistoryPiece targetHistoryPiece) {
        // The flags hold only for the synchronous onViewLoad call and are then cleared, so later
        // loads use plain targets. The target carries only the view id, so the pane guards compare
        // on that id.
        historyButtonEvent = true;
        historyPiece = targetHistoryPiece;
        onViewLoad(new Target(historyPiece.viewId));
        historyButtonEvent = false;
        historyPiece = null;
    }

    @Override
    public void onContentViewPageChange(ContentNode node) {
//notify only when in mobile mode, because in tablet mode handling becomes complex
        if (!DeviceInfo.isDeviceInTabletMode(this))
            TocFragment.activeItemNumTree = node.getNumTree();
    }

    @Override
    public void onContentTocItemClick(ContentTocItemNode node) {
        // Marks the navigation as an in-page link in HistoryManager before anything is loaded.
        HistoryManager.getInstance().setInPageLink(true);
        ContentView contentView = (ContentView) com.obvetix.catchme_patient.fragment_ope.FragmentLoader.findFragmentByTagName(this, "CONTENT_VIEW");
        // On a tablet with a content view already present, the page is loaded into it directly;
        // otherwise a CONTENT_VIEW target is opened with the node's string form.
        if (contentView != null && DeviceInfo.isDeviceInTabletMode(this)) {
            contentView.loadContentPage(node.toString(), getString(R.string.guidelineName));
        } else {
            onViewLoad(new Target("CONTENT_VIEW", node.toString()));
        }
    }

    @Override
    public void onToolTocItemClick(ToolTocItemNode node) {
        HistoryManager.getInstance().setInPageLink(true);
        // Tool entries open INTERACTIVE_BROWSER with the node's HTML page and the string "false"
        // as the two arguments.
        onViewLoad(new Target("INTERACTIVE_BROWSER", new String[]{node.htmlPage, "false"}));
    }

    @Override
    public void onFragmentChange() {
        // Syncs the bottom bar highlight with the current master view id through its static
        // SELECTED_ITEM; nothing happens before any master view is loaded.
        if (currentMasterViewTarget != null) {
            BottomBarFragment.SELECTED_ITEM = currentMasterViewTarget.getId();
            BottomBarFragment.findBottomBarFragment(MainActivity.this).resetViewSelection();
        }
    }
}
