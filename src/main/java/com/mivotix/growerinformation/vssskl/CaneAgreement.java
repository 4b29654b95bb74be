/*
 * Shows a grower's cane agreements for a season picked from a spinner. On creation it fills the
 * season spinner from SeasonMaster and shows the grower name, village and code held by the
 * application-wide GClass. Picking a season resolves its SeasonCode into gseasonCode. The show
 * button then queries GrowerKararMaster for that season and grower, fills parallel lists with one
 * entry per row, and binds them to the list view through the inner adapter. The show action relies
 * on a season selection having run first, because the query reads gseasonCode, not the spinner.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CaneAgreement extends Activity 
{
	DatabaseHelper helper;
	TextView txtGrowerName,txtGrowerVillage;
	Spinner spinnSeason;
	/**
	 * Parallel lists: index i in both holds the same SeasonMaster row, in the descending name
	 * order that the spinner shows.
	 */
	ArrayList<String> PSeasonCode = new ArrayList<String>();
	ArrayList<String> PSeasonName = new ArrayList<String>();
	/**
	 * Parallel per-agreement lists that getData rebuilds; index i in each list describes the same
	 * GrowerKararMaster row, and the adapter reads them by position.
	 */
	ArrayList<String> FormNo=new ArrayList<String>();
	ArrayList<String> Village=new ArrayList<String>();
	ArrayList<String> SurveyNo=new ArrayList<String>();
	ArrayList<String> TotalArea=new ArrayList<String>();
	ArrayList<String> CaneVariety=new ArrayList<String>();
	ArrayList<String> CaneType=new ArrayList<String>();
	ArrayList<String> PDate=new ArrayList<String>();
	
	ArrayList<String> AgriSrNo=new ArrayList<String>();
	ArrayList<String> VSIProgramNo=new ArrayList<String>();
	ArrayList<String> EHTonnage=new ArrayList<String>();
	ArrayList<String> TodProgram=new ArrayList<String>();
	ArrayList<String> SamplingProgram=new ArrayList<String>();
	
	ArrayList<String> Code=new ArrayList<String>();
	ArrayList<String> NetWt=new ArrayList<String>();
	
	/**
	 * gseasonCode stays null until a season selection has been resolved; gGrowerCode is taken from
	 * GClass in onCreate.
	 */
	String seasonname,gGrowerCode,gseasonCode,CurrentDateTime;
	
	Button btnShow;
	ListView LsCaneAgreement;
	Date DbCurrentDatetime;Date dateObj;SimpleDateFormat  df;
	/**
	 * Back always opens Dashboard and finishes this activity, so this screen is not left under it.
	 */
	@Override
	public void onBackPressed() 
	{
			Intent i1=new Intent(CaneAgreement.this,Dashboard.class);
			startActivity(i1);
			finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caneagreement);
		spinnSeason=(Spinner)findViewById(R.id.SpinnerSeason);
		btnShow=(Button)findViewById(R.id.btnShow);
		LsCaneAgreement=(ListView)findViewById(R.id.LsCaneAgreement);
		helper=new DatabaseHelper(this);
		txtGrowerName=(TextView)findViewById(R.id.lblGrowerName_P);
		txtGrowerVillage=(TextView)findViewById(R.id.lblGrowerVillage_P);
		GClass gclass=(GClass) getApplicationContext();
		txtGrowerName.setText(gclass.getGrowerName());
		txtGrowerVillage.setText(gclass.getGrowerVillage());
		gGrowerCode=gclass.getGrowerCode();
		// Runs before the listeners are attached, so the spinner already holds its names when
		// selection callbacks begin.
		getPlantationSeason();
		Calendar c=Calendar.getInstance();
		// Formats the current time and parses it back into dateObj with the same pattern; a parse
		// failure is only printed.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		CurrentDateTime=df.format(c.getTime());
		try 
		{
			dateObj = df.parse(CurrentDateTime);
		} catch (ParseException e1)
		{
			e1.printStackTrace();
		}
		btnShow.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AlertClass alert =new AlertClass();
				// Position 0, the first name in descending order, counts as no choice, as does -1
				// for an empty spinner; only a later position runs the query.
				if(spinnSeason.getSelectedItemPosition()<=0)
				{
					alert.alert_M(CaneAgreement.this, "कृपया  हंगाम निवडा");
				}
				else
				{
					getData();
				}
			}
		});
		spinnSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				// The adapter holds only names, so the name is mapped back to its code; getData
				// later reads gseasonCode.
				seasonname=spinnSeason.getSelectedItem().toString();
		        getSeasonCode();
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	private void getPlantationSeason()
	{
		// Sorted by SeasonName descending, so the order of the names decides which season sits at
		// position 0.
		String queryE="SELECT SeasonCode,SeasonName FROM SeasonMaster ORDER BY SeasonName desc";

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
		spinnSeason.setAdapter(adp);
	}
	
	/**
	 * Looks up the code by name. If several rows share the name, the last one read wins; with no
	 * match, gseasonCode keeps its previous value.
	 */
	private void getSeasonCode()
	{
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT SeasonCode FROM SeasonMaster Where SeasonName=?";

		Cursor c=sd.rawQuery(queryE,new String[]{seasonname});

		if(c.moveToFirst())
		{
			do
			{
				gseasonCode=c.getString(c.getColumnIndex("SeasonCode"));
			}
			while(c.moveToNext());
		}
		c.close();
	}
	
	private void getData()
	{
		SQLiteDatabase sd=helper.getReadableDatabase();  
		
		String queryE="SELECT VillageM,CaneTypeCategory,CaneVariety,PlantationDate," +
				"SurveyNo,PlantaionArea,FormNo FROM GrowerKararMaster where  SeasonCode=? and GrowerCode=? order by modifydate desc";
		// String.valueOf on a null String returns the text "null", so an unresolved season or
		// grower binds that literal.
		Cursor c=sd.rawQuery(queryE,new String[]{String.valueOf(gseasonCode),String.valueOf(gGrowerCode)});

		// The seven lists are cleared together, so a new query replaces the previous rows instead
		// of adding to them, and the lists stay equal in length.
		FormNo.clear();
		CaneVariety.clear();
		SurveyNo.clear();
		TotalArea.clear();
		CaneType.clear();
		Village.clear();
		PDate.clear();
		if(c.getCount()>0)
		{
			if (c.moveToFirst()) 
			{
				do 
				{
					String PlantaionArea = c.getString(c.getColumnIndex("PlantaionArea"));
					String[] plantaion = PlantaionArea.split("\\.");
					// pad an area with one decimal digit to two digits
					try {
						// For example, "2.5" splits into "2" and "5" and becomes "2.50", while
						// "2.25" stays as it is. "3" has no second part, so plantaion[1] throws;
						// the exception is swallowed and "3" is kept.
						if(plantaion[1].length()==1)
						{
							PlantaionArea=plantaion[0]+"."+plantaion[1]+"0";
						}
					}catch(Exception e)
					{
						
					}
					FormNo.add(c.getString(c.getColumnIndex("FormNo")));										
					CaneVariety.add(c.getString(c.getColumnIndex("CaneVariety")));
					SurveyNo.add(c.getString(c.getColumnIndex("SurveyNo")));					
					TotalArea.add(PlantaionArea);
					CaneType.add(c.getString(c.getColumnIndex("CaneTypeCategory")));
					PDate.add(c.getString(c.getColumnIndex("PlantationDate")));
					Village.add(c.getString(c.getColumnIndex("VillageM")));
				}
				while(c.moveToNext());
			}
		}
		else
		{
			// With no rows an alert is shown, but setList still runs, and the emptied lists
			// produce an empty list view.
			AlertClass alert =new AlertClass();
			alert.alert_M(CaneAgreement.this, "रेकॅार्ड सापडत नाही");
		}
		c.close();
		setList();
	}
	
	private void setList()
	{
		// A new adapter makes the list view read its count again from the refilled lists.
		LsCaneAgreement.setAdapter(new Data());
	}
	public class Data extends BaseAdapter implements ListAdapter
	{
		LayoutInflater inf=getLayoutInflater();
		
		public int getCount() {
			// CaneVariety sets the row count, and getView indexes the other lists by the same
			// position, which works only because all of them are filled together.
			return CaneVariety.size();
		}
		
		public Object getItem(int arg0) {
			return null;
		}
		
		public long getItemId(int arg0) {
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call without reusing convertView.
			convertView=inf.inflate(R.layout.agreementlistview, null);
			TextView lblDate=(TextView)convertView.findViewById(R.id.lblDate);
			
			TextView txtVillage=(TextView)convertView.findViewById(R.id.txtVillage);
			TextView txtsurveyNo=(TextView)convertView.findViewById(R.id.txtsurveyNo);
			TextView txtCaneVariety=(TextView)convertView.findViewById(R.id.txtCaneVariety);
			TextView txtTotalarea=(TextView)convertView.findViewById(R.id.txtTotalarea);
			TextView lblFormNo=(TextView)convertView.findViewById(R.id.lblFormNo);
			
			lblDate.setText(PDate.get(position));
			
			txtVillage.setText(Village.get(position));
			txtsurveyNo.setText(SurveyNo.get(position));
			// Variety and cane type category share one field, written as variety/type.
			txtCaneVariety.setText(CaneVariety.get(position)+"/"+CaneType.get(position));
			
			txtTotalarea.setText(TotalArea.get(position));
			lblFormNo.setText(FormNo.get(position));
			
			
			return convertView;
		}
		
	}
	/**
	 * Goes straight to Dashboard when the grower has any GrowerKararMaster row. Otherwise it shows
	 * a cancellable dialog whose OK button also goes to Dashboard; cancelling the dialog leaves
	 * this screen open.
	 */
	public void checkdata()
	{
		SQLiteDatabase sd=helper.getReadableDatabase(); 
		 String q="select CurrentDateTime FROM GrowerKararMaster Where GrowerCode=?";
		 Cursor c=sd.rawQuery(q,new String[]{String.valueOf(gGrowerCode)});
		 if(c.getCount()>0)
		 {
			 Intent i1=new Intent(CaneAgreement.this,Dashboard.class);
			 startActivity(i1);
			 finish();
		 }else
		 {
				  AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			        builder1.setMessage("डेटा डाऊनलोड करा");
			        builder1.setCancelable(true);
			 
			        builder1.setPositiveButton(
			            "ठिक",
			            new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                	Intent i1=new Intent(CaneAgreement.this,Dashboard.class);
								startActivity(i1);
								finish();
			                }
			            });
			 
			        AlertDialog alert11 = builder1.create();
			        alert11.show(); 
		 }
		 // show() does not wait for the user, so the cursor is closed before the dialog is
		 // answered.
		 c.close();
	}
	
}
