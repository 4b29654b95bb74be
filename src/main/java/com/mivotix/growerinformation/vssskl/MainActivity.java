/*
 * Takes a mobile number and, when it passes the length checks and a network is present, clears
 * TempGrowerMaster and fetches that number's grower records from a web service in a background
 * task. onCreate also stores the device id and today's date in GClass. The task's result is JSON
 * with a "UserDetails" array. Each entry whose GrowerCode is not "0" becomes a TempGrowerMaster
 * row; a "0" code shows an alert instead. If the last insert returned a positive row id, the last
 * entry's code goes to GClass and OTPGenerate opens.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {
	Button btnSubmit;
	TextView txtAppName;
	EditText edtMobileNo;
	DatabaseHelper helper;
	TelephonyManager tel;
	/**
	 * MobileNumber is read by doInBackground. gIMEI and gMobileEntryDate are written into every
	 * inserted row.
	 */
	String MobileNumber,gIMEI,gMobileEntryDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btnSubmit=(Button) findViewById(R.id.btnSubmit);
		edtMobileNo=(EditText) findViewById(R.id.edMobileNo);
		txtAppName=(TextView) findViewById(R.id.textview);
		helper = new DatabaseHelper(this);
		  GClass gclass=(GClass) getApplicationContext();
		  tel = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		  // Device id and entry date are kept in GClass and written into every TempGrowerMaster
		  // row as UserIMEI and MobileEntryDate. Without telephony or READ_PHONE_STATE the id stays
		  // null, which the upload sends as 0.
		  try {
			  gclass.setIMEI(tel.getDeviceId());
		  } catch (SecurityException e) {
			  e.printStackTrace();
		  }
		  // Day, three-letter month and four-digit year; Locale.ENGLISH keeps the month letters
		  // English whatever the device locale.
		  gMobileEntryDate = new SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH).format(new Date());
		  gclass.setMobileEntryDate(gMobileEntryDate);

		btnSubmit.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
				AlertClass alert=new AlertClass();
				// Stored in GClass before validation, so even rejected input replaces the stored
				// number.
				MobileNumber=edtMobileNo.getText().toString();
				gclass.setMobileNo(MobileNumber);
	                 // Both checks use the trimmed text and there is no upper bound: any entry of
	                 // ten or more characters passes, an eleven-character one included.
	                 if(edtMobileNo.getText().toString().trim().length()==0)
		            {

		                alert.alert_M(MainActivity.this, " कृपया मोबाईल नंबर टाका");


		            }
		            else if(edtMobileNo.getText().toString().trim().length()<10)
		            {

		            	 alert.alert_M(MainActivity.this, " कृपया  १० अंकी मोबाईल  नंबर  टाका");

		            }
	        else if(isOnline()==true)
	            {
	        	// Cleared before the request is sent, so the table holds only rows from this
	        	// download, or none if the download fails.
	        	deleteDatabase();
	        	new getUsers().execute();
	            }
	            else
	            {
	            	AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
	            	builder1.setMessage("Please Check Internet Connection.....");
	                builder1.setCancelable(true);
	                builder1.setPositiveButton("Ok",
	                        new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int id) {
	                            }
	                        });
	                AlertDialog alert11 = builder1.create();
	                alert11.show();
	            }
            }


        });
	}



	/**
	 * Removes every row of TempGrowerMaster; the table itself and all other tables stay.
	 */
	private void deleteDatabase() {
		String queryE = "Delete from TempGrowerMaster";
		SQLiteDatabase sd = helper.getWritableDatabase();
		sd.execSQL(queryE);
	}

	public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        return cm.getActiveNetworkInfo() != null;
    }

/**
 * onPreExecute shows a non-cancelable progress dialog on the UI thread. doInBackground sends the
 * request off that thread, and onPostExecute runs back on the UI thread to dismiss the dialog and
 * store the result.
 */
public class getUsers extends AsyncTask<String, String, String> {
   ProgressDialog pDialog;
   AlertClass alert=new AlertClass();
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 pDialog = new ProgressDialog(MainActivity.this);
 	    pDialog.setMessage("कृपया प्रतिक्षा करा ...");
          pDialog.setIndeterminate(false);
          pDialog.setCancelable(false);
          pDialog.show();

	}

	@Override
	protected String doInBackground(String... arg0) {
        // creating new HashMap
        HashMap<String, String> map = new HashMap<String, String>();

        // Sends the number and action=getLoginData to URL_String.url_mobileuser; a null reply is
        // reported as a network problem in onPostExecute.
        map.put("MobileNo", MobileNumber);
        map.put("action", "getLoginData");
        RequestHandler rh = new RequestHandler();

        String s = rh.sendGetRequestGet(URL_String.url_mobileuser, map);

        return s;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Dismissed first, so alerts, toasts and navigation are not hidden behind the spinner.
		pDialog.dismiss();
		SQLiteDatabase sd = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		String GrowerCode="";
		 GClass gclass=(GClass) getApplicationContext();
		 gIMEI=gclass.getIMEI();
		// Holds the return of the most recent insert only. It stays 0 when nothing was inserted,
		// and insert returns -1 on error; in both cases there is no navigation.
		long l=0;
		if(result==null)
        {
            alert.alert(MainActivity.this,"Network Problem");
        }
		else {
		    try {
				// A missing "UserDetails" array or any missing key throws JSONException. Rows
				// inserted before the throw stay in the table.
				JSONObject jsonResponse = new JSONObject(result);
				// Getting JSON array node
				JSONArray cast = jsonResponse
						.getJSONArray("UserDetails");
				for (int i = 0; i < cast.length(); i++) {

					// Storing each json item in variable
					JSONObject actor = cast.getJSONObject(i);
					  GrowerCode = actor.getString("GrowerCode");
					   String GrowerName_E = actor.getString("GrowerName_E");
					   String GrowerName_M = actor.getString("GrowerName_M");
					   String MobileNo = actor.getString("MobileNo");
					   String AdharCardNo = actor.getString("AdharCardNo");
					   String VillageM = actor.getString("VillageM");
					   String Village  = actor.getString("Village");
					   String GCodeName  = actor.getString("GCodeName");
					   String GCodeName_M = actor.getString("GCodeName_M");
					   // A "0" code shows an alert instead of inserting; l keeps any earlier row
					   // id, so with entries "12" then "0" navigation still happens.
					   if(GrowerCode.equals("0"))
					   {
						   AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
			                builder1.setMessage("कृपया मोबाईल नंबर तपासुन पहा");
			                builder1.setCancelable(true);
			                builder1.setPositiveButton("ठिक",
			                        new DialogInterface.OnClickListener() {
			                            public void onClick(DialogInterface dialog, int id) {
			                            }
			                        });
			                AlertDialog alert11 = builder1.create();
			                alert11.show();
					   }
					   else {
					    // One ContentValues is reused, and every key is put on each pass, so each
					    // row carries only the current entry's values.
					    cv.put("GrowerCode",GrowerCode);
					    cv.put("GrowerName_E", GrowerName_E);
						cv.put("GrowerName_M", GrowerName_M);
						cv.put("MobileNo", MobileNo);
						cv.put("AdharCardNo", AdharCardNo);
						cv.put("VillageM", VillageM);
						cv.put("Village", Village);
						cv.put("GCodeName", GCodeName);
						cv.put("GCodeName_M", GCodeName_M);
						cv.put("UserIMEI", gIMEI);
						cv.put("MobileEntryDate", gMobileEntryDate);
						cv.put("Updated","0");
						l = sd.insert("TempGrowerMaster", null, cv);
					   }
			
					
					
				}
				// Example: two entries both inserted leave l as the second row's id, above 0, so
				// the screen moves on with the second entry's code.
				if(l>0)
				{
				// GrowerCode holds the code of the last array entry read, whether or not that
				// entry was inserted.
				gclass.setGrowerCode(GrowerCode);
				Intent i = new Intent(MainActivity.this, OTPGenerate.class);
				startActivity(i);
				finish();
				}


			} catch (JSONException e) {
				e.printStackTrace();

				// Shows the parse error text to the user; the screen stays open so the number can
				// be submitted again.
				Toast.makeText(getApplicationContext(), "" + e.toString(),
						Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
		}
		}
	}
}
