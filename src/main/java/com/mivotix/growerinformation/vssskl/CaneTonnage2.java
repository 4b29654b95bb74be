/*
 * Shows the current grower's cane tonnage slips for one season and date range, read from the local
 * CaneTonnageMaster table. onCreate copies the grower, season and date bounds from the shared
 * GClass. Then getData fills five parallel lists and binds them to the ListView through the Data
 * adapter. getTotalTonnage writes the summed net weight, and setSlipCount shows the row count that
 * setList recorded, so these calls must keep this order. Back opens Dashboard and finishes this
 * screen.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CaneTonnage2 extends Activity {
	DatabaseHelper helper;
	ListView ls;
	/**
	 * These five lists are parallel: index i of each holds one column of the same cursor row. Data
	 * reads them by position, so they must always grow together and stay the same length.
	 */
	ArrayList<String> SlipNo = new ArrayList<String>();
	ArrayList<String> TrDate = new ArrayList<String>();
	ArrayList<String> Tonnage = new ArrayList<String>();
	ArrayList<String> AgriSrNo = new ArrayList<String>();
	ArrayList<String> TCode = new ArrayList<String>();

	String gGrowerCode, gseasonCode, gFromDate, gToDate;
	/**
	 * Number of list rows, read from the adapter in setList; it stays 0 until getData has run.
	 */
	int count;

	TextView SlipCount;
	TextView TotalTonnage;

	public void onBackPressed() {
		Intent i = new Intent(this, Dashboard.class);
		startActivity(i);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canetonnage2);
		ls = (ListView) findViewById(R.id.lsCaneTonnage);

		helper = new DatabaseHelper(this);
		GClass gclass = ((GClass) getApplicationContext());
		TotalTonnage = (TextView) findViewById(R.id.txtTonnage);
		SlipCount = (TextView) findViewById(R.id.lblSlipCount);

		gToDate = gclass.getToDate();
		gFromDate = gclass.getFromDate();
		gseasonCode = gclass.getSeasonCode();
		gGrowerCode = gclass.getGrowerCode();

		// setSlipCount must come after getData, because count is only set in setList, which
		// getData calls at its end.
		getData();
		getTotalTonnage();
		setSlipCount();

	}

	private void getData() {
		SQLiteDatabase sd = helper.getReadableDatabase();

		// Both date bounds are inclusive, and rows come out with the newest modification date
		// first.
		String queryE = "SELECT SlipNo,NetWt,FormNo,TransporterCode,TrDate FROM CaneTonnageMaster where  SeasonCode=?"
				+ " and tonnagemodifydate>=?"
				+ " and tonnagemodifydate<=? and GrowerCode=?"
				+ " order by tonnagemodifydate desc"; 
		// String.valueOf turns an unset (null) GClass value into the text "null", so the query
		// then simply matches no rows.
		Cursor c = sd.rawQuery(queryE, new String[] { String.valueOf(gseasonCode),
				String.valueOf(gFromDate), String.valueOf(gToDate), String.valueOf(gGrowerCode) });
		// Clearing first stops the lists from piling up rows if getData runs more than once.
		Tonnage.clear();
		SlipNo.clear();
		TrDate.clear();
		AgriSrNo.clear();
		TCode.clear();
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Tonnage.add(c.getString(c.getColumnIndex("NetWt")));
					SlipNo.add(c.getString(c.getColumnIndex("SlipNo")));
					TrDate.add(c.getString(c.getColumnIndex("TrDate")));
					AgriSrNo.add(c.getString(c.getColumnIndex("FormNo")));
					TCode.add(c.getString(c.getColumnIndex("TransporterCode")));

				} while (c.moveToNext());

			}
		} else {
			// With no matching rows an alert is shown, but setList still runs, giving an empty
			// list and a count of 0.
			new AlertClass().alert_M(CaneTonnage2.this, "रेकॅार्ड सापडत नाही");
		}
		c.close();
		setList();

	}

	private void setList() {
		ls.setAdapter(new Data());
		count=ls.getCount();

	}

	/**
	 * Serves rows straight from the parallel lists. getItem returns null and getItemId returns 0,
	 * so only getCount and getView carry data.
	 */
	public class Data extends BaseAdapter implements ListAdapter {
		LayoutInflater inf = getLayoutInflater();

		@Override
		public int getCount() {
			return Tonnage.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call; convertView is not reused.
			View view = inf.inflate(R.layout.canetonnagelistview, null);

			TextView lbl_Date = (TextView) view.findViewById(R.id.lbl_Date);
			TextView lbl_SlipNo = (TextView) view.findViewById(R.id.lbl_SlipNo);
			TextView lblAgrisrNo = (TextView) view
					.findViewById(R.id.lblAgrisrNo);
			TextView lbl_Tcode = (TextView) view.findViewById(R.id.lbl_Tcode);
			TextView lbl_Tonnage = (TextView) view
					.findViewById(R.id.lbl_Tonnage);

			lbl_Date.setText(TrDate.get(position));
			lbl_SlipNo.setText(SlipNo.get(position));
			lblAgrisrNo.setText(AgriSrNo.get(position));
			lbl_Tcode.setText(TCode.get(position));
			lbl_Tonnage.setText(Tonnage.get(position));
			return view;

		}

	}

	/**
	 * SUM returns one row even when nothing matches. Its value is then NULL, and setText with null
	 * leaves the label blank.
	 */
	private void getTotalTonnage() {
		SQLiteDatabase sd = helper.getReadableDatabase();

		String queryE = "SELECT  sum(NetWt)as Tonnage FROM CaneTonnageMaster where  SeasonCode=?"
				+ " and tonnagemodifydate>=?"
				+ " and tonnagemodifydate<=? and GrowerCode=?"
				+ " order by FormNo asc";
		Cursor c = sd.rawQuery(queryE, new String[] { String.valueOf(gseasonCode),
				String.valueOf(gFromDate), String.valueOf(gToDate), String.valueOf(gGrowerCode) });

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					TotalTonnage.setText(c.getString(c
							.getColumnIndex("Tonnage")));

				} while (c.moveToNext());

			}
		}
		c.close();

	}

	/**
	 * Shows the count that setList recorded, for example "12" for twelve slips.
	 */
	private void setSlipCount() {
		SlipCount.setText(String.valueOf(count));

	}

}
