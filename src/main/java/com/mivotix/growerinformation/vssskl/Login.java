/*
 * Signs a grower in by matching a typed value against the GrowerMaster row for the mobile number
 * stored in GClass. A spinner filled from FieldMaster picks the column to compare. Selecting an
 * item looks up its TRCode into feildCode. TRCode "1" compares against GrowerCode and opens
 * Dashboard; any other code compares against AdharCardNo and opens GrowerInfoDisplay. The mobile
 * number is shown, not typed, and back returns to MainActivity.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public  class Login extends Activity {
TextView lblGrowerCode,lblUserCode,txtLtitle,lblGrowerMobileNo,lblMobile;
EditText edtGrowerCode,edtAdharCardNo,edtMobileNo;
Button btnLogin,btnNext;
DatabaseHelper helper;
ArrayList<String> setLanguage = new ArrayList<String>();
/**
 * fieldname is the spinner's selected text and feildCode its TRCode; both are written by the
 * selection listener and read by the login button.
 */
String fieldname,feildCode,q;
/**
 * Filled together row by row in getFieldData, so the same index gives an item's TRCode and its
 * display text. FieldName_E is filled from the FieldName_M column.
 */
ArrayList<String> TRCode = new ArrayList<String>();
ArrayList<String> FieldName_E = new ArrayList<String>();
Spinner SpinAdharGrowerCode;
String MobileNo;

@Override
public void onBackPressed() 
{
    Intent i = new Intent(Login.this, MainActivity.class);
    startActivity(i);
    finish();

   
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.login);
	edtGrowerCode= (EditText) findViewById(R.id.edtGrowerCode);
	btnLogin= (Button) findViewById(R.id.btnLogin);
	lblGrowerMobileNo= (TextView) findViewById(R.id.lblGrowerMobileNo);
	SpinAdharGrowerCode = (Spinner) findViewById(R.id.SpinAdharGrowerCode);
	lblMobile = (TextView) findViewById(R.id.lblMobile);
	helper = new DatabaseHelper(this);
	
	GClass gclass=(GClass) getApplicationContext();
    // Number stored in GClass; MainActivity puts the typed number there when its submit button is
    // pressed.
    MobileNo=gclass.getMobileNo();
    lblGrowerMobileNo.setText(MobileNo);
    
    
	
	getFieldData();
	SpinAdharGrowerCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {

			// Each selection refreshes fieldname and then feildCode, so the login button uses the
			// item showing at that moment.
			fieldname = SpinAdharGrowerCode.getSelectedItem().toString();
			getFieldCode();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	});
	
	
	btnLogin.setOnClickListener(new View.OnClickListener() 
	{
          @Override
          public void onClick(View arg0) 
          {
        	  AlertClass alert=new AlertClass();
        	  // Checks run in order: an empty trimmed entry alerts first, then an empty shown
        	  // number. The number is compared with "" exactly, without trimming.
        	  if(edtGrowerCode.getText().toString().trim().length()==0)
  	            {
  	                alert.alert_M(Login.this, " कृपया  शेतकरी कोड टाका");
  	            }
        	  else if(lblGrowerMobileNo.getText().toString().equals(""))
              {
            	  alert.alert_M(Login.this, " कृपया  मोबाईल नं टाका");
              }
            
             
  	        else
  	        {
  	        	String Code=edtGrowerCode.getText().toString();
  	      // "1" chooses the GrowerCode comparison; every other TRCode takes the AdharCardNo
  	      // branch.
  	      if(feildCode.equals("1"))
  	      {
  	    	  
  	    	        String sqlstr= "SELECT GrowerCode  FROM GrowerMaster where MobileNo=?";
                    SQLiteDatabase sd = helper.getReadableDatabase();
                    Cursor c = sd.rawQuery(sqlstr, new String[]{String.valueOf(MobileNo)});
                    // When no row has this mobile number, nothing happens: no alert and no
                    // navigation.
                    if(c.getCount()>0)
                    {
                        c.moveToFirst();
                        String GrowerCode=c.getString(c.getColumnIndex("GrowerCode"));
                        // Exact comparison against the untrimmed entry, so "1234 " fails against a
                        // stored "1234" even though the empty check trimmed it.
                        if(Code.equals(GrowerCode))
            	    	  {
            	    		  Intent i = new Intent(Login.this, Dashboard.class);
            	                startActivity(i);
            	                finish();
            	    	  }
            	    	 else
            	    	 {
            	    		 alert.alert_M(Login.this, " कृपया  शेतकरी कोड तपासुन पहा");
            	    		
            	    	 }
                       
                    }
                    // Closed after either outcome, match or not.
                    c.close();
  	    	
  	      }
  	      else
  	      {
  	    	  
	    	        String sqlstr= "SELECT AdharCardNo  FROM GrowerMaster where MobileNo=?";
                 SQLiteDatabase sd = helper.getReadableDatabase();
                 Cursor c = sd.rawQuery(sqlstr, new String[]{String.valueOf(MobileNo)});
                 if(c.getCount()>0)
                 {
                     c.moveToFirst();
                     String AdharCardNo=c.getString(c.getColumnIndex("AdharCardNo"));
                     // Same exact, untrimmed comparison as the GrowerCode branch, against the
                     // first row found for this number.
                     if(Code.equals(AdharCardNo))
         	    	  {
         	    		  Intent i = new Intent(Login.this, GrowerInfoDisplay.class);
         	                startActivity(i);
         	               finish();
         	    	  }
         	    	 else
         	    	 {
         	    		 alert.alert_M(Login.this, " कृपया  आधार कार्ड नंबर तपासुन पहा");
         	           }
                    
                 }
                 c.close();
	    	      
	      }
        	
  	  	        	
        	  
  	       
      	  }
        	
          
      		        
	}
	});
	}

/**
 * Reads every FieldMaster row in TRCode order and shows their FieldName_M texts in the spinner.
 * The lists are cleared first, so a second call does not duplicate items. An empty table gives an
 * empty spinner.
 */
private void getFieldData()
{
	String queryE = "SELECT TRCode,FieldName_E,FieldName_M FROM FieldMaster ORDER BY TRCode";
	SQLiteDatabase sd = helper.getReadableDatabase();
	Cursor c = sd.rawQuery(queryE, null);
	TRCode.clear();
	FieldName_E.clear();
	if (c.getCount() > 0) 
	{
		if (c.moveToFirst()) 
		{
			do 
			{
				TRCode.add(c.getString(c.getColumnIndex("TRCode")));
				FieldName_E.add(c.getString(c.getColumnIndex("FieldName_M")));
			} while (c.moveToNext());
		}
	}
	c.close();
	// Closes the handle; getFieldCode and the login button call getReadableDatabase again when
	// they need it.
	sd.close();
	ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
			android.R.layout.simple_list_item_1, FieldName_E);
	SpinAdharGrowerCode.setAdapter(adp);

}


/**
 * Walks every row with the selected text, so if two rows share a FieldName_M the last one's TRCode
 * wins. With no match, feildCode keeps its previous value.
 */
public void getFieldCode()
{
    SQLiteDatabase sd = helper.getReadableDatabase();
    q = "select TRCode FROM FieldMaster Where FieldName_M=?";
    Cursor c=sd.rawQuery(q, new String[]{String.valueOf(fieldname)});
    if(c.moveToFirst())
  {
       do
      {
           feildCode=c.getString(c.getColumnIndex("TRCode"));
      }
          while(c.moveToNext());
  }
    c.close();
  
}
}
