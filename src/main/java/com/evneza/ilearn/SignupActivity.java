/*
 * Registers a student once and then forwards to LandingScreen. setObjects first checks the saved
 * preferences; if name, school and standard are all stored, it goes straight on. Otherwise it
 * fetches the list of standards, wires the standard picker and the submit button, and listens for
 * network location updates. Submit sends the details as a GET request; an empty "Message" in the
 * JSON reply saves the details and starts a second request that downloads the standard's questions
 * into the local database before LandingScreen starts. Each request shows a progress dialog held
 * in the shared oPD field, which the matching Handler dismisses.
 */
package com.evneza.ilearn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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

public class SignupActivity extends Activity implements LocationListener
{
	/**
	 * This is the base query URL; submit appends the registration parameters directly after the
	 * trailing "?".
	 */
	String sURL = "http://ilearn-service.example/iLearn/db_services.php?";
	EditText oETStudentName,oETSchoolName;
	TextView oTVStandard;
	Typeface oTF;
	Common oCommon;
	LocationManager oLM;
	/**
	 * Holds the latest fix from onLocationChanged and stays null until one arrives. It is read
	 * only when submit is pressed.
	 */
	Location oLocation;
	/**
	 * Filled asynchronously by the getStandards handler and read by StandardAdapter whenever the
	 * picker opens.
	 */
	ArrayList<Standard> oALStandard;
	PopupWindow oPopupWindow_Standard;
	Intent oIntent;
	/**
	 * Shared by all three requests: each request replaces it with a new dialog, and each handler
	 * dismisses whatever dialog the field holds at that moment.
	 */
	ProgressDialog oPD;

	SharedPreferences oSP;
	SharedPreferences.Editor oEditor;
	String sStudentName,sSchoolName,sStandard;
	LinearLayout oLLSignupMain,oLLStandard,oLLSubmit,oLLInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_signup);
		setObjects();

	}

	private void setObjects() {

		oCommon = new Common(this);
		oIntent = new Intent();
		oALStandard = new ArrayList<Standard>();

		oSP = getSharedPreferences("ilearn", Context.MODE_PRIVATE);
		sStudentName = oSP.getString("studentname", "");
		sSchoolName = oSP.getString("schoolname", "");
		sStandard = oSP.getString("standard", "");

		System.out.println("<><> Student Name "+sStudentName+" SchoolName "+sSchoolName+" Standard "+sStandard);

		// Forwards only when all three saved values are non-empty. Returning here skips every view
		// lookup and leaves oLM null, which is why onDestroy checks it.
		if(!(sStudentName.length()<=0 || sSchoolName.length()<=0 || sStandard.length()<=0))
		{
			oIntent.setClass(this, LandingScreen.class);
			oIntent.putExtra("standard", sStandard);
			oIntent.putExtra("studentname", sStudentName);
			startActivity(oIntent);
			finish();
			return;
		}

		oTF = Typeface.createFromAsset(getAssets(),"varelaround_regular.otf");

		oLM = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		System.out.println("<><>Location Service "+oLM.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
		// Only the network provider is checked, the same provider used for updates below. When it
		// is off, a non-cancelable dialog offers to open location settings.
		if(!oLM.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			buildAlertMessageNoGps();
		}
		oLLSignupMain = (LinearLayout)findViewById(R.id.llSignupMain);
		oLLSubmit = (LinearLayout)findViewById(R.id.llSubmit);
		oLLInfo = (LinearLayout)findViewById(R.id.llInfo);
		oLLStandard = (LinearLayout)findViewById(R.id.llStandard);
		oETStudentName = (EditText)findViewById(R.id.etName);
		oETSchoolName = (EditText)findViewById(R.id.etSchoolName);
		oTVStandard = (TextView)findViewById(R.id.tvStandard);

		try{
			// Zero minimum time and zero distance ask for every update. A SecurityException,
			// thrown when location permission is not granted, is printed and signup continues
			// without a location.
			oLM.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}catch(SecurityException se){
			se.printStackTrace();
		}

		oCommon.setFont(oLLSignupMain,oTF);
		// Standards are fetched only when no standard is saved. If a standard is saved but the
		// name or school is missing, the picker list stays empty.
		if(sStandard.length()<=0){
			getStandards();
		}
		actionStandard();

		oLLInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				oCommon.showInfo("It is one time registration for student. "
						+ "Please enter valid details in each field. "
						+ "Application will serve the questions like True/False or select one answer."
						+"\n\nWe will use submitted information to provide you the updates of the application.");
			}
		});

		oLLSubmit.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				// The checks run in order and stop at the first failure: trimmed name, then
				// trimmed school, then the standard label. A label that still reads "select
				// standard", in any case, means nothing was picked.
				if(oETStudentName.getText().toString().trim().length()==0){
					Toast.makeText(SignupActivity.this,"Please enter student name.", Toast.LENGTH_LONG).show();
				}else if(oETSchoolName.getText().toString().trim().length()==0){
					Toast.makeText(SignupActivity.this,"Please enter school name.", Toast.LENGTH_LONG).show();
				}else if(oTVStandard.getText().toString().equalsIgnoreCase("select standard")){
					Toast.makeText(SignupActivity.this,"Please select standard.", Toast.LENGTH_LONG).show();
				}else{


					// Both coordinates are sent as "0" while no location fix has arrived.
					String sLat="0";
					String sLong="0";

					if(oLocation==null){
						sLat="0";
						sLong="0";
					}else{
						sLat = String.valueOf(oLocation.getLatitude());
						sLong = String.valueOf(oLocation.getLongitude());
					}

					// The Handler is created on the UI thread, so handleMessage runs there and may
					// touch views. It expects the reply text under the "response" key of the
					// message data.
					Handler oHandler_SubmitData = new Handler(){

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							try{

								String sResponse = msg.getData().getString("response");
								JSONObject oJsonObject = new JSONObject(sResponse);
								String sMsg = oJsonObject.getString("Message");
								oPD.dismiss();
								// An empty server "Message" means success; any other text is shown
								// to the student as the error. Parse failures, including a missing
								// "Message" key, fall to the catch below and are reported as a
								// connectivity problem.
								if(sMsg.trim().length()==0){
									oEditor = oSP.edit();
									oEditor.putString("studentname", oETStudentName.getText().toString().trim());
									oEditor.putString("schoolname", oETSchoolName.getText().toString().trim());
									oEditor.putString("standard", oTVStandard.getText().toString().trim());
									// The tag holds the StandardID set when a standard was picked,
									// and the same value is passed on to RetrieveQuestions.
									oEditor.putString("standardid",oTVStandard.getTag().toString().trim());
									oEditor.commit();

									Toast.makeText(SignupActivity.this,"Thanks for registration.", Toast.LENGTH_LONG).show();
									RetrieveQuestions(oTVStandard.getTag().toString().trim());

								}else{
									Toast.makeText(SignupActivity.this,sMsg, Toast.LENGTH_LONG).show();
								}
							}catch(Exception e){
								oPD.dismiss();
								Toast.makeText(SignupActivity.this,"Please check internet connectivity and then try again.", Toast.LENGTH_LONG).show();
							}
						}
					};


					// Name, school and date are percent-encoded with Uri.encode. Latitude,
					// longitude, device id and standard id are appended as they are.
					String sSubmitURL = sURL+"Name="+Uri.encode(oETStudentName.getText().toString())+
							"&SchoolName="+Uri.encode(oETSchoolName.getText().toString())+
							"&Latitude="+sLat+
							"&Longitude="+sLong+
							"&DateTime="+Uri.encode(oCommon.getCurrentDateTimeWithoutMilli())+
							"&DeviceIMEI="+oCommon.getIMEI()+
							"&StandardID="+oTVStandard.getTag().toString();

					// The URL is built before this check, but the request and the progress dialog
					// start only when Common reports a network connection.
					if(!oCommon.isNetworkConnected()){
						Toast.makeText(SignupActivity.this,"Please check internet connectivity and then try again.", Toast.LENGTH_LONG).show();
					}else{
						oPD = new ProgressDialog(SignupActivity.this);
						oPD.setCanceledOnTouchOutside(false);
						oPD.setMessage("Please wait....");
						oPD.show();
						System.out.println("<><> School URL "+sSubmitURL);
						oCommon.executeGetMethod(sSubmitURL, oHandler_SubmitData);
					}
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.signup, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// oLM is null when setObjects forwarded early, or after RetrieveQuestions has already
		// removed the updates.
		if(oLM!=null)
			oLM.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each call overwrites the previous fix, so submit sends the most recent one.
		oLocation = location;
	}


	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	private void getStandards(){
		Handler oHandler_Standard = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				String sResponse = msg.getData().getString("response");
				try {

					// The dialog is dismissed before parsing, so it closes even when the reply is
					// not valid JSON. A JSONException after that is only printed, and oALStandard
					// is left as it was.
					oPD.dismiss();
					JSONObject oJsonRoot = new JSONObject(sResponse);
					System.out.println("<><> Response "+sResponse);
					// Expects a "standards" array of objects with "StandardID" and "StandardName".
					// Entries are appended to whatever the list already holds.
					JSONArray oJsonAry = oJsonRoot.getJSONArray("standards");
					for(int i = 0;i<oJsonAry.length();i++){
						Standard oStandard = new Standard();
						JSONObject oJsonChild = (JSONObject) oJsonAry.get(i);
						oStandard.setStandardID(oJsonChild.getString("StandardID"));
						oStandard.setStandardName(oJsonChild.getString("StandardName"));
						oALStandard.add(oStandard);
					}
					System.out.println("<><> Size of Arraylist "+oALStandard.size());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		oPD = new ProgressDialog(SignupActivity.this);
		oPD.setCanceledOnTouchOutside(false);
		oPD.setMessage("Loading....");
		oPD.show();
		String sURL = "http://ilearn-service.example/iLearn/db_services.php?For=App&Get=Standard";
		oCommon.executeGetMethod(sURL, oHandler_Standard);
	}

	private void actionStandard() {

		oLLStandard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while the popup is showing closes it. Otherwise a new popup and adapter
				// are built each time, so the popup shows the current contents of oALStandard even
				// if standards arrived after the last opening.
				if(oPopupWindow_Standard!=null && oPopupWindow_Standard.isShowing())
					oPopupWindow_Standard.dismiss();
				else{
					oPopupWindow_Standard = new PopupWindow(SignupActivity.this);
					View oView = LayoutInflater.from(SignupActivity.this).inflate(R.layout.layout_popup_standard, null);
					oPopupWindow_Standard.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					oPopupWindow_Standard.setOutsideTouchable(true);
					ListView oLVStandards = (ListView)oView.findViewById(R.id.lvStandards);
					oPopupWindow_Standard.setContentView(oView);
					StandardAdapter oStandardAdapter = new StandardAdapter();
					oLVStandards.setAdapter(oStandardAdapter);
					oPopupWindow_Standard.showAsDropDown(v, 0, 0);
				}
			}
		});
	}

	class StandardAdapter extends BaseAdapter{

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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.layout_single_standard, null);
			TextView oTV = (TextView)view.findViewById(R.id.tvStandard);
			oTV.setText(oALStandard.get(position).getStandardName());
			oTV.setTag(oALStandard.get(position));
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The visible label gets the name and the tag gets the StandardID. Submit
					// later reads that tag as the StandardID parameter.
					oTVStandard.setText(oALStandard.get(position).getStandardName());
					oTVStandard.setTag(oALStandard.get(position).getStandardID());
					oPopupWindow_Standard.dismiss();
				}
			});
			return view;
		}
	}

	private void RetrieveQuestions(String sStandard) {

		// The parameter here is the StandardID, not the standard's name.
		String sURL = "http://ilearn-service.example/iLearn/db_services.php?DataForStandard=DataForStandard&StandardID="+sStandard;
		Handler oHandler_RetrieveQuestion = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				String sResponse = msg.getData().getString("response");
				System.out.println("<><> Response "+sResponse);
				try {
					JSONObject oJO = new JSONObject(sResponse);
					JSONArray oJsonAData = oJO.getJSONArray("data");
					System.out.println("<><> Data Length "+oJsonAData.length());
					JSONObject oJ;
					DBController oDBC  = new DBController(SignupActivity.this);
					ArrayList<ContentValues> oALCV = new ArrayList<ContentValues>();
					// Every entry is converted to ContentValues before any insert. A JSONException
					// from a malformed entry therefore stops the loop before anything is written
					// to the database.
					for(int i = 0;i<oJsonAData.length();i++)
					{
						ContentValues oCV = new ContentValues();
						oJ = (JSONObject)oJsonAData.get(i);
						oCV.put("SubjectName", oJ.getString("SubjectName").toString());
						oCV.put("ChapterTitle", oJ.getString("ChapterTitle").toString());
						oCV.put("SubjectName", oJ.getString("SubjectName").toString());
						oCV.put("ChapterTitleDescription", oJ.getString("ChapterTitleDescription").toString());
						oCV.put("QuestionType", oJ.getString("QuestionType").toString());
						oCV.put("Question", oJ.getString("Question").toString());
						oCV.put("Answer1", oJ.getString("Answer1").toString());
						oCV.put("Answer2", oJ.getString("Answer2").toString());
						oCV.put("Answer3", oJ.getString("Answer3").toString());
						oCV.put("Answer4", oJ.getString("Answer4").toString());
						oCV.put("TrueAnswer", oJ.getString("TrueAnswer").toString());
						oALCV.add(oCV);
					}
					for(ContentValues oCV : oALCV)
						oDBC.insertQuestions(oCV);
					oPD.dismiss();
					// oIntent is reused with the same extras as the early-forward path in
					// setObjects, so LandingScreen gets the standard name and the student name
					// either way.
					oIntent.setClass(SignupActivity.this, LandingScreen.class);
					oIntent.putExtra("standard", oTVStandard.getText().toString().trim());
					oIntent.putExtra("studentname",oETStudentName.getText().toString().trim());
					startActivity(oIntent);
					// Location updates are stopped and oLM is cleared before finishing, so
					// onDestroy skips removeUpdates.
					oLM.removeUpdates(SignupActivity.this);
					oLM = null;
					finish();

				} catch (JSONException e) {
					// On a bad reply the dialog closes and a toast shows. The preferences
					// committed in the submit step stay, so the next launch of setObjects forwards
					// straight to LandingScreen.
					e.printStackTrace();
					oPD.dismiss();
					Toast.makeText(SignupActivity.this,"Please check internet connectivity and then try again.", Toast.LENGTH_LONG).show();
				}catch(SecurityException s){
					s.printStackTrace();
				}
			}
		};

		oPD = new ProgressDialog(SignupActivity.this);
		oPD.setCanceledOnTouchOutside(false);
		oPD.setMessage("Loading....");
		oPD.show();
		System.out.println("<><> URL "+sURL);
		oCommon.executeGetMethod(sURL, oHandler_RetrieveQuestion);
	}

	private void buildAlertMessageNoGps() {
		// Shown when the network location provider is off. setCancelable(false) means back cannot
		// close it, so the student must choose Yes, which opens the system location settings, or
		// No.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your location seems to be disabled, do you want to enable it?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				startActivity(new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
