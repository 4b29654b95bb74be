/*
 * Shows the cane bill rows for one grower, season and bill cycle, read from the local SQLite table
 * GrowerCaneBillMaster. onCreate reads the three codes from the application object GClass. getData
 * then fills parallel string lists, one entry per result row at the same index in every list.
 * setList attaches the Data adapter, which turns each index into one list item. When no row
 * matches, an alert is shown and the list is left empty; Back opens CaneBill and closes this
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

public class CaneBill2 extends Activity {
	/**
	 * Parallel lists: index i of each list holds one column of the i-th result row, so getData
	 * must add to all of them together for Data to read them by position.
	 */
	ArrayList<String> Tonnage=new ArrayList<String>();
	ArrayList<String> Rate=new ArrayList<String>();
	ArrayList<String> TotalAmmount=new ArrayList<String>();
	ArrayList<String> TotalDeduction=new ArrayList<String>();
	ArrayList<String> NetPay=new ArrayList<String>();
	ArrayList<String> BranchCode=new ArrayList<String>();
	ArrayList<String> BranchNameM=new ArrayList<String>();
	ArrayList<String> BankNameM=new ArrayList<String>();
	ArrayList<String> AccountNo=new ArrayList<String>();
	ArrayList<String> BillCycleCode=new ArrayList<String>();
	DatabaseHelper helper; 
	ListView LsCaneBill;
	String gGrowerCode,gseasonCode,gBillCycleCode;

	@Override
	public void onBackPressed() 
	{ 
		// CaneBill is started explicitly and this activity is finished, so Back always lands on
		// CaneBill whatever the back stack holds.
		Intent i = new Intent(CaneBill2.this, CaneBill.class);
		startActivity(i);
		finish();  
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canebill2);
		helper=new DatabaseHelper(this);
		LsCaneBill=(ListView)findViewById(R.id.LsCaneBill);
		// The grower, season and bill-cycle codes must already be stored on the application object
		// by an earlier screen; they are read once here and later bound as query parameters.
		GClass gclass=(GClass)getApplicationContext();
		gGrowerCode=gclass.getGrowerCode();
		gseasonCode=gclass.getSeasonCode();
		gBillCycleCode=gclass.getBillCycleCode();
		getData();
	}
	private void getData() {
		SQLiteDatabase sd=helper.getReadableDatabase();
		String queryE="SELECT Tonnage,TotalAmount,Rate,TotalDeduction,NetPay,BranchCode,BranchM,AccountNo,BankM FROM GrowerCaneBillMaster where  SeasonCode=? and BillCycleCode=? and GrowerCode=?";
		// The codes pass through String.valueOf(Object), so a null code becomes the text "null";
		// the query then matches nothing instead of failing on a null bind argument.
		Cursor c=sd.rawQuery(queryE, new String[]{String.valueOf(gseasonCode), String.valueOf(gBillCycleCode), String.valueOf(gGrowerCode)});
		// Clearing first means a second call to getData replaces the rows rather than appending
		// duplicates.
		Tonnage.clear();
		Rate.clear();
		TotalAmmount.clear();
		TotalDeduction.clear();
		NetPay.clear();
		BranchCode.clear();
		BranchNameM.clear();
		AccountNo.clear();
		BankNameM.clear();
		if(c.getCount()>0)
		{
			if(c.moveToFirst())
			{
				do
				{
					// Columns are looked up by name, so their order in the SELECT does not matter;
					// a NULL column value is added as null.
					Tonnage.add(c.getString(c.getColumnIndex("Tonnage")));
					Rate.add(c.getString(c.getColumnIndex("Rate")));
					TotalAmmount.add(c.getString(c.getColumnIndex("TotalAmount")));
					TotalDeduction.add(c.getString(c.getColumnIndex("TotalDeduction")));
					NetPay.add(c.getString(c.getColumnIndex("NetPay")));
					BranchCode.add(c.getString(c.getColumnIndex("BranchCode")));
					BranchNameM.add(c.getString(c.getColumnIndex("BranchM")));
					AccountNo.add(c.getString(c.getColumnIndex("AccountNo")));
					BankNameM.add(c.getString(c.getColumnIndex("BankM")));
				}
				while (c.moveToNext());
			}
		}
		else
		{
			AlertClass alert=new AlertClass();
			// Reached only when the query returns zero rows; setList still runs afterwards and
			// attaches an adapter with no items.
			alert.alert_M(CaneBill2.this, "\u092f\u093e \u092c\u093f\u0932 \u092a\u094d\u0930\u0915\u094d\u0930\u093f\u092f\u0947\u091a\u094d\u092f\u093e \u092a\u0902\u0927\u0930\u093e\u0935\u0921\u094d\u092f\u093e\u0924 \u0924\u0941\u092e\u091a\u0947 \u091f\u0928\u0947\u091c \u0906\u0932\u0947\u0932\u0947 \u0928\u093e\u0939\u0940");
		}
		c.close();
		setList();	
		
	}
	private void setList() 
	{
		LsCaneBill.setAdapter(new Data());		
	}
	/**
	 * Adapter over the parallel lists: the row count comes from Tonnage, and every other list is
	 * read at the same position. getItem and getItemId return fixed values, so only getView
	 * supplies content.
	 */
	public class Data extends BaseAdapter implements ListAdapter
	{
		LayoutInflater inf = getLayoutInflater();
		@Override
		public int getCount() 
		{
			return Tonnage.size();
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
			// A fresh row is inflated on every call and the recycled view passed in is ignored, so
			// each row is built from scratch from the lists.
			view = inf.inflate(R.layout.growercanebill, null);
			TextView txt_Tonnage=(TextView) view.findViewById(R.id.txt_Tonnage);
			TextView txt_Rate=(TextView) view.findViewById(R.id.txt_Rate);
			TextView txt_TotalAmount=(TextView) view.findViewById(R.id.txt_TotalAmount);
			TextView txt_TotalDeduction=(TextView) view.findViewById(R.id.txt_TotalDeduction);
			TextView txt_NetPay=(TextView) view.findViewById(R.id.txt_NetPay);
			TextView txt_BranchName=(TextView) view.findViewById(R.id.txt_BranchName);
			TextView txt_BankName=(TextView) view.findViewById(R.id.txt_BankName);
			TextView txt_AccountNo=(TextView) view.findViewById(R.id.txt_AccountNo);
			txt_Tonnage.setText(Tonnage.get(position));
			txt_Rate.setText(Rate.get(position));
			txt_TotalAmount.setText(TotalAmmount.get(position));
			txt_TotalDeduction.setText(TotalDeduction.get(position));
			txt_NetPay.setText(NetPay.get(position));
			// BranchCode is loaded by getData but not displayed; only the branch name, bank name
			// and account number are shown here.
			txt_BranchName.setText(BranchNameM.get(position));
			txt_AccountNo.setText(AccountNo.get(position));
			txt_BankName.setText(BankNameM.get(position));
			return view;
		}
	}
}
