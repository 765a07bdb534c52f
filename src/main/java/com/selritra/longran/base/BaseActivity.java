/*
 * Base activity that fixes the setup order for subclasses: hide the title, run view injection,
 * register with the application, then call initView, setListener and initData in that order. It
 * also registers itself in BaseApplication's activity list and removes itself when destroyed, and
 * forwards resume and pause to JPush. Two initTitleBar variants make the status bar translucent
 * and style a TitleBar, and one of them adds a back button that finishes the activity.
 */
package com.selritra.longran.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.selritra.longran.R;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BaseActivity extends FragmentActivity {
	public String TAG = getClass().getSimpleName();
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs before
		// super.onCreate and before injection.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// xUtils injection runs before initView, so subclasses can use injected fields there.
		ViewUtils.inject(this);
		BaseApplication.instance.addActivity(this);
		context = this;
		// Subclasses rely on this order: views first, then listeners, then data loading.
		initView(savedInstanceState);
		setListener();
		initData();
	}

	/**
	 * 初始化头
	 * 
	 * @param mTitleBar
	 * @param titleId
	 */
	@SuppressLint("InlinedApi")
	public void initTitleBar(TitleBar mTitleBar, int titleId) {
		// The status bar is made translucent, and on KitKat and later the TitleBar is told to be
		// immersive.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			mTitleBar.setImmersive(true);
		} else {
			mTitleBar.setImmersive(false);
		}
		mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
		mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
		mTitleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NBSEventTraceEngine.onClickEventEnter(arg0, this);
				BaseActivity.this.finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mTitleBar.setLeftImagePadding(12);
		mTitleBar.setTitle(titleId);
		mTitleBar.setTitleSize(16);
		mTitleBar.setTitleColor(getResources().getColor(R.color.longran_theme));
	}

	/**
	 * 初始化头部状态
	 * 
	 * @param mTitleBar
	 * @param title
	 */
	@SuppressLint("InlinedApi")
	public void initTitleBar(TitleBar mTitleBar, String title) {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			mTitleBar.setImmersive(true);
		} else {
			mTitleBar.setImmersive(false);
		}
		mTitleBar.setTitle(title);
		mTitleBar.setTitleSize(16);
		mTitleBar.setTitleColor(getResources().getColor(R.color.longran_theme));
	}

	/**
	 * On API 17 and later, ctx must be an Activity, or the cast throws ClassCastException; the
	 * result is true only if it is neither destroyed nor finishing. Below API 17 the method always
	 * returns true.
	 */
	public boolean isValidContext(Context ctx) {
		if (Build.VERSION.SDK_INT >= 17) {
			Activity act = (Activity) ctx;
			return !(act.isDestroyed() || act.isFinishing());
		} else {
			return true;
		}

	}

	public abstract void initView(Bundle savedInstanceState);

	public abstract void initData();

	public abstract void setListener();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the addActivity call made in onCreate.
		BaseApplication.instance.activitys.remove(this);
	}

	@Override
	protected void onResume() {
		// JPush gets onResume and onPause calls paired with the activity lifecycle.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

}
