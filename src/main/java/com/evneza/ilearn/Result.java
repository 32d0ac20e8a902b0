/*
 * Shows per-chapter results for the subject passed in the "subject" intent extra. onCreate reads
 * that extra, shows it as the heading, asks DBController for a cursor of rows for that subject and
 * hands the cursor to ResultAdapter, which fills one list row per cursor row. The cursor and the
 * controller are kept in fields so that onDestroy can close both once the list no longer needs
 * them.
 */
package com.evneza.ilearn;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Result extends Activity
{
	ListView oLVResult;
	TextView oTVSubject;
	Common oCommon;
	Intent oIntent;
	LinearLayout oLLBack,oLLInfo;
	DBController oDBC;
	Cursor oC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_result_list);
		oLVResult = (ListView)findViewById(R.id.lvResult);
		oTVSubject = (TextView)findViewById(R.id.tvSubjectHeading);
		oLLBack = (LinearLayout)findViewById(R.id.llBack);
		oLLInfo = (LinearLayout)findViewById(R.id.llInfo);
		oCommon = new Common(this);

		oIntent = getIntent();
		// This can be null if the launching intent has no "subject" extra. The same value is used
		// as the heading text and as the query key below.
		String strSubject = oIntent.getStringExtra("subject");
		Typeface oTF = Typeface.createFromAsset(getAssets(),"varelaround_regular.otf"); 
		oTVSubject.setTypeface(oTF);
		oTVSubject.setText(strSubject);
		
		oLLBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		oLLInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				oCommon.showInfo("Result:\n\nshows result of True or False and Objective of selected subject.");
			}
		});

		oDBC = new DBController(getApplicationContext());
		oC = oDBC.getDataList(strSubject);
		ResultAdapter oRA = new ResultAdapter(this.getApplicationContext(),oC);
		oLVResult.setAdapter(oRA);
		
		// The count is checked after setAdapter. With zero rows the empty list still shows, and a
		// centred long toast is the only notice.
		if(oRA.getCount()==0)
		{
			Toast oToast = Toast.makeText(getApplicationContext(),"No Data Found",Toast.LENGTH_LONG);
			oToast.setGravity(Gravity.CENTER,0,0);
			oToast.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed first, then the controller that produced it. Both fields are set
		// only in onCreate.
		oC.close();
		oDBC.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
