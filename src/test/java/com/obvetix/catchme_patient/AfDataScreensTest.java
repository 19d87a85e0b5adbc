/*
 * Drives the My AF data screens of a launched MainActivity by their visible labels: open walks a
 * path of labels or view ids, fill types into a form's fields and saves, and status reads a view's
 * stored data status through DataStatusDbManager. Tests then check screen texts, status values, a
 * written PDF and a drawn graph, each on an activity launched after static state was reset.
 */
package com.obvetix.catchme_patient;

import static com.obvetix.catchme_patient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.af_patients.PatientDataProfile;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusDbManager;
import com.obvetix.catchme.catchme_common.my_af_data.medications.MedicationReaderAsync;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AfDataScreensTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        resetProcessState();
        activity = launch().get();
    }

    /**
     * Each label is looked up in the master pane's current view. A CompoundButton is toggled
     * directly, any other match goes through click, and a label with no visible match is loaded as
     * a view id with argument "5", so ids such as "MY_AF_DATA_VIEW" can be steps too. Returns
     * screenContent of whatever is shown after the last step.
     */
    ViewGroup open(String... path) {
        for (String text : path) {
            View view = find(shown(activity, R.id.layoutMaster).getView(), text);
            // performClick on the button itself toggles it, whereas click would climb to an
            // ancestor when the button has no click listener.
            if (view instanceof CompoundButton) {
                view.performClick();
            } else if (view != null) {
                click(view, text);
            } else {
                activity.onViewLoad(new Target(text, "5"));
                idle();
            }
        }
        return activity.findViewById(R.id.screenContent);
    }

    /**
     * The first texts.length children of form must be EditTexts in field order; a child of any
     * other type throws ClassCastException.
     */
    void fill(ViewGroup form, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            ((EditText) form.getChildAt(i)).setText(texts[i]);
        }
        open("Save");
    }

    int status(String id) {
        return new DataStatusDbManager(activity).query(1).calculateStatusOf(id);
    }

    /**
     * Returns non-zero handles for PdfDocument's native document and page creation, so the Share
     * step can build its PDF under Robolectric.
     */
    @Implements(PdfDocument.class)
    public static class Pdf {
        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long d, int w, int h, int l, int t, int r, int b) {
            return 1;
        }
    }

    @Test
    @Config(shadows = Pdf.class)
    public void personalData() {
        fill(open("My AF data", "Personal data"), "Ann", "Lee");
        assertEquals(2, status("PERSONAL_DATA_VIEW"));
        assertTrue(PatientDataProfile.isUnSynced(activity, "guest"));

        // Share requests a permission first; granting it and replaying the result with 0,
        // PERMISSION_GRANTED, writes PersonalData.pdf and starts a chooser whose wrapped
        // EXTRA_INTENT carries the text.
        open("Share");
        var request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertTrue(new File(ConstantsPaths.getTempPdfPath(activity), "PersonalData.pdf").exists());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("First name: Ann"));
    }

    @Test
    public void forms() {
        // Only My health today gets "ok"; the other three forms get "x", and the MY_HEALTH_TODAY
        // status then reads 1.
        fill(open("My health today"), "ok");
        for (String form : List.of("Health condition", "Further information", "Consultations")) {
            fill(open("MY_AF_DATA_VIEW", form), "x");
        }
        assertEquals(1, status("MY_HEALTH_TODAY"));
        assertEquals("ok", texts(open("MY_HEALTH_TODAY")).get(0));
    }

    @Test
    public void episodes() {
        // Episodes list as "date  duration" rows above Add; the graph at child index 2 then
        // records 2 rect draws for the 2 episodes.
        fill(open("My AF data", "AF episodes", "Add"), "1/5", "30");
        fill(open("AF_EPISODES_LIST", "Add"), "2/5", "90");
        assertEquals(List.of("1/5  30", "2/5  90", "Add"), texts(open("AF_EPISODES_LIST")));
        assertEquals(1, status("AF_EPISODES_LIST"));
        Canvas canvas = new Canvas();
        open("MY_GRAPH_VIEW").getChildAt(2).draw(canvas);
        assertEquals(2, shadowOf(canvas).getRectPaintHistoryCount());
    }

    @Test
    public void scores() {
        assertEquals("Total: 2", texts(open("Symptom score", "2b: moderate", "Save")).get(5));
        open("STROKE_RIST_SCORE_LIST_VIEW", "Add", "Age 75 or over", "Diabetes", "Save");
        assertEquals(List.of("Total: 3", "Add"), texts(open("STROKE_RIST_SCORE_LIST_VIEW")));
        // Six more saved symptom scores leave 8 texts on the mEHRA_SCORE_LIST view.
        for (int i = 0; i < 6; i++) {
            open("HOME_VIEW", "Symptom score", "Save");
        }
        assertEquals(8, texts(open("mEHRA_SCORE_LIST")).size());
    }

    @Test
    public void medications() {
        // The catalogue loads asynchronously; this unbounded loop idles until the static list is
        // set, before the form is opened.
        while (MedicationReaderAsync.medications == null) {
            idle();
        }
        var form = open("MED_VIEW");
        ((Spinner) form.getChildAt(0)).setSelection(1);
        ((EditText) form.getChildAt(1)).setText("5 mg");
        assertEquals("Bisoprolol  5 mg", texts(open("Save")).get(0));
        assertTrue(texts(open("Catalogue")).contains("Warfarin"));
    }
}
