/*
 * Reports each scroll change to an optional listener as an upward or downward move, together with
 * a 0..255 value derived from the vertical offset.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情第一页的 ScrollView，滚动时通知监听（用于改变标题栏透明度）
 */
public class CustScrollView extends ScrollView {

    private OnTouchEventMoveListenre listener;

    public CustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchEventMoveListenre(OnTouchEventMoveListenre listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        // Equal offsets, as in a horizontal-only change, call neither direction method, but
        // onSlide still runs.
        if (t > oldt) {
            listener.onSlideUp(t, oldt);
        } else if (t < oldt) {
            listener.onSlideDwon(t, oldt);
        }
        // The scroll position scaled to 0..255 over the view's height.
        int h = getHeight();
        // For example, height 800 and scrollY 400 give 127, any offset past one full height stays
        // at 255, and a zero height before layout gives 0.
        listener.onSlide(h == 0 ? 0 : Math.min(255, t * 255 / h));
    }

    public interface OnTouchEventMoveListenre {
        /** 内容上移（scrollY 变大） */
        void onSlideUp(int scrollY, int oldScrollY);

        /** 内容下移（scrollY 变小） */
        void onSlideDwon(int scrollY, int oldScrollY);

        /** 滚动距离换算到 0..255 */
        void onSlide(int alpha);
    }
}
