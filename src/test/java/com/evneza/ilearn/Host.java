package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evneza.ilearn.component.Chapter;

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

    /** The extras the Class Room screens hand to a quiz of Biology's chapter Cell Structure. */
    static Intent quiz(Class<? extends Activity> quiz, String type) {
        Chapter chapter = new Chapter();
        chapter.setChapterTitle("Cell Structure");
        chapter.setChapterTitleDescription("The cell and its parts");
        return new Intent(RuntimeEnvironment.getApplication(), quiz).putExtra("subject", "Biology")
                .putExtra("selectedchapter", chapter).putExtra("questiontype", type);
    }

    /** Stores Biology's chapter Cell Structure with two questions of each type, as the download does. */
    static void cellStructure() {
        String b = "Biology", c = "Cell Structure", d = "The cell and its parts";
        question(b, c, d, "Objective", "Which part of the cell holds its genes?", "Nucleus", "Cell wall", "Vacuole", "Ribosome", "Nucleus");
        question(b, c, d, "Objective", "Which cells have a cell wall?", "Plant cells", "Animal cells", "Red blood cells", "Nerve cells", "Plant cells");
        question(b, c, d, "True or False", "Every living thing is made of cells.", "True", "False", "", "", "True");
        question(b, c, d, "True or False", "Animal cells have chloroplasts.", "True", "False", "", "", "False");
        question(b, c, d, "Fill in the Blank", "The powerhouse of the cell is the ____.", "", "", "", "", "mitochondria");
        question(b, c, d, "Fill in the Blank", "The outer layer of an animal cell is the cell ____.", "", "", "", "", "membrane");
    }

    /** The right answer of a question that cellStructure stores. */
    static String answerOf(String question) {
        switch (question) {
        case "Which part of the cell holds its genes?": return "Nucleus";
        case "Which cells have a cell wall?": return "Plant cells";
        case "Every living thing is made of cells.": return "True";
        case "Animal cells have chloroplasts.": return "False";
        case "The powerhouse of the cell is the ____.": return "mitochondria";
        default: return "membrane";
        }
    }

    /** Keeps Asha of Hill School as registered with the standard, as sign-up does. */
    static void registered(String standard, String standardId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ilearn", Context.MODE_PRIVATE).edit()
                .putString("studentname", "Asha").putString("schoolname", "Hill School")
                .putString("standard", standard).putString("standardid", standardId).commit();
    }

    /** Stores one result row, as a quiz does at its end. */
    static void result(String subject, String chapter, String type, int correct, int incorrect) {
        ContentValues oCV = new ContentValues();
        oCV.put("subject", subject);
        oCV.put("chaptertitle", chapter);
        oCV.put("ChapterTitleDescription", chapter + " description");
        oCV.put("type", type);
        oCV.put("correctanswer", correct);
        oCV.put("incorrectanswer", incorrect);
        new DBController(RuntimeEnvironment.getApplication()).insertData(oCV);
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
