package com.selritra.longran.util.customeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages holding a PhotoView: a pinch inside the page can leave ViewPager with a
 * pointer index it no longer has, which throws IllegalArgumentException; the event is then not
 * intercepted and the photo keeps it.
 */
public class HViewPager extends ViewPager {

    public HViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
