/*
 * Checks MainActivity's start on phone and tablet layouts, the home items, the data status
 * indicators and the bottom bar. Each test resets static state first; most launch through the
 * helper, while the phone start builds the activity by hand to see the splash screen before idling
 * past it. Fragment checks read which fragment sits in the master or slave pane, and texts gives
 * the on-screen labels in order.
 */
package com.obvetix.catchme_patient;

import static com.obvetix.catchme_patient.AppTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bbi.utility.utils.info_classes.AppInfo;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.bottombar.BottomBarFragment;
import com.obvetix.catchme.catchme_common.database.AfDbCommon;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusDbManager;
import com.obvetix.catchme.catchme_common.my_af_data.medications.MedicationReaderAsync;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.splash_screen.SplashScreenFragment;
import com.obvetix.catchme.catchme_common.user_account.login.LoginFragment;
import com.obvetix.catchme.catchme_common.my_af_data.my_health_today.MyHealthTodayFragment;
import com.obvetix.catchme.catchme_common.toc.TocFragment;
import com.obvetix.catchme.catchme_common.user_guide.UserGuideFragment;
import com.obvetix.catchme_patient.homescreen.HomeScreenFragment;
import com.obvetix.catchme_patient.my_af_data.MyAfDataFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        resetProcessState();
    }

    @Test
    public void startOnPhoneShowsSplashThenHomeWithGuestPatient() {
        // Clearing the static list means the medications counted below come from this start.
        MedicationReaderAsync.medications = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // idle() without a duration runs only tasks already due, so the splash is still attached;
        // the timed idle after it removes it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SplashScreenFragment));
        idle();
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SplashScreenFragment));

        assertTrue(shown(activity, R.id.layoutMaster) instanceof HomeScreenFragment);
        // On a phone the slave pane is gone and home fills the master.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSlave).getVisibility());
        assertEquals(Arrays.asList("My AF", "Info", "My AF data", "My health today", "Symptom score", "Stroke risk score",
                "AF patients", "Requests", "Viewing requests", "My account"), texts(shown(activity, R.id.layoutMaster).getView()));
        assertTrue(activity.findViewById(R.id.layoutBottom).findViewWithTag("HOME_VIEW").isSelected());
        assertSame(Typeface.MONOSPACE, ((TextView) find(shown(activity, R.id.layoutMaster).getView(), "My AF data")).getTypeface());

        // With no patient chosen, initializeUserInfo loads the guest patient and its guest email.
        AfDataPresenter presenter = new AfDataPresenter();
        presenter.initializeUserInfo(activity);
        assertEquals(PersonalDataBaseManager.guestUserEmailAddress, presenter.patientInfo.emailAddress);
        // The shared database is open while the activity runs and getDatabase returns null after
        // stop.
        assertTrue(AfDbCommon.getDatabase().isOpen());
        // Bounded at 100 timed idles, so a load that never ends fails on length() with a
        // NullPointerException rather than hanging.
        for (int i = 0; i < 100 && MedicationReaderAsync.medications == null; i++) {
            idle();
        }
        assertEquals(4, MedicationReaderAsync.medications.length());
        // The open count is 1 after the first start and stays 1 through pause and stop; the second
        // launch raises it to 2.
        assertEquals(1, new AppInfo(activity).getAppOpenCount());

        controller.pause().stop();
        assertNull(AfDbCommon.getDatabase());
        assertEquals(1, new AppInfo(activity).getAppOpenCount());
        controller.destroy();

        launch();
        // Relaunching adds no second guest: getAllPatients still returns 1 row.
        assertEquals(1, PersonalDataBaseManager.getInstance(activity).getAllPatients().size());
        assertEquals(2, new AppInfo(activity).getAppOpenCount());
    }

    @Test
    @Config(qualifiers = "sw600dp-h1000dp")
    public void startOnTabletShowsHomeBesideUserGuide() {
        MainActivity activity = launch().get();
        assertTrue(shown(activity, R.id.layoutMaster) instanceof HomeScreenFragment);
        assertTrue(shown(activity, R.id.layoutSlave) instanceof UserGuideFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSlave).getVisibility());
        // The start's resume replays home and keeps it as the shown master, so opening it again does nothing.
        Fragment home = shown(activity, R.id.layoutMaster);
        activity.onViewLoad(new Target("HOME_VIEW"));
        idle();
        assertSame(home, shown(activity, R.id.layoutMaster));
    }

    @Test
    public void homeItemsOpenTheirViewsWithTheUserModeOrTheLoginPopup() {
        MainActivity activity = launch().get();
        View home = shown(activity, R.id.layoutMaster).getView();
        click(home, "My health today");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof MyHealthTodayFragment);
        // Home items pass the user mode to their fragment as the "mode" argument, here 5.
        assertEquals(5, shown(activity, R.id.layoutMaster).getArguments().getInt("mode"));

        click(activity.findViewById(R.id.layoutBottom), "Home");
        // My account needs a login: a popup shows while home stays in the master pane, and only
        // its positive button opens LoginFragment.
        click(shown(activity, R.id.layoutMaster).getView(), "My account");
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(shown(activity, R.id.layoutMaster) instanceof HomeScreenFragment);
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(activity, R.id.layoutMaster) instanceof LoginFragment);
    }

    @Test
    public void statusIndicatorsFollowThePatientsDataStatus() {
        MainActivity activity = launch().get();
        View home = shown(activity, R.id.layoutMaster).getView();
        // Each home row's indicator sits in the row holding its label; with no status set for the
        // guest it is INVISIBLE.
        ImageView indicator = (ImageView) ((View) find(home, "My AF data").getParent()).findViewById(R.id.viewIndicator);
        assertEquals(View.INVISIBLE, indicator.getVisibility());

        AfDataPresenter presenter = new AfDataPresenter();
        presenter.initializeUserInfo(activity);
        // Status 2 for PERSONAL_DATA_VIEW shows the incomplete_data icon on the Personal data row.
        new DataStatusDbManager(activity).setStatus(presenter.patientInfo.uniqueId, "PERSONAL_DATA_VIEW", 2);
        click(home, "My AF data");
        View myAfData = shown(activity, R.id.layoutMaster).getView();
        ImageView personal = ((View) find(myAfData, "Personal data").getParent()).findViewById(R.id.viewIndicator);
        assertEquals(View.VISIBLE, personal.getVisibility());
        assertEquals(R.mipmap.incomplete_data, org.robolectric.Shadows.shadowOf(personal.getDrawable()).getCreatedFromResId());
        // A holder hidden for the health condition row (no status) shows the indicator again when reused.
        RecyclerView list = myAfData.findViewById(R.id.listAfDataToc);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding position 1 and then 0 on the same holder checks that a bind sets visibility back
        // as well as hiding it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.viewIndicator).getVisibility());
    }

    @Test
    public void myAfDataListsItsItemsAndAsksForLoginToSync() {
        MainActivity activity = launch().get();
        click(shown(activity, R.id.layoutMaster).getView(), "My AF data");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof MyAfDataFragment);
        assertEquals(Arrays.asList("My AF data", "Sync", "Personal data", "Health condition", "Further information",
                "Consultations", "AF episodes", "AF episodes graph", "Symptom scores", "Stroke risk scores", "My medications"),
                texts(shown(activity, R.id.layoutMaster).getView()));

        // As a guest, Sync asks for login through a popup like My account on home.
        click(shown(activity, R.id.layoutMaster).getView(), "Sync");
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(activity, R.id.layoutMaster) instanceof LoginFragment);
    }

    @Test
    public void bottomBarOpensItsViewsAndSelectsTheShownOne() {
        MainActivity activity = launch().get();
        View bar = activity.findViewById(R.id.layoutBottom);
        // Selecting Guideline stores TOC_VIEW in the static SELECTED_ITEM and moves the selected
        // state from the HOME_VIEW tab to the TOC_VIEW tab; resetProcessState restores HOME_VIEW
        // for the next test.
        click(bar, "Guideline");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof TocFragment);
        assertEquals("TOC_VIEW", BottomBarFragment.SELECTED_ITEM);
        assertTrue(bar.findViewWithTag("TOC_VIEW").isSelected());
        assertFalse(bar.findViewWithTag("HOME_VIEW").isSelected());
    }
}
