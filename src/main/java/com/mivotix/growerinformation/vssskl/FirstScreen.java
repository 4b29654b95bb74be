/*
 * Routes the app at launch. If GrowerMaster has any row it opens UserSelection, otherwise
 * MainActivity. It finishes itself in both cases, so Back never returns here.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class FirstScreen extends Activity {
	DatabaseHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstscreen);
		
		helper = new DatabaseHelper(this);
		checkdata();
	}

	public void checkdata() {
		SQLiteDatabase sd = helper.getReadableDatabase();
		String q = "select * FROM GrowerMaster ";
		Cursor c = sd.rawQuery(q, null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				Intent i = new Intent(this, UserSelection.class);
				startActivity(i);
				finish();
			}
		} else {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
		}
		c.close();
	}
	
}
