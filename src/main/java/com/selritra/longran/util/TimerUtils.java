/*
 * Runs a 60-second countdown on a verify-code button: startTimer disables the button and rewrites
 * its text each second, and the finish callback enables it again with the string resource text.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.selritra.longran.R;

/**
 * 获取验证码按钮的 60 秒倒计时
 */
public class TimerUtils {
	private Context mContext;
	private TextView mButton;
	private CountDownTimer timer;

	public TimerUtils(Context context, TextView button) {
		mContext = context;
		mButton = button;
	}

	/** The button is disabled and counts down; at the end it reads "获取验证码" again. */
	public void startTimer() {
		// Cancelling the earlier timer stops two countdowns from writing to the same button after
		// a second tap.
		if (timer != null) {
			timer.cancel();
		}
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, so 42500 ms left shows as 42.
				verifyBtnState(false, millisUntilFinished / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				verifyBtnState(true, mContext.getString(R.string.get_vcode_text));
			}
		}.start();
	}

	public void verifyBtnState(boolean enabled, String text) {
		mButton.setEnabled(enabled);
		mButton.setText(text);
	}
}
