/*
 * Exercises the navigation history MainActivity keeps in HistoryManager: back and next from the
 * bottom bar, restoring a piece's patient, how a new view or a same-view load changes the pieces,
 * saving history rows on pause, and tablet pane placement across a configuration change. Each test
 * starts from reset static state and its own launch.
 */
package com.obvetix.catchme_patient;

import static com.obvetix.catchme_patient.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.database.Cursor;

import com.bbi.utility.utils.history.HistoryManager;
import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.database.AfDbCommon;
import com.obvetix.catchme.catchme_common.imprint.ImprintFragment;
import com.obvetix.catchme.catchme_common.infoscreen.InfoScreenFragment;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.af_episodes.graph.DisplayGraphFragment;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataFragment;
import com.obvetix.catchme.catchme_common.toc.ContentTocItemNode;
import com.obvetix.catchme.catchme_common.toc.TocFragment;
import com.obvetix.catchme.catchme_common.user_guide.UserGuideFragment;
import com.obvetix.catchme_patient.fragment_ope.FragmentLoader;
import com.obvetix.catchme_patient.homescreen.HomeScreenFragment;
import com.obvetix.catchme_patient.my_af_data.MyAfDataFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NavigationTest {
    @Before
    public void setUp() throws Exception {
        resetProcessState();
    }

    @Test
    public void backAndNextWalkTheHistoryAndANewViewDropsTheForwardPieces() {
        MainActivity activity = launch().get();
        click(shown(activity, R.id.layoutMaster).getView(), "My AF data");
        click(shown(activity, R.id.layoutMaster).getView(), "Personal data");
        // Personal data opens with patientIndex 5, and stepping Next back to it later restores the
        // same arguments.
        assertEquals(5, shown(activity, R.id.layoutMaster).getArguments().getInt("patientIndex"));
        click(activity.findViewById(R.id.layoutBottom), "Back");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof MyAfDataFragment);
        // From My AF data one Back reaches home; the third Back finds no earlier piece and leaves
        // home shown.
        click(activity.findViewById(R.id.layoutBottom), "Back");
        click(activity.findViewById(R.id.layoutBottom), "Back");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof HomeScreenFragment);
        click(activity.findViewById(R.id.layoutBottom), "Next");
        click(activity.findViewById(R.id.layoutBottom), "Next");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof PersonalDataFragment);
        assertEquals(5, shown(activity, R.id.layoutMaster).getArguments().getInt("patientIndex"));
        // Next at the last piece keeps Personal data shown; that piece records the guest email.
        click(activity.findViewById(R.id.layoutBottom), "Next");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof PersonalDataFragment);
        assertEquals("guest", HistoryManager.getInstance().getPieces().get(2).dataObject.patientEmail);

        // Opening the graph from the My AF data piece drops the Personal data piece ahead of it,
        // so the list stays at 3 and next returns null.
        click(activity.findViewById(R.id.layoutBottom), "Back");
        click(shown(activity, R.id.layoutMaster).getView(), "AF episodes graph");
        assertTrue(shown(activity, R.id.layoutMaster) instanceof DisplayGraphFragment);
        assertEquals(3, HistoryManager.getInstance().getPieces().size());
        assertNull(HistoryManager.getInstance().next());
    }

    @Test
    public void aHistoryPieceBringsBackItsPatient() {
        MainActivity activity = launch().get();
        // A history piece naming an added patient's email makes that patient current when loaded,
        // as initializeUserInfo then shows.
        PersonalDataBaseManager.getInstance(activity).addPatient("anna@example.com", true);
        HistoryPiece piece = new HistoryPiece("MY_AF_DATA_VIEW", null);
        piece.dataObject.patientEmail = "anna@example.com";
        activity.onBottomBarHistoryItemClick(piece);
        idle();
        assertTrue(shown(activity, R.id.layoutMaster) instanceof MyAfDataFragment);
        AfDataPresenter presenter = new AfDataPresenter();
        presenter.initializeUserInfo(activity);
        assertEquals("anna@example.com", presenter.patientInfo.emailAddress);
    }

    @Test
    public void inPageLinksAreNewStepsAndTheSameViewOtherwiseReplacesTheTop() {
        MainActivity activity = launch().get();
        // Each TOC click adds a piece, giving home plus two pages; a CONTENT_VIEW load through
        // onViewLoad while a page is shown replaces the top piece, so the count stays 3 and piece
        // 2 holds the new url.
        activity.onContentTocItemClick(new ContentTocItemNode("What is AF", "1", "what_is_af.html", null));
        idle();
        activity.onContentTocItemClick(new ContentTocItemNode("Symptoms", "2", "symptoms.html", null));
        idle();
        assertEquals(3, HistoryManager.getInstance().getPieces().size());
        activity.onViewLoad(new Target("CONTENT_VIEW", "stroke_prevention.html"));
        idle();
        assertEquals(3, HistoryManager.getInstance().getPieces().size());
        assertEquals("stroke_prevention.html", HistoryManager.getInstance().getPieces().get(2).arguments.getString("url"));
    }

    @Test
    public void pauseSavesTheHistoryRows() {
        ActivityController<MainActivity> controller = launch();
        click(shown(controller.get(), R.id.layoutMaster).getView(), "My AF data");
        // pause writes one history row per piece in position order: home and My AF data give 2
        // rows, the last being MY_AF_DATA_VIEW; try-with-resources closes the cursor.
        controller.pause();
        try (Cursor rows = AfDbCommon.getDatabase().rawQuery("SELECT viewId FROM history ORDER BY position", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToLast();
            assertEquals("MY_AF_DATA_VIEW", rows.getString(0));
        }
    }

    @Test
    @Config(qualifiers = "sw600dp-h1000dp")
    public void tabletPanesFollowTheDetailsListAndTurningReplaysTheViews() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // On a tablet a detail view such as the imprint goes to the slave pane while the master
        // shows the Info screen; a second detail view puts the fragment tagged with its view id
        // into the slave.
        activity.onViewLoad(new Target("IMPRINT_VIEW"));
        idle();
        assertTrue(shown(activity, R.id.layoutSlave) instanceof ImprintFragment);
        assertTrue(shown(activity, R.id.layoutMaster) instanceof InfoScreenFragment);
        activity.onViewLoad(new Target("SUPPORT_VIEW"));
        idle();
        assertSame(shown(activity, R.id.layoutSlave), FragmentLoader.findFragmentByTagName(activity, "SUPPORT_VIEW"));
        // TOC_VIEW takes the master pane and returns the slave to the user guide.
        activity.onViewLoad(new Target("TOC_VIEW"));
        idle();
        assertTrue(shown(activity, R.id.layoutMaster) instanceof TocFragment);
        assertTrue(shown(activity, R.id.layoutSlave) instanceof UserGuideFragment);

        // Shrinking to 320dp wide drops the tablet layout; after the configuration change the
        // master pane shows the user guide that was in the slave.
        RuntimeEnvironment.setQualifiers("sw320dp-w320dp-h1000dp");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        idle();
        assertTrue(shown(activity, R.id.layoutMaster) instanceof UserGuideFragment);
    }
}
