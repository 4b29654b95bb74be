package com.mivotix.growerinformation.vssskl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date helpers. The server writes dates as "dd/MM/yyyy"; SQLite rows are compared and sorted as
 * "yyyy-MM-dd" text.
 */
public class Function {

	/**
	 * Takes DatePicker's zero-based month and returns "MM-dd", so that year + "-" + it is
	 * "yyyy-MM-dd".
	 */
	public String Change_data(int dayOfMonth, int month) {
		return String.format(Locale.ENGLISH, "%02d-%02d", month + 1, dayOfMonth);
	}

	/**
	 * "yyyy-MM-dd" to the server's "dd/MM/yyyy".
	 */
	public String dateconvert(String date) throws ParseException {
		return convert(date, "yyyy-MM-dd", "dd/MM/yyyy");
	}

	/**
	 * "dd/MM/yyyy", with any time after it ignored, to "yyyy-MM-dd".
	 */
	public String dateconverterfun(String date) throws ParseException {
		return convert(date, "dd/MM/yyyy", "yyyy-MM-dd");
	}

	private String convert(String date, String from, String to) throws ParseException {
		return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
	}
}
