package com.mivotix.growerinformation.vssskl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** J5 to J11: the home screen, the download and the screens that read the downloaded data. */
public class GrowerDataTest extends AppTest {

	@Test
	public void dashboardShowsTheGrowerAndOpensEachScreen() throws Exception {
		Dashboard dashboard = registerAndDownload();
		assertEquals("रमेश पाटील", shown(dashboard, R.id.lblGrowerName));
		assertEquals("कसबे डिग्रज", shown(dashboard, R.id.lblGrowerVillage));
		assertEquals("ऊस बिल", shown(dashboard, R.id.txtcanebill));
		assertEquals("ऊस  विकास", shown(dashboard, R.id.txtCaneAgreement));
		assertEquals("ऊस लागण नोंद", shown(dashboard, R.id.txtcaneplant));
		assertEquals("डेटा घेणे ", shown(dashboard, R.id.txtdownloadupload));
		int[] buttons = { R.id.btnCaneTonnage, R.id.btnCaneBill, R.id.btnplantLaganNond, R.id.btndownloadupload, R.id.btnMutliUser };
		Class<?>[] screens = { CaneTonnage.class, CaneBill.class, CaneAgreement.class, DownloadUpLoad.class, MultipleUserLogin.class };
		for (int i = 0; i < buttons.length; i++) {
			click(dashboard, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		}
		RoboMenu menu = new RoboMenu(dashboard);
		dashboard.onCreateOptionsMenu(menu);
		assertNotNull(dashboard.getActionBar());
		assertEquals(R.id.profile, menu.getItem(0).getItemId());
		shadowOf(dashboard).clickMenuItem(R.id.profile);
		next(dashboard, GrowerInfoDisplay.class);
		dashboard.onBackPressed();
		next(dashboard, UserSelection.class);
	}

	@Test
	public void downloadReplacesTheGrowersRowsAndKeepsThemWhenTheServerIsDown() throws Exception {
		Dashboard dashboard = registerAndDownload();
		assertEquals(4, count("SELECT count(*) FROM SeasonMaster"));
		assertEquals(3, count("SELECT count(*) FROM GrowerKararMaster WHERE GrowerCode=1201"));
		assertEquals(1, count("SELECT count(*) FROM GrowerKararMaster WHERE modifydate='2023-07-15'"));
		assertEquals(3, count("SELECT count(*) FROM CaneTonnageMaster WHERE GrowerCode=1201"));
		assertEquals(1, count("SELECT count(*) FROM CaneTonnageMaster WHERE tonnagemodifydate='2023-12-20'"));
		assertEquals(2, count("SELECT count(*) FROM GrowerCaneBillMaster WHERE GrowerCode=1201"));
		assertEquals(4, count("SELECT count(*) FROM GrowerCaneBillCycleMaster"));

		click(dashboard, R.id.btndownloadupload);
		dashboard = downloadFrom(next(dashboard, DownloadUpLoad.class));
		assertEquals(3, count("SELECT count(*) FROM GrowerKararMaster"));
		assertEquals(3, count("SELECT count(*) FROM CaneTonnageMaster"));
		assertEquals(2, count("SELECT count(*) FROM GrowerCaneBillMaster"));
		assertEquals(4, count("SELECT count(*) FROM GrowerCaneBillCycleMaster"));

		server.stop();
		server = null;
		click(dashboard, R.id.btndownloadupload);
		DownloadUpLoad download = next(dashboard, DownloadUpLoad.class);
		click(download, R.id.btndownload);
		pressOk();
		waitFor(() -> "सर्व्हरचे इटरनेट बंद आहे. EDP विभागाशी सपर्क करा".equals(alertMessage()));
		assertEquals(4, count("SELECT count(*) FROM SeasonMaster"));
	}

	@Test
	public void agreementsListTheSeasonsRowsNewestFirstWithTwoDecimals() throws Exception {
		Dashboard dashboard = registerAndDownload();
		click(dashboard, R.id.btnplantLaganNond);
		CaneAgreement agreement = next(dashboard, CaneAgreement.class);
		click(agreement, R.id.btnShow);
		assertEquals("कृपया  हंगाम निवडा", alertMessage());

		select(agreement, R.id.SpinnerSeason, 1);
		click(agreement, R.id.btnShow);
		ListView rows = list(agreement, R.id.LsCaneAgreement);
		assertEquals(2, rows.getChildCount());
		assertEquals("02/11/2023", text(rows.getChildAt(0), R.id.lblDate));
		assertEquals("0.75", text(rows.getChildAt(0), R.id.txtTotalarea));
		assertEquals("12.50", text(rows.getChildAt(1), R.id.txtTotalarea));
		assertEquals("को 86032/आडसाली", text(rows.getChildAt(1), R.id.txtCaneVariety));

		select(agreement, R.id.SpinnerSeason, 3);
		click(agreement, R.id.btnShow);
		assertEquals("रेकॅार्ड सापडत नाही", alertMessage());
	}

	@Test
	public void tonnageListsTheSlipsInTheSeasonOrPickedRange() throws Exception {
		Dashboard dashboard = registerAndDownload();
		click(dashboard, R.id.btnCaneTonnage);
		CaneTonnage tonnage = next(dashboard, CaneTonnage.class);
		click(tonnage, R.id.btnShow_CT);
		assertEquals("कृपया  हंगाम निवडा", alertMessage());

		select(tonnage, R.id.SpinnerSeason_CT, 1);
		assertEquals("01/10/2023", shown(tonnage, R.id.edtFromDate));
		assertEquals("30/04/2024", shown(tonnage, R.id.edtToDate));
		click(tonnage, R.id.btnShow_CT);
		CaneTonnage2 slips = next(tonnage, CaneTonnage2.class);
		assertEquals(3, list(slips, R.id.lsCaneTonnage).getChildCount());
		assertEquals(37.5, Double.parseDouble(shown(slips, R.id.txtTonnage)), 0.001);
		assertEquals("3", shown(slips, R.id.lblSlipCount));

		tonnage = start(CaneTonnage.class);
		select(tonnage, R.id.SpinnerSeason_CT, 1);
		pickDate(tonnage, R.id.btnFromDate, 2023, 11, 1);
		pickDate(tonnage, R.id.btnToDate, 2024, 0, 31);
		assertEquals("01/12/2023", shown(tonnage, R.id.edtFromDate));
		assertEquals("31/01/2024", shown(tonnage, R.id.edtToDate));
		click(tonnage, R.id.btnShow_CT);
		slips = next(tonnage, CaneTonnage2.class);
		ListView rows = list(slips, R.id.lsCaneTonnage);
		assertEquals(1, rows.getChildCount());
		assertEquals("S-1102", text(rows.getChildAt(0), R.id.lbl_SlipNo));
		assertEquals("1", shown(slips, R.id.lblSlipCount));
	}

	static void pickDate(CaneTonnage tonnage, int button, int year, int month, int day) {
		click(tonnage, button);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void billsListTheGrowersRowsOfTheSeasonAndCycle() throws Exception {
		Dashboard dashboard = registerAndDownload();
		click(dashboard, R.id.btnCaneBill);
		CaneBill bill = next(dashboard, CaneBill.class);
		assertEquals(2, ((Spinner) bill.findViewById(R.id.SpinnerBSeason)).getCount());
		select(bill, R.id.SpinnerBSeason, 1);
		Spinner cycles = bill.findViewById(R.id.SpinnerBill);
		assertEquals(3, cycles.getCount());
		select(bill, R.id.SpinnerBill, 1);
		click(bill, R.id.btnShow_CB);
		CaneBill2 bills = next(bill, CaneBill2.class);
		ListView rows = list(bills, R.id.LsCaneBill);
		assertEquals(1, rows.getChildCount());
		assertEquals("45050", text(rows.getChildAt(0), R.id.txt_NetPay));
		assertEquals("बँक ऑफ महाराष्ट्र", text(rows.getChildAt(0), R.id.txt_BankName));

		bill = start(CaneBill.class);
		select(bill, R.id.SpinnerBSeason, 1);
		select(bill, R.id.SpinnerBill, 2);
		click(bill, R.id.btnShow_CB);
		assertNotNull(alertMessage());
		assertEquals(0, list(next(bill, CaneBill2.class), R.id.LsCaneBill).getChildCount());
	}

	@Test
	public void profileShowsTheGrowerAndStopsAtTheFirstEmptyField() throws Exception {
		UserSelection selection = register();
		click(selection, R.id.btnNext);
		GrowerInfoDisplay profile = start(GrowerInfoDisplay.class);
		assertEquals("1201", shown(profile, R.id.lblGrowerCode));
		assertEquals("रमेश पाटील", shown(profile, R.id.lblGrowerName));
		assertEquals(MOBILE, shown(profile, R.id.lblMobileNo));
		assertEquals("कसबे डिग्रज", shown(profile, R.id.lblVillage));
		click(profile, R.id.BtnNext);
		next(profile, Dashboard.class);

		new DatabaseHelper(profile).getWritableDatabase().execSQL("UPDATE GrowerMaster SET VillageM='' WHERE GrowerCode=1201");
		profile = start(GrowerInfoDisplay.class);
		click(profile, R.id.BtnNext);
		assertEquals("शेतकरी गाव टाका", alertMessage());
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void plantationListsTheSeasonsRowsBySurveyAndVarietyWithTotalArea() throws Exception {
		registerAndDownload();
		CanePlantation plantation = start(CanePlantation.class);
		select(plantation, R.id.SpinnerSeason, 3);
		click(plantation, R.id.btnShow);
		ListView survey = list(plantation, R.id.listviewSurvey);
		assertEquals(2, survey.getChildCount());
		assertEquals("112/2", text(survey.getChildAt(0), R.id.lblSurveyNo));
		assertEquals("501", text(survey.getChildAt(0), R.id.lblLaganNondNo));
		ListView variety = list(plantation, R.id.listCaneVariety);
		assertEquals("को 265", text(variety.getChildAt(1), R.id.lblCaneVariety));
		assertEquals(13.25, Double.parseDouble(shown(plantation, R.id.lblTotalPlantArea)), 0.001);

		select(plantation, R.id.SpinnerSeason, 1);
		click(plantation, R.id.btnShow);
		assertEquals(0, list(plantation, R.id.listviewSurvey).getChildCount());
		assertNotNull(alertMessage());
	}
}
