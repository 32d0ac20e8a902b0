/*
 * Shows the subjects from DBController as rows with a name and an image. Tapping a row opens
 * ActivityChapterList for that subject. The launching intent is kept in a field and retargeted on
 * each tap, so any extras it arrived with travel on to the chapter list along with "subject".
 */
package com.evneza.ilearn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_Subject extends Activity {
	ArrayList<String> oALSubjects;
	Typeface oTF;
	ListView oLVSubjects;
	DBController oDBController;
	SubjectAdapter oSubjectAdapter;
	LinearLayout oLLInfo , oLLBack , oLLBiology , oLLPhysics , oLLChemistry;
	TextView oTVPhysics;
	Intent oIntent;
	Common oCommon;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		oIntent = getIntent();
		setContentView(R.layout.activity__subject);

		oCommon = new Common(this);
		
		oDBController = new DBController(this);

		oTF = Typeface.createFromAsset(getAssets(),
				"varelaround_regular.otf");

		oLLBack = (LinearLayout) findViewById(R.id.llBack);
		oLLInfo = (LinearLayout) findViewById(R.id.llInfo);
		oLVSubjects = (ListView) findViewById(R.id.lvSubjects);
		// Loaded once. The adapter reads this field directly.
		oALSubjects = oDBController.getSubjectList();
		oSubjectAdapter = new SubjectAdapter();
		oLVSubjects.setAdapter(oSubjectAdapter);
		
		oLLInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				oCommon.showInfo("Subject:\n\nshows list of subjects covered in selected standard.");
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
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Has no state of its own: it reads oALSubjects and oTF from the enclosing activity.
	 */
	private class SubjectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return oALSubjects.size();
		}

		@Override
		public Object getItem(int position) {
			return oALSubjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so the text, image and click listener below are all set
			// again on every call, replacing whatever an earlier subject left.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.layout_single_subject, null);

			ImageView oIVSubjectImage = (ImageView) convertView
					.findViewById(R.id.ivSubjectImage);

			TextView oTVSubjectName = (TextView) convertView
					.findViewById(R.id.tvSubjectName);
			oTVSubjectName.setTypeface(oTF);
			oTVSubjectName.setText(oALSubjects.get(position));

			// A case-insensitive match on the stored name picks a bundled drawable. For example,
			// "Physics" gets physics, and any unrecognised name gets noimage.
			if (oALSubjects.get(position).equalsIgnoreCase("biology"))
				oIVSubjectImage.setBackgroundResource(R.drawable.biology);
			else if (oALSubjects.get(position).equalsIgnoreCase("physics"))
				oIVSubjectImage.setBackgroundResource(R.drawable.physics);
			else if (oALSubjects.get(position).equalsIgnoreCase("chemistry"))
				oIVSubjectImage.setBackgroundResource(R.drawable.chemistry);
			else
				oIVSubjectImage.setBackgroundResource(R.drawable.noimage);

			convertView.setTag(oALSubjects.get(position).toString());

			// A new listener is attached on each bind. It captures the final position, so a tap
			// opens the subject this row currently shows.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					oIntent.setClass(getApplicationContext(), ActivityChapterList.class);
					// ActivityChapterList compares this value with lower-case names using
					// contentEquals, which is case-sensitive, unlike the image choice above.
					oIntent.putExtra("subject", oALSubjects.get(position).toString());	
					startActivity(oIntent);
				}
			});
			return convertView;
		}
	}

}
