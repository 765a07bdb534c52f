package com.selritra.longran.base;

/**
 * Fragment that loads its data only once it is visible to the user (ViewPager tabs).
 */
public abstract class LazyFragment extends BaseFragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
	}

	/** 可见时加载数据，子类自行判断视图是否已准备好 */
	protected abstract void lazyLoad();
}
