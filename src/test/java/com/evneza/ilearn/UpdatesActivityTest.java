package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatesActivityTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ilearn", Context.MODE_PRIVATE);
    private final DBController db = new DBController(RuntimeEnvironment.getApplication());
    private UpdatesActivity profile;

    /** A student of standard 7 with a question and a result stored, on the profile screen. */
    @Before
    public void openProfile() {
        Host.registered("Standard 7", "7");
        Host.question("Biology", "Cell Structure", "The cell and its parts", "Objective", "Q", "a", "b", "c", "d", "a");
        Host.result("Biology", "Cell Structure", "Objective", 1, 0);
        profile = Robolectric.buildActivity(UpdatesActivity.class).setup().get();
        Host.until(() -> !profile.oALStandard.isEmpty());
    }

    @Test
    public void savingNameAndSchoolKeepsTheStandardAndItsQuestions() {
        assertEquals("Asha", profile.oETName.getText().toString());
        profile.oETName.setText("Asha R");
        profile.oETSchoolName.setText("Lake School");
        profile.oLLSave.performClick();

        assertEquals("Data saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        assertEquals("Asha R", prefs.getString("studentname", ""));
        assertEquals("Lake School", prefs.getString("schoolname", ""));
        assertEquals("7", prefs.getString("standardid", ""));
        assertEquals(Arrays.asList("Biology"), db.getSubjectList());
        assertEquals(1, db.getDataList("Biology").getCount());
    }

    @Test
    public void pickingAnotherStandardReplacesQuestionsAndResults() {
        profile.oLLStandard.performClick();
        ListView standards = profile.oPopupWindow_Standard.getContentView().findViewById(R.id.lvStandards);
        Host.tapRow(standards, 1);
        profile.oLLSave.performClick();

        Dialog notice = ShadowDialog.getLatestDialog();
        TextView text = notice.findViewById(R.id.tvResultChapterResult);
        assertTrue(text.getText().toString().startsWith("Download might take some time"));
        assertEquals("nothing changes before the download", "7", prefs.getString("standardid", ""));
        assertEquals(1, db.getDataList("Biology").getCount());

        notice.findViewById(R.id.tvOk).performClick();
        Host.until(profile::isFinishing);
        assertEquals("Personal information saved successfully, Enjoy MCQ of new standard.",
                ShadowToast.getTextOfLatestToast());
        assertEquals("Standard 8", prefs.getString("standard", ""));
        assertEquals("8", prefs.getString("standardid", ""));
        assertEquals(0, db.getDataList("Biology").getCount());
        assertEquals(Arrays.asList("Microorganisms"), db.getChapterList("Biology").stream()
                .map(chapter -> chapter.getChapterTitle()).collect(Collectors.toList()));
    }
}
