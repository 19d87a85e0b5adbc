/*
 * Covers the guideline, bookmarks, notes, search and info screens by clicking texts in the master
 * pane and the bottom bar. Pages are WebViews and are checked through the URL Robolectric records
 * as last loaded; notes are typed into the latest dialog's custom view. setUp also nulls
 * NotesBookmarksDbHandler.instance so each test gets a new handler.
 */
package com.obvetix.catchme_patient;

import static com.obvetix.catchme_patient.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.notes_bookmarks.NotesBookmarksDbHandler;
import com.obvetix.catchme.catchme_common.toc.TocFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GuidelineTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        resetProcessState();
        NotesBookmarksDbHandler.instance = null;
        activity = launch().get();
    }

    private View master() {
        return shown(activity, R.id.layoutMaster).getView();
    }

    /**
     * The i-th child of screenContent in the master's view; on page views child 0 is the WebView.
     */
    private View content(int i) {
        return ((ViewGroup) master().findViewById(R.id.screenContent)).getChildAt(i);
    }

    private void bar(String item) {
        click(activity.findViewById(R.id.layoutBottom), item);
    }

    private String url() {
        return shadowOf((WebView) content(0)).getLastLoadedUrl();
    }

    /**
     * Clicking Note opens a dialog whose custom frame holds the note's edit field as its first
     * child.
     */
    private EditText note() {
        click(master(), "Note");
        return (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
    }

    @Test
    public void tocOpensPagesAndToolsThatKeepBookmarksAndNotes() {
        bar("Bookmarks");
        // With no bookmarks the third text is "None yet".
        assertEquals("None yet", texts(master()).get(2));
        bar("Guideline");
        click(master(), "1.1 What is AF");
        assertNotNull(find(master(), "AF guideline"));
        // Hands the shown page's URL with what_is_af swapped for symptoms to the page's
        // WebViewClient; it returns true and the symptoms page becomes the last loaded URL.
        assertTrue(shadowOf((WebView) content(0)).getWebViewClient().shouldOverrideUrlLoading(null, url().replace("what_is_af", "symptoms")));
        assertTrue(url().endsWith("Html/symptoms.html"));
        click(master(), "Bookmark");
        assertNotNull(find(master(), "Bookmarked"));
        note().setText("Ask");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bar("Guideline");
        // After Symptoms got a bookmark and a note, its TOC entry is drawn bold.
        assertEquals(Typeface.BOLD, ((TextView) find(master(), "1.2 Symptoms")).getTypeface().getStyle());
        click(master(), "Tools");
        click(master(), "Stroke risk");
        // Tools pages load from an InteractiveBrowser folder, not from the guideline's Html folder
        // alone.
        assertTrue(url().endsWith("InteractiveBrowser/Html/stroke_risk.html"));
        click(master(), "Bookmark");

        bar("Bookmarks");
        // Bookmarks label guideline pages by their section path and tools by their title alone.
        assertEquals(asList("Bookmarks", "Notes", "About AF > Symptoms", "Stroke risk"), texts(master()));
        click(master(), "Notes");
        // Opening the note returns to the Symptoms page with its text; clicking Bookmark there
        // removes its bookmark.
        click(master(), "About AF > Symptoms: Ask");
        assertEquals("Ask", note().getText().toString());
        click(master(), "Bookmark");
        assertNull(find(master(), "Bookmarked"));

        // A page keeps one note and one bookmark: saving it for another guideline replaces the row.
        NotesBookmarksDbHandler db = NotesBookmarksDbHandler.getInstance(activity);
        db.makeNotes("page", "old", "Ask", false);
        db.makeNotes("page", "new", "Tell", false);
        assertEquals("Tell", db.getNoteText("page", "new"));
        db.makeBookmark("page", "old", false);
        db.makeBookmark("page", "new", false);
        assertTrue(db.isBookmarked("page", "new"));
    }

    @Test
    public void searchListsThePagesWithAllTheWords() {
        bar("Search");
        // Find with an empty field shows a prompt as the fourth text instead of results.
        click(master(), "Find");
        assertEquals("Type words to search for", texts(master()).get(3));
        ((EditText) content(0)).setText("Heart AF");
        click(master(), "Find");
        // Both Heart and AF must occur on a page; here the results hold What is AF alone.
        assertEquals(asList("Search", "Heart AF", "Find", "What is AF"), texts(master()));
        click(master(), "What is AF");
        assertTrue(url().endsWith("/what_is_af.html"));
    }

    @Test
    public void infoItemsOpenPagesMailAndStore() {
        click(master(), "Info");
        // Each entry is "label/page": the label is clicked, the loaded URL must end in
        // /Html/page.html, and Back returns to the Info list for the next one.
        for (String item : new String[]{"Imprint/impressum", "Support/support", "Credits/specialthanks"}) {
            click(master(), item.split("/")[0]);
            assertTrue(url().endsWith("/Html/" + item.split("/")[1] + ".html"));
            bar("Back");
        }
        click(master(), "User guide");
        // Children 1 and 3 of the user guide are images whose drawables must report an intrinsic
        // width above 4.
        for (int i : new int[]{1, 3}) {
            assertTrue(((ImageView) content(i)).getDrawable().getIntrinsicWidth() > 4);
        }
        bar("Back");
        click(master(), "Feedback");
        // Feedback starts a chooser; the subject sits on its wrapped EXTRA_INTENT.
        assertEquals("Feedback on My AF", shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_SUBJECT));
        click(master(), "Rate this app");
        assertEquals("market://details?id=com.obvetix.catchme_patient", shadowOf(activity).getNextStartedActivity().getDataString());
        // LOAD_EXTERNAL_LINK starts an outside activity with its argument as data; OK_DIALOG_VIEW
        // shows its argument in a dialog with an OK button.
        activity.onViewLoad(new Target("LOAD_EXTERNAL_LINK", "https://a.org"));
        assertEquals("https://a.org", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onViewLoad(new Target("OK_DIALOG_VIEW", "Saved"));
        assertEquals(asList("Saved", "OK"), texts(ShadowDialog.getLatestDialog().findViewById(R.id.parentPanel)));
    }
}
