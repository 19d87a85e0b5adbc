/*
 * Robolectric tests that drive MainActivity through its screens by clicking the label texts they
 * show, against the in-process web service, which holds one account for EVA. The tests check three
 * things: personal data saved while the service is down stays unsynced until a later Sync reaches
 * it, the AF patients list shows either local or server patients, and requests need a login and
 * are kept on the service. Assertions read and change the service's side directly through the
 * shared account object.
 */
package com.obvetix.catchme_patient;

import static com.obvetix.catchme_patient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.af_patients.PatientDataProfile;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme_patient.homescreen.HomeScreenFragment;
import com.obvetix.webservice.WebserviceStandIn;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SyncTest {
    static final String EVA = "eva@example.com";
    /**
     * This same object is stored in WebserviceStandIn.accounts, so the service's patients and
     * requests arrays for EVA appear here.
     */
    JSONObject account = new JSONObject();

    @Before
    public void setUp() throws Exception {
        // Process state is reset before the service starts, and the account is registered only
        // after both.
        resetProcessState();
        startWebservice();
        // JSONObject.put returns the object itself, so the map holds this test's account, with the
        // password "secret".
        WebserviceStandIn.accounts.put(EVA, account.put("password", "secret"));
    }

    /**
     * Makes EVA the logged-in user, a local patient and the active patient, without using the
     * login screen.
     */
    void logIn(Context context) {
        AfDataPresenter.setLoginUser(context, EVA);
        PersonalDataBaseManager.getInstance(context).addPatient(EVA, true);
        AfDataPresenter.setActivePatient(context, EVA);
    }

    @Test
    public void syncSendsUnsyncedDataAndKeepsWhatTheServiceHolds() throws Exception {
        MainActivity activity = launch().get();
        logIn(activity);
        click(shown(activity, R.id.layoutMaster).getView(), "My AF data");
        click(shown(activity, R.id.layoutMaster).getView(), "Personal data");
        click(shown(activity, R.id.layoutMaster).getView(), "Save");
        assertTrue(PatientDataProfile.isUnSynced(activity, EVA));

        // With the service stopped, leaving the screen must close any dialog and still leave the
        // data unsynced.
        WebserviceStandIn.stop();
        click(activity.findViewById(R.id.layoutBottom), "Back");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PatientDataProfile.isUnSynced(activity, EVA));

        startWebservice();
        click(shown(activity, R.id.layoutMaster).getView(), "Sync");
        // Once the Sync succeeds, the service stores EVA's data under patients and the unsynced
        // mark is cleared; the sent status for PERSONAL_DATA_VIEW is 2.
        assertFalse(PatientDataProfile.isUnSynced(activity, EVA));
        JSONObject held = account.getJSONObject("patients").getJSONObject(EVA);
        assertEquals(2, held.getJSONObject("statuses").getInt("PERSONAL_DATA_VIEW"));

        // The status is changed on the service side only. The next Sync must bring the 3 back,
        // because the home indicator then shows the approved-data image.
        held.getJSONObject("statuses").put("PERSONAL_DATA_VIEW", 3);
        click(shown(activity, R.id.layoutMaster).getView(), "Sync");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.layoutBottom), "Home");
        // The indicator is a sibling of the "My AF data" label, so it is looked up in that label's
        // parent.
        ImageView indicator = ((View) find(shown(activity, R.id.layoutMaster).getView(), "My AF data").getParent()).findViewById(R.id.viewIndicator);
        assertEquals(R.mipmap.hcp_approved_data, shadowOf(indicator.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void choosingAPatientMakesItActiveAndTrueListsOnlyServerPatients() {
        MainActivity activity = launch().get();
        PersonalDataBaseManager.getInstance(activity).addPatient(EVA, true);
        click(shown(activity, R.id.layoutMaster).getView(), "AF patients");
        // Without an extra, the list shows the title, then "guest", then the locally added EVA.
        assertEquals(Arrays.asList("AF patients", "guest", EVA), texts(shown(activity, R.id.layoutMaster).getView()));
        click(shown(activity, R.id.layoutMaster).getView(), EVA);
        assertTrue(shown(activity, R.id.layoutMaster) instanceof HomeScreenFragment);
        AfDataPresenter presenter = new AfDataPresenter();
        presenter.initializeUserInfo(activity);
        assertEquals(EVA, presenter.patientInfo.emailAddress);

        // With the "true" extra, "guest" disappears and only EVA remains; EVA is the account the
        // service holds.
        activity.onViewLoad(new Target("AF_PATIENTS_VIEW", "true"));
        idle();
        assertEquals(Arrays.asList("AF patients", EVA), texts(shown(activity, R.id.layoutMaster).getView()));
    }

    @Test
    public void requestsNeedALoginAndTheServiceKeepsThemAndTheirAnswers() throws Exception {
        MainActivity activity = launch().get();
        click(shown(activity, R.id.layoutMaster).getView(), "Requests");
        // Before anyone logs in, Requests only opens a popup, which is dismissed so the later
        // clicks reach the screen.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.dismiss();

        logIn(activity);
        click(activity.findViewById(R.id.layoutBottom), "Home");
        click(shown(activity, R.id.layoutMaster).getView(), "Requests");
        ((EditText) find(shown(activity, R.id.layoutMaster).getView(), "")).setText("dr@example.com");
        click(shown(activity, R.id.layoutMaster).getView(), "Send");
        // Send appends {"doctor"} to the account's requests array, and the screen then lists the
        // address with a trailing space.
        assertEquals("dr@example.com", account.getJSONArray("requests").getJSONObject(0).getString("doctor"));
        assertNotNull(find(shown(activity, R.id.layoutMaster).getView(), "dr@example.com "));

        // A doctor's viewing request is planted straight on the service. Accepting it in the
        // dialog sets accepted on index 0 and relabels the entry.
        account.put("viewingRequests", new JSONArray().put(new JSONObject().put("doctor", "dr.lee@example.com")));
        click(activity.findViewById(R.id.layoutBottom), "Home");
        click(shown(activity, R.id.layoutMaster).getView(), "Viewing requests");
        click(shown(activity, R.id.layoutMaster).getView(), "dr.lee@example.com ");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Accept");
        assertTrue(account.getJSONArray("viewingRequests").getJSONObject(0).getBoolean("accepted"));
        assertNotNull(find(shown(activity, R.id.layoutMaster).getView(), "dr.lee@example.com accepted"));
    }
}
