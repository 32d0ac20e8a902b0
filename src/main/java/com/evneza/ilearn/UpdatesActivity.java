/*
 * Lets the user edit the student name, school name and standard stored in the "ilearn" shared
 * preferences. On creation it fills the fields from preferences and requests the list of
 * standards, whose handler fills oALStandard. Tapping the standard row opens a popup list backed
 * by StandardAdapter; picking an entry writes its name into oTVStandard and its ID into that
 * view's tag. Save compares the label with the stored standard: if they match, only name and
 * school are committed. Otherwise RetrieveQuestions shows a notice, fetches the new standard's
 * questions, then rewrites preferences, clears the old questions and results, and inserts the new
 * rows.
 */
package com.evneza.ilearn;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evneza.ilearn.component.Standard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatesActivity extends Activity {

	LinearLayout oLLBack, oLLInfo, oLLSave,oLLStandard;
	Intent oIntent;
	DBController oDBC;
	Common oCommon;
	PopupWindow oPopupWindow_Standard;
	/**
	 * Standards parsed from the server response. The handler in getStandards fills it and
	 * StandardAdapter reads it, so it stays empty until that response is handled.
	 */
	ArrayList<Standard> oALStandard;
	EditText oETName, oETSchoolName;
	SharedPreferences oSP;
	Editor oEditor;
	String sName,sSchoolName,sSTD;
	
	/**
	 * Shared by both requests: getStandards and the OK tap in RetrieveQuestions each assign a new
	 * dialog here, and the matching handler dismisses whichever one is current.
	 */
	ProgressDialog oPD;
	
	/**
	 * Shows the chosen standard's name; after a popup pick, its tag holds that standard's ID
	 * string.
	 */
	TextView oTVStandard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_updates);
		setObjects();
	}

	private void setObjects() {
		oDBC = new DBController(this);
		oCommon = new Common(this);
		oIntent = getIntent();
		oALStandard = new ArrayList<Standard>();
		oLLBack = (LinearLayout) findViewById(R.id.llBack);
		oLLInfo = (LinearLayout) findViewById(R.id.llInfo);
		oLLStandard = (LinearLayout) findViewById(R.id.llStandard);
		oLLSave = (LinearLayout) findViewById(R.id.llSave);
		oETName = (EditText) findViewById(R.id.etName);
		oETSchoolName = (EditText) findViewById(R.id.etSchoolName);
		oTVStandard = (TextView) findViewById(R.id.tvStandard);
		
		// The "standard" key holds the display name and "standardid" holds the ID; Save compares
		// the label text against the name, not the ID.
		oSP = getSharedPreferences("ilearn", MODE_PRIVATE);
		sSTD = oSP.getString("standard", "");
		sName = oSP.getString("studentname", "");
		sSchoolName = oSP.getString("schoolname", "");
		
		System.out.println("<><> "+oSP.getString("studentname", "")+"  "+oSP.getString("schoolname", "")+"  "+oSP.getString("standard", "")+"  "+oSP.getString("standardid", ""));
		
		
		oTVStandard.setText(sSTD);
		oETName.setText(sName);
		oETSchoolName.setText(sSchoolName);
		
		// Starts the standards request during setup so the popup list can show entries once the
		// response is handled.
		getStandards();

		oLLBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		oLLInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				oCommon.showInfo("Update the personal information.\n\nUser can change the standard to get MCQ of new standard.\n\n");

			}
		});
	
		oLLStandard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same row toggles the popup: a tap while it is showing closes it, otherwise a
				// fresh popup and adapter are built over the current contents of oALStandard.
				if (oPopupWindow_Standard != null
						&& oPopupWindow_Standard.isShowing()) {
					oPopupWindow_Standard.dismiss();

				} else {

					oPopupWindow_Standard = new PopupWindow(
							UpdatesActivity.this);
					LayoutInflater oInflater = LayoutInflater
							.from(UpdatesActivity.this);
					View oView = oInflater.inflate(
							R.layout.layout_popup_standard, null);
					oPopupWindow_Standard
							.setWindowLayoutMode(
									WindowManager.LayoutParams.WRAP_CONTENT,
									WindowManager.LayoutParams.WRAP_CONTENT);
					// Lets a touch outside the popup close it without picking a standard, leaving
					// label and tag as they were.
					oPopupWindow_Standard.setOutsideTouchable(true);
					ListView oLVStandards = (ListView) oView
							.findViewById(R.id.lvStandards);

					oPopupWindow_Standard.setContentView(oView);
					StandardAdapter oStandardAdapter = new StandardAdapter();
					oLVStandards.setAdapter(oStandardAdapter);

					oPopupWindow_Standard.showAsDropDown(v, 0, 0);
				}
			}
		});
	
		oLLSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("<><>Standard "+oTVStandard.getText().toString()+"  "+oSP.getString("standard", ""));
					// The match ignores case, so a stored "Std 5" and a label reading "std 5"
					// count as unchanged; no download happens and only name and school are saved.
					if(oTVStandard.getText().toString().equalsIgnoreCase(oSP.getString("standard", ""))){
						oEditor = oSP.edit();
						oEditor.putString("studentname", oETName.getText().toString());
						oEditor.putString("schoolname", oETSchoolName.getText().toString());
						oEditor.commit();
						Toast.makeText(UpdatesActivity.this, "Data saved successfully.", Toast.LENGTH_LONG).show();
						finish();
						
					}else{
						// The label text differs from the stored standard only after a popup pick,
						// and that pick also sets the tag, so the tag holds a StandardID here.
						// Preferences are committed and the old questions and results are deleted
						// only once the new standard's questions have been read.
						RetrieveQuestions(oTVStandard.getTag().toString());
						
					}
					
				
			}
		});
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_updates, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The settings item is consumed with no further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void getStandards() {

		Handler oHandler_Standard = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				String sResponse = msg.getData().getString("response");
				try {
					// The progress dialog is dismissed before parsing, so it closes even when the
					// JSON is malformed. In that case oALStandard keeps whatever entries were
					// added before the failure.
					oPD.dismiss();
					JSONObject oJsonRoot = new JSONObject(sResponse);
					System.out.println("<><> Response " + sResponse);
					JSONArray oJsonAry = oJsonRoot.getJSONArray("standards");
					for (int i = 0; i < oJsonAry.length(); i++) {
						Standard oStandard = new Standard();
						JSONObject oJsonChild = (JSONObject) oJsonAry.get(i);
						oStandard.setStandardID(oJsonChild
								.getString("StandardID"));
						oStandard.setStandardName(oJsonChild
								.getString("StandardName"));

						oALStandard.add(oStandard);

					}
					System.out.println("<><> Size of Arraylist "
							+ oALStandard.size());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		oPD = new ProgressDialog(this);
		oPD.setCanceledOnTouchOutside(false);
		oPD.setMessage("Loading....");
		oPD.show();
		String sURL = "http://app-server.example/iLearn/db_services.php?For=App&Get=Standard";
		oCommon.executeGetMethod(sURL, oHandler_Standard);

	}

	/**
	 * Adapts oALStandard to the popup list. A row click copies that Standard's name into
	 * oTVStandard and its ID into the label's tag, then closes the popup.
	 */
	class StandardAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return oALStandard.size();
		}

		@Override
		public Object getItem(int position) {

			return oALStandard.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the list position itself as the row ID.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each row gets
			// its own click listener bound to its position.
			View view = getLayoutInflater().inflate(
					R.layout.layout_single_standard, null);
			
			TextView oTV = (TextView) view
					.findViewById(R.id.tvStandard);
			oTV.setText(oALStandard.get(position)
					.getStandardName());
			// The row's own tag holds the whole Standard object, unlike oTVStandard, whose tag
			// gets only the ID.
			oTV.setTag(oALStandard.get(position));
			

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					oTVStandard.setText(oALStandard.get(
							position).getStandardName());
					oTVStandard.setTag(oALStandard.get(
							position).getStandardID());
					oPopupWindow_Standard.dismiss();
				}
			});
			return view;
		}

	}
	
	/**
	 * Takes a StandardID. A notice dialog is shown first; the download starts only when its OK is
	 * tapped, and the handler then does all the writing.
	 */
	private void RetrieveQuestions(final String sStandard) {

		
		final String sURL = "http://app-server.example/iLearn/db_services.php?DataForStandard=DataForStandard&StandardID="
				+ sStandard;

		Handler oHandler_RetrieveQuestion = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				String sResponse = msg.getData().getString("response");
				
				System.out.println("<><> Response " + sResponse);
				try {
					
					JSONObject oJsonRoot = new JSONObject(sResponse);
					JSONArray oJsonAData = oJsonRoot.getJSONArray("data"); 
					System.out
					.println("<><> Data Length " + oJsonAData.length());
					DBController oDBC = new DBController(UpdatesActivity.this);
					ArrayList<ContentValues> oALCV = new ArrayList<ContentValues>();
					// Each JSON element maps to one ContentValues row whose keys are the JSON
					// field names. A missing field throws JSONException and jumps to the
					// network-error branch.
					for (int i = 0; i < oJsonAData.length(); i++) {
						ContentValues oCV = new ContentValues();
						JSONObject oJ = (JSONObject) oJsonAData.get(i);
						oCV.put("SubjectName", oJ.getString("SubjectName")
								.toString());
						oCV.put("ChapterTitle", oJ.getString("ChapterTitle")
								.toString());
						oCV.put("SubjectName", oJ.getString("SubjectName")
								.toString());
						oCV.put("ChapterTitleDescription",
								oJ.getString("ChapterTitleDescription").toString());
						oCV.put("QuestionType",
								oJ.getString("QuestionType").toString());
						oCV.put("Question", oJ.getString("Question")
								.toString());
						oCV.put("Answer1", oJ.getString("Answer1").toString());
						oCV.put("Answer2", oJ.getString("Answer2").toString());
						oCV.put("Answer3", oJ.getString("Answer3").toString());
						oCV.put("Answer4", oJ.getString("Answer4").toString());
						oCV.put("TrueAnswer",
								oJ.getString("TrueAnswer").toString());
						oALCV.add(oCV);
					}
					oEditor = oSP.edit();
					oEditor.putString("studentname", oETName.getText().toString());
					oEditor.putString("schoolname", oETSchoolName.getText().toString());
					// The label text becomes the stored standard name, so a later Save with the
					// same label takes the preferences-only path.
					oEditor.putString("standard", oTVStandard.getText().toString());
					oEditor.putString("standardid", sStandard);
					oEditor.commit();
					// Deletion runs after the commit, so preferences already name the new standard
					// while the tables are being rewritten.
					oDBC.deleteQuestions();
					oDBC.deleteResults();
					for (ContentValues oCV : oALCV)
						oDBC.insertQuestions(oCV);
					oPD.dismiss();
					Toast.makeText(UpdatesActivity.this, "Personal information saved successfully, Enjoy MCQ of new standard.", Toast.LENGTH_LONG).show();
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					oPD.dismiss();
					Toast.makeText(UpdatesActivity.this, "Please check network connectivity.", Toast.LENGTH_LONG).show();
				} catch (SecurityException e) {
					e.printStackTrace();
				}

			}
		};
		
		
		final Dialog oD = new Dialog(this);
		LayoutInflater oInflater = LayoutInflater.from(this);
		View oView = oInflater.inflate(
				R.layout.layout_info, null);
		TextView oTVMessage = (TextView) oView
				.findViewById(R.id.tvResultChapterResult);
		TextView oTVOk = (TextView) oView.findViewById(R.id.tvOk);
		// The font is loaded from assets on each call, and only the OK label uses it.
		Typeface oTF = Typeface.createFromAsset(getAssets(),
				"varelaround_regular.otf");
		oTVOk.setTypeface(oTF);
		oTVMessage.setText("Download might take some time, so please wait for some time to finish download process.\n");
		oD.requestWindowFeature(Window.FEATURE_NO_TITLE);
		oD.setCanceledOnTouchOutside(false);
		oD.setContentView(oView);
		oD.show();
		
		
		oTVOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				oD.dismiss();
				// The new progress dialog replaces oPD here; the question handler dismisses it on
				// success or on a JSONException.
				oPD = new ProgressDialog(UpdatesActivity.this);
				oPD.setCanceledOnTouchOutside(false);
				oPD.setMessage("Loading....");
				oPD.show();
				System.out.println("<><> URL "+sURL);
				// The handler reads the response body from the message's "response" bundle entry.
				oCommon.executeGetMethod(sURL, oHandler_RetrieveQuestion);
			}
		});
		
		
	}
}
