/*
 * Runs a true/false quiz for one chapter, using the subject, chapter and question type passed in
 * the launching intent. onCreate loads the chapter's true/false questions from the database and
 * draws a random order for them from Utility. getQuestion then shows one question with its two
 * answers in random slots, and checkAnswer scores a tap and marks the images. Next moves on only
 * after an answer; after the last question the score is stored and showResult shows a percentage
 * dialog. The isAnswerClicked flag gates the clicks: answer taps count only while it is false, and
 * Next only while it is true.
 */
package com.evneza.ilearn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evneza.ilearn.component.Chapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class Questionnaire_TrueFalse extends Activity {

	Common oCommon;
	LinearLayout oLLHeading,oLLBack,oLLInfo; 
	TextView oTVHeading1,oTVHeading2,oTVQuestionnaireType,oTVCurrentPosition,oTVRight,oTVWrong;
	TextView oTVQuestion,oTVAnswer1,oTVAnswer2;
	ImageView oIVHome,oIVAnswer1,oIVAnswer2,oIVNext;
	Dialog oD;
	DBController oDBC;
	StringBuilder oSB;
	/**
	 * Zero-based index into iQuestionArray, so it counts questions already passed; the on-screen
	 * position is this value plus one.
	 */
	int iCurrentNumber;
	Utility oUtility;
	/**
	 * Shuffled question order; getQuestion subtracts one from each entry, so entries act as
	 * 1-based positions in oAL.
	 */
	int[] iQuestionArray;
	Typeface oTF;
	String sSubject;
	Chapter oChapter;
	Intent oIntent;
	ArrayList<Question_TrueFalse> oAL;
	/**
	 * Question now on screen; checkAnswer compares taps against its TrueAnswer, so it must be set
	 * before any answer view is clicked.
	 */
	Question_TrueFalse oQuestion;
	/**
	 * Running score for this activity instance, shown in tvRight and tvWrong after each answer and
	 * stored once at the end.
	 */
	int iCorrectAnswer=0,iIncorrectAnswer=0;
	String sQuestionType;
	boolean isAnswerClicked=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_questionnaire__true_false);
		oUtility = new Utility();
		oIntent = getIntent();
		oCommon = new Common(this);
	    oDBC = new DBController(this);
		sSubject = oIntent.getStringExtra("subject");
		oChapter = (Chapter) oIntent.getSerializableExtra("selectedchapter");
		sQuestionType = oIntent.getStringExtra("questiontype");
		String sFileName = null;
		
		oTF = Typeface.createFromAsset(getAssets(), "varelaround_regular.otf");

		// Runs here because setHeading reads oChapter, sQuestionType and oTF, which are all
		// assigned above.
		setHeading();
		
		oD = new Dialog(this);
		oTVCurrentPosition = (TextView)findViewById(R.id.tvCurrentPosition);
		oTVRight = (TextView)findViewById(R.id.tvRight);
		oTVWrong = (TextView)findViewById(R.id.tvWrong);
		oIVHome = (ImageView) findViewById(R.id.ivHome);
		oLLBack = (LinearLayout)findViewById(R.id.llBack);
		oLLInfo = (LinearLayout)findViewById(R.id.llInfo);
		
		oTVCurrentPosition.setTypeface(oTF);
		oTVRight.setTypeface(oTF);
		oTVWrong.setTypeface(oTF);
		
		
		oLLInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				oCommon.showInfo("True or False:\n\nshows random questions, even options will be placed randomly.");
				
			}
		});
		
		System.out.println("Test " + sQuestionType);
		
		try {
			oSB = readFile(sSubject + "/" + sFileName);
		} catch (IOException e1) {
			
			e1.printStackTrace();
		}

		try {
			oAL = listQuestions();
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		System.out.println("Questions : " + oAL.size());
		// A chapter with no questions of this type has nothing to ask.
		if(oAL.isEmpty())
		{
			Toast.makeText(this, "No Data Found", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		oTVQuestion = (TextView)findViewById(R.id.tvQuestion);
		oTVAnswer1 = (TextView)findViewById(R.id.tvAnswer1);
		oTVAnswer2 = (TextView)findViewById(R.id.tvAnswer2);
		oLLHeading = (LinearLayout)findViewById(R.id.llHeading);
		
		oTVQuestion.setTypeface(oTF);
		oTVAnswer1.setTypeface(oTF);
		oTVAnswer2.setTypeface(oTF);
		
		oIVAnswer1 = (ImageView)findViewById(R.id.ivAnswer1);
		oIVAnswer2 = (ImageView)findViewById(R.id.ivAnswer2);
		oIVNext = (ImageView)findViewById(R.id.ivNext);
		
		
		iCurrentNumber = 0;
		
		iQuestionArray = oUtility.getRandomNumber(oAL.size());
		
		
		// Shows the first question before any listener is attached, so oQuestion is never unset
		// when an answer is tapped.
		getQuestion(iQuestionArray[iCurrentNumber]);
		
		oTVRight.setText(String.valueOf(iCorrectAnswer));
		oTVWrong.setText(String.valueOf(iIncorrectAnswer));
		
		oLLBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		oIVHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses the launching intent, so the subject, chapter and question type extras go
				// along to the next screen.
				oIntent.setClass(getApplicationContext(),LandingScreen.class);
				startActivity(oIntent);
				
			}
		});
		
		
		
		// Tapping the heading reopens the chapter list with the same intent extras.
		oLLHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				oIntent.setClass(getApplicationContext(), ActivityChapterList.class);
				startActivity(oIntent);
				
			}
		});
		
		oIVNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Next does nothing until an answer is chosen, so each question adds exactly one
				// to a counter and the two counters add up to the question count.
				if(isAnswerClicked==true)
				{
					isAnswerClicked=false;
				iCurrentNumber = iCurrentNumber + 1;
				
				
				System.out.println("Current : " + iCurrentNumber + " Size : " + oAL.size());
				// Once the index passes the last question, the result row is written instead of
				// loading another question.
				if(iCurrentNumber >= oAL.size())
				{
					// All questions answered: store the result
					ContentValues oCV = new ContentValues();
					
					oCV.put("subject", sSubject);
					oCV.put("chaptertitle", oChapter.getChapterTitle());
					oCV.put("ChapterTitleDescription", oChapter.getChapterTitleDescription());
					oCV.put("type",sQuestionType);
					oCV.put("correctanswer", iCorrectAnswer);
					oCV.put("incorrectanswer", iIncorrectAnswer);
					
					DBController oDBC = new DBController(getApplicationContext());
					oDBC.insertData(oCV);
					
					Cursor oC = oDBC.getSingleData(sSubject,oChapter.getChapterTitle(), sQuestionType);
					oC.moveToFirst();
					oC.close();
					oDBC.close();
					
					showResult(iCorrectAnswer,iIncorrectAnswer);
				} else
				{
					getQuestion(iQuestionArray[iCurrentNumber]);
				}
				}
				
			}
		});
		
		oTVAnswer1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag stops a second tap on the same question from changing the score.
				if(isAnswerClicked==false)
				{
				checkAnswer(v);
				}
			
			}
		});
		oTVAnswer2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isAnswerClicked==false)
				{
					checkAnswer(v);
				}
				
			}
		});
		
		
	}
	@SuppressLint("DefaultLocale")
	private void checkAnswer(View oV) {
		
		String strAnswer = ((TextView)oV).getText().toString();
		isAnswerClicked=true;
		// Compares the tapped text with the stored answer after trimming and lowercasing, so "
		// True" matches "true".
		if(strAnswer.trim().toLowerCase().compareTo(oQuestion.TrueAnswer.trim().toLowerCase()) == 0)
		{
			// Correct Answer
			iCorrectAnswer++;
			switch(oV.getId())
			{
			case R.id.tvAnswer1:
				oIVAnswer1.setBackgroundResource(R.drawable.correct_1);
				break;
			case R.id.tvAnswer2:
				oIVAnswer2.setBackgroundResource(R.drawable.correct_1);
				break;
			
			}
		} else
		{
			iIncorrectAnswer++;
			
			
			switch(oV.getId())
			{
			case R.id.tvAnswer1:
				oIVAnswer1.setBackgroundResource(R.drawable.incorrect_1);
				break;
			case R.id.tvAnswer2:
				oIVAnswer2.setBackgroundResource(R.drawable.incorrect_1);
				break;
			
			}
			// On a wrong tap both option texts are checked, so whichever slot holds the true
			// answer is also marked correct.
			if(oTVAnswer1.getText().toString().trim().toLowerCase().compareTo(oQuestion.TrueAnswer.trim().toLowerCase()) == 0)
			{
				oIVAnswer1.setBackgroundResource(R.drawable.correct_1);
			}
			if(oTVAnswer2.getText().toString().trim().toLowerCase().compareTo(oQuestion.TrueAnswer.trim().toLowerCase()) == 0)
			{
				oIVAnswer2.setBackgroundResource(R.drawable.correct_1);
			}

		}
		
		
		
		// Counters are refreshed after either branch so the header always shows the new score.
		oTVRight.setText(String.valueOf(iCorrectAnswer));
		oTVWrong.setText(String.valueOf(iIncorrectAnswer));
		
		
		
	}
	private void showResult(long lCorrect, long lIncorrect) {
		
		
		View oView = getLayoutInflater().inflate(R.layout.layout_result, null);
		
		
		
		TextView oTVMessage = (TextView) oView.findViewById(R.id.tvResultChapterResult);

		TextView oTVOk = (TextView) oView.findViewById(R.id.tvOk);
		
		Typeface oTF = Typeface.createFromAsset(getAssets(), "varelaround_regular.otf");
		
	
		oTVOk.setTypeface(oTF);
		

		float fResult;
		
		// lTotal is at least one, because the quiz only ends after every question in a non-empty
		// list has been answered.
		long lTotal = lCorrect + lIncorrect;
		// The division is done in long arithmetic before widening to float, so 2 correct of 3
		// gives 200 / 3 = 66 and shows as 66.0 %.
		fResult = (100 * lCorrect) / lTotal;
		
		
		
		
		oTVMessage.setText("Your correctness is : " + String.valueOf(fResult) + " %");
		oD.requestWindowFeature(Window.FEATURE_NO_TITLE);
		oD.setCanceledOnTouchOutside(false);
		oD.setContentView(oView);
		oD.show();

		// Hides Next so the finished quiz cannot advance once the dialog is dismissed.
		oIVNext.setVisibility(View.GONE);
		
		
		oTVOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing only closes the dialog; the activity stays open on the last question.
				oD.dismiss();
				

			}
		});
		
		
	}

	private void setHeading() {

		oTVHeading2 = (TextView) findViewById(R.id.tvHeading2);
		oTVHeading2.setTypeface(oTF);
		
		oTVHeading2.setText(oChapter.getChapterTitle());

		oTVQuestionnaireType = (TextView) findViewById(R.id.tvQuestionnaireType);

		oTVQuestionnaireType.setText(sQuestionType);
		
	}
	private StringBuilder readFile(String sFileName) throws IOException
	{		
		AssetManager oAM = getAssets();
		String sStr;
		DataInputStream oDIS = new DataInputStream(oAM.open(sFileName));
		StringBuilder oSB = new StringBuilder();
		// readLine drops line terminators, so the asset's lines are joined without separators.
		for (sStr = oDIS.readLine(); sStr != null; sStr = oDIS.readLine())
		{
							
			oSB.append(sStr);
		}
		
		oDIS.close();
		
		return oSB;
	}
	
	private void getQuestion(int n)
	{
		
		
		// The position label uses the sequence index, not the question number n, so it reads 1 /
		// N, 2 / N and so on, whatever order is drawn.
		oTVCurrentPosition.setText(String.valueOf(iCurrentNumber + 1) + " / " + String.valueOf(oAL.size()));
	
		// n is 1-based, so it is shifted down to index oAL.
		oQuestion = oAL.get(n - 1);
		
		oTVQuestion.setText(oQuestion.Question);
		
		
		// Answers are randomized
	
		int[] iRandomAns = oUtility.getRandomNumber(2);

		for(int i=0;i<2;i++)
		{
			if(i==0)
			{
				System.out.println("Random Ans : " + iRandomAns[i]);
				
				if(iRandomAns[i]==1)
				{
					oTVAnswer1.setText(oQuestion.Answer1);
				} else if(iRandomAns[i]==2)
				{
					oTVAnswer1.setText(oQuestion.Answer2);
				}
			}
			if(i==1)
			{
				if(iRandomAns[i]==1)
				{
					oTVAnswer2.setText(oQuestion.Answer1);
				} else if(iRandomAns[i]==2)
				{
					oTVAnswer2.setText(oQuestion.Answer2);
				}
				
			}
		
			
			
		}
		
		// Clears the correct or incorrect marks left from the previous question.
		oIVAnswer1.setBackgroundResource(R.drawable.blank);
		oIVAnswer2.setBackgroundResource(R.drawable.blank);
	
	}

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 getMenuInflater().inflate(R.menu.questionnaire__true_false, menu);
	 return true;
	 }
	
	private ArrayList<Question_TrueFalse> listQuestions() throws JSONException
	{
		
		// Questions are looked up by chapter title alone; the subject is not passed to the query.
		return oDBC.getTFQuestions(oChapter.getChapterTitle());
		
	}
	
	
	
}
