package com.selritra.longran.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串转换
 */
public class DateUtils {
	private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 按格式解析，解析失败返回 null */
	public static Date str2Date(String str, String format) {
		try {
			return new SimpleDateFormat(format, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			L.e("DateUtils", "parse " + str + " failed: " + e.getMessage());
			return null;
		}
	}

	/** 按格式输出，date 为 null 时返回空串 */
	public static String date2Str(Date date, String format) {
		return date == null ? "" : new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * Server time ("yyyy-MM-dd HH:mm:ss") as a relative label: 刚刚, N分钟前, N小时前, N天前 within
	 * a week, else the date. Text that does not parse is returned unchanged.
	 */
	public static String formatTime(String time) {
		Date date = str2Date(time, SERVER_FORMAT);
		if (date == null) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 7 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return date2Str(date, "yyyy-MM-dd");
	}
}
