/*
 * Covers sign-up. The screen loads standards on other threads, the student picks one from a popup,
 * and submit saves name, school, standard and id to the ilearn preferences. Submit also downloads
 * that standard's questions and opens the landing screen. Other tests check that empty entries are
 * refused one at a time before any request, and that a registered student skips straight to
 * landing with no dialog or location listener. Location updates must stop on destroy, and disabled
 * location must offer the system settings.
 */
package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    private static SignupActivity openWithStandards() {
        // Standards arrive asynchronously, so the helper waits until oALStandard is filled before
        // a test uses the popup.
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        Host.until(() -> !signup.oALStandard.isEmpty());
        return signup;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ilearn", Context.MODE_PRIVATE);
    }

    @Test
    public void newStudentRegistersAndGetsTheStandardsQuestions() {
        SignupActivity signup = openWithStandards();
        signup.oLLStandard.performClick();
        // The popup list shows the two standards returned, with Standard 7 at row 0.
        ListView standards = signup.oPopupWindow_Standard.getContentView().findViewById(R.id.lvStandards);
        assertEquals(2, standards.getAdapter().getCount());
        TextView second = standards.getAdapter().getView(1, null, standards).findViewById(R.id.tvStandard);
        assertEquals("Standard 8", second.getText().toString());
        Host.tapRow(standards, 0);
        assertEquals("Standard 7", signup.oTVStandard.getText().toString());
        // The tapped row sets the visible name and, as the view's tag, the standard's id; the
        // popup then closes.
        assertEquals("7", signup.oTVStandard.getTag());
        assertFalse(signup.oPopupWindow_Standard.isShowing());

        signup.oETStudentName.setText("Asha");
        signup.oETSchoolName.setText("Hill School");
        signup.oLLSubmit.performClick();
        // Registration completes on other threads, so the preferences and the downloaded subjects
        // are checked only after the screen finishes.
        Host.until(signup::isFinishing);

        assertEquals("Asha", prefs().getString("studentname", ""));
        assertEquals("Hill School", prefs().getString("schoolname", ""));
        assertEquals("Standard 7", prefs().getString("standard", ""));
        assertEquals("7", prefs().getString("standardid", ""));
        assertEquals(Arrays.asList("Biology", "Physics", "Chemistry", "Mathematics"),
                new DBController(signup).getSubjectList());
        Host.next(LandingScreen.class);
    }

    @Test
    public void eachMissingEntryHasItsToastAndSendsNothing() {
        SignupActivity signup = openWithStandards();
        Dialog loading = ShadowDialog.getLatestDialog();

        // Checks run in the order name, school, standard, and each click reports only the first
        // missing entry.
        signup.oLLSubmit.performClick();
        assertEquals("Please enter student name.", ShadowToast.getTextOfLatestToast());
        signup.oETStudentName.setText("Asha");
        signup.oLLSubmit.performClick();
        assertEquals("Please enter school name.", ShadowToast.getTextOfLatestToast());
        signup.oETSchoolName.setText("Hill School");
        signup.oLLSubmit.performClick();
        assertEquals("Please select standard.", ShadowToast.getTextOfLatestToast());

        // The latest dialog is still the one from startup, so no click opened a new dialog, and
        // nothing was saved or started.
        assertSame("no request was sent", loading, ShadowDialog.getLatestDialog());
        assertEquals("", prefs().getString("studentname", ""));
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void registeredStudentGoesStraightToLanding() {
        // The preferences already hold a standard, so setup finishes the activity at once.
        Host.registered("Standard 7", "7");
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        assertTrue(signup.isFinishing());
        // This path shows no dialog and registers no location listener.
        assertNull("no location dialog", ShadowDialog.getLatestDialog());
        assertTrue(shadowOf((LocationManager) signup.getSystemService(Context.LOCATION_SERVICE))
                .getLocationUpdateListeners().isEmpty());
        Host.next(LandingScreen.class);
    }

    @Test
    public void leavingSignUpStopsItsLocationUpdates() {
        ActivityController<SignupActivity> screen = Robolectric.buildActivity(SignupActivity.class).setup();
        // Waits for the standards so setup has fully run before the listeners are counted.
        Host.until(() -> !screen.get().oALStandard.isEmpty());
        ShadowLocationManager location = shadowOf(screen.get().oLM);
        // One listener is registered while the screen lives, and destroy must remove it.
        assertEquals(1, location.getLocationUpdateListeners().size());
        screen.destroy();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationOffAsksToEnableIt() {
        Robolectric.buildActivity(SignupActivity.class).setup();
        // Location is off here, so the first dialog shown at setup is the enable prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Your location seems to be disabled, do you want to enable it?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the positive button's work runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
