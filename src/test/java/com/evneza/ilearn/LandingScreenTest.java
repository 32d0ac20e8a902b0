/*
 * Tests the landing screen a registered student reaches: the greeting and standard line, and four
 * rows that open Class Room, the improvement summary and updates. Row 2 downloads questions for
 * the stored standard through DBController. The get-more tests cover a download that replaces old
 * rows, an offline tap that keeps them, and a standard the server answers with a message.
 */
package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    /** Opens the landing screen as sign-up does, for a student registered with the given standard. */
    private static LandingScreen open(String standard, String standardId) {
        // Preferences are written before the activity is built, since setup reads the registration
        // straight away.
        Host.registered(standard, standardId);
        Intent intent = new Intent().putExtra("standard", standard).putExtra("studentname", "Asha");
        return Robolectric.buildActivity(LandingScreen.class, intent).setup().get();
    }

    /**
     * Takes the next started intent from the activity and returns its target class; each read
     * consumes that intent, so each tap is checked on its own.
     */
    private static String started(LandingScreen landing) {
        return shadowOf(landing).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void greetsTheStudentAndOpensEachEntry() {
        LandingScreen landing = open("Standard 7", "7");
        assertEquals("Hi Asha,", landing.oTVStudentName.getText().toString());
        assertEquals("Standard : Standard 7", landing.oTVStandard.getText().toString());
        assertEquals(4, landing.oLVLandingListView.getAdapter().getCount());
        TextView title = landing.oLVLandingListView.getAdapter().getView(0, null, landing.oLVLandingListView)
                .findViewById(R.id.tvLandingTitle);
        assertEquals("Class Room", title.getText().toString());

        // Rows 0, 1 and 3 open screens; row 2 starts the download and is covered by the get-more
        // tests.
        Host.tapRow(landing.oLVLandingListView, 0);
        assertEquals(Activity_Subject.class.getName(), started(landing));
        Host.tapRow(landing.oLVLandingListView, 1);
        assertEquals(Activity_Improvement.class.getName(), started(landing));
        Host.tapRow(landing.oLVLandingListView, 3);
        assertEquals(UpdatesActivity.class.getName(), started(landing));

        // The info area opens a dialog whose text begins with the Class Room entry, and its Ok
        // view must hide it again.
        landing.oLLInfo.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        TextView text = info.findViewById(R.id.tvResultChapterResult);
        assertTrue(text.getText().toString().startsWith("Class Room:"));
        info.findViewById(R.id.tvOk).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void getMoreDownloadsTheStandardsQuestionsAgain() {
        Host.question("History", "Old Chapter", "Gone after the update", "Objective", "Q", "a", "b", "c", "d", "a");
        // The standard changes between setup and a pause and resume, so the tap exercises the
        // screen as it stands after resuming.
        Host.registered("Standard 7", "7");
        ActivityController<LandingScreen> screen = Robolectric.buildActivity(LandingScreen.class).setup();
        Host.registered("Standard 8", "8");
        screen.pause().resume();
        LandingScreen landing = screen.get();
        Host.tapRow(landing.oLVLandingListView, 2);
        // The download ends with a Data updated toast; until runs the main looper while the reply
        // comes in on other threads.
        Host.until(() -> "Data updated".equals(ShadowToast.getTextOfLatestToast()));
        DBController db = new DBController(landing);
        // The History row stored first is gone and four subjects are listed in this order, so the
        // download replaces stored questions rather than adding to them.
        assertEquals(Arrays.asList("Biology", "Physics", "Chemistry", "Mathematics"), db.getSubjectList());
        assertEquals("Microorganisms", db.getChapterList("Biology").get(0).getChapterTitle());
    }

    @Test
    public void getMoreOfflineKeepsTheStoredQuestions() {
        Host.question("Biology", "Cell Structure", "The cell and its parts", "Objective", "Q", "a", "b", "c", "d", "a");
        LandingScreen landing = open("Standard 7", "7");
        // A null active network makes the screen see no connection.
        shadowOf((ConnectivityManager) landing.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.tapRow(landing.oLVLandingListView, 2);
        assertEquals("Please check network connectivity.", ShadowToast.getTextOfLatestToast());
        // The latest dialog is not left showing, and the earlier Biology question is still the
        // only subject.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Biology"), new DBController(landing).getSubjectList());
    }

    @Test
    public void getMoreShowsTheServersMessageForAnUnknownStandard() {
        // For id 9 the test expects the server's reply text to be shown as the toast unchanged.
        LandingScreen landing = open("Standard 9", "9");
        Host.tapRow(landing.oLVLandingListView, 2);
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No questions for standard 9", ShadowToast.getTextOfLatestToast());
    }
}
