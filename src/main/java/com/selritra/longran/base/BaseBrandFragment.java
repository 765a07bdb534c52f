package com.selritra.longran.base;

import android.view.View;

/**
 * Tab of the brand screen. The brand page scrolls its header away together with the view each
 * tab returns from getScrollableView.
 */
public abstract class BaseBrandFragment extends BaseFragment {

	public abstract View getScrollableView();
}
