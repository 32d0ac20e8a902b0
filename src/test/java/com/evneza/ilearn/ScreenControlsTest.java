/*
 * Checks controls the screens share. On every screen the info area opens a dialog that Ok hides,
 * and the back area finishes the screen. On each quiz the home icon starts the landing screen. On
 * the True or False and Fill in the Blank quizzes the heading starts the chapter list for the
 * quiz's subject.
 */
package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenControlsTest {

    /**
     * Builds the screen with the given intent and runs it through full setup.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void infoOpensItsDialogAndOkClosesItAndBackClosesTheScreen() {
        Host.cellStructure();
        Intent subject = new Intent().putExtra("subject", "Biology");
        // The type list is opened with Host.quiz and a null type, since it needs only the subject
        // and chapter.
        Activity[] screens = {
            open(Activity_Subject.class, new Intent()),
            open(ActivityChapterList.class, subject),
            open(ActivityQuestionTypeList.class, Host.quiz(ActivityQuestionTypeList.class, null)),
            open(QuestionnaireObjective.class, Host.quiz(QuestionnaireObjective.class, "Objective")),
            open(Questionnaire_TrueFalse.class, Host.quiz(Questionnaire_TrueFalse.class, "True or False")),
            open(Result.class, subject),
            open(Activity_Improvement.class, new Intent()),
        };
        for (Activity screen : screens) {
            String name = screen.getClass().getSimpleName();
            // Every screen here must contain llInfo, a dialog with tvOk, and llBack.
            screen.findViewById(R.id.llInfo).performClick();
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(name, info.isShowing());
            info.findViewById(R.id.tvOk).performClick();
            assertFalse(name, info.isShowing());
            screen.findViewById(R.id.llBack).performClick();
            assertTrue(name, screen.isFinishing());
        }
    }

    @Test
    public void quizHomeOpensLandingAndHeadingOpensTheChapterList() {
        Host.cellStructure();
        Activity[] quizzes = {
            open(QuestionnaireObjective.class, Host.quiz(QuestionnaireObjective.class, "Objective")),
            open(Questionnaire_TrueFalse.class, Host.quiz(Questionnaire_TrueFalse.class, "True or False")),
            open(QuestionnaireFillIn.class, Host.quiz(QuestionnaireFillIn.class, "Fill in the Blank")),
        };
        for (Activity quiz : quizzes) {
            // Host.next consumes each started intent, so the heading loop below sees only its own
            // starts.
            quiz.findViewById(R.id.ivHome).performClick();
            Host.next(LandingScreen.class);
        }
        // Only indices 1 and 2 are tapped on llHeading.
        for (int i = 1; i < 3; i++) {
            quizzes[i].findViewById(R.id.llHeading).performClick();
            ActivityChapterList chapters = Host.next(ActivityChapterList.class);
            assertEquals("Biology", chapters.oTVSubjectName.getText().toString());
        }
    }
}
