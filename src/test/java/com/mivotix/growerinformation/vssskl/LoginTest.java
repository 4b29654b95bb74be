package com.mivotix.growerinformation.vssskl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.widget.Spinner;

import org.junit.Test;

/** J12 and J13: login by grower code or Aadhaar, and the Aadhaar QR scan. */
public class LoginTest extends AppTest {

	@Test
	public void loginByGrowerCodeOpensDashboardAndByAadhaarTheProfile() throws Exception {
		register();
		Login login = start(Login.class);
		assertEquals(MOBILE, shown(login, R.id.lblGrowerMobileNo));
		Spinner fields = login.findViewById(R.id.SpinAdharGrowerCode);
		assertEquals(2, fields.getCount());
		assertEquals("शेतकरी कोड", fields.getItemAtPosition(0));

		click(login, R.id.btnLogin);
		assertEquals(" कृपया  शेतकरी कोड टाका", alertMessage());
		type(login, R.id.edtGrowerCode, "1202");
		click(login, R.id.btnLogin);
		assertEquals(" कृपया  शेतकरी कोड तपासुन पहा", alertMessage());
		type(login, R.id.edtGrowerCode, "1201");
		click(login, R.id.btnLogin);
		next(login, Dashboard.class);

		login = start(Login.class);
		select(login, R.id.SpinAdharGrowerCode, 1);
		type(login, R.id.edtGrowerCode, "999999999999");
		click(login, R.id.btnLogin);
		assertEquals(" कृपया  आधार कार्ड नंबर तपासुन पहा", alertMessage());
		type(login, R.id.edtGrowerCode, "123456789012");
		click(login, R.id.btnLogin);
		next(login, GrowerInfoDisplay.class);
	}

	@Test
	public void aadhaarScanFillsTheFieldsAndSaveStoresTheGrower() throws Exception {
		// the barcode-scanner app that IntentIntegrator looks for, installed on the phone
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
		Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(gclass().getPackageManager()).addResolveInfoForIntent(scan, scanner);

		Dashboard dashboard = start(Dashboard.class);
		click(dashboard, R.id.btnMutliUser);
		MultipleUserLogin multiple = next(dashboard, MultipleUserLogin.class);
		click(multiple, R.id.btnScan);
		Intent request = shadowOf(multiple).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
		shadowOf(multiple).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("आधारकार्ड पुन्हा स्कॅन करा", alertMessage());

		click(multiple, R.id.btnScan);
		request = shadowOf(multiple).getNextStartedActivity();
		shadowOf(multiple).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra("SCAN_RESULT", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"345678901234\""
						+ " name=\"Sunita Jadhav\" gender=\"F\" yob=\"1980\" house=\"12\" vtc=\"Miraj\" dist=\"Sangli\" state=\"Maharashtra\"/>")
				.putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
		assertEquals("345678901234", shown(multiple, R.id.txtAdharCardNo));
		assertEquals("Sunita Jadhav", shown(multiple, R.id.lblName));
		assertEquals("Miraj", shown(multiple, R.id.lblAddress));

		type(multiple, R.id.edtMobileNo, "9822012345");
		click(multiple, R.id.btnsave);
		assertEquals("कृपया  शेतकरी कोड टाका", alertMessage());
		assertEquals(0, count("SELECT count(*) FROM GrowerMasterWithAdharData"));

		type(multiple, R.id.edtGrowerCode, "1305");
		click(multiple, R.id.btnsave);
		Cursor c = new DatabaseHelper(multiple).getReadableDatabase().rawQuery(
				"SELECT GrowerCode,MobileNo,AdharCardNo,VillageM FROM GrowerMasterWithAdharData", null);
		c.moveToFirst();
		assertEquals("1305|9822012345|345678901234|Miraj", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
		assertNull(shadowOf(multiple).peekNextStartedActivity());
		pressOk();
		next(multiple, Dashboard.class);
	}
}
