/*
 * onCreate loads the chapter's questions through DBController, draws a shuffled 1-based order from
 * Utility and shows the first. The early return closes an empty chapter before the question views
 * and listeners are set up. Three fields carry the flow: oQuestionFill is the question on screen,
 * isAnswerClicked records whether it has been scored, and iCurrentNumber steps through the
 * shuffled order. Done on the keyboard calls checkAnswer, which bumps one counter and sets the
 * flag. Next clears the flag and either shows the following question or, after the last, stores
 * the totals and opens the result dialog.
 */
package com.evneza.ilearn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evneza.ilearn.component.Chapter;

import java.util.ArrayList;

/**
 * Fill in the Blank quiz for one chapter: reads the chapter's questions of that type from the
 * database, presents them in random order, scores each typed answer once, counts right and wrong and
 * saves the totals after the last one.
 */
public class QuestionnaireFillIn extends Activity {

	ImageView oIVNext, oIVHome;
	EditText oETAnswer;
	TextView oTVCurrentPosition, oTVQuestion, oTVRight, oTVWrong,
			oTVHeading1, oTVHeading2, oTVQuestionnaireType;

	Question_fillintheblank oQuestionFill;

	/**
	 * Index into iQuestionArray of the question on screen, from 0 to size minus 1; it reaches size
	 * only when the quiz ends.
	 */
	int iCurrentNumber;
	int iCorrectAnswer = 0, iIncorrectAnswer = 0,
			iQuestionArray[];

	/**
	 * True once the question on screen has been scored. It blocks a second score from Done, and
	 * Next advances only while it is set.
	 */
	boolean isAnswerClicked = false;

	/**
	 * Questions in the order DBController returns them; iQuestionArray holds shuffled 1-based
	 * positions into this list.
	 */
	ArrayList<Question_fillintheblank> oALFill;

	LinearLayout oLLHeading;
	Dialog oD;
	Typeface oTF;
	Utility oUtility;
	Chapter oChapter;
	String sSubject, sQuestionType;
	Intent oIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_questionnaire_fillin);
		oUtility = new Utility();
		oIntent = getIntent();
		sSubject = oIntent.getStringExtra("subject");
		// Extras "subject", "selectedchapter" and "questiontype" are read here; oChapter is
		// dereferenced at once, so a missing one throws.
		oChapter = (Chapter) oIntent.getSerializableExtra("selectedchapter");
		System.out.println("Chapter " + oChapter.getChapterTitle() + "  "
				+ oChapter.getChapterTitleDescription());
		sQuestionType = oIntent.getStringExtra("questiontype");
		System.out.print("Question Type in Que Objective " + sQuestionType);
		oTF = Typeface.createFromAsset(getAssets(), "opensans_regular.ttf");

		// Created before the early return, so onBackPressed can dismiss it on every path.
		oD = new Dialog(QuestionnaireFillIn.this);
		// Needs oChapter and sQuestionType, which are both read just above.
		setHeading();

		oTVCurrentPosition = (TextView) findViewById(R.id.tvCurrentPosition);
		oTVRight = (TextView) findViewById(R.id.tvRight);
		oTVWrong = (TextView) findViewById(R.id.tvWrong);
		oLLHeading = (LinearLayout) findViewById(R.id.llHeading);

		oIVHome = (ImageView) findViewById(R.id.ivHome);
		oIVNext = (ImageView) findViewById(R.id.ivNext);

		oTVCurrentPosition.setTypeface(oTF);

		oTVRight.setTypeface(oTF);
		oTVWrong.setTypeface(oTF);

		System.out.println("Test " + sQuestionType);
		oALFill = new DBController(this).getFillQuestions(oChapter.getChapterTitle());
		// A chapter with no questions of this type has nothing to ask.
		if (oALFill.isEmpty()) {
			Toast.makeText(this, "No Data Found", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		oTVQuestion = (TextView) findViewById(R.id.tvQuestion);
		oETAnswer = (EditText) findViewById(R.id.etAnswer);
		oTVQuestion.setTypeface(oTF);
		// The typed answer is scored when the keyboard's Done is pressed, once per question.
		oETAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false keeps the editor's default handling of Done.
				if (actionId == EditorInfo.IME_ACTION_DONE && !isAnswerClicked) {
					checkAnswer(v);
				}
				return false;
			}
		});

		iCurrentNumber = 0;
		// getQuestionFill indexes with the value minus one, so each entry must lie in 1..size; for
		// 5 questions, values 1 to 5.
		iQuestionArray = oUtility.getRandomNumber(oALFill.size());
		getQuestionFill(iQuestionArray[iCurrentNumber]);

		oTVRight.setText(String.valueOf(iCorrectAnswer));
		oTVWrong.setText(String.valueOf(iIncorrectAnswer));

		oLLHeading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the incoming intent, so the subject, chapter and type extras travel to
				// the chapter list.
				oIntent.setClass(getApplicationContext(),
						ActivityChapterList.class);
				startActivity(oIntent);
			}
		});

		oIVHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh intent carries no extras; LandingScreen's onResume fills its header from
				// preferences.
				Intent oIntent = new Intent();
				oIntent.setClass(getApplicationContext(),
						LandingScreen.class);
				startActivity(oIntent);
			}
		});
		oIVNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Next does nothing until the question on screen has been scored.
				if (isAnswerClicked) {
					isAnswerClicked = false;
					iCurrentNumber++;

					System.out.println("Current : " + iCurrentNumber + " Size : " + oALFill.size());

					// Past the last question: with 5 questions, iCurrentNumber is 5 here and the
					// totals are saved.
					if (iCurrentNumber >= oALFill.size()) {
						// One result row per finished quiz. For example, 3 right out of 5 stores
						// correctanswer 3 and incorrectanswer 2.
						ContentValues oCV = new ContentValues();
						oCV.put("subject", sSubject);
						oCV.put("chaptertitle", oChapter.getChapterTitle());
						oCV.put("ChapterTitleDescription", oChapter.getChapterTitleDescription());
						oCV.put("type", sQuestionType);
						oCV.put("correctanswer", iCorrectAnswer);
						oCV.put("incorrectanswer", iIncorrectAnswer);
						DBController oDBC = new DBController(
								getApplicationContext());

						System.out.println(oChapter.getChapterTitle() + "  "+ oChapter.getChapterTitleDescription() + "  " + sQuestionType + "  " + iCorrectAnswer + "  " + iIncorrectAnswer);
						
						oDBC.insertData(oCV);
						Toast.makeText(getApplicationContext(),"Data Saved Successfully." , Toast.LENGTH_LONG)
								.show();
						// Reads back the row for this subject, chapter and type only to log it.
						Cursor oC = oDBC.getSingleData(sSubject,
								oChapter.getChapterTitle(), sQuestionType);
						oC.moveToFirst();
						System.out.println("Result : " + oC.getString(0) + " "
								+ oC.getLong(3) + " " + oC.getLong(4));
						oC.close();
						oDBC.close();
					
						showResult(iCorrectAnswer, iIncorrectAnswer);
					} else {
						getQuestionFill(iQuestionArray[iCurrentNumber]);
					}
				}
			}
		});
		int iNum[] = oUtility.getRandomNumber(4);
		for (int i = 0; i < 4; i++) {
			System.out.println("Number " + iNum[i]);
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity, and the result dialog is then dismissed so its window does
		// not outlive the activity.
		super.onBackPressed();
		if (oD != null)
			oD.dismiss();

	}

	private void showResult(long lCorrect, long lIncorrect) {

		View oView = getLayoutInflater().inflate(R.layout.layout_result, null);
		TextView oTVMessage, oTVOk;
		oTVMessage = (TextView) oView.findViewById(R.id.tvResultChapterResult);
		oTVOk = (TextView) oView.findViewById(R.id.tvOk);

		Typeface oTF = Typeface.createFromAsset(getAssets(),
				"opensans_regular.ttf");
		oTVOk.setTypeface(oTF);

		// Not zero here, because each of at least one question is scored before Next reaches the
		// end.
		long lTotal = lCorrect + lIncorrect;

		// Computed in long arithmetic before widening to float. So 2 right of 3 gives 200 / 3 = 66
		// and shows "66.0 %".
		float fResult = (100 * lCorrect) / lTotal;

		oTVMessage.setText("Your correctness is : " + String.valueOf(fResult) + " %");

		// A Dialog's window features must be requested before setContentView.
		oD.requestWindowFeature(Window.FEATURE_NO_TITLE);
		oD.setCanceledOnTouchOutside(false);
		oD.setContentView(oView);
		oD.show();

		// Hiding Next keeps the finished quiz from being saved a second time.
		oIVNext.setVisibility(View.GONE);

		oTVOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oD.dismiss();
			}
		});
	}

	private void setHeading() {
		oTVHeading1 = (TextView) findViewById(R.id.tvHeading1);
		oTVHeading2 = (TextView) findViewById(R.id.tvHeading2);
		oTVHeading1.setTypeface(oTF);
		oTVHeading2.setTypeface(oTF);
		oTVHeading1.setText(oChapter.getChapterTitle());
		oTVHeading2.setText("( " + oChapter.getChapterTitleDescription() + " )");

		oTVQuestionnaireType = (TextView) findViewById(R.id.tvQuestionnaireType);
		oTVQuestionnaireType.setText(sQuestionType);
	}

	@SuppressLint("DefaultLocale")
	private void checkAnswer(View oV) {
		// oV is the answer EditText, passed in from the editor listener.
		String strAnswer = ((TextView) oV).getText().toString();
		isAnswerClicked = true;
		// Case and surrounding spaces are ignored, so " Blue" matches "blue "; lower-casing uses
		// the default locale.
		if (strAnswer.trim().toLowerCase()
				.compareTo(oQuestionFill.TrueAnswer.trim().toLowerCase()) == 0) {
			iCorrectAnswer++;

		} else {

			iIncorrectAnswer++;
		}
		oTVRight.setText(String.valueOf(iCorrectAnswer));
		oTVWrong.setText(String.valueOf(iIncorrectAnswer));

	}

	private void getQuestionFill(int iQuestion) {
		// Shows a 1-based count, for example "1 / 5" for the first of five questions.
		oTVCurrentPosition.setText(String.valueOf((iCurrentNumber + 1)) + " / "
				+ String.valueOf(oALFill.size()));
		// Sets oQuestionFill, whose TrueAnswer checkAnswer compares against; it must run before
		// any Done press.
		oQuestionFill = oALFill.get(iQuestion - 1);
		oTVQuestion.setText(oQuestionFill.Question);
		// Clears the previous typed answer.
		oETAnswer.setText("");
		System.out.println("inside GetQuestionFill " + oQuestionFill.Question);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
