package com.mivotix.growerinformation.vssskl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.FactoryServer;

/**
 * Starts the factory server's stand-in for each test, plays the phone (device id, READ_PHONE_STATE)
 * and drives the app's screens the way the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String MOBILE = "9876543210";
	static final String DEVICE_ID = "356938035643809";
	FactoryServer server;

	@Before
	public void startServer() throws Exception {
		server = new FactoryServer(Path.of("stubs/factory-data.txt"));
		server.start();
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	GClass gclass() {
		return (GClass) RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Lets background requests finish and their results reach the main thread. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen that the given one started, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		TelephonyManager phone = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId(DEVICE_ID);
		return controller.setup().get();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void select(Activity screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		idle();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String shown(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static ListView list(Activity screen, int id) {
		ListView list = screen.findViewById(id);
		shadowOf(list).populateItems();
		return list;
	}

	static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
		return message == null ? null : message.toString();
	}

	static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	int count(String sql, String... args) {
		Cursor c = new DatabaseHelper(gclass()).getReadableDatabase().rawQuery(sql, args);
		c.moveToFirst();
		return c.getInt(0);
	}

	/** Launcher to OTPGenerate for the mobile number, against the stand-in. */
	OTPGenerate enterMobile(String mobile) throws InterruptedException {
		MainActivity main = next(start(FirstScreen.class), MainActivity.class);
		type(main, R.id.edMobileNo, mobile);
		click(main, R.id.btnSubmit);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || main.isFinishing());
		OTPGenerate otp = next(main, OTPGenerate.class);
		waitFor(() -> server.sms.containsKey(mobile));
		return otp;
	}

	/** The PIN that reached the SMS stand-in, as the grower reads it on the phone. */
	String pin(String mobile) {
		return server.sms.get(mobile).replaceAll("\\D", "");
	}

	/** Registration (J2, J3) up to UserSelection. */
	UserSelection register() throws InterruptedException {
		OTPGenerate otp = enterMobile(MOBILE);
		type(otp, R.id.edOTP, pin(MOBILE));
		click(otp, R.id.btnOTPsave);
		waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
		return next(otp, UserSelection.class);
	}

	/** Registration, the first grower picked, and the app's download from the stand-in (J4, J6). */
	Dashboard registerAndDownload() throws InterruptedException {
		UserSelection selection = register();
		click(selection, R.id.btnNext);
		pressOk();
		Dashboard dashboard = next(selection, Dashboard.class);
		click(dashboard, R.id.btndownloadupload);
		return downloadFrom(next(dashboard, DownloadUpLoad.class));
	}

	Dashboard downloadFrom(DownloadUpLoad download) throws InterruptedException {
		click(download, R.id.btndownload);
		pressOk();
		waitFor(() -> "डेटा घेतलेला आहे".equals(alertMessage()));
		download.onBackPressed();
		return next(download, Dashboard.class);
	}
}
