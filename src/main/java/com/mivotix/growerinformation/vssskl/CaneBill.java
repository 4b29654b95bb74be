/*
 * Lets a grower pick a season and then one of that season's cane bill cycles, and passes both
 * codes on to CaneBill2 through the application-wide GClass. The season spinner is filled once
 * from SeasonMaster. Each season change resolves gseasonCode, along with the season's from and to
 * dates, and rebuilds the bill-cycle spinner from GrowerCaneBillCycleMaster. A bill-cycle
 * selection maps its Remark_M name back to gBillCycleCode. The next button checks both spinners
 * before storing the codes and replacing this screen with CaneBill2.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class CaneBill extends Activity
{
	DatabaseHelper helper;
	Spinner SpinnSeason,SpinnerBill;
	ArrayList<String> PSeasonCode = new ArrayList<String>();
	ArrayList<String> PSeasonName = new ArrayList<String>();
	String gseasonCode,seasonname,gFromDate,gToDate;
	Button btnNext,btnFromDate,btnToDate;
	int day,month,year,mHour,mMinute,gStatus;
	TextView txtGrowerName,txtGrowerVillage;

	String DateControl;
	DatePickerDialog datepicker;
	DatePickerDialog dialog;
	Function fun;
	/**
	 * Parallel lists for the current season's cycles, rebuilt on each season change; the spinner
	 * shows only the names.
	 */
	ArrayList<String> BillCycleCode = new ArrayList<String>();
	ArrayList<String> BillCycleName = new ArrayList<String>();
	String gBillCycleCode,gBillCycleName;
	/**
	 * Back always opens Dashboard and finishes this activity.
	 */
	@Override
	public void onBackPressed() 
	{
			Intent i1=new Intent(CaneBill.this,Dashboard.class);
			startActivity(i1);
			finish();
	}
@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canebill);
		fun=new Function();
		// Today's date and the current hour and minute are copied into the day, month, year, mHour
		// and mMinute fields.
		final Calendar cal=Calendar.getInstance();
		day=cal.get(Calendar.DAY_OF_MONTH);
		month=cal.get(Calendar.MONTH);
		year=cal.get(Calendar.YEAR);
		mHour=cal.get(Calendar.HOUR_OF_DAY);
		mMinute=cal.get(Calendar.MINUTE);
		helper=new DatabaseHelper(this);
		SpinnSeason=(Spinner)findViewById(R.id.SpinnerBSeason);
		SpinnerBill=(Spinner)findViewById(R.id.SpinnerBill);
		btnNext=(Button)findViewById(R.id.btnShow_CB);
		txtGrowerName=(TextView)findViewById(R.id.lblGrowerName_B);
		txtGrowerVillage=(TextView)findViewById(R.id.lblGrowerVillage_B);

		GClass gClass=(GClass) getApplicationContext();
		txtGrowerName.setText(gClass.getGrowerName());
		txtGrowerVillage.setText(gClass.getGrowerVillage());

		getPlantationSeason();

		btnNext.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AlertClass alert =new AlertClass();
				// Position 0 counts as no season chosen. For the bill spinner, -1 is the position
				// reported when it has no items or no adapter, which means the season has no
				// cycles.
				if(SpinnSeason.getSelectedItemPosition()<=0)
				{
					alert.alert_M(CaneBill.this, "कृपया  हंगाम निवडा");
				}
				else if(SpinnerBill.getSelectedItemPosition()<0)
				{
					alert.alert_M(CaneBill.this, "रेकॅार्ड नाही");
				}
				else
				{
					// The codes travel through GClass, not Intent extras; gBillCycleCode holds
					// whatever the last bill selection resolved.
					GClass gclass=(GClass) getApplicationContext();
					gclass.setSeasonCode(gseasonCode);
					gclass.setBillCycleCode(gBillCycleCode);
					Intent i1=new Intent(CaneBill.this,CaneBill2.class);
					startActivity(i1);
					finish();
				}

			}});


		SpinnerBill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				gBillCycleName=SpinnerBill.getSelectedItem().toString();
				getBillTypeCode();
			}
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});
		SpinnSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				seasonname=SpinnSeason.getSelectedItem().toString();
				// The old cycle list is detached at once, before the new season's cycles are
				// loaded.
				SpinnerBill.setAdapter(null);
				// getSeasonCode must run first, because getBillCycleName filters cycles by the
				// gseasonCode it sets.
				getSeasonCode();
				getBillCycleName();
			}
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}


	private void getPlantationSeason()
	{
		// Only seasons with SeasonCode 0 or 3 are listed, ordered by SeasonName descending.
		String queryE="SELECT SeasonCode,SeasonName FROM SeasonMaster where  SeasonCode in(0,3) ORDER BY SeasonName desc";

		SQLiteDatabase sd=helper.getReadableDatabase();

		Cursor c=sd.rawQuery(queryE,null);

		if(c.getCount()>0)
		{
			if (c.moveToFirst()) 
			{
				do 
				{
					PSeasonCode.add(c.getString(c.getColumnIndex("SeasonCode")));
					PSeasonName.add(c.getString(c.getColumnIndex("SeasonName")));
				}
				while(c.moveToNext());
			}

		}
		c.close();
		sd.close();
		ArrayAdapter<String> adp=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,PSeasonName);
		SpinnSeason.setAdapter(adp);
	}
	
	/**
	 * Also stores the season's FromDate and ToDate in gFromDate and gToDate. The last row with the
	 * name wins, and with no match all three keep their previous values.
	 */
	private void getSeasonCode()
	{
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT SeasonCode,FromDate,ToDate FROM SeasonMaster Where SeasonName=?";

		Cursor c=sd.rawQuery(queryE,new String[]{seasonname});

		if(c.moveToFirst())
		{
			do
			{
				gseasonCode=c.getString(c.getColumnIndex("SeasonCode"));
				gFromDate=c.getString(c.getColumnIndex("FromDate"));
				gToDate=c.getString(c.getColumnIndex("ToDate"));
			}
			while(c.moveToNext());
		}
		c.close();
	}
	private void getBillTypeCode()
	{
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT BillCycleCode FROM GrowerCaneBillCycleMaster Where Remark_M=? and SeasonCode=?";

		Cursor c=sd.rawQuery(queryE,new String[]{gBillCycleName,String.valueOf(gseasonCode)});

		// Matches on Remark_M within the chosen season, so a cycle of another season with the same
		// name is not taken. With no match, gBillCycleCode is left unchanged.
		if(c.moveToFirst())
		{
			do
			{
				gBillCycleCode=c.getString(c.getColumnIndex("BillCycleCode"));
			}
			while(c.moveToNext());
		}
		c.close();
	}
	private void getBillCycleName() 
	{
		// Ordered by BillCycleCode, so spinner positions follow code order.
		String queryE="SELECT BillCycleCode,Remark_M FROM GrowerCaneBillCycleMaster Where SeasonCode=? ORDER BY BillCycleCode ";
		// Cleared before the query so that a season change replaces the previous season's cycles
		// instead of adding to them.
		BillCycleCode.clear();
		BillCycleName.clear();
		SQLiteDatabase sd=helper.getReadableDatabase();

		Cursor c=sd.rawQuery(queryE,new String[]{String.valueOf(gseasonCode)});

		if(c.getCount()>0)
		{
			if (c.moveToFirst()) 
			{
				do 
				{
					BillCycleCode.add(c.getString(c.getColumnIndex("BillCycleCode")));
					BillCycleName.add(c.getString(c.getColumnIndex("Remark_M")));
				}
				while(c.moveToNext());
			}

		}
		c.close();
		sd.close();
		// An empty name list still gets an adapter; the spinner then has no selection, and the
		// next button reports that.
		ArrayAdapter<String> adp=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,BillCycleName);
		SpinnerBill.setAdapter(adp);
	}
}
