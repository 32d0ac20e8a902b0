/*
 * Lists the saved results that DBController.getDataList returns for 0.5, using a cursor displayed
 * through CombineResultAdapter. If the cursor holds no rows, a centred "No Data Found" toast
 * appears. The cursor and the controller stay open while the activity is alive, because the
 * adapter reads rows from the cursor as the list scrolls. Both are closed in onDestroy.
 */
package com.evneza.ilearn;

import android.app.Activity;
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

public class Activity_Improvement extends Activity {

	ListView oLVResult;
	TextView oTVTitle;
	Common oCommon;
	LinearLayout oLLInfo , oLLBack;
	DBController oDBC;
	Cursor oC;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity__improvement);
		System.out.println("You are in Improvement Activity");
		oCommon = new Common(this);
		oLVResult = (ListView) findViewById(R.id.lvCombineResult);
		oLLBack = (LinearLayout) findViewById(R.id.llBack);
		oLLInfo = (LinearLayout) findViewById(R.id.llInfo);
		
		Typeface.createFromAsset(getAssets(),
				"varelaround_regular.otf");

		// results below 50%
		oDBC = new DBController(getApplicationContext());
		oC = oDBC.getDataList(0.5);
		
		CombineResultAdapter oRA = new CombineResultAdapter(
				getApplicationContext(), oC);
		oLVResult.setAdapter(oRA);

		// The adapter's count is the number of cursor rows, so the toast shows only when the query
		// matched nothing.
		if (oRA.getCount() == 0) {
			Toast oToast = Toast.makeText(getApplicationContext(),
					"No Data Found", Toast.LENGTH_LONG);
			oToast.setGravity(Gravity.CENTER, 0, 0);
			oToast.show();
		}
		
		oLLInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			oCommon.showInfo("Summary Result: \n\nshows result of each chapter in which student got below 50% result. This screen is very important to parents as they know in which chapters student needs more practise.");	
			}
		});
		
		oLLBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the controller that produced it.
		oC.close();
		oDBC.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity__improvement, menu);
		return true;
	}

}
