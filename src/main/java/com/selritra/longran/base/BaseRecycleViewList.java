package com.selritra.longran.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Vertical list that tells its host (the Context, when it implements IOnScrollListener) when the
 * user stops scrolling at the last item (loadMore) and when a scroll leaves the bottom
 * (isNotbottom).
 */
public class BaseRecycleViewList extends RecyclerView {
	private IOnScrollListener listener;
	/** 列数，BaseRecycleViewGrid 设置 */
	int columNum = 1;

	public BaseRecycleViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context));
		if (context instanceof IOnScrollListener) {
			listener = (IOnScrollListener) context;
		}
	}

	/** 最后一个可见条目是否在最后一行 */
	private boolean isBottom() {
		LayoutManager manager = getLayoutManager();
		if (!(manager instanceof LinearLayoutManager) || getAdapter() == null) {
			return false;
		}
		int count = getAdapter().getItemCount();
		return count > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= (count - 1) / columNum * columNum;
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
