/*
 * Checks the two screens that read stored result rows. The subject result, reached from the
 * chapter list, sums rows per chapter and type for one subject. The improvement summary lists rows
 * from every subject at or below half. Each list row is flattened to text ending in a colour name,
 * so one assertion covers every field. Both screens toast No Data Found when no row qualifies.
 */
package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /** Row n as the screen binds it: chapter, type, right, wrong, percentage, status colour. */
    private static String row(ListView list, int n) {
        // Fields are trimmed and joined with '|'; the status view's colour is named green, amber
        // or red by its exact RGB value, or none otherwise.
        View row = list.getAdapter().getView(n, null, list);
        StringBuilder sb = new StringBuilder();
        for (int id : new int[] {R.id.tvSubject, R.id.tvResultChapterTitle, R.id.tvResultType,
                R.id.tvResultCorrect, R.id.tvResultIncorrect, R.id.tvPercentage}) {
            sb.append(((TextView) row.findViewById(id)).getText().toString().trim()).append('|');
        }
        int colour = ((ColorDrawable) row.findViewById(R.id.vStatus).getBackground()).getColor();
        return sb.append(colour == Color.rgb(133, 201, 2) ? "green" : colour == Color.rgb(250, 187, 11) ? "amber"
                : colour == Color.rgb(255, 56, 4) ? "red" : "none").toString();
    }

    @Test
    public void subjectResultSumsEachChapterAndTypeWithItsStatus() {
        Host.cellStructure();
        Host.result("Biology", "Cell Structure", "Objective", 2, 0);
        // The two Objective rows for Cell Structure merge into one line: 2+1 right and 0+1 wrong
        // give 3 of 4, or 75.00 %.
        Host.result("Biology", "Cell Structure", "Objective", 1, 1);
        Host.result("Biology", "Cell Structure", "True or False", 1, 1);
        Host.result("Biology", "Plants", "Fill in the Blank", 0, 2);
        Host.result("Biology", "Plants", "Objective", 7, 3);
        // This Physics row must not appear in Biology's list.
        Host.result("Physics", "Motion and Time", "Objective", 2, 0);
        ActivityChapterList chapters = Robolectric.buildActivity(ActivityChapterList.class,
                new Intent().putExtra("subject", "Biology")).setup().get();
        // The subject-result area of the chapter list starts Result for that subject.
        chapters.oLLSubjectResult.performClick();

        Result result = Host.next(Result.class);
        assertEquals("Biology", result.oTVSubject.getText().toString());
        ListView list = result.oLVResult;
        assertEquals(4, list.getAdapter().getCount());
        // Expected colours by percentage: 75 % and 70 % are green, 50 % amber, 0 % red.
        assertEquals("Biology|Cell Structure|Objective|3|1|75.00 %|green", row(list, 0));
        assertEquals("Biology|Cell Structure|True or False|1|1|50.00 %|amber", row(list, 1));
        assertEquals("Biology|Plants|Fill in the Blank|0|2|0.00 %|red", row(list, 2));
        assertEquals("Biology|Plants|Objective|7|3|70.00 %|green", row(list, 3));
        // No toast at all when rows exist.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subjectResultWithNoRowsSaysNoDataFound() {
        Host.result("Physics", "Motion and Time", "Objective", 2, 0);
        Result result = Robolectric.buildActivity(Result.class, new Intent().putExtra("subject", "Biology")).setup().get();
        assertEquals(0, result.oLVResult.getAdapter().getCount());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void summaryListsEveryRowAtOrBelowHalfAcrossSubjects() {
        Host.result("Biology", "Cell Structure", "Objective", 1, 1);
        // 2 of 3 is 66.67 %, above half, so it is left out; the 50 % row stays, so the bound is
        // inclusive.
        Host.result("Biology", "Plants", "True or False", 2, 1);
        Host.result("Physics", "Motion and Time", "Fill in the Blank", 1, 3);
        Activity_Improvement summary = Robolectric.buildActivity(Activity_Improvement.class).setup().get();
        ListView list = summary.oLVResult;
        assertEquals(2, list.getAdapter().getCount());
        // This screen shows subject names in upper case; 1 of 4 is 25.00 % and red.
        assertEquals("BIOLOGY|Cell Structure|Objective|1|1|50.00 %|amber", row(list, 0));
        assertEquals("PHYSICS|Motion and Time|Fill in the Blank|1|3|25.00 %|red", row(list, 1));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void summaryWithNothingAtOrBelowHalfSaysNoDataFound() {
        Host.result("Biology", "Plants", "True or False", 2, 1);
        Activity_Improvement summary = Robolectric.buildActivity(Activity_Improvement.class).setup().get();
        assertEquals(0, summary.oLVResult.getAdapter().getCount());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }
}
