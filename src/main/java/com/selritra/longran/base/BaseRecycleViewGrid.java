package com.selritra.longran.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Grid that tells its host (the Context, when it implements IOnScrollListener) when the user
 * stops scrolling with the last row in view (loadMore) and when a scroll leaves the last row
 * (isNotbottom). The column count must match the layout manager's span count.
 */
public class BaseRecycleViewGrid extends RecyclerView {
	private IOnScrollListener listener;
	private int columNum = 1;

	public BaseRecycleViewGrid(Context context) {
		this(context, null);
	}

	public BaseRecycleViewGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof IOnScrollListener) {
			listener = (IOnScrollListener) context;
		}
	}

	public void setColumNum(int columNum) {
		this.columNum = columNum;
	}

	/** 最后一个可见条目是否在最后一行 */
	private boolean isBottom() {
		LayoutManager manager = getLayoutManager();
		if (!(manager instanceof LinearLayoutManager) || getAdapter() == null) {
			return false;
		}
		int count = getAdapter().getItemCount();
		int lastRowStart = (count - 1) / columNum * columNum;
		return count > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= lastRowStart;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (listener != null && state == SCROLL_STATE_IDLE && isBottom()) {
			listener.loadMore();
		}
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		if (listener != null && !isBottom()) {
			listener.isNotbottom();
		}
	}

	public interface IOnScrollListener {
		void loadMore();

		void isNotbottom();
	}
}
