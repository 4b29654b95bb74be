package com.mivotix.growerinformation.vssskl;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;

import org.junit.Test;

/** The date rules that the tonnage range and the download's sortable dates rest on. */
public class FunctionTest {
	Function fun = new Function();

	@Test
	public void pickerDatesBecomeServerDatesAndServerDatesSortableText() throws ParseException {
		assertEquals("2024-01-05", "2024-" + fun.Change_data(5, 0));
		assertEquals("05/01/2024", fun.dateconvert("2024-01-05"));
		assertEquals("2023-12-20", fun.dateconverterfun("20/12/2023 00:00:00"));
	}

	@Test(expected = ParseException.class)
	public void textThatIsNoDateThrows() throws ParseException {
		fun.dateconverterfun("");
	}
}
