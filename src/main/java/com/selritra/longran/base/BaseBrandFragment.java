package com.selritra.longran.base;

import android.view.View;

/**
 * Tab of the brand screen; getScrollableView is the tab's scrolling list.
 */
public abstract class BaseBrandFragment extends BaseFragment {

	public abstract View getScrollableView();
}
