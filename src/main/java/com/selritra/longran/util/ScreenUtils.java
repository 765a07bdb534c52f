/*
 * Converts dp to pixels and reads screen size from the context's display metrics. It detects a
 * navigation bar by comparing the real display with the usable area.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5 =
		// 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getWidth(Context context) {
		return getScreenWidth(context);
	}

	/**
	 * 判断底部是否有虚拟键：the real display is larger than the area apps may use.
	 */
	public static boolean hasNavBar(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		display.getRealMetrics(real);
		DisplayMetrics usable = new DisplayMetrics();
		display.getMetrics(usable);
		// Example: a real height of 1920 against a usable 1794 returns true; equal sizes return
		// false.
		return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
	}
}
