/*
 * Plays each of the three quiz screens through the two Cell Structure questions stored before
 * every test. The first Next tap keeps the question already shown and sets the position to 1 / 2.
 * Only the first answer to a question is scored, and the marks reset to blank on the next
 * question. The final Next stores one result row through DBController and shows the percentage in
 * a dialog. A quiz with no stored questions of its type must finish at once with a No Data Found
 * toast.
 */
package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Runs before every test, so each starts with two questions of each type for Biology's Cell
     * Structure.
     */
    @Before
    public void storeQuestions() {
        Host.cellStructure();
    }

    /**
     * Gives the drawable resource id behind a mark's background, for comparing with R.drawable
     * ids.
     */
    private static int mark(ImageView view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The option showing the right answer, or, with right false, the first one that doesn't. */
    private static TextView option(List<TextView> options, String question, boolean right) {
        // Compares each option's text with the stored answer. If the options read Vacuole,
        // Nucleus, Ribosome, Cell wall for the genes question, true returns Nucleus and false
        // returns Vacuole.
        for (TextView option : options) {
            if (text(option).equals(Host.answerOf(question)) == right) return option;
        }
        throw new AssertionError("no such option");
    }

    /** The stored result of the quiz: right and wrong counts, then the text the result dialog shows. */
    private static void assertResult(String type, int right, int wrong, String shown) {
        // The cursor is read without moving, so getSingleData must return it already on its one
        // row. Column 2 holds the chapter description, and columns 4 and 5 the right and wrong
        // counts.
        Cursor row = new DBController(RuntimeEnvironment.getApplication())
                .getSingleData("Biology", "Cell Structure", type);
        assertEquals(1, row.getCount());
        assertEquals("The cell and its parts", row.getString(2));
        assertEquals(right, row.getInt(4));
        assertEquals(wrong, row.getInt(5));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tvResultChapterResult);
        assertEquals(shown, text(result));
    }

    @Test
    public void aQuizWithNoQuestionsOfItsTypeClosesWithNoDataFound() {
        // With every question deleted, each quiz finds none of its type.
        new DBController(RuntimeEnvironment.getApplication()).deleteQuestions();
        String[] types = {"Objective", "True or False", "Fill in the Blank"};
        Class<?>[] quizzes = {QuestionnaireObjective.class, Questionnaire_TrueFalse.class, QuestionnaireFillIn.class};
        for (int i = 0; i < 3; i++) {
            Class<? extends Activity> quiz = quizzes[i].asSubclass(Activity.class);
            assertTrue(types[i], Robolectric.buildActivity(quiz, Host.quiz(quiz, types[i])).setup().get().isFinishing());
            // Each quiz adds exactly one toast, so after quiz i the count is i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void objectiveQuizScoresEachQuestionOnceAndStoresTheResult() {
        QuestionnaireObjective quiz = Robolectric.buildActivity(QuestionnaireObjective.class,
                Host.quiz(QuestionnaireObjective.class, "Objective")).setup().get();
        List<TextView> options = Arrays.asList(quiz.oTVAnswer1, quiz.oTVAnswer2, quiz.oTVAnswer3, quiz.oTVAnswer4);
        List<ImageView> marks = Arrays.asList(quiz.oIVAnswer1, quiz.oIVAnswer2, quiz.oIVAnswer3, quiz.oIVAnswer4);
        String first = text(quiz.oTVQuestion);
        // Options come in any order, so sets are compared, and the expected set is chosen by which
        // question came first.
        assertEquals(new HashSet<>(Arrays.asList(first.contains("genes")
                        ? new String[] {"Nucleus", "Cell wall", "Vacuole", "Ribosome"}
                        : new String[] {"Plant cells", "Animal cells", "Red blood cells", "Nerve cells"})),
                new HashSet<>(Arrays.asList(text(options.get(0)), text(options.get(1)), text(options.get(2)), text(options.get(3)))));

        quiz.oIVNext.performClick();
        assertEquals("1 / 2", text(quiz.oTVCurrentPosition));
        TextView right = option(options, first, true);
        // The right answer is tapped and then a wrong one; only the first tap scores, so the
        // counts stay 1 and 0.
        right.performClick();
        option(options, first, false).performClick();
        assertEquals("1", text(quiz.oTVRight));
        assertEquals("0", text(quiz.oTVWrong));
        assertEquals(R.drawable.correct_1, mark(marks.get(options.indexOf(right))));

        quiz.oIVNext.performClick();
        assertEquals("2 / 2", text(quiz.oTVCurrentPosition));
        String second = text(quiz.oTVQuestion);
        assertNotEquals(first, second);
        // Moving to the next question resets every mark to blank.
        for (ImageView m : marks) assertEquals(R.drawable.blank, mark(m));
        TextView wrong = option(options, second, false);
        wrong.performClick();
        // A wrong pick marks that option incorrect_1 and also reveals the right option with
        // correct_1.
        assertEquals(R.drawable.incorrect_1, mark(marks.get(options.indexOf(wrong))));
        assertEquals(R.drawable.correct_1, mark(marks.get(options.indexOf(option(options, second, true)))));

        quiz.oIVNext.performClick();
        // The third Next ends the quiz: 1 right of 1 + 1 answered gives 50.0 %, stored as one row,
        // and Next is hidden.
        assertResult("Objective", 1, 1, "Your correctness is : 50.0 %");
        assertEquals(View.GONE, quiz.oIVNext.getVisibility());
    }

    @Test
    public void trueOrFalseQuizScoresEachQuestionOnceAndStoresTheResult() {
        Questionnaire_TrueFalse quiz = Robolectric.buildActivity(Questionnaire_TrueFalse.class,
                Host.quiz(Questionnaire_TrueFalse.class, "True or False")).setup().get();
        List<TextView> options = Arrays.asList(quiz.oTVAnswer1, quiz.oTVAnswer2);
        List<ImageView> marks = Arrays.asList(quiz.oIVAnswer1, quiz.oIVAnswer2);
        assertEquals(new HashSet<>(Arrays.asList("True", "False")),
                new HashSet<>(Arrays.asList(text(options.get(0)), text(options.get(1)))));

        quiz.oIVNext.performClick();
        assertEquals("1 / 2", text(quiz.oTVCurrentPosition));
        String first = text(quiz.oTVQuestion);
        // Here the wrong answer comes first, so the question scores as wrong and the later right
        // tap is ignored.
        TextView wrong = option(options, first, false);
        wrong.performClick();
        option(options, first, true).performClick();
        assertEquals("0", text(quiz.oTVRight));
        assertEquals("1", text(quiz.oTVWrong));
        assertEquals(R.drawable.incorrect_1, mark(marks.get(options.indexOf(wrong))));
        // With two options, the right one's index is 1 minus the wrong one's.
        assertEquals(R.drawable.correct_1, mark(marks.get(1 - options.indexOf(wrong))));

        quiz.oIVNext.performClick();
        assertEquals("2 / 2", text(quiz.oTVCurrentPosition));
        for (ImageView m : marks) assertEquals(R.drawable.blank, mark(m));
        option(options, text(quiz.oTVQuestion), true).performClick();
        quiz.oIVNext.performClick();
        assertResult("True or False", 1, 1, "Your correctness is : 50.0 %");
    }

    @Test
    public void fillInTheBlankQuizScoresTypedAnswersOnceAndStoresTheResult() {
        QuestionnaireFillIn quiz = Robolectric.buildActivity(QuestionnaireFillIn.class,
                Host.quiz(QuestionnaireFillIn.class, "Fill in the Blank")).setup().get();
        assertEquals("Cell Structure", text(quiz.oTVHeading1));
        String first = text(quiz.oTVQuestion);
        assertTrue(first.endsWith("____."));

        quiz.oIVNext.performClick();
        assertEquals("1 / 2", text(quiz.oTVCurrentPosition));
        // The padding and upper case are deliberate: the test expects the typed answer to be
        // trimmed and compared without case, so it counts as right.
        quiz.oETAnswer.setText(" " + Host.answerOf(first).toUpperCase() + " ");
        // The Done editor action submits the answer; the second submission below for the same
        // question must not change the counts.
        quiz.oETAnswer.onEditorAction(EditorInfo.IME_ACTION_DONE);
        quiz.oETAnswer.setText("something else");
        quiz.oETAnswer.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1", text(quiz.oTVRight));
        assertEquals("0", text(quiz.oTVWrong));

        quiz.oIVNext.performClick();
        assertEquals("2 / 2", text(quiz.oTVCurrentPosition));
        assertNotEquals(first, text(quiz.oTVQuestion));
        // Next clears the answer field for the new question.
        assertEquals("", text(quiz.oETAnswer));
        // nucleus is wrong for either blank question, so the wrong count reaches 1.
        quiz.oETAnswer.setText("nucleus");
        quiz.oETAnswer.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1", text(quiz.oTVWrong));

        quiz.oIVNext.performClick();
        assertResult("Fill in the Blank", 1, 1, "Your correctness is : 50.0 %");
        Dialog result = ShadowDialog.getLatestDialog();
        // Ok on the result dialog hides it.
        result.findViewById(R.id.tvOk).performClick();
        assertFalse(result.isShowing());
    }
}
