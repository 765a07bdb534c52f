/*
 * Delegates to PublicUtils.getCurrentTime, where the formatting actually happens.
 */
package com.selritra.longran.util;

import android.content.Context;

/**
 * 日期工具
 */
public class MyDateUtils {

	/** 获取当前时间（系统日期和时间格式） */
	public static String getCurrentTime(Context context) {
		return PublicUtils.getCurrentTime(context);
	}
}
