// Stand-in for Android-PullToRefresh's PullToRefreshBase: a LinearLayout holding the refreshable view; a drag from the
// top (bottom) edge, or setRefreshing(), calls the refresh listener. The mode comes from app:ptrMode in the layout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selritra.longran.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 与 attrs_pulltorefresh.xml 中 ptrMode 的取值顺序一致 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean start() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean end() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private Mode mMode;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private float mDownY;
	private boolean mDownAtStart, mDownAtEnd;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
		a.recycle();
		// 内部 view 也拿到布局里的属性(列数、分割线...), 但不能与外层同 id
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 布局里写在里面的子 view 放进可刷新的 view (ScrollView) */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup && child != mRefreshableView) {
			((ViewGroup) mRefreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** 进入刷新状态并像下拉(模式只有 PULL_FROM_END 时像上拉)一样通知监听 */
	public final void setRefreshing() {
		if (!mRefreshing && mMode != Mode.DISABLED) {
			refresh(mMode.start());
		}
	}

	/** 结束刷新; 没在刷新时调用也无妨 */
	public final void onRefreshComplete() {
		// This only clears the flag. With no header or footer drawn in this stub, there is nothing
		// to scroll back, unlike the real widget.
		mRefreshing = false;
	}

	// 没有头部/底部视图, 提示文字和加载图不显示
	private static final ILoadingLayout LABELS = new ILoadingLayout() {
		public void setLastUpdatedLabel(CharSequence label) {
		}

		public void setPullLabel(CharSequence pullLabel) {
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
		}

		public void setLoadingDrawable(Drawable drawable) {
		}
	};

	/**
	 * Both proxies return one shared object whose setters do nothing. In the real library they set
	 * the texts and image of the visible loading header and footer.
	 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return LABELS;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return LABELS;
	}

	/** 按下时已在顶部(底部), 向下(上)拖过 60dp 后松手即刷新 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Unlike the real widget, a drag here neither moves the content nor shows a header. Only
		// the distance between press and release, over 60dp, decides on a refresh.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDownAtStart = !mRefreshableView.canScrollVertically(-1);
			mDownAtEnd = !mRefreshableView.canScrollVertically(1);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing) {
			float dy = (ev.getY() - mDownY) / getResources().getDisplayMetrics().density;
			if (dy > 60 && mDownAtStart && mMode.start()) {
				refresh(true);
			} else if (dy < -60 && mDownAtEnd && mMode.end()) {
				refresh(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void refresh(boolean fromStart) {
		mRefreshing = true;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
