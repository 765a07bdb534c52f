/*
 * Wheel picker that draws its rows from an off-screen vertical LinearLayout rebuilt around the
 * current item. Measuring builds the rows once to learn the row height, which makes the view
 * visibleItems rows tall. Each draw rebuilds the rows and shifts the canvas by scrollingOffset.
 * Touch moves add to scrollingOffset and turn each half-row of travel into a step of currentItem
 * through setCurrentItem, which notifies listeners, and release snaps the offset back to zero.
 * Changing the adapter or visibleItems zeroes itemHeight so the next measure recomputes it.
 */
package com.selritra.longran.util.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selritra.longran.util.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示 visibleItems 个条目，当前条目在中间两条线之间。
 * 上下拖动超过半个条目高度即切换当前条目，并通知 OnWheelChangedListener；松手后回到条目位置。
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * Height of one row in pixels; 0 means not measured yet or no items, which blocks drawing and
     * touch handling.
     */
    private int itemHeight;
    /** 拖动中条目的偏移（像素，向下为正） */
    private int scrollingOffset;
    private float lastY;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /** 画条目用的容器，不挂到界面上 */
    private LinearLayout itemsLayout;
    private Paint linePaint = new Paint();

    /**
     * Only this two-argument constructor exists, the one used when the view is inflated from XML.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.LTGRAY);
        // The two centre lines are 1dp thick.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        invalidateLayout();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前条目，改变时通知监听
     */
    public void setCurrentItem(int index) {
        // No adapter, an out-of-range index or an unchanged index is ignored without notice, so
        // listeners fire only on a real change.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void invalidateLayout() {
        // Zeroing itemHeight makes the next onMeasure rebuild the rows and read a fresh row
        // height.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Fills itemsLayout with the items from currentItem - half - 1 to currentItem + half + 1
     * (empty items outside the adapter's range), all as tall as a real item, and lays it out at
     * the given width.
     */
    private void buildItems(int width) {
        itemsLayout.removeAllViews();
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The row height comes from the current item measured at the view's width; the index is
        // clamped in case the adapter shrank below currentItem.
        View probe = viewAdapter.getItem(Math.min(currentItem, viewAdapter.getItemsCount() - 1), null, itemsLayout);
        probe.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = probe.getMeasuredHeight();
        // half is one more than the rows shown above the centre, giving a spare row on each side
        // for half-row drags. With visibleItems 5, half is 3 and 7 rows are built, currentItem - 3
        // to currentItem + 3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, itemsLayout)
                    : viewAdapter.getEmptyItem(null, itemsLayout);
            // Every row, empty ones included, is forced to the probed height so rows stay evenly
            // spaced.
            itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The layout is never attached to a window, so it is measured and laid out by hand before
        // it can be drawn.
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows are built here only while the height is unknown; onDraw rebuilds them each frame
        // anyway.
        if (itemHeight == 0) {
            buildItems(width);
        }
        // With 40px rows and 5 visible items the wanted height is 200, then fitted to the parent's
        // spec by resolveSize.
        int height = itemHeight * visibleItems;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt each frame so the rows follow currentItem after touch steps.
        buildItems(getWidth());
        if (itemHeight == 0) {
            return;
        }
        // Top of the centre slot; in a 200px view with 40px rows it is 80.
        int centerTop = (getHeight() - itemHeight) / 2;
        int half = visibleItems / 2 + 1;
        canvas.save();
        // 当前条目是 itemsLayout 的第 half 个子项，移到中间
        canvas.translate(0, centerTop - half * itemHeight + scrollingOffset);
        // With centerTop 80, 40px rows and half 3, the shift is -40 plus the offset, putting child
        // 3 at 80 and one spare row just outside each edge.
        itemsLayout.draw(canvas);
        canvas.restore();
        // The two lines frame the centre slot, one row apart.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before a row height is known lets touches reach other views.
        if (!isEnabled() || viewAdapter == null || itemHeight == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset grows when the finger moves down.
                scrollingOffset += (int) (event.getY() - lastY);
                lastY = event.getY();
                // 向下拖出半个条目，前一项成为当前；向上则后一项。到头时停在边界
                while (scrollingOffset > itemHeight / 2 && currentItem > 0) {
                    scrollingOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollingOffset < -itemHeight / 2 && currentItem < viewAdapter.getItemsCount() - 1) {
                    scrollingOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At either end the offset is held to half a row; with 40px rows it stays within
                // -20 to 20.
                scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps back with no animation; the current item was already chosen during
                // the moves.
                scrollingOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
