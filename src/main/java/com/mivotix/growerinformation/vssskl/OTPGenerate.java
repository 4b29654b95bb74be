/*
 * Confirms a grower's mobile number with a one-time PIN and then promotes the pending grower data.
 * On start it reads the grower code and mobile number from the application-wide GClass and shows
 * the grower's row from TempGrowerMaster. It then creates a four-digit PIN and posts it by SMS in
 * the background. When the typed PIN matches, GrowerMaster is replaced by the TempGrowerMaster
 * rows, and those rows are appended to RegisterGrowerMaster. Every RegisterGrowerMaster row not
 * yet flagged as uploaded is then posted to the server, which returns the ids to flag. Both
 * background tasks share the pDialog field, which onDestroy dismisses if it is still showing.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OTPGenerate extends Activity{

	/**
	 * PINString holds the PIN made by generatePIN until checkOTP compares the typed code against
	 * it.
	 */
	String MobileNumber,PINString;
	String gGrowerCode;
	DatabaseHelper helper;
	Button btnOTPsave;
	EditText edOTP;
	TextView lblgowercode,lblgrowerName,lblVillage;
	TelephonyManager tel;
	ProgressDialog pDialog;
	int flag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp);
		helper = new DatabaseHelper(this);
		lblgowercode=(TextView) findViewById(R.id.lblgowercode);
		lblgrowerName=(TextView) findViewById(R.id.lblgrowerName);
		lblVillage=(TextView) findViewById(R.id.lblVillage);
		edOTP=(EditText) findViewById(R.id.edOTP);
		btnOTPsave=(Button) findViewById(R.id.btnOTPsave);

		GClass gClass = (GClass)getApplicationContext();
		// The grower code must be read before setDetails, because its query filters on it.
		gGrowerCode = gClass.getGrowerCode();
		setDetails();

		// generatePIN also starts the SMS send, so a fresh PIN is sent each time this activity is
		// created.
		generatePIN();

		MobileNumber = gClass.getMobileNo();
		gGrowerCode = gClass.getGrowerCode();

		btnOTPsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//check OTP
				checkOTP();

			}
		});
	}
	private void setDetails() {
		SQLiteDatabase sd = helper.getReadableDatabase();
		// Only the first matching row is shown. If no row matches, the labels keep their layout
		// text.
		String query = "select GrowerCode, GrowerName_M,VillageM FROM TempGrowerMaster where GrowerCode=? ORDER BY GrowerCode LIMIT 1 ";
		Cursor cursor = sd.rawQuery(query, new String[]{gGrowerCode});
		if(cursor.moveToFirst()){
			lblgowercode.setText(cursor.getString(cursor.getColumnIndex("GrowerCode")));
			lblgrowerName.setText(cursor.getString(cursor.getColumnIndex("GrowerName_M")));
			lblVillage.setText(cursor.getString(cursor.getColumnIndex("VillageM")));
		}
		cursor.close();
	}

	public void generatePIN(){
		// four-digit PIN in the range 1000..9999
		int randomPIN = new SecureRandom().nextInt(9000)+1000;
		// nextInt(9000) returns 0 to 8999, so adding 1000 maps 0 to 1000 and 8999 to 9999, always
		// four digits with no leading zero.
		PINString = String.valueOf(randomPIN);
		new getOTPData().execute();

	}
	public void checkOTP()
	{
		AlertClass alert = new AlertClass();
		String Code = edOTP.getText().toString();
		// The match is an exact string compare with no trimming, so a trailing space fails. The
		// three steps must run in this order because each copy reads the table the step before it
		// filled.
		if(Code.equals(PINString))
		{
			deleteDatabase();
			TransferDatabase();
			TransferRegisterGrowerMaster();
		}
		else
		{
			alert.alert_M(OTPGenerate.this, " कृपया  OTP तपासा");
		}
	}
	private void deleteDatabase() {		
		// Empties GrowerMaster so it ends up holding only the rows copied in from
		// TempGrowerMaster.
		String queryE = "Delete from GrowerMaster";
		SQLiteDatabase sd = helper.getWritableDatabase();
		sd.execSQL(queryE);
	}

	private void TransferDatabase() {
		String queryE = "Insert into GrowerMaster(GrowerCode,GrowerName_E ,GrowerName_M ,MobileNo ,AdharCardNo ,Village ,VillageM,GCodeName,GCodeName_M,UserIMEI,MobileEntryDate,Updated)"+
				"Select GrowerCode,GrowerName_E ,GrowerName_M ,MobileNo ,AdharCardNo ,Village ,VillageM ,GCodeName,GCodeName_M,UserIMEI,MobileEntryDate,Updated from TempGrowerMaster"; 
		SQLiteDatabase sd = helper.getWritableDatabase();
		sd.execSQL(queryE);

	}
	public class getOTPData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancellable dialog blocks the screen until onPostExecute dismisses it,
			// whatever the SMS response was.
			pDialog = new ProgressDialog(OTPGenerate.this);
			pDialog.setMessage("कृपया प्रतिक्षा करा  ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			GClass gClass = (GClass)getApplicationContext();
			MobileNumber = gClass.getMobileNo();

			HashMap<String, String> postDataParams= new HashMap<String, String>();
			postDataParams.put("ID", "YOUR_SMS_ACCOUNT_ID");   
			postDataParams.put("Pwd", "YOUR_SMS_PASSWORD");  
			postDataParams.put("PhNo", MobileNumber);  
			// The SMS body carries the same PIN that checkOTP later expects the user to type.
			postDataParams.put("Text", "Your OTP "+PINString);  
			postDataParams.put("ClientIP", "");  
			postDataParams.put("SMSType", "0");  
			postDataParams.put("SenderID", "YOUR_SENDER_ID");

			RequestHandler requestHandler =new RequestHandler();
			String smsurl ="https://www.businesssms.co.in/sms.aspx";
			String responseStr =
					requestHandler.sendPostRequest(smsurl,postDataParams);
			return responseStr;
		}
		protected void onPostExecute(String result) {
			// dismiss the progress dialog once the SMS request has finished
			super.onPostExecute(result);
			pDialog.dismiss();

		}
	}
	private void TransferRegisterGrowerMaster() {
		// Copies every GrowerMaster row into RegisterGrowerMaster, then uploads the rows there
		// that are still flagged Updated=0.
		String queryE = "Insert into RegisterGrowerMaster(GrowerCode,GrowerName_E ,GrowerName_M ,MobileNo ,AdharCardNo ,Village ,VillageM,GCodeName,GCodeName_M,UserIMEI,MobileEntryDate,Updated)"+
				"Select GrowerCode,GrowerName_E ,GrowerName_M ,MobileNo ,AdharCardNo ,Village ,VillageM ,GCodeName,GCodeName_M,UserIMEI,MobileEntryDate,Updated from GrowerMaster"; 
		SQLiteDatabase sd = helper.getWritableDatabase();
		sd.execSQL(queryE);
		UploadRegisterRecord();
	}
	private void UploadRegisterRecord() {
		AlertClass alertClass	= new AlertClass();

		// ifnull supplies defaults so each value sent is non-null; for example, a row with no
		// entry date is sent as 1/1/1900.
		String query = "SELECT ifnull(TrID,0) as TrID, ifnull(GrowerCode,0) as GrowerCode,ifnull(MobileNo,0) as MobileNo ," +
				"ifnull(UserIMEI,0) as UserIMEI ,ifnull(MobileEntryDate,'1/1/1900') as MobileEntryDate " +
				"FROM RegisterGrowerMaster where Updated=0 ";
		Cursor cursor = helper.getReadableDatabase().rawQuery(query, null);
		int i=0;
		HashMap<String, String> paramsArray = new HashMap<String, String>();

		if(cursor.moveToFirst()){
			do {
				// Rows are flattened into one map by index suffix. Two rows give TrID0,
				// GrowerCode0 … TrID1, GrowerCode1, and count=2 tells the server how many sets to
				// read.
				paramsArray.put("TrID"+i, cursor.getString(cursor.getColumnIndex("TrID")));
				paramsArray.put("GrowerCode"+i, cursor.getString(cursor.getColumnIndex("GrowerCode")));
				paramsArray.put("MobileNo"+i, cursor.getString(cursor.getColumnIndex("MobileNo")));
				paramsArray.put("UserIMEI"+i, cursor.getString(cursor.getColumnIndex("UserIMEI")));
				paramsArray.put("MobileEntryDate"+i, cursor.getString(cursor.getColumnIndex("MobileEntryDate")));
				i++;
			} while (cursor.moveToNext());
			paramsArray.put("count", i+""); 
			paramsArray.put("action", "post_RegisterGrowerRecord");
			UploadRegisterRecord register = new UploadRegisterRecord();
			register.execute(paramsArray);
		}
		else{
			// With no pending rows nothing is posted; only a message is shown and the user stays
			// on this screen.
			alertClass.alert_M(OTPGenerate.this, "डेटा पाठवलेला आहे ");
		}
		cursor.close();
	}
	/**
	 * Posts the flattened rows and, when the reply parses, flags each returned TrID as uploaded
	 * before moving on to UserSelection.
	 */
	public class UploadRegisterRecord extends AsyncTask<HashMap<String,String>, String, String> {
		AlertClass alert = new AlertClass();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(OTPGenerate.this);
			pDialog.setMessage("Uploading Register Grower Record ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(HashMap<String, String>... params) {
			HashMap<String, String> paramsArray=params[0];

			RequestHandler requestHandler =new RequestHandler();
			String responseStr =requestHandler.sendPostRequest(URL_String.url_postRegisterRecord,paramsArray);


			return responseStr;
		}
		protected void onPostExecute(String result) {
			if (result!= null){
				try {
					JSONObject jsonObject=new JSONObject(result);
					// The server lists accepted rows under OutData. Only those TrIDs get
					// Updated=1, so any row it leaves out is selected again by the next upload.
					JSONArray jsonArray = jsonObject.getJSONArray("OutData");
					SQLiteDatabase sd = helper.getReadableDatabase();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						//getting JSON data
						String TrID=object.getString("TrID");
						String queryE = "Update RegisterGrowerMaster set Updated=1 where TrID=?";
						sd.execSQL(queryE, new Object[]{TrID});
					}
					Intent i=new Intent(OTPGenerate.this,UserSelection.class);
					startActivity(i);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that fails to parse leaves every row at Updated=0 and keeps the user
					// here. The finally block dismisses the dialog in both outcomes.
					alert("Please Try Again Grower Register Record");
				}finally {
					pDialog.dismiss();
				}

			}	
			else{
				// A null result also leaves every row pending; the dialog is dismissed separately
				// because this branch has no finally.
				alert("सर्व्हरचे इटरनेट बंद आहे. EDP विभागाशी संपर्क करा");
				pDialog.dismiss();
			}
		}
	}
	/**
	 * Shows a message with an OK button that only closes the dialog. setCancelable(false) stops
	 * back from dismissing it.
	 */
	public void alert(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(OTPGenerate.this);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) { 
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog left showing when the activity is destroyed while a request is still
		// running.
		if (pDialog!= null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

}
