/*
 * Shows short toasts from a string or a resource id, either at the default position or centred;
 * each resource-id overload resolves the text and passes it to the string overload. The DIY
 * variant builds its own TextView, with an icon above the text on a rounded dark background, and
 * shows it as the toast's view.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.selritra.longran.R;

/**
 * 提示工具：底部、居中，以及带成功/失败图标的居中提示
 */
public class ToastUtils {

	public static void showBottomToast(Context context, int resId) {
		showBottomToast(context, context.getString(resId));
	}

	public static void showBottomToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showCenterToast(Context context, int resId) {
		showCenterToast(context, context.getString(resId));
	}

	public static void showCenterToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Centred toast with the text under a success (tick) or failure (cross) icon on a dark
	 * rounded background.
	 */
	public static void showCenterDIYToast(Context context, int resId, boolean success) {
		// One 16dp value sets the padding, and half of it sets both the gap to the icon and the
		// corner radius.
		int padding = ScreenUtils.dp2px(context, 16);
		TextView textView = new TextView(context);
		textView.setText(resId);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(padding, padding, padding, padding);
		textView.setCompoundDrawablePadding(padding / 2);
		// The drawable goes in the top slot, so the icon sits above the text.
		textView.setCompoundDrawablesWithIntrinsicBounds(0,
				success ? R.drawable.coupon_chose_sel : R.drawable.wrong_red_icon, 0, 0);
		GradientDrawable background = new GradientDrawable();
		// ARGB value: alpha 0xCC over black gives a translucent dark fill.
		background.setColor(0xCC000000);
		background.setCornerRadius(padding / 2);
		textView.setBackgroundDrawable(background);
		// A view-based toast has to be built with the constructor and setView, because makeText
		// only takes text.
		Toast toast = new Toast(context);
		toast.setView(textView);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
