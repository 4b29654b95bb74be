/*
 * Lists the growers stored in the local GrowerMaster table in a spinner and lets the user pick one
 * before moving on to the Dashboard screen. On start it also copies the database file to a sibling
 * file named BNI.db. Choosing a grower looks up that grower's code by the shown name and keeps it
 * in gGrowerCode. Next then reads the grower's details into the application-wide GClass object and
 * checks GrowerKararMaster for that code. With matching rows it opens Dashboard at once; with none
 * it shows a dialog whose OK button opens Dashboard.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class UserSelection extends Activity {
	Spinner spinnerVillage,spinnerGrower;
	Button btnShow, btnNext;
	/**
	 * getGrowerName fills GrowerCode and GrowerName together from one cursor, so the same index in
	 * both lists refers to the same GrowerMaster row.
	 */
	ArrayList<String> GrowerCode = new ArrayList<>();
	ArrayList<String> GrowerName = new ArrayList<>();
	ArrayList<String> GrowerVillage = new ArrayList<>();
	/**
	 * gGrowerCode is set only by getGrowerCode, which runs on each spinner selection, and is then
	 * read by getdata and checkdata when Next is pressed.
	 */
	String gGrowerCode,gGrowerName,GrowerName_M,VillageM;
	DatabaseHelper helper;


	@Override
	public void onBackPressed() {

		new android.app.AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Exit")
				.setMessage("Are you sure?")
				.setPositiveButton("yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the user to the home screen, and finish removes this screen from
						// the back stack, so the app is left rather than just sent to the
						// background.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
					}
				}).setNegativeButton("no", null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.userselection);
		spinnerGrower = (Spinner) findViewById(R.id.SpinnerSeason);
		btnNext = (Button) findViewById(R.id.btnNext);
		helper = new DatabaseHelper(this);


		// The spinner reports its initial item through the listener set below once it is laid out,
		// so gGrowerCode is filled even if the user never changes the selection.
		getGrowerName();
		try {
			// The copy runs on every start and replaces the last one; an IOException is only
			// logged, so this screen still opens.
			backupDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		spinnerGrower.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				gGrowerName=spinnerGrower.getSelectedItem().toString();
				getGrowerCode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

				btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

					AlertClass alert=new AlertClass();
					    // The position is -1 only when the adapter has no items, that is, when
					    // GrowerMaster returned no rows.
					    if(spinnerGrower.getSelectedItemPosition()<0){
						alert.alert_M(UserSelection.this, "कृपया  शेतकरी  निवडा");
						return;
					}
					     // getdata must store the grower in GClass before checkdata can start
					     // Dashboard and finish this screen.
					     getdata();
					     checkdata();
				}

		});
	}

	private void getGrowerName() {
String queryE="SELECT GrowerCode,GCodeName_M  FROM GrowerMaster    ORDER BY GrowerCode";
		SQLiteDatabase sd=helper.getReadableDatabase();	
	Cursor c=sd.rawQuery(queryE, null);
		
		// On an empty table both lists stay empty and the spinner gets an adapter with no items.
		if (c.getCount() > 0) {
			if (c.moveToFirst()){
				do{
					GrowerCode.add(c.getString(c.getColumnIndex("GrowerCode")));
					GrowerName.add(c.getString(c.getColumnIndex("GCodeName_M")));
				}while(c.moveToNext());
			}
			
			
		}
		c.close();
		sd.close();
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, GrowerName);
		spinnerGrower.setAdapter(adp);
	}
	
	private void getGrowerCode() {
		SQLiteDatabase sd=helper.getReadableDatabase();
		
		String queryE="SELECT GrowerCode FROM GrowerMaster Where GCodeName_M=?";
	     
		

		Cursor c=sd.rawQuery(queryE, new String[]{String.valueOf(gGrowerName)});
		
		// If several rows share the same name, the code of the last row read is kept; if none
		// match, gGrowerCode keeps its earlier value.
		if (c.moveToFirst()){
			do{
				gGrowerCode=c.getString(c.getColumnIndex("GrowerCode"));
				
			
		}while(c.moveToNext());
	}
		c.close();
	}
	
	private void getdata() {
		GClass gclass = (GClass) getApplicationContext();

		SQLiteDatabase sd=helper.getReadableDatabase();
		String q ="select GrowerCode,MobileNo, GrowerName_E, GrowerName_M,Village,VillageM FROM GrowerMaster where GrowerCode=?";
		Cursor c = sd.rawQuery(q, new String[]{String.valueOf(gGrowerCode)});
		// GClass is updated only when a row matches; otherwise it keeps whatever it held before.
		if(c.moveToFirst()==true){
				GrowerName_M = c.getString(c.getColumnIndex("GrowerName_M"));
				VillageM= c.getString(c.getColumnIndex("VillageM"));
				
				gclass.setGrowerCode(gGrowerCode);
				gclass.setGrowerName(GrowerName_M);
				gclass.setGrowerVillage(VillageM);
		
		}
		c.close();
		
	}
	
	public void checkdata(){
		SQLiteDatabase sd=helper.getReadableDatabase();
		String q ="select * FROM GrowerKararMaster Where GrowerCode=?";
	
		Cursor c = sd.rawQuery(q, new String[]{String.valueOf(gGrowerCode)});
		
		// Any matching row counts; no column of the result is read.
		if(c.getCount()>0){
			
			Intent i1 = new Intent(UserSelection.this, Dashboard.class);
			startActivity(i1);
			finish();
			
		}
		else{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(UserSelection.this);
			builder1.setMessage("डेटा डाऊनलोड करा");
			// Being cancelable, the dialog can be dismissed without pressing OK, which leaves the
			// user on this screen.
			builder1.setCancelable(true);
		

			builder1.setPositiveButton("ठिक",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						
							Intent i1 = new Intent(UserSelection.this, Dashboard.class);
							startActivity(i1);
							finish();
							
						}
					});
			AlertDialog alert11 = builder1.create();
			alert11.show();
		}
		c.close();
		
	}
	
public static void backupDatabase() throws IOException
{
   //Open your local db as the input stream
   String inFileName = "/data/data/com.mivotix.growerinformation.vssskl/databases/GrowerInformation";
File dbFile = new File(inFileName);
//Both streams are closed when the copy ends or fails
try (FileInputStream fis = new FileInputStream(dbFile)) {

//The copy stays in the app's own databases folder, out of other apps' reach
String outFileName = dbFile.getParent()+"/BNI.db";
//Open the empty db as the output stream
File myFile = new File(outFileName);
if (myFile.exists())
{
	myFile.delete();
}

try (OutputStream output = new FileOutputStream(outFileName)) {
//Transfer bytes from the input file to the output file
byte[] buffer = new byte[1024];
int length;
// read returns -1 at end of file, which ends the loop; a 2500-byte file is written as 1024, 1024,
// then 452 bytes.
while ((length = fis.read(buffer))>0){
output.write(buffer, 0, length);
}
output.flush();
}
}
}
}
