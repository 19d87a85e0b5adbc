/*
 * Robolectric tests that drive MainActivity's account screens and dialogs by filling and clicking
 * views, with accounts held in WebserviceStandIn.accounts. setUp resets process state and starts
 * the web service before each test. open loads a screen by id and idles so that posted work
 * finishes. submit fills a form and returns the latest dialog's message, and user() reads the
 * stored login again through a new presenter.
 */
package com.obvetix.catchme_patient;

import static com.obvetix.catchme_patient.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bbi.utility.utils.info_classes.AppInfo;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.webservice.WebserviceStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        resetProcessState();
        startWebservice();
    }

    void open(String id, String extra) {
        activity.onViewLoad(new Target(id, extra));
        idle();
    }

    View content() {
        return activity.findViewById(R.id.screenContent);
    }

    View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Fills the button's form (null skips a field), clicks; the latest message. */
    String submit(View root, String button, String... texts) {
        // The form is the button's parent, and fields are set by child index, so this relies on
        // each form adding its fields, in order, before its buttons.
        ViewGroup form = (ViewGroup) find(root, button).getParent();
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                ((TextView) form.getChildAt(i)).setText(texts[i]);
            }
        }
        click(form, button);
        // Returns the latest dialog's message even if that dialog was opened before this click,
        // and returns null only when no dialog has opened at all.
        return ShadowDialog.getLatestDialog() == null ? null
                : String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    AfDataPresenter user() {
        AfDataPresenter presenter = new AfDataPresenter();
        presenter.initializeUserInfo(activity);
        return presenter;
    }

    @Test
    public void loginAndItsLinks() throws Exception {
        WebserviceStandIn.accounts.put("in@x.org", new JSONObject().put("password", "pw"));
        activity = launch().get();
        open("USER_LOGIN", "in@x.org");
        // The prefilled email is kept and the password is empty, so nothing is sent and only the
        // fill-in message appears.
        assertEquals("Please fill in all fields.", submit(content(), "Login"));
        assertEquals("Wrong password.", submit(content(), "Login", null, "bad"));
        click(content(), "Forgot password");
        assertEquals("Please check your email.", submit(dialog(), "Send"));
        click(content(), "Forgot password");
        assertEquals("Unknown account.", submit(dialog(), "Send", "no@x.org"));
        submit(content(), "Register", null, "new");
        assertEquals("This email is taken.", submit(content(), "Register"));

        open("USER_LOGIN", "in@x.org");
        submit(content(), "Login", null, "pw");
        assertEquals("HOME_VIEW", shown(activity, R.id.layoutMaster).getTag());
        assertEquals("in@x.org", user().loginUser.emailAddress);
        assertNotNull(PersonalDataBaseManager.getInstance(activity).getPatient("in@x.org"));
    }

    @Test
    public void deepLinkRegistrationThenMyAccount() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("catchme://registration?email=new@x.org&code=1234"))).setup().get();
        idle();
        click(content(), "Register");
        submit(content(), "Register", "Ann", "Lee");
        assertEquals("new@x.org", user().loginUser.emailAddress);
        assertEquals("Lee", user().patientInfo.lastName);

        open("MY_ACCOUNT", "");
        assertEquals("new@x.org", texts(content()).get(0));
        click(content(), "Change password");
        View form = dialog();
        assertEquals("Wrong password.", submit(form, "OK", "bad", "new"));
        // The dialog stayed open after the refusal, so the new-password field still holds "new";
        // only the old password changes here, and 1234 is expected to be accepted.
        submit(form, "OK", "1234");
        assertEquals("new", WebserviceStandIn.accounts.get("new@x.org").getString("password"));
        click(content(), "Logout");
        assertFalse(user().isLoggedIn(activity));
        assertTrue(new AppInfo(activity).getRecentLogoutStatus());
    }
}
