/*
 * Builds a focusable drop-down menu: the constructor stores the context, item list and menu
 * callback, and each createPopupWindow call inflates a new list layout bound to PopMenuAdapter. It
 * returns a new PopupWindow whose item clicks go to PopMenuClickListener together with that
 * window. Positioning and showing are left to the caller.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selritra.longran.R;
import com.selritra.longran.adapter.PopMenuAdapter;
import com.selritra.longran.model.bean.PopItem;
import com.selritra.longran.view.listener.PopMenuClickListener;
import com.selritra.longran.view.listener.inteface.MenuInterFace;

import java.util.List;

public class PopularWindow {
	private Context mContext;
	private List<PopItem> mList;
	private LayoutInflater lif;
	private MenuInterFace menuInterFace;

	/**
	 * The inflater is created once here and reused by every createPopupWindow call.
	 */
	public PopularWindow(Context mContext, List<PopItem> mList, MenuInterFace menuInterFace) {
		super();
		this.mContext = mContext;
		this.lif = LayoutInflater.from(mContext);
		this.mList = mList;
		this.menuInterFace = menuInterFace;
	}

	public PopupWindow createPopupWindow() {
		ViewGroup myView = (ViewGroup) lif.inflate(
				R.layout.brand_pop_window, null, true);
		ListView lv = (ListView) myView.findViewById(R.id.brand_pop_lv);
		lv.setAdapter(new PopMenuAdapter(mContext, mList));
		// The window wraps its content in both directions; the final true makes it focusable.
		PopupWindow mPop = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// An empty BitmapDrawable background is what lets a touch outside the window or the back
		// key dismiss it on older Android versions.
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.setFocusable(true);
		// The listener receives the PopupWindow itself, so item handling can act on this exact
		// window as well as on menuInterFace.
		lv.setOnItemClickListener(new PopMenuClickListener(menuInterFace, mPop));
		return mPop;
	}
}
