/*
 * Main menu for the chosen grower. onCreate binds the views, sets the captions by language through
 * SetLanguage and shows the name and village held in GClass. Each button then starts another
 * screen and finishes this one. Back goes to UserSelection, and any options-menu item opens
 * GrowerInfoDisplay. setGrowerRecord and checkdataCaneTonnage query the local database through
 * helper, which onCreate creates, so they need onCreate to have run first.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Dashboard extends Activity {
	DatabaseHelper helper;
	Button btnCaneTonnage, btnCaneBill, btnplantLaganNond, btndownloadupload,
			btnFactoryInfo;
	TextView txtGrowerName, txtGrowerVillage, txtcanebill, txtCaneAgreement,
			txtcaneplant, txtdownloadupload;
	/**
	 * GrowerName_M and VillageM are filled by setGrowerRecord. gGrowerCode is copied from GClass
	 * in onCreate and bound as the parameter in checkdataCaneTonnage.
	 */
	String GrowerName_M, VillageM, gGrowerCode;

	public void onBackPressed() {
		Intent i1 = new Intent(Dashboard.this, UserSelection.class);
		startActivity(i1);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		txtcanebill = (TextView) findViewById(R.id.txtcanebill);
		txtCaneAgreement = (TextView) findViewById(R.id.txtCaneAgreement);
		txtcaneplant = (TextView) findViewById(R.id.txtcaneplant);
		btnplantLaganNond = (Button) findViewById(R.id.btnplantLaganNond);
		btnCaneTonnage = (Button) findViewById(R.id.btnCaneTonnage);
		btnCaneBill = (Button) findViewById(R.id.btnCaneBill);
		btndownloadupload = (Button) findViewById(R.id.btndownloadupload);
		btnFactoryInfo = (Button) findViewById(R.id.btnMutliUser);
		txtdownloadupload = (TextView) findViewById(R.id.txtdownloadupload);

		txtGrowerName = (TextView) findViewById(R.id.lblGrowerName);
		txtGrowerVillage = (TextView) findViewById(R.id.lblGrowerVillage);
		// SetLanguage writes into the text views, so it must come after the findViewById calls
		// above.
		SetLanguage();

		
		 GClass gclass = ((GClass) getApplicationContext());
		 gGrowerCode = gclass.getGrowerCode(); helper = new
				 DatabaseHelper(this);
		

		// Name and village come from values another screen stored in GClass; if they were never
		// set, the labels show empty.
		txtGrowerName.setText(gclass.getGrowerName());
		txtGrowerVillage.setText(gclass.getGrowerVillage());

        
		// Every button handler starts its target screen and then calls finish(), so Dashboard does
		// not stay under it on the back stack.
		btnCaneTonnage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Dashboard.this, CaneTonnage.class);
				startActivity(i1);
				finish();

			}
		});

		btndownloadupload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Dashboard.this, DownloadUpLoad.class);
				startActivity(i1);
				finish();

			}
		});

		btnCaneBill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Dashboard.this, CaneBill.class);
				startActivity(i1);
				finish();

			}
		});

		btnplantLaganNond.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Dashboard.this, CaneAgreement.class);
				startActivity(i1);
				finish();

			}
		});

		// This button is bound to the btnMutliUser view and opens MultipleUserLogin.
		btnFactoryInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Dashboard.this, MultipleUserLogin.class);
				startActivity(i1);
				finish();

			}
		});

	}

	public void SetLanguage() {

		GClass gclass = (GClass) getApplicationContext();

		// Only "E" selects the English captions. Any other value, null included, falls into the
		// Marathi branch, because equals is called on the literal.
		if ("E".equals(gclass.getAppLanguage())) {
			txtcanebill.setText("Cane Bill");
			txtCaneAgreement.setText("Cane Agreement");
			txtcaneplant.setText("Cane Plantation");
			txtdownloadupload.setText("Download UpLoad");
		} else {
			txtcanebill.setText("ऊस बिल");
			txtCaneAgreement.setText("ऊस  विकास");
			txtcaneplant.setText("ऊस लागण नोंद");
			txtdownloadupload.setText("डेटा घेणे ");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.profile, menu);
		return true;
	}

	/**
	 * The chosen item is never checked, so every menu item opens GrowerInfoDisplay.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		Intent i = new Intent(this, GrowerInfoDisplay.class);
		startActivity(i);
		finish();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * With no WHERE clause only the first GrowerMaster row is used. Its code, name and village go
	 * both to the labels and into GClass for later screens. An empty table leaves everything
	 * unchanged.
	 */
	public void setGrowerRecord() {
		GClass gclass = ((GClass) getApplicationContext());

		SQLiteDatabase sd = helper.getReadableDatabase();
		String q = "select GrowerCode,MobileNo, GrowerName_E, GrowerName_M,Village,VillageM FROM GrowerMaster ";
		Cursor c = sd.rawQuery(q, null);

		if (c.moveToFirst()) {
			String GrowerCode = c.getString(c.getColumnIndex("GrowerCode"));
			GrowerName_M = c.getString(c.getColumnIndex("GrowerName_M"));
			VillageM = c.getString(c.getColumnIndex("VillageM"));

			txtGrowerName.setText(GrowerName_M);
			txtGrowerVillage.setText(VillageM);

			gclass.setGrowerCode(GrowerCode);
			gclass.setGrowerName(GrowerName_M);
			gclass.setGrowerVillage(VillageM);


		}
		c.close();

	}

	/**
	 * Opens CaneTonnage when at least one tonnage row exists for gGrowerCode. Otherwise it shows a
	 * dialog whose OK button starts Dashboard again and finishes this instance.
	 */
	public void checkdataCaneTonnage() {
		SQLiteDatabase sd = helper.getReadableDatabase();
		String q = "select * FROM CaneTonnageMaster Where GrowerCode=?";
		Cursor c = sd.rawQuery(q, new String[] { String.valueOf(gGrowerCode) });
		if (c.getCount() > 0) {
			Intent i1 = new Intent(this, CaneTonnage.class); 
			startActivity(i1);
			finish();

		} else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("डेटा डाऊनलोड करा");
			builder1.setCancelable(true);
			builder1.setPositiveButton("ठिक",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							Intent i1 = new Intent(Dashboard.this, Dashboard.class);
							startActivity(i1);
							finish();
						}
					});

			AlertDialog alert11 = builder1.create();
			alert11.show();

		}
		c.close();
	}

}
