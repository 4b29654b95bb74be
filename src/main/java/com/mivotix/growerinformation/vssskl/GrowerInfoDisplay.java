/*
 * Shows the profile of the grower whose code is held in the GClass application object, with labels
 * and button text in English when the app language is "E" and in the other set for any other
 * value. onCreate binds the views, sets the label texts, reads the grower code from GClass and
 * then fills the four value labels from the GrowerMaster row with that code. The Next button
 * checks those values in order and alerts on the first empty one. When all hold text, it opens
 * Dashboard and finishes, which the back key also does.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GrowerInfoDisplay extends Activity {
/**
 * Value views filled by setDetails and checked, in this order of code, name, mobile number and
 * village, by the Next button.
 */
TextView lblGrowerName,lblGrowerCode,lblVillage,lblMobileNo;
Button btnNext;
DatabaseHelper helper;
/**
 * Title, MSG, btnData_Y, btnData_N and ERR are assigned by SetLanguage in either language;
 * gGrowerCode is the query key for setDetails.
 */
String Title, MSG, btnData_Y,btnData_N, ERR,gGrowerCode;
    ContentValues cv=new ContentValues();
SQLiteDatabase sd;
ProgressDialog pDialog;
String Dataflag = "No";
   @Override
   public void onBackPressed() 
    {
        // Back leads to Dashboard, not the previous activity, and finish drops this screen from
        // the back stack.
        Intent i = new Intent(GrowerInfoDisplay.this, Dashboard.class);
        startActivity(i);
        finish();

       
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growerprofile);
		helper = new DatabaseHelper(this);	
		 lblGrowerCode= (TextView) findViewById(R.id.lblGrowerCode);
		lblGrowerName= (TextView) findViewById(R.id.lblGrowerName);
		lblMobileNo= (TextView) findViewById(R.id.lblMobileNo);
		 lblVillage= (TextView) findViewById(R.id.lblVillage);
		btnNext=(Button) findViewById(R.id.BtnNext);
		// Runs after btnNext is found, because SetLanguage writes the button text and would
		// otherwise reach a null reference.
		SetLanguage();
		sd = helper.getWritableDatabase();
		   GClass gclass=(GClass) getApplicationContext();
		   // gGrowerCode must be read before setDetails, which passes it as the only query
		   // argument.
		   gGrowerCode=gclass.getGrowerCode();
		setDetails();
		
		
		btnNext.setOnClickListener(new View.OnClickListener() 
    	{
              @Override
              public void onClick(View arg0) 
              {
              	 // The checks stop at the first empty field, so with a code but no name only the
              	 // name alert appears. Trimming makes a value of only spaces count as empty.
              	 if(lblGrowerCode.getText().toString().trim().length()==0)
	                    {
	                     alert("शेतकरी कोड टाका");
	                    }
	               else if(lblGrowerName.getText().toString().trim().length()==0)
	                     {
	               	  		alert("शेतकरी नाव टाका");
	                     }
	               else  if(lblMobileNo.getText().toString().trim().length()==0)
	                     {
	            	   alert("शेतकरी मोबाईल नंबर टाका");
	                     }
	                
	                    
	               else if(lblVillage.getText().toString().trim().length()==0)
	             {
	            	 alert("शेतकरी गाव टाका");
	             }
	                      
	                    
	              
	             else  
	              {
	            	  Intent i = new Intent(GrowerInfoDisplay.this, Dashboard.class);
				        startActivity(i);
				        finish();
	              }
		
              }
          });
		
      
	        
	        
	}
    /**
     * Shows msg with a single Ok button whose handler is empty, so Ok just closes the dialog and
     * the user stays on this screen.
     */
    public void alert(String msg)
    {
    	 AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		 	builder1.setMessage(msg);
	        // Not cancelable, so the back key and outside touches leave it open; only Ok closes
	        // it.
	        builder1.setCancelable(false);
	        builder1.setPositiveButton("Ok",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                       
	                    }
	                });
	        
	        AlertDialog alert11 = builder1.create();
	        alert11.show();
    }
private void setDetails()
{
	GClass gclass=(GClass) getApplicationContext();
		    String AppLanguage_Data=gclass.getAppLanguage();
		
	  SQLiteDatabase sd = helper.getReadableDatabase();
	  String q = "select GrowerCode,MobileNo, GrowerName_E, GrowerName_M,Village,VillageM FROM GrowerMaster where GrowerCode=?";
     // Only the first matching row is read; with no match, the labels keep whatever text they had.
     Cursor c=sd.rawQuery(q, new String[]{String.valueOf(gGrowerCode)});
     if(c.moveToFirst())
     {
    	 lblGrowerCode.setText(c.getString(c.getColumnIndex("GrowerCode")));
    	 lblMobileNo.setText(c.getString(c.getColumnIndex("MobileNo")));
            // Code and mobile number use the same columns in both languages. Name and village come
            // from GrowerName_E and Village for "E", and from GrowerName_M and VillageM for any
            // other value, null included.
            if("E".equals(AppLanguage_Data))
            {
             lblGrowerName.setText(c.getString(c.getColumnIndex("GrowerName_E")));
             lblVillage.setText(c.getString(c.getColumnIndex("Village")));
            }
            else
            {
             lblVillage.setText(c.getString(c.getColumnIndex("VillageM")));
             lblGrowerName.setText(c.getString(c.getColumnIndex("GrowerName_M")));
          
           
            }
     }
     // Closed whether or not a row matched.
     c.close();
}
    
    public void SetLanguage()
    {
    GClass gclass=(GClass) getApplicationContext();
    	    String AppLanguage_Data=gclass.getAppLanguage();
    
   
		TextView txtGrowerCode= (TextView)findViewById(R.id.txtGrowerCode);
   		TextView txtGrowerName= (TextView)findViewById(R.id.txtGrowerName);
   		TextView txtMobileNo= (TextView)findViewById(R.id.txtMobileNo);
   		TextView txtVillage= (TextView)findViewById(R.id.txtVillage);
   		// Any value other than "E", null included, selects the second set of texts.
   		if("E".equals(AppLanguage_Data))
        {
   			txtGrowerCode.setText("Grower Code");
   	        txtGrowerName.setText("Grower Name");
   	        txtMobileNo.setText("MobileNo");
   	        txtVillage.setText("Village");
   	        btnNext.setText("Next");
   	        
   	     // Title is the same in both branches; only the other four strings differ.
   	     Title="Downloading";
	     	MSG="Do You Want To Download Master Data?";
	     	btnData_Y="Yes";
	     	btnData_N="No";
	     	ERR="Please Check Internet Connection.....";
        }
        else
        {
        	txtGrowerCode.setText("शेतकरी कोड");
   	        txtGrowerName.setText("शेतकरी नाव ");
   	        txtMobileNo.setText("मोबाईल नंबर");
   	        txtVillage.setText("शेतकरी  गाव");
   	        btnNext.setText("पुढे चला");
   	        
   	     Title="Downloading";
	     	MSG="मास्टर डेटा डाऊनलोड करायचा आहे का?";
	     	btnData_Y="होय";
	     	btnData_N="नाही";
	     	ERR="कृपया  ईंटरनेट कनेक्शन तपासा.....";
          
       
        }

   		
    }
    
   
  
}
