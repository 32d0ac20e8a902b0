/*
 * Shared helpers for Android screens: toasts, blank-field checks, device and connectivity lookups,
 * date-time strings, font application, an info dialog, and HTTP calls to the service endpoint.
 * Each network method starts its own background thread and reports back by posting a Message to a
 * Handler, with the outcome held in the Message's Bundle. The GET helpers put the body under
 * "response". The POST helpers put "status" ("success" or "failure"), and the URL-taking ones also
 * put "response". Every failed request posts the same failure shape through sendFailure.
 */
package com.evneza.ilearn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Common 
{
	/**
	 * Endpoint used by the three-argument sendDataToServer; the login and bus-route constants
	 * below are aliases of it, so changing this one value moves all three.
	 */
	public static final String sMainURL     = "http://api.example/school_bus_tracker/db_services.php";
	public static final String sCompanyName = "http://api.example/";
	
	public static final String sURLLogin     = sMainURL;
	public static final String sURLBusRoute  = sMainURL;
	
	/**
	 * Used for toasts, system services, asset fonts, layout inflation and dialogs, so it must stay
	 * valid for as long as this helper is used.
	 */
	private Context    oContext;
	/**
	 * Only the single-argument executeGetMethod posts here; it is set only by the two-argument
	 * constructor.
	 */
	private Handler    oHandler;
	
	public boolean isSuccess = false;
	
	ProgressDialog oProgressDialog;
	
	/**
	 * Leaves oHandler null, so objects built this way must use the GET overload that takes its own
	 * Handler.
	 */
	public Common(Context oC)
	{
		oContext = oC;
	}
	
	/**
	 * Stores the Handler that the single-argument executeGetMethod reports to.
	 */
	public Common(Context oC, Handler oH)
	{
		oContext = oC;
		oHandler = oH;
	}
	
	/********************************************
	Name 	 : showToastMessage
	Parameter: (in) sMessage - Message Display
	           
	Returns  : void
	Purpose  : To display toast message 
	********************************************/
	public void showToastMessage(String sMessage)
	{
		// Toast needs a thread with a Looper, so call this from the UI thread, not from inside the
		// request threads below.
		Toast.makeText(oContext, sMessage, Toast.LENGTH_LONG).show();
	}
	
	/***************************************************************************************************
	Name 	 : isBlank
	Parameter: (in) oField - control to check for blank data in it
	           
	Returns  : boolean - true(if blank)
	Purpose  : To Check whether control contains blank data
	***************************************************************************************************/
	public boolean isBlank(View oField)
    {
        boolean bEmptyStatus = false;
        // The cast accepts any TextView subclass, such as EditText or Button; any other View
        // throws ClassCastException.
        TextView oTV = (TextView)oField;
        // Trimming makes whitespace-only text count as blank: "   " trims to length 0 and returns
        // true.
        if(oTV.getText().toString().trim().length() == 0)
        {
            bEmptyStatus = true;
            return bEmptyStatus;
        }
        
        return bEmptyStatus;
    }
	
	/********************************************
	Name 	 : getIMEI
	Parameter:  
	           
	Returns  : String - IMEI number of the device
	Purpose  : Gets the IMEI number from the 
	           system
	********************************************/
	public String getIMEI()
    {
        TelephonyManager oTM = (TelephonyManager)oContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns a fixed ten-character fallback when the telephony service reports no device id,
        // so callers never receive null from here.
        return oTM.getDeviceId()!=null?oTM.getDeviceId():"0000000000";
    }
	
	/********************************************
	Name 	 : getServerMessage
	Parameter: (in) sJSONSource - JSON string to be parsed 
	           
	Returns  : String - Message value
	Purpose  : Get Message value from server
	********************************************/
	public String getServerMessage(String sJSONSource) throws JSONException
    {
        // Throws JSONException when the text is not a JSON object or has no "Message" key;
        // org.json's getString also turns a non-string value into its text form.
        JSONObject oJSONObject = new JSONObject(sJSONSource);
        
        return oJSONObject.getString("Message");
    }
	
	/*************************************************************************
	Name 	 : executeGetMethod
	Parameter: (in) sUrl - URL from where data need to fetch
	           
	Returns  : void
	Purpose  : Execute GET method to get the data from server & send this data
	           to the calling thread 
	*************************************************************************/
	public void executeGetMethod(final String sUrl)
    {
        // The request runs off the UI thread, and the result comes back only through oHandler, so
        // the caller must have used the two-argument constructor.
        Thread oThread = new Thread()
        {
            public void run() 
            {
                // The thread was built without a Runnable, so this call does nothing and the real
                // work follows.
                super.run();
                //.-Hold get Method  
                HttpClient oHttpClient  = new DefaultHttpClient();
                HttpGet    oHttpGet     = new HttpGet(sUrl);
                
                System.out.println(">> start 1 "+sUrl);
                
                //.-Response handler object
                ResponseHandler<String> oHttpResponseHandler = new BasicResponseHandler();
                
                // BasicResponseHandler throws HttpResponseException, a ClientProtocolException,
                // for any status of 300 or above, so such replies take the failure path instead of
                // reaching the handler as a body.
                try 
                {
                    //.-Execute the get method & get its response
                    String sResponse = oHttpClient.execute(oHttpGet, oHttpResponseHandler);
                    
                    //.-Get message class object
                    Message oMsg = oHandler.obtainMessage();
                    
                    //.-Assign response in the message object
                    Bundle oBundle   = new Bundle();
                    System.out.println(">> Response : "+sResponse);
                    // On success only "response" is set, with no "status" key; on failure
                    // sendFailure sets both "status" and "response".
                    oBundle.putString("response",sResponse);
                    
                    oMsg.setData(oBundle);
                    // The Message is handled later on the Handler's own thread, so UI work belongs
                    // in the Handler and not here.
                    oHandler.sendMessage(oMsg);
                } 
                catch (ClientProtocolException e) 
                {
                    e.printStackTrace();
                    sendFailure(oHandler);
                }
                catch (IOException e) 
                {
                    e.printStackTrace();
                    sendFailure(oHandler);
                }
            }
        };
        
        oThread.start();
    }//.-Ending of executeGetMethod

	/**
	 * Same flow as the overload above, but posts to the given Handler, so it works with either
	 * constructor and lets different callers receive different results.
	 */
	public void executeGetMethod(final String sUrl, final Handler oH)
    {
        Thread oThread = new Thread()
        {
            public void run() 
            {
                super.run();
                //.-Hold get Method  
                HttpClient oHttpClient  = new DefaultHttpClient();
                HttpGet    oHttpGet     = new HttpGet(sUrl);
                
                System.out.println(">> start 1 "+sUrl);
                
                //.-Response handler object
                ResponseHandler<String> oHttpResponseHandler = new BasicResponseHandler();
                
                // Status codes of 300 and above come back as ClientProtocolException, so the
                // failure bundle covers both HTTP errors and network errors.
                try 
                {
                    //.-Execute the get method & get its response
                    String sResponse = oHttpClient.execute(oHttpGet, oHttpResponseHandler);
                    
                    //.-Get message class object
                    Message oMsg = oH.obtainMessage();
                    
                    //.-Assign response in the message object
                    Bundle oBundle   = new Bundle();
                    System.out.println(">> Response : "+sResponse);
                    oBundle.putString("response",sResponse);
                    
                    oMsg.setData(oBundle);
                    oH.sendMessage(oMsg);
                } 
                catch (ClientProtocolException e) 
                {
                    e.printStackTrace();
                    sendFailure(oH);
                }
                catch (IOException e) 
                {
                    e.printStackTrace();
                    sendFailure(oH);
                }
            }
        };
        
        oThread.start();
    }//.-Ending of executeGetMethod

	
	
	/*******************************************************************************************************************************************
	Name 	 : setFont
	Parameter: (in) oViewGroup - Root view of the screen
	           (in) oTypeFace  - TypeFace object for font type
	           
	Returns  : void
	Purpose  : Iterate thru all the control in the screen & apply font style for TextView (Bcoz edit text inherits from Text View)
	********************************************************************************************************************************************/
	public void setFont(ViewGroup oViewGroup, Typeface oTypeFace) 
	{
	    // Reads the child count once and walks the children in order, going down through nested
	    // groups.
	    final int iCount = oViewGroup.getChildCount();
	    
	    for (int iIndex = 0; iIndex < iCount; ++iIndex) 
	    {
	    	System.out.println(">> SetFont");
	        View oView = oViewGroup.getChildAt(iIndex);
	        
	        // Button and EditText both extend TextView, so the first check already covers them;
	        // setTypeface runs for each text view at any depth.
	        if (oView instanceof TextView || oView instanceof Button) //.- If the user interface item is a TextView or Button or so then set the typeface
	        {
	            ((TextView) oView).setTypeface(oTypeFace);
	        } 
	        else if (oView instanceof ViewGroup)  //.- If it is a ViewGroup in itself then call recursively
	        {
	            // Recurses only into containers; a TextView is never a ViewGroup, so no view is
	            // visited twice.
	            setFont((ViewGroup) oView, oTypeFace);
	        }
	    }
	}
	
	/*****************************************************
	Name     : getCurrentDateTime
	Parameter: 
	Returns  : String - Current system date & time 
	                    YYYY-MM-DD HH:mm:ss:S
	Purpose  : To return current system date & time
	*****************************************************/
    public String getCurrentDateTime()
    {
        Calendar oCal = Calendar.getInstance();
        
        // Calendar.MONTH is zero-based, so 1 is added: month index 2 becomes "03". Fields are
        // zero-padded, and milliseconds take three digits after a colon, not a dot, so 45 ms
        // becomes ":045".
        String sDateTime =  String.valueOf(oCal.get(Calendar.YEAR)) + "-" + 
                            String.format("%02d",(oCal.get(Calendar.MONTH)+1))        + "-" + 
                            String.format("%02d",oCal.get(Calendar.DAY_OF_MONTH)) + " " + 
                            String.format("%02d",oCal.get(Calendar.HOUR_OF_DAY))  + ":" + 
                            String.format("%02d",oCal.get(Calendar.MINUTE))       + ":" + 
                            String.format("%02d",oCal.get(Calendar.SECOND))       + ":" + 
                            String.format("%03d",oCal.get(Calendar.MILLISECOND));
        
        return sDateTime;
        
    }// .-Ending of getCurrentDateTime 
    
    
   
    public String getCurrentDateTimeWithoutMilli() {
         Calendar oCal = Calendar.getInstance();

      
         // Same layout as getCurrentDateTime without the millisecond part, so the string ends with
         // two-digit seconds.
         String sDateTime =  String.valueOf(oCal.get(Calendar.YEAR)) + "-" +
                             String.format("%02d",(oCal.get(Calendar.MONTH)+1))        + "-" +
                             String.format("%02d",oCal.get(Calendar.DAY_OF_MONTH)) + " " +
                             String.format("%02d",oCal.get(Calendar.HOUR_OF_DAY))  + ":" +
                             String.format("%02d",oCal.get(Calendar.MINUTE))       + ":" +
                             String.format("%02d",oCal.get(Calendar.SECOND));
         return sDateTime;
     }// .-Ending of getCurrentDateTimeWithoutMilli

    
   
    /*****************************************************
	Name     : getCurrentDate
	Parameter: 
	Returns  : String - Current system date 
	                    YYYY-MM-DD 
	Purpose  : To return current system date
	*****************************************************/
    public String getCurrentDate()
    {
        Calendar oCal = Calendar.getInstance();
        // Only the year, then the one-based month and day, each padded to two digits, so the
        // result always has ten characters for four-digit years.
        String   sDate =  String.valueOf(oCal.get(Calendar.YEAR)) + "-" + 
                          String.format("%02d",(oCal.get(Calendar.MONTH)+1))        + "-" + 
                          String.format("%02d",oCal.get(Calendar.DAY_OF_MONTH));

        return sDate;
        
    }// .-Ending of getCurrentDate 
    
    /*****************************************************
  	 Name     : isNetworkConnected
  	 Parameter: 
  	 Returns  : boolean 
  	 Purpose  : Check Network connectivity 
  	*****************************************************/
      public boolean isNetworkConnected()
     {
          ConnectivityManager cm = (ConnectivityManager) oContext.getSystemService(Context.CONNECTIVITY_SERVICE);
          // getActiveNetworkInfo returns null when there is no default network, and the null check
          // turns that into false.
          NetworkInfo ni = cm.getActiveNetworkInfo();
          
          if(ni != null && ni.isConnected())
          {
              return true;
          }
          else
          {
              return false;
          }
          
      }// .-Ending of isNetworkConnected 

      /**
       * Posts sKey=<URL-encoded JSON> as a form body to sMainURL, and reports only a "status" key,
       * never the response body. For example, key "data" with {"a":1} sends
       * data=%7B%22a%22%3A1%7D.
       */
      public void sendDataToServer(final String sKey, final JSONObject oJsonSendData, final Handler oHandler_SaveData) throws JSONException
  	 {
  		 Thread oThread = new Thread()
  		 {
  			public void run() 
  			{
  				//.- Http client object
  				HttpClient oHttpClient = new DefaultHttpClient();
  				
  				System.out.println(">> MainURL "+sMainURL);
  				
  				HttpPost    oHttpPost   = new HttpPost(sMainURL);
  			    StringEntity oSE 	     = null;
  				
  				//.- Server data from JSONSendData
  				try 
  				{
  					// Only the JSON text is percent-encoded; sKey is sent as given, so it must
  					// already be a valid form field name.
  					oSE = new StringEntity(sKey + "=" + URLEncoder.encode(oJsonSendData.toString(), "UTF-8"));
  					System.out.println(">> Server Data  " + oSE.toString());
  				}
  				catch (UnsupportedEncodingException e) 
  				{
  					e.printStackTrace();
  				}
  				
  				//.- Assign data to HttpPost object
  				oHttpPost.addHeader("content-type", "application/x-www-form-urlencoded");
  				
  				//.-Set Post Entity
  				oHttpPost.setEntity(oSE);

  				
  				//.- Execute the Server request
  				HttpResponse oResponse = null;
  				try 
  				{
  					oResponse = oHttpClient.execute(oHttpPost);
  				}
  				catch (ClientProtocolException e) 
  				{
  					e.printStackTrace();
  				} 
  				catch (IOException e) 
  				{
  					e.printStackTrace();
  				}
  				// Either caught exception leaves oResponse null; sendFailure then reports failure
  				// and the thread returns without touching the response.
  				if (oResponse == null)
  				{
  					sendFailure(oHandler_SaveData);
  					return;
  				}
  				
                InputStream oIS = null;
                try 
                {
                	System.out.println("<< Length " + oResponse.getEntity().getContentLength());
                	oIS = oResponse.getEntity().getContent();
                }
                catch (IOException e1) {e1.printStackTrace();}
                
  		    	BufferedReader oBR = new BufferedReader(
  		    			new InputStreamReader(oIS));
  		    	
                String sLine = "";
  		        StringBuilder sb = new StringBuilder();
  		        
  		        try 
  		        {
  		            while ((sLine = oBR.readLine()) != null) 
  		            {
  		            	try
  		            	{
  		            		sb.append(oBR.readLine());
  		            	}
  		            	catch (IOException e1) 
  		            	{
  							e1.printStackTrace();
  						}
  		            }
  		            oBR.close();
  		        } 
  		        catch (IOException e2) 
  		        {
  							e2.printStackTrace();
  		         }
  		        
  		        
  		        System.out.println(">> Response Status  " + oResponse.getStatusLine().getStatusCode());
  		        
                //.-oGet message class object
                Message oMsg = oHandler_SaveData.obtainMessage();
                
                //.- Assign bundle to the Hanlder
                Bundle oBundle = new Bundle();
                
                // Only exactly 200 counts as success; 201 or 204 report "failure" here.
                if ( oResponse.getStatusLine().getStatusCode() == 200 ) 
                {
                	oBundle.putString("status", "success");
  				}
  				else
  				{
  					oBundle.putString("status", "failure");
  				}
  				
                oMsg.setData(oBundle);
                oHandler_SaveData.sendMessage(oMsg);
                // Each call builds its own client, so shutting down its connection manager after
                // posting releases that call's connections.
                oHttpClient.getConnectionManager().shutdown();
            }

  		};
  		oThread.start();
  	}//.-Ending of sendDataToServer
    
    
    /**
     * Same POST as sendDataToServer, but to the caller's URL, and on status 200 the body text is
     * passed under "response". Every path sets both keys, so the handler can check "status" and
     * then read "response".
     */
    public void sendDataToServerForLogin(final String sURL, final String sKey, final JSONObject oJsonSendData, final Handler oHandler_SaveData) throws JSONException
	 {
		 Thread oThread = new Thread()
		 {
			public void run() 
			{
				//.- Http client object
				HttpClient oHttpClient = new DefaultHttpClient();
				
				System.out.println(">> MainURL "+sURL);
				
				HttpPost    oHttpPost   = new HttpPost(sURL);
			    StringEntity oSE 	     = null;
				
				//.- Server data from JSONSendData
				try 
				{
					oSE = new StringEntity(sKey + "=" + URLEncoder.encode(oJsonSendData.toString(), "UTF-8"));
					System.out.println(">> Server Data  " + oSE.toString());
				}
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				
				//.- Assign data to HttpPost object
				oHttpPost.addHeader("content-type", "application/x-www-form-urlencoded");
				//.-Set Post Entity
				oHttpPost.setEntity(oSE);
				
				//.- Execute the Server request
				HttpResponse oResponse = null;
				try 
				{
					oResponse = oHttpClient.execute(oHttpPost);
				}
				catch (ClientProtocolException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				// A network or protocol failure gives the failure bundle from sendFailure, with
				// the same keys as the non-200 branch below.
				if (oResponse == null)
				{
					sendFailure(oHandler_SaveData);
					return;
				}
				
                //.-oGet message class object
                Message oMsg = oHandler_SaveData.obtainMessage();
                
                //.- Assign bundle to the Hanlder
                Bundle oBundle = new Bundle();
                
                System.out.println(">>>>> Response code "+oResponse.getStatusLine().getStatusCode());
                
                if ( oResponse.getStatusLine().getStatusCode() == 200 ) 
                {
                	System.out.println(">>>>> Response code 1");
  					oBundle.putString("status", "success");
  					String sRes = null;
  					try  
  					{
  						System.out.println(">>>>> Response code 2");
  						// EntityUtils reads the whole body into a String, using the entity's
  						// declared charset when one is given.
  						sRes = EntityUtils.toString(oResponse.getEntity());
  						oBundle.putString("response", sRes);
  						System.out.println(">>>>> Response code 3");
  					} 
  					catch (ParseException e1) 
  					{
  						e1.printStackTrace();
  						// A read error after a 200 downgrades the status to failure, so "success"
  						// always comes with a body that was read in full.
  						oBundle.putString("status", "failure");
  						oBundle.putString("response", "");
  					} 
  					catch (IOException e1) 
  					{
  						e1.printStackTrace();
  						oBundle.putString("status", "failure");
  						oBundle.putString("response", "");
  					}
  					
  				}
  				else
  				{
  					oBundle.putString("status", "failure");
  					oBundle.putString("response", "");
  				}
  				
                oMsg.setData(oBundle);
                
                System.out.println(">>>>> Response code "+oResponse.getStatusLine().getStatusCode());
                oHandler_SaveData.sendMessage(oMsg);
                oHttpClient.getConnectionManager().shutdown();
            }

  		};
  		oThread.start();
  	}//.-Ending of sendDataToServerForLogin
    
    /***************************************************************************************************
	Name 	 : isBlankEditText
	Parameter: (in) oField - control to check for blank data in it
	           
	Returns  : boolean - true(if blank)
	Purpose  : To Check whether control contains blank data
	***************************************************************************************************/
	public boolean isBlankEditText(View oField)
    {
        boolean bEmptyStatus = false;
        // Unlike isBlank, this cast needs an EditText; passing a plain TextView or Button throws
        // ClassCastException.
        EditText oET = (EditText)oField;
        
        if(oET.getText().toString().trim().length() == 0)
        {
            bEmptyStatus = true;
            return bEmptyStatus;
        }
        
        return bEmptyStatus;
    }// .-Ending of   isBlankEditText 
    
    
    
    /**
     * Four-argument overload: same request and bundle rules as sendDataToServerForLogin. Java
     * picks it over the three-argument sMainURL version by the number of arguments.
     */
    public void sendDataToServer(final String sURL, final String sKey, final JSONObject oJsonSendData, final Handler oHandler_SaveData) throws JSONException
	 {
		 Thread oThread = new Thread()
		 {
			public void run() 
			{
				//.- Http client object
				HttpClient oHttpClient = new DefaultHttpClient();
				
				System.out.println(">> MainURL "+sURL);
				
				HttpPost    oHttpPost   = new HttpPost(sURL);
			    StringEntity oSE 	     = null;
				
				//.- Server data from JSONSendData
				try 
				{
					oSE = new StringEntity(sKey + "=" + URLEncoder.encode(oJsonSendData.toString(), "UTF-8"));
					System.out.println(">> Server Data  " + oSE.toString());
				}
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				
				//.- Assign data to HttpPost object
				oHttpPost.addHeader("content-type", "application/x-www-form-urlencoded");
				
				//.-Set Post Entity
				oHttpPost.setEntity(oSE);
				
				//.- Execute the Server request
				HttpResponse oResponse = null;
				try 
				{
					oResponse = oHttpClient.execute(oHttpPost);
				}
				catch (ClientProtocolException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				if (oResponse == null)
				{
					sendFailure(oHandler_SaveData);
					return;
				}
				
                //.-oGet message class object
                Message oMsg = oHandler_SaveData.obtainMessage();
                
                //.- Assign bundle to the Hanlder
                Bundle oBundle = new Bundle();
                
                System.out.println(">>>>> Response code "+oResponse.getStatusLine().getStatusCode());
                
                // A 200 means "success" with the body under "response"; any other code, or a
                // failed body read, means "failure" with an empty response.
                if ( oResponse.getStatusLine().getStatusCode() == 200 ) 
                {
                	System.out.println(">>>>> Response code 1");
  					oBundle.putString("status", "success");
  					String sRes = null;
  					try  
  					{
  						System.out.println(">>>>> Response code 2");
  						sRes = EntityUtils.toString(oResponse.getEntity());
  						oBundle.putString("response", sRes);
  						System.out.println(">>>>> Response code 3");
  					} 
  					catch (ParseException e1) 
  					{
  						e1.printStackTrace();
  						oBundle.putString("status", "failure");
  						oBundle.putString("response", "");
  					} 
  					catch (IOException e1) 
  					{
  						e1.printStackTrace();
  						oBundle.putString("status", "failure");
  						oBundle.putString("response", "");
  					}
  					
  				}
  				else
  				{
  					oBundle.putString("status", "failure");
  					oBundle.putString("response", "");
  				}
  				
                oMsg.setData(oBundle);
                
                System.out.println(">>>>> Response code "+oResponse.getStatusLine().getStatusCode());
                oHandler_SaveData.sendMessage(oMsg);
                oHttpClient.getConnectionManager().shutdown();
            }

  		};
  		oThread.start();
  	}//.-Ending of sendDataToServer
    
    
    
    
    
    
    
    
	/********************************************
	Name 	 : sendFailure
	Parameter: (in) oH - Handler waiting for the request
	           
	Returns  : void
	Purpose  : Tells the handler that the request 
	           failed: status failure, empty response
	********************************************/
	private void sendFailure(Handler oH)
	{
		// Called from the request threads; Handler.sendMessage may be called from any thread, and
		// the Message is handled on the Handler's own thread.
		Message oMsg = oH.obtainMessage();
		Bundle oBundle = new Bundle();
		oBundle.putString("status", "failure");
		oBundle.putString("response", "");
		oMsg.setData(oBundle);
		oH.sendMessage(oMsg);
	}

public void showInfo(String sMsg)
   
    {
 
        // Builds a new modal dialog on each call, so it must run on the UI thread with a Context
        // that can show windows.
        final Dialog oD = new Dialog(oContext);
        View oView = LayoutInflater.from(oContext).inflate(R.layout.layout_info, null);
        
        TextView oTVMessage = (TextView)  oView.findViewById(R.id.tvResultChapterResult);
        TextView oTVOk   = (TextView)  oView.findViewById(R.id.tvOk);
        
      
        // The font is loaded from assets on each call; a missing asset makes createFromAsset
        // throw.
        Typeface oTF = Typeface.createFromAsset(oContext.getAssets(), "varelaround_regular.otf");
        
        oTVOk.setTypeface(oTF);
       
        
        oTVMessage.setText(sMsg);
       
        
        // Android needs window features to be requested before setContentView, so this order must
        // be kept.
        oD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; the Ok view below closes it, and the back
        // key still can, because the dialog stays cancelable.
        oD.setCanceledOnTouchOutside(false);
        oD.setContentView(oView);
        oD.show();
        
        oTVOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is captured as final so the listener can close the same instance that
				// was shown.
				oD.dismiss();
				
			}
		});
        
        
      
    }

}
