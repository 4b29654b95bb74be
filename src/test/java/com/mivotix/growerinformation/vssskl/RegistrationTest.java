package com.mivotix.growerinformation.vssskl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1 to J4: start, mobile number, OTP and the choice of grower. */
public class RegistrationTest extends AppTest {

	@Test
	public void firstScreenOpensMainActivityOnEmptyDatabaseAndUserSelectionOnceAGrowerIsStored() {
		FirstScreen first = start(FirstScreen.class);
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		new DatabaseHelper(first).getWritableDatabase().execSQL("INSERT INTO GrowerMaster(GrowerCode) VALUES (1201)");
		first = start(FirstScreen.class);
		assertEquals(UserSelection.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mobileNumberStoresItsGrowersWithDeviceIdAndEntryDate() throws Exception {
		enterMobile(MOBILE);
		Cursor c = new DatabaseHelper(gclass()).getReadableDatabase().rawQuery(
				"SELECT GrowerCode,UserIMEI,MobileEntryDate FROM TempGrowerMaster ORDER BY GrowerCode", null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("1201", c.getString(0));
		assertEquals(DEVICE_ID, c.getString(1));
		assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()), c.getString(2));
		assertEquals("1202", gclass().getGrowerCode());
	}

	@Test
	public void mobileNumberScreenStartsWithoutPhoneStatePermissionOrDeviceId() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
		shadowOf((TelephonyManager) main.get().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		main.setup();
		assertNull(gclass().getIMEI());
		start(MainActivity.class);
		assertNull(gclass().getIMEI());
	}

	@Test
	public void mobileNumberErrorsAlertAndStoreNothing() throws Exception {
		MainActivity main = next(start(FirstScreen.class), MainActivity.class);
		click(main, R.id.btnSubmit);
		assertEquals(" कृपया मोबाईल नंबर टाका", alertMessage());
		type(main, R.id.edMobileNo, "98765");
		click(main, R.id.btnSubmit);
		assertEquals(" कृपया  १० अंकी मोबाईल  नंबर  टाका", alertMessage());

		type(main, R.id.edMobileNo, "9000000000");
		click(main, R.id.btnSubmit);
		waitFor(() -> "कृपया मोबाईल नंबर तपासुन पहा".equals(alertMessage()));
		assertEquals(0, count("SELECT count(*) FROM TempGrowerMaster"));
		assertNull(shadowOf(main).getNextStartedActivity());

		server.stop();
		server = null;
		type(main, R.id.edMobileNo, MOBILE);
		click(main, R.id.btnSubmit);
		waitFor(() -> "Network Problem".equals(alertMessage()));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void otpFromTheSmsRegistersTheGrowersAndOpensUserSelection() throws Exception {
		OTPGenerate otp = enterMobile(MOBILE);
		assertEquals("1202", shown(otp, R.id.lblgowercode));
		assertEquals("सुरेश पाटील", shown(otp, R.id.lblgrowerName));
		assertEquals("तुंग", shown(otp, R.id.lblVillage));
		String pin = pin(MOBILE);
		assertEquals(4, pin.length());

		type(otp, R.id.edOTP, pin.equals("1000") ? "9999" : "1000");
		click(otp, R.id.btnOTPsave);
		assertEquals(" कृपया  OTP तपासा", alertMessage());
		assertEquals(0, count("SELECT count(*) FROM GrowerMaster"));

		type(otp, R.id.edOTP, pin);
		click(otp, R.id.btnOTPsave);
		waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
		next(otp, UserSelection.class);
		assertEquals(2, count("SELECT count(*) FROM GrowerMaster WHERE MobileNo=?", MOBILE));
		assertEquals(2, count("SELECT count(*) FROM RegisterGrowerMaster WHERE Updated=1"));
		assertEquals(2, server.registrations.size());
		assertEquals(DEVICE_ID, server.registrations.get(0).get("UserIMEI"));
	}

	@Test
	public void userSelectionPutsTheChosenGrowerInGClassAndAsksForDownloadFirst() throws Exception {
		UserSelection selection = register();
		Spinner growers = selection.findViewById(R.id.SpinnerSeason);
		assertEquals(2, growers.getCount());
		assertEquals("1201 रमेश पाटील", growers.getItemAtPosition(0));
		select(selection, R.id.SpinnerSeason, 1);
		click(selection, R.id.btnNext);
		assertEquals("1202", gclass().getGrowerCode());
		assertEquals("सुरेश पाटील", gclass().getGrowerName());
		assertEquals("तुंग", gclass().getGrowerVillage());
		assertEquals("डेटा डाऊनलोड करा", alertMessage());
		assertNull(shadowOf(selection).peekNextStartedActivity());
		pressOk();
		next(selection, Dashboard.class);

		selection = start(UserSelection.class);
		selection.onBackPressed();
		assertEquals("Are you sure?", alertMessage());
	}
}
