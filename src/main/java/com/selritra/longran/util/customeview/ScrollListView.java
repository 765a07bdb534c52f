/*
 * A ListView meant to sit inside another scrolling parent. onMeasure asks for enough height to
 * show all rows unless the parent fixes the height, and dispatchTouchEvent decides on each move
 * whether the parent may intercept, based on whether the list is at its top or bottom and which
 * way the finger went.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.selritra.longran.util.L;

public class ScrollListView extends ListView {

    private static final String TAG = "ScrollListView";

    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, so
        // AT_MOST with it lets ListView measure every row. An AT_MOST 800 spec from the parent
        // still caps the list at 800.
        int expandSpec = MeasureSpec.makeMeasureSpec(measureHight(Integer.MAX_VALUE >> 2, heightMeasureSpec),
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * EXACTLY returns the parent's size, AT_MOST returns the smaller of height and the parent's
     * size, and UNSPECIFIED returns height unchanged.
     */
    private int measureHight(int height, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = height;

        if (specMode == MeasureSpec.EXACTLY) {
            L.i(TAG, "exactly");
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            L.i(TAG, "specMode:" + specMode + "--result:" + result);
        }
        return result;
    }

    // 判断ListView是否在底部
    public boolean isBottom() {
        // 只能在listView被绘制的时候才能调用
        // 第一个可视item位置
        int firstVisibleItem = this.getFirstVisiblePosition();
        // 当前屏幕显示的item个数
        int childcount = this.getChildCount();
        // 所有item总数
        int totalItemCount = this.getCount();
        // Example: first visible 0, five children on screen, five items gives 5 >= 5, so true; an
        // empty list gives 0 >= 0 and is also at the bottom.
        if ((firstVisibleItem + childcount) >= totalItemCount) {
            return true;
        } else {
            return false;
        }
    }

    // 判断ListView是否在顶部
    public boolean isTop() {
        int firstVisibleItem = this.getFirstVisiblePosition();
        // Checks only the first visible position, not its pixel offset, so a partly scrolled first
        // row still counts as the top.
        if (firstVisibleItem == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both hold raw screen coordinates, so the direction test is not affected by where the list
     * sits.
     */
    float y;
    float down = 0.f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                down = ev.getRawY();
                // 不允许父类拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                y = ev.getRawY();
                // At the top, a downward drag of more than 1 pixel lets the parent intercept; any
                // other move keeps the gesture in the list.
                if (isTop()) {
                    if (y - down > 1) // 下拉
                    {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Runs after the top check, so when every row fits (top and bottom both true) a
                // downward drag ends with interception disallowed. Away from both ends neither
                // branch runs, and the setting from ACTION_DOWN stays.
                if (isBottom()) {
                    if (y - down > 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
