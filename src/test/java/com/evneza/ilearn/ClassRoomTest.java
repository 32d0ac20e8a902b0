/*
 * Walks the Class Room path under Robolectric. Questions stored through Host become the subject
 * list, a tapped subject opens its chapters, and a tapped chapter opens the question types. Each
 * type then opens its quiz with subject, chapter and type in the intent. Host.next reads the
 * screen the previous tap started, so the taps must keep this order.
 */
package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evneza.ilearn.component.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassRoomTest {

    /**
     * Asks the adapter for row n with no recycled view, so the row comes back exactly as the
     * adapter binds it.
     */
    private static View row(ListView list, int n) {
        return list.getAdapter().getView(n, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id that the image's background was created from, so icons
     * compare as R.drawable ids.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void subjectsLeadToChaptersToTypesToEachQuiz() {
        Host.cellStructure();
        // One Mathematics question beside Cell Structure gives two subjects, with Biology expected
        // at row 0.
        Host.question("Mathematics", "Fractions", "Fractions and decimals", "Objective", "1/2 + 1/4?", "3/4", "1", "2/6", "1/6", "3/4");

        Activity_Subject subjects = Robolectric.buildActivity(Activity_Subject.class).setup().get();
        assertEquals(2, subjects.oLVSubjects.getAdapter().getCount());
        assertEquals("Biology", text(row(subjects.oLVSubjects, 0), R.id.tvSubjectName));
        assertEquals(R.drawable.biology, icon(row(subjects.oLVSubjects, 0), R.id.ivSubjectImage));
        assertEquals(R.drawable.noimage, icon(row(subjects.oLVSubjects, 1), R.id.ivSubjectImage));
        // Subject rows carry their own click listener, so this uses tapRow; the chapter and type
        // lists use item clicks through tapItem.
        Host.tapRow(subjects.oLVSubjects, 0);

        ActivityChapterList chapters = Host.next(ActivityChapterList.class);
        assertEquals("Biology", chapters.oTVSubjectName.getText().toString());
        assertEquals(1, chapters.oListView.getAdapter().getCount());
        assertEquals("Cell Structure", text(row(chapters.oListView, 0), R.id.tvChapterNumber));
        assertEquals("The cell and its parts", text(row(chapters.oListView, 0), R.id.tvChapterTitle));
        Host.tapItem(chapters.oListView, 0);

        ActivityQuestionTypeList types = Host.next(ActivityQuestionTypeList.class);
        assertEquals("Cell Structure", types.oChapter.getChapterTitle());
        ListView list = types.oLVQuestionType;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Objective", text(row(list, 0), R.id.tvQuestionType));
        assertEquals(R.drawable.multiplechoice, icon(row(list, 0), R.id.ivQuestionType));
        assertEquals(R.drawable.truefalse, icon(row(list, 1), R.id.ivQuestionType));
        // The three quiz classes line up with type rows 0 to 2, so tap i must start quizzes[i].
        Class<?>[] quizzes = {QuestionnaireObjective.class, Questionnaire_TrueFalse.class, QuestionnaireFillIn.class};
        for (int i = 0; i < 3; i++) {
            Host.tapItem(list, i);
            Activity quiz = Host.next(quizzes[i].asSubclass(Activity.class));
            // Each quiz gets the tapped type string from oALQuestionType, the subject, and the
            // chapter as a serialized Chapter.
            assertEquals(types.oALQuestionType.get(i), quiz.getIntent().getStringExtra("questiontype"));
            assertEquals("Biology", quiz.getIntent().getStringExtra("subject"));
            assertEquals("Cell Structure", ((Chapter) quiz.getIntent().getSerializableExtra("selectedchapter")).getChapterTitle());
        }
    }

    @Test
    public void anUpgradeOfTheDatabaseBuildsBothTablesAnew() {
        Host.cellStructure();
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        // An upgrade from version 1 to 2 must leave the subject list empty, even though questions
        // were stored before it.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getSubjectList().size());
    }
}
