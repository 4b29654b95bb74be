/*
 * Holds the server endpoints as static strings, each built by appending a page path to the base
 * url.
 */
package com.mivotix.growerinformation.vssskl;

public class URL_String {
    /**
     * The derived fields are computed once, when the class initializes, so reassigning url later
     * leaves them pointing at the old base.
     */
    public static String url = "https://growerinfo.example/GrowerInfoTest";
	public static String url_photo= url+ "/FileUpload.aspx";
    public static String url_mobileuser= url+ "/Get_LoginData.aspx";
    public static String url_seasonMaster= url+ "/Get_SeasonMaster.aspx";
    public static String url_GrowerCaneKrar= url+ "/Get_GrowerCaneKrar.aspx";
    public static String url_Get_CaneBillData= url+ "/Get_CaneBillData.aspx";
    public static String url_villageMaster= url+ "/Get_VillageMaster.aspx";
    public static String url_CaneTonnage= url+ "/Get_CaneTonnage.aspx";
    public static String url_postRegisterRecord= url+ "/Post_RegisterGrowerRecord.aspx";
    public static String url_postOTP= url+ "/Get_OTP.aspx";
    public static String url_GrowerCaneBill= url+ "/Get_NewGrowerCaneBill.aspx";
    public static String url_BillCycleMaster= url+ "/Get_BillCycleFile.aspx";
}
