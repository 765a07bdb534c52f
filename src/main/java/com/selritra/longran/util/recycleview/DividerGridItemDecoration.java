/*
 * RecyclerView decoration that reserves space below every item, and to the right of items outside
 * the last column, then paints one drawable into those gaps. getItemOffsets and onDraw use the
 * same clamped intrinsic sizes and the same isLastColumn test, so the painted lines fill exactly
 * the reserved space.
 */
package com.selritra.longran.util.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每项下面一条横线，除最后一列外右边一条竖线。spanCount 为列数，
 * 线条用 drawableId 的图片（横线取固有高，竖线取固有宽）
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mSpanCount;

    public DividerGridItemDecoration(Context context, int spanCount, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mSpanCount = spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A drawable without an intrinsic size reports -1; clamping to 0 gives an empty line
        // instead of inverted bounds.
        int h = Math.max(mDivider.getIntrinsicHeight(), 0);
        int w = Math.max(mDivider.getIntrinsicWidth(), 0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 横线
            mDivider.setBounds(left, bottom, right + (isLastColumn(child) ? 0 : w), bottom + h);
            mDivider.draw(c);
            // 竖线
            if (!isLastColumn(child)) {
                mDivider.setBounds(right, top, right + w, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right inset is the vertical line's width except in the last column; bottom inset is
        // always the horizontal line's height.
        outRect.set(0, 0, isLastColumn(view) ? 0 : Math.max(mDivider.getIntrinsicWidth(), 0),
                Math.max(mDivider.getIntrinsicHeight(), 0));
    }

    /**
     * In a GridLayoutManager the span index says where the item sits (a full-width header counts
     * as last column); otherwise the position modulo the column count is used.
     */
    private boolean isLastColumn(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (params instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gp = (GridLayoutManager.LayoutParams) params;
            // With 3 spans, an item at span index 2 and size 1 gives 3 >= 3, so it is last; a
            // header at index 0 spanning 3 is also last.
            return gp.getSpanIndex() + gp.getSpanSize() >= mSpanCount;
        }
        // Fallback for other layout managers: with 3 columns, positions 2, 5 and 8 count as last
        // column.
        return (params.getViewLayoutPosition() + 1) % mSpanCount == 0;
    }
}
