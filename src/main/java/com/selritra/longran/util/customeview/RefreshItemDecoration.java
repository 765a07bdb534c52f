/*
 * Reads the theme's listDivider drawable once and uses it both to reserve space after each item
 * and to draw in that space. getItemOffsets and onDraw share size(), so the drawn divider fills
 * exactly the gap that was made for it.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 刷新列表的分割线，用主题的 listDivider；orientation 为 VERTICAL 时画在每行下面，HORIZONTAL 时画在每项右边
 */
public class RefreshItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;

    public RefreshItemDecoration(Context context, int orientation) {
        // Resolves the attribute against the context's theme, and the TypedArray is recycled once
        // the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no listDivider in the theme nothing is drawn, and size() returns 0, so no space is
        // reserved either.
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Any orientation value other than VERTICAL is treated as horizontal.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Spans the list's width inside its padding, starting at the item's bottom edge.
                mDivider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size());
            } else {
                mDivider.setBounds(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    /** 线宽：图片的固有尺寸，没有时 1px */
    private int size() {
        if (mDivider == null) {
            return 0;
        }
        int s = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // A drawable with no intrinsic size, reported as -1 as a plain colour does, still gets a
        // 1px line.
        return s > 0 ? s : 1;
    }
}
