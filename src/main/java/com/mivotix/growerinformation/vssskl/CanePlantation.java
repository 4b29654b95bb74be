/*
 * Shows a grower's cane plantation registrations for a season picked from a spinner. getSeason
 * loads the season names into the spinner. Each selection runs getSeasonCode, which resolves the
 * name into gseasonCode. Pressing Show runs getData, which fills parallel lists from
 * GrowerKararMaster and attaches two adapters: a survey-wise list and a variety-wise list.
 * getTotalarea then writes the summed plantation area into a label. The grower code comes from the
 * application object GClass, and Back returns to Dashboard.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class CanePlantation  extends Activity   {
	/**
	 * SeasonCode and SeasonName are filled once, in step, by getSeason; the spinner displays
	 * SeasonName directly.
	 */
	ArrayList<String> SeasonCode=new ArrayList<String>();
	ArrayList<String> SeasonName=new ArrayList<String>();
	ArrayList<String> SurveyNo=new ArrayList<String>();
	ArrayList<String> Area=new ArrayList<String>();
	ArrayList<String> CaneVariety=new ArrayList<String>();
	ArrayList<String> CaneType=new ArrayList<String>();
	ArrayList<String> Village=new ArrayList<String>();
	ArrayList<String> FormNo=new ArrayList<String>();
	ArrayList<String> sumArea=new ArrayList<String>();
	DatabaseHelper helper;
	Spinner SpinnerSeason;
	ListView lvSurvey,listCaneVariety;
	TextView lblLaganNondNo,lblTotalPlantArea;
	String seasonname,seasonCode,gseasonCode,gGrowerCode,AppLanguage_Data,gFormNo;
	Button btnShow;

	@Override
	public void onBackPressed() 
	{ 
		Intent i = new Intent(CanePlantation.this,Dashboard.class);
		startActivity(i);
		finish();  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planatationlagannondata);
		SpinnerSeason=(Spinner) findViewById(R.id.SpinnerSeason);
		lvSurvey=(ListView) findViewById(R.id.listviewSurvey);
		listCaneVariety=(ListView) findViewById(R.id.listCaneVariety);
		btnShow=(Button) findViewById(R.id.btnShow);
		lblTotalPlantArea=(TextView) findViewById(R.id.lblTotalPlantArea);
		lblLaganNondNo=(TextView) findViewById(R.id.lblLaganNondNo);
		helper = new DatabaseHelper(this);
		GClass gclass=(GClass)getApplicationContext();
		gGrowerCode=gclass.getGrowerCode();
		AppLanguage_Data=gclass.getAppLanguage();
		getSeason();
		// Show is the only trigger for loading rows; changing the season alone only updates
		// gseasonCode and leaves the lists as they were.
		btnShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				getData();
				getTotalarea();
			}
		});		
		// Each selection resolves the chosen name into a season code, so gseasonCode follows the
		// spinner before Show is pressed.
		SpinnerSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				seasonname=SpinnerSeason.getSelectedItem().toString();
				getSeasonCode();

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}
	private void getSeason() {
		// Ordering by SeasonCode makes the spinner list seasons in code order.
		String queryE="SELECT SeasonCode,SeasonName FROM SeasonMaster ORDER BY SeasonCode";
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
		// The database is closed once the names are read; later methods call getReadableDatabase
		// again, which reopens it through the helper.
		sd.close();
		ArrayAdapter<String> adp=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SeasonName);
		SpinnerSeason.setAdapter(adp);

	}
	/**
	 * The code is looked up by display name; if several rows share a name, the loop keeps
	 * overwriting, so the last row's code wins.
	 */
	private void getSeasonCode() {
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT SeasonCode FROM SeasonMaster Where SeasonName=?";
		Cursor c=sd.rawQuery(queryE, new String[]{String.valueOf(seasonname)});
		if(c.moveToFirst())
		{
			do
			{
				seasonCode=c.getString(c.getColumnIndex("SeasonCode"));
				gseasonCode=seasonCode;

			}
			while (c.moveToNext());
		}
		c.close();

	}

	/**
	 * SUM is an aggregate, so the query always yields exactly one row. When nothing matches, that
	 * row holds NULL and the label is set to null. For example, areas 1.5 and 2.0 give "3.5". The
	 * ORDER BY has no effect on that single row.
	 */
	private void getTotalarea() {
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT Sum(PlantaionArea) as sumArea  "
				+ "  FROM GrowerKararMaster where  SeasonCode=? and GrowerCode=?  order by SurveyNo Asc";
		Cursor c=sd.rawQuery(queryE, new String[]{String.valueOf(gseasonCode), String.valueOf(gGrowerCode)});
		// sumArea only collects the value; the label is what the user sees.
		sumArea.clear();
		if(c.getCount()>0)
		{
			if(c.moveToFirst())
			{
				do
				{
					sumArea.add(c.getString(c.getColumnIndex("sumArea")));
					String sumarea=c.getString(c.getColumnIndex("sumArea"));
					lblTotalPlantArea.setText(sumarea);

				}
				while (c.moveToNext());
			}
		}
		c.close();
	}
	private void getData() {
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT SurveyNo,CaneVariety,PlantaionArea ,VillageM,FormNo,CaneTypeCategory  FROM GrowerKararMaster where  SeasonCode=? and GrowerCode=?  order by SurveyNo Asc";
		Cursor c=sd.rawQuery(queryE, new String[]{String.valueOf(gseasonCode), String.valueOf(gGrowerCode)});
		// Every list is cleared first, so repeated Show presses replace the previous season's rows
		// instead of adding to them.
		CaneVariety.clear();
		SurveyNo.clear();
		Area.clear();
		Village.clear();
		CaneVariety.clear();
		FormNo.clear();
		CaneType.clear();
		if(c.getCount()>0)
		{
			if(c.moveToFirst())
			{
				do
				{
					SurveyNo.add(c.getString(c.getColumnIndex("SurveyNo")));
					Area.add(c.getString(c.getColumnIndex("PlantaionArea")));
					FormNo.add(c.getString(c.getColumnIndex("FormNo")));
					// gFormNo is overwritten on each row, so it ends with the FormNo of the last
					// row in ascending SurveyNo order.
					gFormNo=c.getString(c.getColumnIndex("FormNo"));
					CaneVariety.add(c.getString(c.getColumnIndex("CaneVariety")));
					Village.add(c.getString(c.getColumnIndex("VillageM")));
					CaneType.add(c.getString(c.getColumnIndex("CaneTypeCategory")));

				}
				while (c.moveToNext());
			}
		}
		else
		{
			AlertClass alert=new AlertClass();
			alert.alert_M(CanePlantation.this, "\u0930\u0947\u0915\u0945\u093e\u0930\u094d\u0921 \u0938\u093e\u092a\u0921\u0924 \u0928\u093e\u0939\u0940");
		}
		c.close();
		// Both adapters are attached even when no rows were found, so an empty result clears both
		// lists on screen.
		setList();	
		setlistVariety();
	}
	private void setlistVariety() 
	{

		listCaneVariety.setAdapter(new CVData());

	}

	private void setList() 
	{
		lvSurvey.setAdapter(new Data());
	}
	/**
	 * Variety-wise adapter: its count comes from FormNo, and it reads CaneVariety, Area and
	 * CaneType at the same index. This relies on getData filling all of these lists together.
	 */
	public class CVData extends BaseAdapter implements ListAdapter
	{
		LayoutInflater infcv = getLayoutInflater();
		@Override
		public int getCount() 
		{
			return FormNo.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return null;
		}

		@Override
		public long getItemId(int arg0) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) 
		{
			view = infcv.inflate(R.layout.lagancanevarietywise, null);
			TextView lblCaneVariety=(TextView) view.findViewById(R.id.lblCaneVariety);
			TextView lblCaneType=(TextView) view.findViewById(R.id.lblCaneType);
			TextView lblPlantarea=(TextView) view.findViewById(R.id.lblCVArea);
			lblCaneVariety.setText(CaneVariety.get(position));
			lblPlantarea.setText(Area.get(position));
			lblCaneType.setText(CaneType.get(position));
			return view;
		}
	}
	/**
	 * Survey-wise adapter over the same parallel lists, showing the form number, survey number and
	 * area for each row.
	 */
	public class Data extends BaseAdapter implements ListAdapter
	{
		LayoutInflater inf = getLayoutInflater();
		@Override
		public int getCount() 
		{
			return FormNo.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return null;
		}

		@Override
		public long getItemId(int arg0) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) 
		{
			view = inf.inflate(R.layout.lagannondsurveywise, null);
			// This local variable hides the activity field of the same name and refers to the
			// TextView inside the inflated row.
			TextView lblLaganNondNo=(TextView) view.findViewById(R.id.lblLaganNondNo);
			TextView lblSurveyNo=(TextView) view.findViewById(R.id.lblSurveyNo);
			TextView lblPlantarea=(TextView) view.findViewById(R.id.lblPlantarea);
			lblSurveyNo.setText(SurveyNo.get(position));
			lblPlantarea.setText(Area.get(position));
			lblLaganNondNo.setText(FormNo.get(position));
			return view;



		}

	}

}
