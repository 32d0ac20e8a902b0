/*
 * Runs a multiple-choice quiz over the questions stored for the chapter passed in through the
 * intent, in a random order, with each question's four options also placed in random order.
 * onCreate loads the list, draws a random order into iQuestionArray and shows the first question
 * through getQuestion. A tap on an option goes to checkAnswer, which scores it once and raises
 * isAnswerClicked. Next only moves on after that flag is set, and after the last question it
 * stores the counts through DBController and opens the result dialog. The position, the counters,
 * the flag and the current Question are shared by all of these handlers.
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
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evneza.ilearn.component.Chapter;

import java.util.ArrayList;

public class QuestionnaireObjective extends Activity{
	
	TextView oTVHeading2;
		
	Typeface oTF;
	Intent oIntent;
	LinearLayout oLLBack;
	
	String sSubject;
	
	TextView oTVRight;
	TextView oTVWrong;
	TextView oTVQuestionnaireType;
	DBController oDBC;
	
	TextView oTVCurrentPosition;
	TextView oTVQuestion;
	ImageView oIVNext;
	TextView oTVAnswer1, oTVAnswer2, oTVAnswer3, oTVAnswer4;
	ImageView oIVAnswer1, oIVAnswer2, oIVAnswer3, oIVAnswer4;
	
	LinearLayout oLLHeading;
	LinearLayout oLLInfo;
	
	StringBuilder oSB;
	ImageView oIVHome;
	/**
	 * Question order for this run, read as 1-based positions into oAL (getQuestion subtracts one).
	 */
	int[] iQuestionArray;
	
	Common oCommon;
	
	Chapter oChapter;
	
	Utility oUtility;
	
	ArrayList<Question> oAL;	
	
	String sQuestionType;
	
	/**
	 * 0-based step through iQuestionArray; it reaches oAL.size() only when the quiz is over.
	 */
	int iCurrentNumber;
	int iCorrectAnswer=0;
	int iIncorrectAnswer=0;
	
	Question oQuestion;
	/**
	 * Set by checkAnswer and cleared by Next, so each question is scored once and cannot be
	 * skipped unanswered.
	 */
	boolean isAnswerClicked = false;
	
	/**
	 * Result dialog, created up front so onBackPressed can dismiss it whether or not it was shown.
	 */
	Dialog oD;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_questionnaire_objective);
        
        oUtility = new Utility();
        
        oIntent = getIntent();
        
        // The caller must put a Chapter under "selectedchapter"; the next line and setHeading
        // dereference it straight away.
        oChapter = (Chapter)oIntent.getSerializableExtra("selectedchapter");
        System.out.println("Chapter " + oChapter.getChapterTitle() + "  " + oChapter.getChapterTitleDescription());
        
        sQuestionType = oIntent.getStringExtra("questiontype");
       
        oCommon = new Common(this);
        
        oDBC = new DBController(QuestionnaireObjective.this);
        
        oLLInfo = (LinearLayout)findViewById(R.id.llInfo);      
        oLLInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				oCommon.showInfo("Objective:\n\nshows random questions, even options will be placed randomly.");
			}
		});

        oTF = Typeface.createFromAsset(getAssets(), "varelaround_regular.otf");
              
        oD = new Dialog(this);
        
        // Must run after oTF, oChapter and sQuestionType are set, because the heading uses all
        // three.
        setHeading();
                
        oTVCurrentPosition = (TextView) findViewById(R.id.tvCurrentPosition);
        oTVRight = (TextView) findViewById(R.id.tvRight);
        oTVWrong = (TextView) findViewById(R.id.tvWrong);       
                
        oLLHeading = (LinearLayout) findViewById(R.id.llHeading);
        oLLBack = (LinearLayout) findViewById(R.id.llBack);            
        oIVHome = (ImageView) findViewById(R.id.ivHome);        
        
        oTVCurrentPosition.setTypeface(oTF);
        oTVRight.setTypeface(oTF);
        oTVWrong.setTypeface(oTF);
        
        System.out.println("Test " + sQuestionType);
       
        sSubject = oIntent.getStringExtra("subject");
        
        oAL = listQuestions();
        
        System.out.println("Questions : " + oAL.size());
        // A chapter with no questions of this type has nothing to ask.
        if(oAL.isEmpty()){
        	Toast.makeText(this, "No Data Found", Toast.LENGTH_LONG).show();
        	finish();
        	// Returning stops onCreate from going on to read iQuestionArray[0] for an empty list.
        	return;
        }
       
        oTVQuestion = (TextView)findViewById(R.id.tvQuestion);
        
        oTVAnswer1 = (TextView)findViewById(R.id.tvAnswer1);
        oTVAnswer2 = (TextView)findViewById(R.id.tvAnswer2);
        oTVAnswer3 = (TextView)findViewById(R.id.tvAnswer3);
        oTVAnswer4 = (TextView)findViewById(R.id.tvAnswer4);
        
        oIVAnswer1 = (ImageView)findViewById(R.id.ivAnswer1);
        oIVAnswer2 = (ImageView)findViewById(R.id.ivAnswer2);
        oIVAnswer3 = (ImageView)findViewById(R.id.ivAnswer3);
        oIVAnswer4 = (ImageView)findViewById(R.id.ivAnswer4);
       
        
        oIVNext = (ImageView)findViewById(R.id.ivNext);
       
                
        oTVQuestion.setTypeface(oTF);
        
        oTVAnswer1.setTypeface(oTF);
        oTVAnswer2.setTypeface(oTF);
        oTVAnswer3.setTypeface(oTF);
        oTVAnswer4.setTypeface(oTF);
       
        oLLBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});        

        iCurrentNumber = 0;
       
		// The first entry is the question shown first; later ones are reached by the Next handler.
		iQuestionArray = oUtility.getRandomNumber(oAL.size());
		getQuestion(iQuestionArray[iCurrentNumber]);
        
        oTVRight.setText(String.valueOf(iCorrectAnswer));
        oTVWrong.setText(String.valueOf(iIncorrectAnswer));
               
        oIVHome.setOnClickListener(new OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				// Reuses the launching intent, extras included, to open LandingScreen; this
				// activity is not finished.
				oIntent.setClass(getApplicationContext(), LandingScreen.class);
				startActivity(oIntent);				
			}
		});
        
       
        oIVNext.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				
				// Taps on Next before an option is chosen do nothing.
				if(isAnswerClicked == true){
					
					isAnswerClicked = false;
					
					iCurrentNumber++;
					
					System.out.println("Current : " + iCurrentNumber + " Size : " + oAL.size());
					
					// Past the last question: the row holds subject, chapter title and
					// description, type and both counts.
					if(iCurrentNumber >= oAL.size()){
						
						ContentValues oCV = new ContentValues();
						oCV.put("subject", sSubject);
						oCV.put("chaptertitle", oChapter.getChapterTitle());
						oCV.put("ChapterTitleDescription", oChapter.getChapterTitleDescription());
						oCV.put("type", sQuestionType);									
						
						oCV.put("correctanswer", iCorrectAnswer);
						oCV.put("incorrectanswer" , iIncorrectAnswer);
						
						// A separate controller on the application context is opened and closed
						// just for this write.
						DBController oDBC = new DBController(getApplicationContext());
						oDBC.insertData(oCV);
						
						Cursor oC = oDBC.getSingleData(sSubject, oChapter.getChapterTitle(), sQuestionType);
						oC.moveToFirst();
						oC.close();
						oDBC.close();
						
						showResult(iCorrectAnswer, iIncorrectAnswer);
						
					}else{
						getQuestion(iQuestionArray[iCurrentNumber]);
					}				
				}
			}
		});
        
        // All four option handlers pass the tapped view to checkAnswer, which reads its text and
        // id.
        oTVAnswer1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isAnswerClicked == false){
					checkAnswer(v);
				}
			}
		});
        
        oTVAnswer2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isAnswerClicked == false){
					checkAnswer(v);
				}
			}
		});
        
        oTVAnswer3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isAnswerClicked == false){
					checkAnswer(v);
				}
			}
		});
        
        oTVAnswer4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isAnswerClicked == false){
					checkAnswer(v);
				}
			}
		});
        
        int iNum[];
        iNum = oUtility.getRandomNumber(4);
        
        for(int i=0;i<4;i++){
        	System.out.println("Number " + iNum[i]);
        }
    }
	
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		// Dismissing the dialog here keeps it from outliving the finished activity's window.
		if(oD != null){
			oD.dismiss();
		}
	}
		
	/**
	 * Shows the score as a percentage in a modal dialog that only its OK button closes.
	 */
	private void showResult(long lCorrect, long lIncorrect){

		View oView = getLayoutInflater().inflate(R.layout.layout_result, null);

		TextView oTVMessage = (TextView)oView.findViewById(R.id.tvResultChapterResult);		
		TextView oTVOk = (TextView)oView.findViewById(R.id.tvOk);
		
		Typeface oTF = Typeface.createFromAsset(getAssets(), "opensans_regular.ttf");
		
		oTVOk.setTypeface(oTF);				
		
		long lTotal = lCorrect + lIncorrect;
		
		// The division is done in long arithmetic before the float conversion, so the fraction is
		// lost: 2 right and 1 wrong gives 200 / 3 = 66, shown as "66.0 %". lTotal is never zero
		// here, since every question must be answered before Next advances and the list is not
		// empty.
		float fResult = (100 * lCorrect) / lTotal;		
		
		oTVMessage.setText("Your correctness is : "+ String.valueOf(fResult)+" %");						

		// The dialog is only shown once per run, at the end, so the window feature is requested
		// before its content is set.
		oD.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		oD.setCanceledOnTouchOutside(false);		
		oD.setContentView(oView);
		oD.show();
		
		// With the quiz over, Next is hidden so nothing can advance past the end.
		oIVNext.setVisibility(View.GONE);
		
		oTVOk.setOnClickListener(new OnClickListener() {			
			
			@Override
			public void onClick(View arg0) {
				oD.dismiss();
			}
		});
	}
	
	/**
	 * Fills the header with the chapter title and the question type taken from the intent.
	 */
	private void setHeading(){		
		
		oTVHeading2 = (TextView) findViewById(R.id.tvHeading2);
		oTVHeading2.setTypeface(oTF);
		oTVHeading2.setText(oChapter.getChapterTitle());		
		
		oTVQuestionnaireType = (TextView) findViewById(R.id.tvQuestionnaireType);
		oTVQuestionnaireType.setText(sQuestionType);
	}

    /**
     * Scores the tapped option against the current question's TrueAnswer, marks the icons, and
     * updates the right and wrong counters; it locks further taps via isAnswerClicked.
     */
    @SuppressLint("DefaultLocale")
	private void checkAnswer(View oV){		
		
		String strAnswer = ((TextView)oV).getText().toString();
			
		isAnswerClicked = true;
		
		// The option text is compared with TrueAnswer after rendering it through Html.fromHtml,
		// trimming and lowercasing, so "Paris " matches "<b>paris</b>".
		if(strAnswer.trim().toLowerCase().compareTo(Html.fromHtml(oQuestion.TrueAnswer).toString().trim().toLowerCase()) == 0){
			iCorrectAnswer++;	
			
			switch (oV.getId()) {
				case R.id.tvAnswer1:
					oIVAnswer1.setBackgroundResource(R.drawable.correct_1);
					break;
				case R.id.tvAnswer2:
					oIVAnswer2.setBackgroundResource(R.drawable.correct_1);
					break;
					
				case R.id.tvAnswer3:
					oIVAnswer3.setBackgroundResource(R.drawable.correct_1);
					break;
					
				case R.id.tvAnswer4:
					oIVAnswer4.setBackgroundResource(R.drawable.correct_1);
					break;

				default:
					break;
			}
		}else{
			iIncorrectAnswer++;	
			
			switch (oV.getId()) {
			case R.id.tvAnswer1:
				oIVAnswer1.setBackgroundResource(R.drawable.incorrect_1);
				break;
			case R.id.tvAnswer2:
				oIVAnswer2.setBackgroundResource(R.drawable.incorrect_1);
				break;
				
			case R.id.tvAnswer3:
				oIVAnswer3.setBackgroundResource(R.drawable.incorrect_1);
				break;
				
			case R.id.tvAnswer4:
				oIVAnswer4.setBackgroundResource(R.drawable.incorrect_1);
				break;

			default:
				break;
		}
			
			// Mark the right option as well
			if(oTVAnswer1.getText().toString().trim().toLowerCase().compareTo(Html.fromHtml(oQuestion.TrueAnswer).toString().trim().toLowerCase()) == 0){
				oIVAnswer1.setBackgroundResource(R.drawable.correct_1);
			}
			
			// Each option is tested on its own, so if two options carry the same text both get the
			// correct mark.
			if(oTVAnswer2.getText().toString().trim().toLowerCase().compareTo(Html.fromHtml(oQuestion.TrueAnswer).toString().trim().toLowerCase()) == 0){
				oIVAnswer2.setBackgroundResource(R.drawable.correct_1);
			}
			
			if(oTVAnswer3.getText().toString().trim().toLowerCase().compareTo(Html.fromHtml(oQuestion.TrueAnswer).toString().trim().toLowerCase()) == 0){
				oIVAnswer3.setBackgroundResource(R.drawable.correct_1);
			}
			
			if(oTVAnswer4.getText().toString().trim().toLowerCase().compareTo(Html.fromHtml(oQuestion.TrueAnswer).toString().trim().toLowerCase()) == 0){
				oIVAnswer4.setBackgroundResource(R.drawable.correct_1);
			}
		}
		
		// The counters on screen are refreshed after every answer, right or wrong.
		oTVRight.setText(String.valueOf(iCorrectAnswer));
		oTVWrong.setText(String.valueOf(iIncorrectAnswer));			    
	}
	
	/**
	 * Shows the question at 1-based position n in oAL, shuffles its options into the four slots
	 * and clears the previous marks.
	 */
	private void getQuestion(int n){
		
		// Shows the step, not n: iCurrentNumber 0 with ten questions reads "1 / 10".
		oTVCurrentPosition.setText(String.valueOf(iCurrentNumber + 1) + " / " + String.valueOf(oAL.size()));
		
		// n is 1-based
		oQuestion = oAL.get(n - 1);
			
		// Escaped angle brackets are turned back into real ones so that Html.fromHtml reads them
		// as markup. For example, "&lt;b&gt;x&lt;/b&gt;" becomes a bold x. This changes the
		// Question object held in oAL itself.
		oQuestion.Question = oQuestion.Question.replace("&lt;", "<").replace("&gt;", ">");
		
		// The options and TrueAnswer are unescaped the same way, so the text checkAnswer compares
		// matches what is displayed.
		oQuestion.Answer1 = oQuestion.Answer1.replace("&lt;", "<").replace("&gt;", ">");
		oQuestion.Answer2 = oQuestion.Answer2.replace("&lt;", "<").replace("&gt;", ">");
		oQuestion.Answer3 = oQuestion.Answer3.replace("&lt;", "<").replace("&gt;", ">");
		oQuestion.Answer4 = oQuestion.Answer4.replace("&lt;", "<").replace("&gt;", ">");
		
		oQuestion.TrueAnswer = oQuestion.TrueAnswer.replace("&lt;", "<").replace("&gt;", ">");
			
		oTVQuestion.setText(Html.fromHtml(oQuestion.Question));
		
		// iRandomAns[i] picks which answer goes in slot i + 1: {3, 1, 4, 2} puts Answer3 in the
		// first slot, Answer1 in the second, Answer4 in the third and Answer2 in the fourth.
		int[] iRandomAns = oUtility.getRandomNumber(4);			
		
		for(int i=0;i<4;i++){
			
			System.out.println("<><> Answers " + oQuestion.Answer1 + "  "  + oQuestion.Answer2 + "  " + oQuestion.Answer3 + "  " + oQuestion.Answer4);
			
			if(i==0){
				
				System.out.println("Random Ans : " + iRandomAns[i]);
								
				if(iRandomAns[i]==1){
					oTVAnswer1.setText(Html.fromHtml(oQuestion.Answer1));
				}else if(iRandomAns[i]==2){
					oTVAnswer1.setText(Html.fromHtml(oQuestion.Answer2.toString()));
				}else if(iRandomAns[i]==3){
					oTVAnswer1.setText(Html.fromHtml(oQuestion.Answer3.toString()));
				}else if(iRandomAns[i]==4){
					oTVAnswer1.setText(Html.fromHtml(oQuestion.Answer4.toString()));
				}
			}
			
			if(i==1){
				
				if(iRandomAns[i]==1){
					oTVAnswer2.setText(Html.fromHtml(oQuestion.Answer1.toString()));
				}else if(iRandomAns[i]==2){
					oTVAnswer2.setText(Html.fromHtml(oQuestion.Answer2.toString()));
				}else if(iRandomAns[i]==3){
					oTVAnswer2.setText(Html.fromHtml(oQuestion.Answer3.toString()));
				}else if(iRandomAns[i]==4){
					oTVAnswer2.setText(Html.fromHtml(oQuestion.Answer4.toString()));
				}
			}
			
			if(i==2){
				
				if(iRandomAns[i]==1){
					oTVAnswer3.setText(Html.fromHtml(oQuestion.Answer1.toString()));
				}else if(iRandomAns[i]==2){
					oTVAnswer3.setText(Html.fromHtml(oQuestion.Answer2.toString()));
				}else if(iRandomAns[i]==3){
					oTVAnswer3.setText(Html.fromHtml(oQuestion.Answer3.toString()));
				}else if(iRandomAns[i]==4){
					oTVAnswer3.setText(Html.fromHtml(oQuestion.Answer4.toString()));
				}
			}
			
			if(i==3){
				
				if(iRandomAns[i]==1){
					oTVAnswer4.setText(Html.fromHtml(oQuestion.Answer1.toString()));
				}else if(iRandomAns[i]==2){
					oTVAnswer4.setText(Html.fromHtml(oQuestion.Answer2.toString()));
				}else if(iRandomAns[i]==3){
					oTVAnswer4.setText(Html.fromHtml(oQuestion.Answer3.toString()));
				}else if(iRandomAns[i]==4){
					oTVAnswer4.setText(Html.fromHtml(oQuestion.Answer4.toString()));
				}
			}
		}
		
		// Clears the correct and incorrect marks left by the previous question.
		oIVAnswer1.setBackgroundResource(R.drawable.blank);
		oIVAnswer2.setBackgroundResource(R.drawable.blank);
		oIVAnswer3.setBackgroundResource(R.drawable.blank);
		oIVAnswer4.setBackgroundResource(R.drawable.blank);
	}
	
	/**
	 * Returns true without adding any items, so the menu has nothing in it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	/**
	 * Only the chapter title is passed to the query; the question type is not used to filter.
	 */
	private ArrayList<Question> listQuestions(){
		
		return oDBC.getQuestions(oChapter.getChapterTitle());		
	}
}
