/*
 * Lists the question types stored for the chapter passed in as "selectedchapter" and starts the
 * matching quiz screen when one is tapped. The chapter title is the key for the DBController
 * lookup. It is also shown as a heading, but only on displays at least 400 pixels wide. The
 * launching intent is reused for the next screen, so it still carries the chapter and gains a
 * "questiontype" extra.
 */
package com.evneza.ilearn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evneza.ilearn.component.Chapter;

import java.util.ArrayList;

public class ActivityQuestionTypeList extends Activity {

	Intent oIntent;
	ListView oLVQuestionType;
	TextView oTVQuestionTypeHeading2;
	ArrayList<String> oALQuestionType;
	Chapter oChapter;
	DBController oDBC;
	Common oCommon;

	LinearLayout oLLInfo, oLLBack;
	Typeface oTF;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question_type_list);

		oDBC = new DBController(this);
		oCommon = new Common(this);

		oLVQuestionType = (ListView) findViewById(R.id.lvQuestionType);

		oIntent = getIntent();
		// Must be present: both the heading and the question type query read this chapter's title.
		oChapter = (Chapter) oIntent.getSerializableExtra("selectedchapter");

		oTF = Typeface.createFromAsset(getAssets(),
				"varelaround_regular.otf");
		oTVQuestionTypeHeading2 = (TextView) findViewById(R.id.tvQuestionTypeHeading2);
		oLLBack = (LinearLayout) findViewById(R.id.llBack);
		oLLInfo = (LinearLayout) findViewById(R.id.llInfo);
		
		oLLInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				oCommon.showInfo("Question Type:\n\nshows options like objective and True or False.");
			}
		});
		// narrow screens have no room for the chapter title
		Display oDisplay = getWindowManager().getDefaultDisplay();
		// Display.getWidth is in pixels. For example, a 320 px wide screen blanks the heading,
		// while a 480 px one shows the title.
		if (oDisplay.getWidth() < 400){
			    oTVQuestionTypeHeading2.setText("");	
		}
		else {
			oTVQuestionTypeHeading2.setText(oChapter.getChapterTitle());	
		}
		oTVQuestionTypeHeading2.setTypeface(oTF);

		oALQuestionType = new ArrayList<String>();
		// Replaces the empty list created just above with whatever DBController returns for this
		// title.
		oALQuestionType = oDBC.getQuestionType(oChapter.getChapterTitle());

		oLLBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		QuestionTypeAdapter oQTA = new QuestionTypeAdapter(oALQuestionType,
				getApplicationContext());
		oLVQuestionType.setAdapter(oQTA);
		oLVQuestionType.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Put on the intent before the branch, so each quiz screen receives the type
				// string exactly as stored.
				oIntent.putExtra("questiontype", oALQuestionType.get(position));
				// Matching ignores case. A type other than these three leaves the intent's target
				// as it was when this activity was launched.
				if (oALQuestionType.get(position).equalsIgnoreCase("Objective")) {
					oIntent.setClass(getApplicationContext(), QuestionnaireObjective.class);
				} else if (oALQuestionType.get(position).equalsIgnoreCase(
						"True or False")) {
					oIntent.setClass(getApplicationContext(), Questionnaire_TrueFalse.class);
				} else if (oALQuestionType.get(position).equalsIgnoreCase(
						"Fill in the Blank")) {
					oIntent.setClass(getApplicationContext(), QuestionnaireFillIn.class);
				}
				startActivity(oIntent);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_question_type_list, menu);
		return true;
	}

}
