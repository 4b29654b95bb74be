/*
 * Collects a season and a date range for the tonnage report and hands them to CaneTonnage2 through
 * the application object GClass. getSeason fills the spinner. Choosing a season runs
 * getSeasonCode, which loads that season's code and its stored From/To dates into the edit boxes
 * and the converted date fields. Both date buttons share one DatePickerDialog, and DateControl
 * tells onDateSet which field to write. Show checks the spinner position, stores the season code
 * and converted dates on GClass, then starts CaneTonnage2 and finishes this screen.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class CaneTonnage extends Activity implements DatePickerDialog.OnDateSetListener 
{
	Function fun;
	DatabaseHelper helper; 
	Spinner spinnSeason;
	DatePickerDialog datepicker;
	DatePickerDialog dialog;
	TextView txtGrowerName,txtGrowerVillage;
	EditText edtFromDate,edtToDate;
	Button btnFromDate,btnToDate,btnShow;		
	/**
	 * gFromDate and gToDate hold the text shown in the edit boxes; gFDate and gTDate hold that
	 * text after fun.dateconverterfun, and these are what Show passes on.
	 */
	String DateControl,gseasonCode,seasonname,gFDate,gTDate,gToDate,gFromDate;
	int d, m, y,mHour, mMinute,gStatus;
	ArrayList<String> SeasonCode=new ArrayList<String>();
	ArrayList<String> SeasonName=new ArrayList<String>();
	@Override
	public void onBackPressed() 
	{ 
		Intent i = new Intent(CaneTonnage.this,Dashboard.class);
		startActivity(i);
		finish();  
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canetonnage);
		fun = new Function();
		Calendar cal = Calendar.getInstance();
		d = cal.get(Calendar.DAY_OF_MONTH);
		m = cal.get(Calendar.MONTH); 
		y = cal.get(Calendar.YEAR);		
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);
		// A single dialog serves both date buttons; it opens on today's date, taken from the
		// Calendar values read just above.
		dialog = new DatePickerDialog(CaneTonnage.this, this, y, m, d);
		spinnSeason=(Spinner)findViewById(R.id.SpinnerSeason_CT);
		edtFromDate=(EditText)findViewById(R.id.edtFromDate);
		edtToDate=(EditText)findViewById(R.id.edtToDate);
		btnFromDate=(Button)findViewById(R.id.btnFromDate);
		btnToDate=(Button)findViewById(R.id.btnToDate);		
		txtGrowerName=(TextView)findViewById(R.id.lblGrowerName_CT);
		txtGrowerVillage=(TextView)findViewById(R.id.lblGrowerVillage_CT);
		btnShow=(Button)findViewById(R.id.btnShow_CT);
		helper = new DatabaseHelper(this);
		GClass gclass=(GClass)getApplicationContext();
		txtGrowerName.setText(gclass.getGrowerName());
		txtGrowerVillage.setText( gclass.getGrowerVillage());
		getSeason();
		spinnSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				seasonname = spinnSeason.getSelectedItem().toString();
				getSeasonCode();
			}
			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}

		});	
		btnFromDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{						
				// DateControl must be set before the dialog opens, because onDateSet uses it to
				// pick the field to fill; the old text is cleared first.
				DateControl = "FromDate";
				edtFromDate.setText("");
				dialog.show();				
			}

		});	
		btnToDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{						
				DateControl = "ToDate";
				edtToDate.setText("");
				dialog.show();				
			}

		});	
		btnShow.setOnClickListener(new View.OnClickListener() {						
			public void onClick(View v) 				
			{		
				AlertClass alert=new AlertClass();

				// Position 0 counts as no choice and is refused with an alert. With the list
				// sorted by name descending, position 0 is the season whose name sorts last.
				if(spinnSeason.getSelectedItemPosition()<=0)
				{
					alert.alert_M(CaneTonnage.this, "कृपया  हंगाम निवडा");
				}
				else
				{
					GClass gclass=(GClass)getApplicationContext();
					// These are whatever the last season lookup or date pick produced; if neither
					// produced a value, null is stored.
					gclass.setFromDate(gFDate);
					gclass.setToDate(gTDate);
					gclass.setSeasonCode(gseasonCode);
					Intent i = new Intent(CaneTonnage.this, CaneTonnage2.class);
					startActivity(i);
					finish();
				}
			}
		});	
	}
	
	private void getSeason() 
	{
		// Seasons are listed by name in descending order, which fixes what position 0 of the
		// spinner holds.
		String queryE="SELECT SeasonCode,SeasonName FROM SeasonMaster order by SeasonName desc";
		SQLiteDatabase sd=helper.getReadableDatabase();
		Cursor c=sd.rawQuery(queryE, null);
		if(c.getCount()>0)
		{
			if(c.moveToFirst())
			{
				do
				{
					SeasonCode.add(c.getString(c.getColumnIndex("SeasonCode")));
					SeasonName.add(c.getString(c.getColumnIndex("SeasonName")));

				} while (c.moveToNext());
			}
		}
		c.close();
		sd.close();
		ArrayAdapter<String> adp=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SeasonName);
		spinnSeason.setAdapter(adp);

	
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
	{				
	
		// monthOfYear arrives zero-based from the picker (January is 0) and is passed to
		// Change_data as is. The result is prefixed with the year and the hyphen before
		// conversion.
		String d=fun.Change_data(dayOfMonth, monthOfYear);
		String str =year+"-" +d;
		try 
		{
			// Any DateControl value other than FromDate writes the To date.
			if(DateControl=="FromDate")
			{
				edtFromDate.setText(fun.dateconvert(str));
				gFromDate=edtFromDate.getText().toString();
				gFDate=fun.dateconverterfun(gFromDate);
			}
			else
			{
				edtToDate.setText(fun.dateconvert(str));
				gToDate=edtToDate.getText().toString();
				gTDate=fun.dateconverterfun(gToDate);
			}
		} catch (ParseException e) 
		{
			
			// On a parse failure only a stack trace is printed; the edit box may already show new
			// text while gFDate or gTDate keep their previous value.
			e.printStackTrace();
		}
		
	}
	/**
	 * Each season selection reloads that season's stored From/To dates, replacing any dates the
	 * user picked earlier. If several rows share the name, the last row's values remain.
	 */
	private void getSeasonCode() {
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT SeasonCode,FromDate,ToDate FROM SeasonMaster Where SeasonName=?";
		Cursor c=sd.rawQuery(queryE, new String[]{String.valueOf(seasonname)});
		if(c.moveToFirst())
		{
			do
			{
				gseasonCode=c.getString(c.getColumnIndex("SeasonCode"));
				edtFromDate.setText(c.getString(c.getColumnIndex("FromDate")));
				edtToDate.setText(c.getString(c.getColumnIndex("ToDate")));
				gFromDate=edtFromDate.getText().toString();
				gToDate=edtToDate.getText().toString();
				try {
					gFDate=fun.dateconverterfun(gFromDate);
				} catch (ParseException e) {
					
					e.printStackTrace();
				}
				// Each conversion has its own try, so a bad From date still lets the To date be
				// converted.
				try {
					gTDate=fun.dateconverterfun(gToDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			while (c.moveToNext());
		}
		c.close();

	}


}
