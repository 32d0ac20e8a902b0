/*
 * Shows the chapters of one subject in a list. The subject comes from the "subject" string extra,
 * and DBController loads its chapters. Tapping a row adds the chosen Chapter to the launching
 * intent as "selectedchapter" and opens ActivityQuestionTypeList. The result bar uses that same
 * intent to open Result for the subject. Because every launch shares one Intent object, extras
 * added by earlier taps stay on it for later launches. A separate pair of helpers can turn a JSON
 * asset into Chapters records.
 */
package com.evneza.ilearn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evneza.ilearn.component.Chapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChapterList extends Activity {

	Intent oIntent;
	TextView oTVSubjectHeading, oTVSubjectName;
	ListView oListView;
	LinearLayout oLLInfo , oLLBack , oLLSubjectResult;
	AssetManager oAssetManager;
	DBController oDBController;
	Typeface oTF;
	String strSubject;
	ArrayList<Chapter> oALChapters ;
	Common oCommon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chapterlist);
		oCommon = new Common(this);
		oListView = (ListView) findViewById(R.id.lvChapters);
		oDBController = new DBController(this);
		oLLInfo = (LinearLayout) findViewById(R.id.llInfo);
		oLLInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				oCommon.showInfo("Chapter:\n\nList of chapters of selected subject.");
			}
		});
		oLLBack = (LinearLayout) findViewById(R.id.llBack);
		oLLBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		oTF = Typeface.createFromAsset(getAssets(), "varelaround_regular.otf");

		oTVSubjectHeading = (TextView) findViewById(R.id.tvSubjectHeading);
		oLLSubjectResult  = (LinearLayout) findViewById(R.id.llSubjectResult);
		oTVSubjectName = (TextView) findViewById(R.id.tvSubjectName);
		oTVSubjectHeading.setTypeface(oTF);

		oIntent = getIntent();
		getWindowManager().getDefaultDisplay();
		// The "subject" extra is required: the branches below call contentEquals on it without a
		// null check.
		strSubject = oIntent.getStringExtra("subject");
		// every subject shares the same heading
		String strHeading = "Subjects";

		if (strSubject.contentEquals("biology"))
			strHeading = "Subjects";
		else if (strSubject.contentEquals("chemistry"))
			strHeading = "Subjects";
		else if (strSubject.contentEquals("physics"))
			strHeading = "Subjects";
		
		oTVSubjectHeading.setText(strHeading);
		oTVSubjectName.setText(strSubject);

		// Loaded once here. The same list backs the adapter and the item click handler, so a row
		// position indexes the same chapter in both.
		oALChapters = oDBController.getChapterList(strSubject);

		// Retargets the launching intent, so any extras it already carries, such as a chapter
		// chosen earlier, also reach Result.
		oLLSubjectResult.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				oIntent.setClass(getApplicationContext(), Result.class);
				oIntent.putExtra("subject", strSubject);
				startActivity(oIntent);
			}
		});

		ChapterAdapter oChapterAdapter = new ChapterAdapter(oALChapters,
				getApplicationContext());
		oListView.setAdapter(oChapterAdapter);
		oListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				oIntent.setClass(getApplicationContext(),
						ActivityQuestionTypeList.class);

				System.out.println("<><> Selected Chapter "+ oALChapters.get(position).getChapterTitle().toString());
				// The Chapter goes in as a Serializable extra, and ActivityQuestionTypeList reads
				// it back under the same key with getSerializableExtra.
				oIntent.putExtra("selectedchapter", oALChapters.get(position));

				startActivity(oIntent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reads the named asset line by line and joins the lines with no separator, giving one string
	 * that listChapters can parse as JSON.
	 */
	private StringBuilder readFile(String sFileName) throws IOException {

		AssetManager oAM = getAssets();

		DataInputStream oDIS = new DataInputStream(
				oAM.open(sFileName));

		StringBuilder oSB = new StringBuilder();
		String sStr = oDIS.readLine();

		while (sStr != null) {
			oSB.append(sStr);
			sStr = oDIS.readLine();
		}

		oDIS.close();
		return oSB;
	}

	/**
	 * Expects a root object holding a "results" array. Each element becomes a Chapters record with
	 * its number, title and three question file names. optString returns an empty string for a
	 * missing key, so an absent field does not throw.
	 */
	private ArrayList<Chapters> listChapters(StringBuilder oSB)
			throws JSONException {

		ArrayList<Chapters> oALChapters = new ArrayList<Chapters>();

		JSONObject oJSONRoot = new JSONObject(oSB.toString());
		JSONArray oJSONResults = oJSONRoot.optJSONArray("results");

		JSONObject oJSONChapter = null;

		for (int i = 0; i < oJSONResults.length(); i++) {

			oJSONChapter = oJSONResults.optJSONObject(i);
			Chapters oChapters = new Chapters();

			oChapters.ChapterNumber = oJSONChapter.optString("chapternumber");
			oChapters.ChapterTitle = oJSONChapter.optString("chaptertitle");
			oChapters.ObjectiveFileName = oJSONChapter
					.optString("objectivefilename");
			oChapters.TrueFalseFileName = oJSONChapter
					.optString("truefalsefilename");
			oChapters.FillintheBlankFileName = oJSONChapter
					.optString("fillintheblankfilename");

			oALChapters.add(oChapters);
		}

		return oALChapters;
	}

	/**
	 * Binds Chapter objects to layout_chapter rows. Item ids are simply the row positions.
	 */
	public class ChapterAdapter extends BaseAdapter {

		ArrayList<Chapter> oAL;
		Context oC;

		public ChapterAdapter(ArrayList<Chapter> oAL, Context oC) {
			this.oAL = oAL;
			this.oC = oC;
		}

		@Override
		public int getCount() {
			return oAL.size();
		}

		@Override
		public Object getItem(int position) {
			return oAL.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater oInflater = LayoutInflater.from(oC);
			// Inflates a new row on every call instead of reusing convertView, so no values from
			// an earlier chapter can remain in it.
			convertView = oInflater.inflate(R.layout.layout_chapter, null);

			TextView oTVChapterNumber = (TextView) convertView
					.findViewById(R.id.tvChapterNumber);
			TextView oTVChapterTitle = (TextView) convertView
					.findViewById(R.id.tvChapterTitle);

			Typeface oTF = Typeface.createFromAsset(oC.getAssets(),
					"varelaround_regular.otf");

			// The view named for the chapter number shows the title, and the title view shows the
			// description.
			oTVChapterNumber.setText(oAL.get(position).getChapterTitle());
			oTVChapterTitle.setText(oAL.get(position).getChapterTitleDescription());
			oTVChapterNumber.setTypeface(oTF);
			oTVChapterTitle.setTypeface(oTF);

			return convertView;
		}

	}
}
