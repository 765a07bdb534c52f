package com.selritra.longran.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selritra.longran.R;
import com.selritra.longran.util.customeview.TitleBar;

/**
 * Template fragment. onCreateView runs initView, then initTitle, setListener and initData on the
 * returned view. context is the host activity, set on attach.
 */
public abstract class BaseFragment extends Fragment {
	protected Activity context;

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = initView(inflater);
		initTitle(view, savedInstanceState);
		setListener(view, savedInstanceState);
		initData(savedInstanceState);
		return view;
	}

	/**
	 * 初始化头：沉浸式状态栏和标题，不带返回键
	 */
	@SuppressLint("InlinedApi")
	public void initTitleBar(TitleBar mTitleBar, int titleId) {
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		mTitleBar.setImmersive(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
		mTitleBar.setTitle(titleId);
		mTitleBar.setTitleSize(16);
		mTitleBar.setTitleColor(getResources().getColor(R.color.longran_theme));
	}

	public boolean isValidContext(Context ctx) {
		// Same rule as BaseActivity: on API 17+ ctx must be an Activity that is neither destroyed
		// nor finishing.
		if (Build.VERSION.SDK_INT >= 17) {
			Activity act = (Activity) ctx;
			return !(act.isDestroyed() || act.isFinishing());
		}
		return true;
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract void initTitle(View view, Bundle savedInstanceState);

	public abstract void setListener(View view, Bundle savedInstanceState);

	public abstract void initData(Bundle savedInstanceState);
}
