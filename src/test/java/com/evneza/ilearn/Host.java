package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: what the host does between the app's steps. */
final class Host {

    private Host() { }

    /** Runs the main looper, as the host does, until the condition holds; the server answers on other threads. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app asked to start next, checked and started as the host would start it. */
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps row n of a list whose rows carry their own click listener. */
    static void tapRow(ListView list, int n) {
        list.getAdapter().getView(n, null, list).performClick();
    }

    /** Taps row n of a list that handles taps with an item click listener. */
    static void tapItem(ListView list, int n) {
        View row = list.getAdapter().getView(n, null, list);
        list.performItemClick(row, n, list.getAdapter().getItemId(n));
    }

    /** Stores one downloaded question row, as the download does. */
    static void question(String subject, String chapter, String description, String type, String question,
            String answer1, String answer2, String answer3, String answer4, String trueAnswer) {
        ContentValues oCV = new ContentValues();
        oCV.put("SubjectName", subject);
        oCV.put("ChapterTitle", chapter);
        oCV.put("ChapterTitleDescription", description);
        oCV.put("QuestionType", type);
        oCV.put("Question", question);
        oCV.put("Answer1", answer1);
        oCV.put("Answer2", answer2);
        oCV.put("Answer3", answer3);
        oCV.put("Answer4", answer4);
        oCV.put("TrueAnswer", trueAnswer);
        new DBController(RuntimeEnvironment.getApplication()).insertQuestions(oCV);
    }
}
