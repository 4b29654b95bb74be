/*
 * Registers a grower on the device by pairing a typed grower code and mobile number with details
 * read from a scanned card barcode. The scan button opens the ZXing scanner. Its result returns
 * through onActivityResult, which passes the text to processScannedData, and that method fills the
 * card number, name and village views. The save button checks that all five fields are filled and
 * only then calls SaveDataToSQLite. That method inserts one row into GrowerMasterWithAdharData and
 * returns to Dashboard after the user confirms. The text views carry the scanned values from the
 * scan step to the save step.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MultipleUserLogin extends Activity{
	EditText edtGrowerCode,edtMobileNo;
	Button btnScan,btnSave;
	DatabaseHelper helper;
	TextView txtAdharCardNo,txtName,txtAddress;
	/**
	 * Holds the card number last shown, set in processScannedData right after the view is filled.
	 */
	String gAdharCardNo;
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this,Dashboard.class);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiplegrowerlogin);
		
		edtGrowerCode=(EditText) findViewById(R.id.edtGrowerCode);
		edtMobileNo=(EditText) findViewById(R.id.edtMobileNo);
		btnScan=(Button) findViewById(R.id.btnScan);
		txtAdharCardNo=(TextView) findViewById(R.id.txtAdharCardNo);
		txtName=(TextView) findViewById(R.id.lblName);
		txtAddress=(TextView) findViewById(R.id.lblAddress);
		btnSave=(Button) findViewById(R.id.btnsave);
		
		helper = new DatabaseHelper(this);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertClass alert = new AlertClass();
				// The checks run in this order, so only the first empty field is reported.
				// Whitespace-only input counts as empty. The last three views share one message
				// because the same scan fills all of them.
				if (edtGrowerCode.getText().toString().trim().length()==0) {
					alert.alert_M(MultipleUserLogin.this, "कृपया  शेतकरी कोड टाका");
				}
				else if (edtMobileNo.getText().toString().trim().length()==0) {
					alert.alert_M(MultipleUserLogin.this, "कृपया  मोबाईल नंबर टाका");
				}
				else if (txtAdharCardNo.getText().toString().trim().length()==0) {
					alert.alert_M(MultipleUserLogin.this, "आधारकार्ड  स्कॅन करा");
				}
				else if (txtAddress.getText().toString().trim().length()==0) {
					alert.alert_M(MultipleUserLogin.this, "आधारकार्ड  स्कॅन करा");
				}
				else if (txtName.getText().toString().trim().length()==0) {
					alert.alert_M(MultipleUserLogin.this, "आधारकार्ड  स्कॅन करा");
				}
				else{
					SaveDataToSQLite();
				}
			}
		});

		btnScan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Starts the scanner activity; its result arrives in onActivityResult under
					// IntentIntegrator.REQUEST_CODE.
					IntentIntegrator scanIntegrator = new IntentIntegrator(MultipleUserLogin.this);
					scanIntegrator.initiateScan();
			}
		});

	}
	/**
	 * Reads parser events one at a time until END_DOCUMENT and acts only on the
	 * PrintLetterBarcodeData start tag; every other event is just logged. An attribute missing
	 * from that tag comes back null, which leaves the matching view empty, so save validation then
	 * rejects it.
	 */
	protected void processScannedData(String scanData) {
		Log.d("AadharScan", scanData);

		try {
			XmlPullParserFactory pullParserFactory;
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();

			// With namespace processing off, attributes are looked up below by plain name with a
			// null namespace.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			parser.setInput(new StringReader(scanData));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_DOCUMENT) {
					Log.d("AadharScan", "Start document");
				} else if(eventType == XmlPullParser.START_TAG && "PrintLetterBarcodeData".equals(parser.getName())) {
					String uid = parser.getAttributeValue(null, "uid");
					txtAdharCardNo.setText(uid);
					gAdharCardNo=txtAdharCardNo.getText().toString();
					String name = parser.getAttributeValue(null, "name");
					txtName.setText(name);
					String house= parser.getAttributeValue(null, "house");
					String im = parser.getAttributeValue(null, "im");
					String street = parser.getAttributeValue(null, "street");
					String co= parser.getAttributeValue(null, "co");
					String loc = parser.getAttributeValue(null, "loc");
					String po= parser.getAttributeValue(null, "po");
					String vtc = parser.getAttributeValue(null, "vtc");
					String dist= parser.getAttributeValue(null, "dist");
					String subdist = parser.getAttributeValue(null, "subdist");
					String state = parser.getAttributeValue(null, "state");

					String address="";
					if (house != null) 
						address += (' ' + house);
					if (im != null) 
						address += (' ' + im );	
					if (street != null) 
						address += (' ' + street);	
					if (co != null) 
						address += (' ' + co );	
					if (loc != null) 
						address += (' ' + loc);	
					if (po != null) 
						address += (' ' + po );	
					if (vtc != null) 
						address += (' ' + vtc );
					if (dist != null) 
						address += (' ' + dist );
					if (subdist != null) 
						address += (' ' + subdist );
					if (state != null) 
						address += (' ' + state );

					// only the village/town/city is shown as the address
					txtAddress.setText(vtc);

				} else if(eventType == XmlPullParser.END_TAG)  {
					Log.d("AadharScan", "End tag " + parser.getName());
				} else if(eventType == XmlPullParser.TEXT) {
					Log.d("AadharScan", "Text " + parser.getText());
				}
				eventType = parser.next();
			}  

		} catch (XmlPullParserException e) {
			// Malformed or non-XML scan text lands here and the user is asked to scan again. Any
			// views already set before the failure keep their values.
			e.printStackTrace();
			new AlertClass().alert_M(MultipleUserLogin.this, "आधारकार्ड पुन्हा स्कॅन करा");
		} catch (IOException e) {
			// A read failure is only logged, with no message to the user.
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		AlertClass alertClass	= new AlertClass();
		if (requestCode == IntentIntegrator.REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				//handle scan result

				IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (scanningResult != null) {

					//get content from Intent Result
					String scanContent = scanningResult.getContents();
					//output to UI
					processScannedData(scanContent);
				} 
				else{
					Toast toast = Toast.makeText(this, 
							"No scan data received!", Toast.LENGTH_SHORT);
					toast.show();
				}
			} else {
				alertClass.alert_M(MultipleUserLogin.this, "आधारकार्ड पुन्हा स्कॅन करा");
			}
		}
	}
	/**
	 * The scanned name fills both GrowerName_E and GrowerName_M, and the village view fills both
	 * Village and VillageM, because the scan gives one value for each.
	 */
	private void SaveDataToSQLite(){
		AlertClass alert = new AlertClass();
		SQLiteDatabase sd= helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("GrowerCode",edtGrowerCode.getText().toString());
		values.put("GrowerName_E",txtName.getText().toString());
		values.put("GrowerName_M",txtName.getText().toString());
		values.put("MobileNo",edtMobileNo.getText().toString());
		values.put("AdharCardNo",txtAdharCardNo.getText().toString());
		values.put("Village",txtAddress.getText().toString());
		values.put("VillageM",txtAddress.getText().toString());
	
		// insert row
		long id = sd.insert("GrowerMasterWithAdharData", null, values);
		// insert returns the new row id, or -1 if it fails, so only a positive id counts as saved.
		// The database is closed after either branch; the confirmation dialog does not use it.
		if(id > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(MultipleUserLogin.this);
			builder.setMessage(" \u0930\u0947\u0915\u0945\u093e\u0930\u094d\u0921 \u0938\u0947\u0935\u094d\u0939 \u091d\u093e\u0932\u0947 ");
			builder.setCancelable(true);
			builder.setPositiveButton("ठिक", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MultipleUserLogin.this, Dashboard.class);
					startActivity(intent);
					finish();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();

			values.clear();
		}
		else{
			alert.alert(MultipleUserLogin.this, " Record Not Save ");
		}
		sd.close();
	}
	/**
	 * Routes by the number of rows in GrowerMaster: exactly one row goes to Dashboard, while none
	 * or several go to UserSelection. finish() only schedules the close, so the cursor is still
	 * closed afterwards.
	 */
	public void checkdata() {
		SQLiteDatabase sd = helper.getReadableDatabase();
		String query = "select * FROM GrowerMaster ";
		Cursor cursor = sd.rawQuery(query, null);
		if (cursor.getCount() == 1) {
			if (cursor.moveToFirst()) {
				Intent intent = new Intent(this, Dashboard.class);
				startActivity(intent);
				finish();
			}
		} else {
			Intent intent = new Intent(this, UserSelection.class);
			startActivity(intent);
			finish();
		}
		cursor.close();
	}

}
