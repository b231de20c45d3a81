/*
 * Static helpers that format the current time in fixed patterns and measure the distance between
 * two date strings. Each call builds its own SimpleDateFormat in Locale.CHINA, so no formatter is
 * shared between calls. The interval methods return 0 when either string fails to parse.
 */
package com.dalvelix.traffic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * Returns str1 minus str2 in whole days, the reverse order of timeInterval. Integer division
	 * truncates toward zero, so 36 hours later gives 1 and 36 hours earlier gives -1.
	 */
	public static int interval(String str1, String str2, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(str1);
			dt2 = sdf.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}

		long eve = (dt1.getTime() - dt2.getTime()) / (1000 * 60 * 60 * 24);
		return (int) eve;
	}

	public static int timeInterval(String str1, String str2) {
		long timelong = 0L;
		// Empty input returns 0, the same result as two equal times, so callers cannot tell the
		// two cases apart.
		if ("".equals(str1) || "".equals(str2)) {
			return (int) timelong;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(str1);
			dt2 = sdf.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
			return (int) timelong;
		}

		// Minutes from str1 to str2: str1 at 08:00 and str2 at 09:30 on the same day give 90, and
		// a str2 earlier than str1 gives a negative count.
		timelong = (dt2.getTime() - dt1.getTime()) / (1000 * 60);
		return (int) timelong;
	}

	public static String ChangeDataToString(String str) {
		// 设置格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date currentTime = new Date();
		// On a parse failure, currentTime keeps its new Date() value, so the result is the current
		// time in the compact pattern rather than an error.
		try {
			currentTime = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 记录时的格式
		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		return ft.format(currentTime);
	}

	/**
	 * 计算两个时间差，返回的是的秒级差
	 * 
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static int timeIntervalSS(String str1, String str2) {
		long timelong = 0L;
		if ("".equals(str1) || "".equals(str2)) {
			return (int) timelong;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(str1);
			dt2 = sdf.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
			return (int) timelong;
		}

		// Seconds from str1 to str2. Past about 68 years the value no longer fits in an int, and
		// the cast wraps it.
		timelong = (dt2.getTime() - dt1.getTime()) / (1000);
		return (int) timelong;
	}

	public static String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date curDate = new Date();
		return sdf.format(curDate);
	}

	public static String getCurrentDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date curDate = new Date();
		return sdf.format(curDate);
	}

	public static String getCurrentDateMinTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Date curDate = new Date();
		return sdf.format(curDate);
	}

	public static String getCurrentDateTime(String dateTimeformat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeformat, Locale.CHINA);
		Date curDate = new Date();
		return sdf.format(curDate);
	}

	public static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		Date curDate = new Date();
		return sdf.format(curDate);
	}

	public static String getDateTimeId() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		Date curDate = new Date();
		return sdf.format(curDate);
	}

	public static String getDateTimeNow() {
		// Same compact form as getDateTimeId plus three millisecond digits, 17 characters in all.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
		Date curDate = new Date();
		return sdf.format(curDate);
	}
}
