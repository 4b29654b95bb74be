package com.mivotix.growerinformation.vssskl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs with one button that only closes them: alert_M for the Marathi messages, alert
 * for the English ones.
 */
public class AlertClass {

	public void alert_M(Context context, String msg) {
		show(context, msg, "ठिक");
	}

	public void alert(Context context, String msg) {
		show(context, msg, "Ok");
	}

	private void show(Context context, String msg, String button) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setMessage(msg);
		builder1.setCancelable(true);
		builder1.setPositiveButton(button,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
}
