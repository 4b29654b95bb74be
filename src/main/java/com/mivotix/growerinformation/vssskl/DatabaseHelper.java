/*
 * Creates and opens the app's local SQLite database, named "GrowerInformation", at schema version
 * 1. Each static string is a CREATE TABLE IF NOT EXISTS statement. onCreate runs all ten when the
 * database is first created and seeds FieldMaster with its two rows. onUpgrade has an empty body.
 * isFieldExist reports whether a table has a given column.
 */
package com.mivotix.growerinformation.vssskl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares this with the version stored in the file to choose between
	 * onCreate and onUpgrade.
	 */
	static int Version = 1;

	public DatabaseHelper(Context context) {
		super(context, "GrowerInformation", null, Version);
	}

	/**
	 * TempGrowerMaster has exactly the same columns as GrowerMaster below.
	 */
	public static String TempMobileUser_Details = "CREATE TABLE IF NOT EXISTS TempGrowerMaster(TrID INTEGER, GrowerCode int,GrowerName_E VARCHAR(300),GrowerName_M VARCHAR(400),MobileNo VARCHAR(10),AdharCardNo VARCHAR(16),Village VARCHAR(300),VillageM VARCHAR(400),GCodeName VARCHAR(400),GCodeName_M  VARCHAR(400),UserIMEI varchar(50),MobileEntryDate datetime,Updated int)";

	public static String MobileUser_Details = "CREATE TABLE IF NOT EXISTS GrowerMaster(TrID INTEGER,GrowerCode int,GrowerName_E VARCHAR(300),GrowerName_M VARCHAR(400),MobileNo VARCHAR(10),AdharCardNo VARCHAR(16),Village VARCHAR(300),VillageM VARCHAR(400),GCodeName VARCHAR(400),GCodeName_M  VARCHAR(400),UserIMEI varchar(50),MobileEntryDate datetime,Updated int)";

	public static String SeasonMaster_Details = "CREATE TABLE IF NOT EXISTS SeasonMaster(SeasonCode int,SeasonName  VARCHAR(300),FromDate datetime,ToDate datetime)";

	public static String GrowerCaneKarar_Datails = "CREATE TABLE IF NOT EXISTS GrowerKararMaster(GrowerCode int,VillageM  VARCHAR(300),SeasonCode int,SeasonName VARCHAR(300),CaneTypeCategory VARCHAR(300),CaneVariety VARCHAR(300),PlantationDate datetime,SurveyNo varchar(300),PlantaionArea numeric(18, 3),FormNo int,modifydate datetime,CurrentDateTime datetime)";

	/**
	 * CaneTonnage2 filters this table on SeasonCode, GrowerCode and tonnagemodifydate, and lists
	 * SlipNo, NetWt, FormNo, TransporterCode and TrDate.
	 */
	public static String CaneTonnageMaster = "CREATE TABLE IF NOT EXISTS CaneTonnageMaster(SlipNo varchar(50),NetWt numeric(18,3),FormNo int,TransporterCode int,SeasonCode int,FromDate datetime,ToDate datetime, GrowerCode int,TrDate datetime,tonnagemodifydate datetime,CurrentDateTime datetime)";

	/**
	 * Same columns as GrowerMaster, except that TrID is an autoincrement primary key, so SQLite
	 * assigns it on each insert.
	 */
	public static String RegisterGrowerMaster_Details = "CREATE TABLE IF NOT EXISTS RegisterGrowerMaster(TrID INTEGER PRIMARY KEY AUTOINCREMENT,GrowerCode int,GrowerName_E VARCHAR(300),GrowerName_M VARCHAR(400),MobileNo VARCHAR(10),AdharCardNo VARCHAR(16),Village VARCHAR(300),VillageM VARCHAR(400),GCodeName VARCHAR(400),GCodeName_M  VARCHAR(400),UserIMEI varchar(50),MobileEntryDate datetime,Updated int)";

	public static String GrowerCaneBill_Datails = "CREATE TABLE IF NOT EXISTS GrowerCaneBillMaster(Tonnage numeric(18, 3),TotalAmount int,Rate numeric(18, 2),TotalDeduction int ,NetPay int,BranchCode int,BranchM VARCHAR(100),AccountNo VARCHAR(50),BillCycleCode int,GrowerCode int,SeasonCode int,SeasonName varchar(100),BillTypeCode int,BankCode int,BankM VARCHAR(100))";

	public static String GrowerCaneBillCycle_Datails = "CREATE TABLE IF NOT EXISTS GrowerCaneBillCycleMaster(TrID INTEGER PRIMARY KEY AUTOINCREMENT,BillCycleCode int,Remark_M VARCHAR(400),SeasonCode int,SeasonName VARCHAR(300))";

	public static String GrowerMasterWithAdharData_Details = "CREATE TABLE IF NOT EXISTS GrowerMasterWithAdharData(TrID INTEGER PRIMARY KEY AUTOINCREMENT,GrowerCode int,GrowerName_E VARCHAR(300),GrowerName_M VARCHAR(400),MobileNo VARCHAR(10),AdharCardNo VARCHAR(16),Village VARCHAR(300),VillageM VARCHAR(400))";

	/**
	 * Login's choice of what the grower types: TRCode 1 is the grower code, any other the Aadhaar
	 * card number.
	 */
	public static String FieldMaster_Details = "CREATE TABLE IF NOT EXISTS FieldMaster(TRCode int,FieldName_E VARCHAR(100),FieldName_M VARCHAR(100))";

	/**
	 * Runs only when the database file is first created, so the FieldMaster seed below is inserted
	 * once and not repeated on later opens.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TempMobileUser_Details);
		db.execSQL(MobileUser_Details);
		db.execSQL(SeasonMaster_Details);
		db.execSQL(GrowerCaneKarar_Datails);
		db.execSQL(CaneTonnageMaster);
		db.execSQL(RegisterGrowerMaster_Details);
		db.execSQL(GrowerCaneBill_Datails);
		db.execSQL(GrowerCaneBillCycle_Datails);
		db.execSQL(GrowerMasterWithAdharData_Details);
		db.execSQL(FieldMaster_Details);
		// Seeds two rows, TRCode 1 and TRCode 2, each with an English and a Marathi label.
		db.execSQL("INSERT INTO FieldMaster(TRCode,FieldName_E,FieldName_M) VALUES (?,?,?),(?,?,?)",
				new Object[]{1, "Grower Code", "शेतकरी कोड", 2, "Aadhaar Card No", "आधार कार्ड नंबर"});

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int OldAPKVersion, int NewAPKVersion) {
	}



	/**
	 * Returns true when the column appears in the query result. This works on an empty table too,
	 * because column names come from the cursor, not from rows. For example, ("SeasonMaster",
	 * "FromDate") gives an index other than -1, so true. An unknown column gives -1, so false, and
	 * a missing table throws and also gives false.
	 */
	public boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
		boolean isExist = false;
		Cursor res = null;
		try {
			// Table names cannot be bound as ? parameters, so the name is joined into the SQL
			// text.
			res = db.rawQuery("Select * from " + tableName + " limit 1", null);
			int colIndex = res.getColumnIndex(fieldName);

			if (colIndex != -1) {
				isExist = true;
			}

		} catch (Exception Ex) {
			isExist = false;
		} finally {
			// close has its own try, so a failure while closing cannot change the result already
			// decided.
			try {
				if (res != null)
					res.close();
				res = null;
			} catch (Exception e) {
			}

		}
		return isExist;
	}

}
