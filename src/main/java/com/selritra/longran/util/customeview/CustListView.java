/*
 * Hands a downward drag to the parent once this list is already at its top, by clearing the
 * parent's disallow-intercept flag on every such move.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 商品详情第二页的列表：列表在顶部时向下拖动交给父布局（DragLayout 回到第一页）
 */
public class CustListView extends ListView {

    private float downY;

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) false means the list is at its top, and a larger raw Y
                // means the finger has moved down since the press.
                if (!canScrollVertically(-1) && ev.getRawY() > downY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
