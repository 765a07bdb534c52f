/*
 * Fills itself with one equal-width text tab per adapter page when setViewPager is called, and
 * listens to the pager so the tab colours follow the selected page. onPageScrolled stores position
 * and offset, and onDraw slides an indicator bar from the current tab towards the next by that
 * offset. setViewPager needs the pager's adapter set beforehand, and calling it again rebuilds the
 * tabs.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.longran.R;

/**
 * ViewPager 的标签栏：每页一个等宽标签，文字取 adapter 的 getPageTitle，点击切换页面；
 * 当前页标签用主题色，下方指示线随翻页移动
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager pager;
    private int currentPosition;
    /**
     * The fraction, from 0 to 1, of the way from currentPosition to the next page, as ViewPager
     * reports it during a scroll.
     */
    private float currentOffset;
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.longran_theme));
        // 2dp converted to pixels.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Old tabs are removed, so a second call does not add duplicates.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index for the click listener to capture.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the strip equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // added, not set, so the page listener the screen sets on the pager stays in place
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                setSelectedTextColor(position);
            }
        });
        // Sets the starting state, since no scroll callback has run yet for the current page.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        setSelectedTextColor(currentPosition);
    }

    /**
     * 高亮第 position 个标签
     */
    public void setSelectedTextColor(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.longran_theme : R.color.fontcolordeep));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw before the tabs exist, or when the stored position lies past them.
        if (getChildCount() == 0 || currentPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(currentPosition);
        float left = tab.getLeft(), right = tab.getRight();
        // Interpolates both edges: if tab 1 spans 100..200 and tab 2 spans 200..300, an offset of
        // 0.25 gives 125..225.
        if (currentOffset > 0 && currentPosition + 1 < getChildCount()) {
            View next = getChildAt(currentPosition + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        // The bar fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
