package com.zalvivex.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HQBTimeUtils {

	/**
	 * True only when date is strictly before now; equal, later or unparsable times give false.
	 */
	public static boolean compare_date(String date) {
		boolean isTrue = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Formatting and re-parsing now drops milliseconds, so both sides compare in whole
		// seconds.
		String new_date = df.format(new Date(System.currentTimeMillis()));
		try {
			Date dt1 = df.parse(date);
			Date dt2 = df.parse(new_date);
			if (dt1.getTime() >= dt2.getTime()) {
				System.out.println("dt1 在dt2前");
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				isTrue = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return isTrue;
	}

}
