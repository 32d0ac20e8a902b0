/*
 * Home menu: a header greets the student and shows the standard, and a four-row list opens the
 * subject, improvement or UpdatesActivity screen, or downloads questions. Each row takes its text
 * and icon from two parallel arrays by position, and a click dispatches on that same position. The
 * download reads the standard id that onResume keeps in sSTD and fetches JSON through Common while
 * a progress dialog is up. A Handler then parses the reply on the UI thread and replaces the
 * stored questions through DBController. Tapping the info strip shows a help text for the four
 * entries.
 */
package com.evneza.ilearn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends Activity {

	/**
	 * sTitle and iTitleImage are parallel arrays of four in the same order. A row's position picks
	 * both its text and its icon and is the case the click switch uses, so the two arrays and the
	 * switch must be reordered together.
	 */
	String[] sTitle = { "Class Room", "Summary Result", "Get more","Profile" };
	Integer[] iTitleImage = { R.drawable.classroom, R.drawable.summary,
			R.drawable.updates, R.drawable.profile };
	TextView oTVStandard, oTVStudentName;
	ListView oLVLandingListView;
	Typeface oTF;
	LinearLayout oLLInfo, oLLMainLandingScreen;
	Intent oIntent;
	ItemsAdapter oItemsAdapter;
	SharedPreferences oSP;
	String sSTD;
	ProgressDialog oPD;
	Common oCommon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_landing_screen);
		oCommon=new Common(LandingScreen.this);
		oIntent = getIntent();
		oTVStandard = (TextView) findViewById(R.id.tvStandard);
		oTVStudentName = (TextView) findViewById(R.id.tvStudentName);
		// These extras only fill the header until onResume, which runs right after onCreate and
		// replaces both texts with the values saved in preferences.
		oTVStandard.setText("Standard : "+oIntent.getStringExtra("standard"));
		oTVStudentName.setText("Hi "+oIntent.getStringExtra("studentname")+",");
		oLLInfo = (LinearLayout) findViewById(R.id.llInfo);
		oLLMainLandingScreen = (LinearLayout) findViewById(R.id.llMainLandingScreen);
		oLVLandingListView = (ListView) findViewById(R.id.lvLandingListView);
		oTF = Typeface.createFromAsset(getAssets(), "varelaround_regular.otf");
		oCommon.setFont(oLLMainLandingScreen, oTF);

		// Preferences named "ilearn" supply the standard, student name and standard id on every
		// resume.
		oSP = getSharedPreferences("ilearn", MODE_PRIVATE);

		oItemsAdapter = new ItemsAdapter();
		oLVLandingListView.setAdapter(oItemsAdapter);
		oLLInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			oCommon.showInfo("Class Room:\n"
					+ "User will get list of subjects of selected standard during sign up process.\n\n"
					+ "Summary Result:\n"
					+ "It will show list of result chapter wise in which student got result below 50%. "
					+ "Base on this result, Parents can know in which chapter student needs more practice.\n\n"
					+ "Get more:\n"
					+ "Get more MCQ of selected standard.\n\n"
					+ "Profile:\n"
					+ "Update personal information. User can change standard as well.\n");
			}
		});

	}

	class ItemsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sTitle.length;
		}

		@Override
		public Object getItem(int position) {
			return sTitle[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row keeps its views, but the click listener set below is bound to the
			// current position, so it dispatches on the entry the row now shows.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.layout_landing_item, null);

			ImageView oIV = (ImageView) convertView
					.findViewById(R.id.ivLandingImage);
			TextView oTV = (TextView) convertView
					.findViewById(R.id.tvLandingTitle);

			oIV.setBackgroundResource(iTitleImage[position]);
			oTV.setText(sTitle[position]);
			oTV.setTypeface(oTF);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (position) {
					case 0:
						// The incoming Intent is reused, so its extras go along to the next
						// screen; only the target class changes.
						oIntent.setClass(getApplicationContext(),
								Activity_Subject.class);
						startActivity(oIntent);
						break;
					case 1:
						oIntent.setClass(getApplicationContext(),
								Activity_Improvement.class);
						startActivity(oIntent);
						break;
					case 2:
						// Stored questions are replaced only once the new ones have been read, so
						// no network or a failed request keeps them.
						RetrieveQuestions(sSTD);
						break;
					case 3:
						oIntent.setClass(LandingScreen.this, UpdatesActivity.class);
						startActivity(oIntent);
						break;
					}
				}
			});
			return convertView;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void RetrieveQuestions(String sStandardID) {
		// sStandardID is the sSTD value read in onResume; with no saved id the query ends in
		// "StandardID=".
		String sURL = "http://ilearn.example/iLearn/db_services.php?DataForStandard=DataForStandard&StandardID="
				+ sStandardID;

		// Built on the UI thread inside a click, so handleMessage runs there and may dismiss the
		// dialog and show toasts.
		Handler oHandler_RetrieveQuestion = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The reply body arrives in the message bundle under "response".
				String sResponse = msg.getData().getString("response");
				System.out.println("<><> Response " + sResponse);
				try {
					JSONObject oJsonRoot = new JSONObject(sResponse);
					// A non-empty Message is shown as is and leaves the stored questions
					// untouched. A reply without that key throws JSONException and ends in the
					// connectivity toast.
					if (oJsonRoot.getString("Message").toString().length() > 0) {
						Toast.makeText(LandingScreen.this,
								oJsonRoot.getString("Message"),
								Toast.LENGTH_LONG).show();
						oPD.dismiss();
					} else {

						JSONArray oJsonAData = oJsonRoot.getJSONArray("data");
						System.out.println("<><> Data Length "
								+ oJsonAData.length());
						DBController oDBC = new DBController(LandingScreen.this);

						// One row per array element. getString throws when a key is absent, which
						// ends the loop before anything is deleted or inserted.
						ArrayList<ContentValues> oALCV = new ArrayList<ContentValues>();
						for (int i = 0; i < oJsonAData.length(); i++) {
							ContentValues oCV = new ContentValues();
							JSONObject oJ = (JSONObject) oJsonAData.get(i);
							oCV.put("SubjectName",
									oJ.getString("SubjectName").toString());
							oCV.put("ChapterTitle",
									oJ.getString("ChapterTitle").toString());
							oCV.put("SubjectName",
									oJ.getString("SubjectName").toString());
							oCV.put("ChapterTitleDescription", oJ.getString(
									"ChapterTitleDescription").toString());
							oCV.put("QuestionType",
									oJ.getString("QuestionType").toString());
							oCV.put("Question",
									oJ.getString("Question").toString());
							oCV.put("Answer1", oJ.getString("Answer1")
									.toString());
							oCV.put("Answer2", oJ.getString("Answer2")
									.toString());
							oCV.put("Answer3", oJ.getString("Answer3")
									.toString());
							oCV.put("Answer4", oJ.getString("Answer4")
									.toString());
							oCV.put("TrueAnswer", oJ.getString("TrueAnswer")
									.toString());
							oALCV.add(oCV);
						}
						oDBC.deleteQuestions();
						for (ContentValues oCV : oALCV)
							oDBC.insertQuestions(oCV);
						// Dismissed only after every row has been inserted.
						oPD.dismiss();
						Toast.makeText(LandingScreen.this, "Data updated",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					// Malformed JSON or a missing key lands here and is reported to the user as a
					// connectivity problem.
					e.printStackTrace();
					oPD.dismiss();
					Toast.makeText(LandingScreen.this,
							"Please check network connectivity.", Toast.LENGTH_LONG)
							.show();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		};
		// Touches outside do not close it; it is dismissed from the handler after the response is
		// handled, or at once when there is no network.
		oPD = new ProgressDialog(LandingScreen.this);
		oPD.setCanceledOnTouchOutside(false);
		oPD.setMessage("Loading....");
		oPD.show();
		System.out.println("<><> URL " + sURL);
		if (oCommon.isNetworkConnected()) {
			oCommon.executeGetMethod(sURL, oHandler_RetrieveQuestion);
		} else {
			oPD.dismiss();
			Toast.makeText(LandingScreen.this,
					"Please check network connectivity.", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing preference gives an empty string, so the header then reads "Standard : ".
		oTVStandard.setText("Standard : "+oSP.getString("standard", ""));
		oTVStudentName.setText("Hi "+oSP.getString("studentname", "")+",");
		// Read on every resume, so a standard changed on the profile screen is the one Get more
		// downloads.
		sSTD = oSP.getString("standardid", "");
	}
}
