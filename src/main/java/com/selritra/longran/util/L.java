/*
 * Gates android.util.Log calls behind the public isDebug flag, which any code can flip at run time
 * to silence d, i and e together; e(msg) uses the class's fixed tag.
 */
package com.selritra.longran.util;

import android.util.Log;

/**
 * 日志工具，isDebug 为 false 时不输出
 */
public class L {
	public static boolean isDebug = true;
	private static final String TAG = "longran";

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, msg);
	}
}
