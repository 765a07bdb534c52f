/*
 * Static string helpers: a trim that passes null through, and a phone-number check that defers to
 * PublicUtils.
 */
package com.selritra.longran.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 去掉首尾空白，null 返回 null */
	public static String trimString(CharSequence text) {
		return text == null ? null : text.toString().trim();
	}

	public static boolean isPhoneNumAvaliable(String phone) {
		return PublicUtils.isPhoneNumAvaliable(phone);
	}
}
