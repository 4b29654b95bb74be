/*
 * Application-wide holder for session values that activities reach by casting
 * getApplicationContext() to GClass. It only has plain getters and setters and nothing is
 * persisted, so every value is null until some screen sets it and is lost when the process ends.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Application;

public class GClass extends Application {

	/**
	 * All of these are Strings, even codes and dates. Readers must handle null: Dashboard treats a
	 * null language as not "E", and CaneTonnage2 turns a null season or date into the text "null"
	 * in its query.
	 */
	private String MobileNo, GrowerName, MobileEntryDate, AppLanguage, GrowerVillage, GrowerCode, SeasonCode, FromDate, ToDate,IMEI,BillCycleCode;


	public String getBillCycleCode() {
		return BillCycleCode;
	}

	public void setBillCycleCode(String gBillCycleCode) {
		this.BillCycleCode = gBillCycleCode;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String gIMEI) {
		this.IMEI = gIMEI;
	}

	public String getSeasonCode() {
		return SeasonCode;
	}

	public void setSeasonCode(String gSeasonCode) {
		this.SeasonCode = gSeasonCode;
	}

	public String getFromDate() {
		return FromDate;
	}

	public void setFromDate(String gFromDate) {
		this.FromDate = gFromDate;
	}

	public String getToDate() {
		return ToDate;
	}

	public void setToDate(String gToDate) {
		this.ToDate = gToDate;
	}

	public String getGrowerVillage() {
		return GrowerVillage;
	}

	public void setGrowerVillage(String gGrowerVillage) {
		this.GrowerVillage = gGrowerVillage;
	}

	public String getGrowerName() {
		return GrowerName;
	}

	public void setGrowerName(String gGrowerName) {
		this.GrowerName = gGrowerName;
	}

	public String getGrowerCode() {
		return GrowerCode;
	}

	public void setGrowerCode(String gGrowerCode) {
		this.GrowerCode = gGrowerCode;
	}

	public String getAppLanguage() {
		return AppLanguage;
	}

	public void setAppLanguage(String a_name) {
		this.AppLanguage = a_name;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String gMobileNo) {
		this.MobileNo = gMobileNo;
	}

	public String getMobileEntryDate() {
		return MobileEntryDate;
	}

	public void setMobileEntryDate(String gMobileEntryDate) {
		this.MobileEntryDate = gMobileEntryDate;
	}

}
