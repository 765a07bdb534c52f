/*
 * Slides a single full-height child in and out horizontally by scrolling this transparent layout's
 * content with a Scroller. After the child's first layout its width is measured and a Handler
 * message scrolls the content by minus that width to hide it. showRight and dismissRight animate
 * scrollX between -viewWidth and 0, computeScroll applies each frame and clears isMoving at the
 * end, and changed() reports isShow to an optional listener. Calls made before the width is
 * measured animate by zero.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.selritra.longran.util.ScreenUtils;

/**
 * 从右侧滑出、隐藏的布局类。
 */
public class RetroactionViewRight extends RelativeLayout {
    private View mView;
    private int mScreenHeigh = 0;
    private int mScreenWidth = 0;
    /**
     * True from the start of an animation until computeScroll sees the Scroller finish; show and
     * dismiss calls are ignored meanwhile.
     */
    private Boolean isMoving = false;
    private Scroller mScroller;
    /**
     * Stays 0 until the child has been laid out.
     */
    private int viewWidth = 0;
    public boolean isShow = false;
    public boolean mEnabled = true;
    public boolean mOutsideTouchable = true;
    public onStatusListener statusListener;
    private int mDuration = 500;
    private String TAG = this.getClass().getSimpleName();

    public RetroactionViewRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RetroactionViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RetroactionViewRight(Context context, View view) {
        super(context);
        mView = view;
        init(context);

    }

    private void init(Context context) {
        //子View都不需要焦点时才获取焦点
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        mScroller = new Scroller(context);

        mScreenHeigh = ScreenUtils.getScreenHeight(context);
        mScreenWidth = ScreenUtils.getScreenWidth(context);

        setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The XML constructors leave mView null, so no child is added and no hiding scroll
        // happens.
        if (mView == null) {
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mView, params);
        setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Runs after the child's layout so its width is known; the width also goes into the
        // message's what field, which handleMessage does not read.
        mView.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = mView.getWidth();
                handler.sendEmptyMessage(viewWidth);
            }
        });
    }

    //测量出宽度后将View移出右侧隐藏
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RetroactionViewRight.this.scrollTo(-viewWidth, 0);
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding disabled nothing is intercepted; otherwise the default ViewGroup decision
        // applies.
        if (!mEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action falls through to the default handling, so touches never move the panel;
        // only showRight and dismissRight do.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * invalidate() starts the frame loop in computeScroll; isMoving is set first so a second call
     * before the first frame is refused.
     */
    public void startMoveAnimX(int startX, int dx, int duration) {
        isMoving = true;
        mScroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

    /**
     * Example with viewWidth 300: scrollX animates from -300 by +300 to 0. isShow and the listener
     * change at the start of the slide.
     */
    public void showRight() {
        if (!isShow && !isMoving) {
            startMoveAnimX(-viewWidth, viewWidth, mDuration);
            isShow = true;
            changed();
        }
    }

    /**
     * Example with viewWidth 300: scrollX animates from 0 by -300 to -300, back to the hidden
     * position.
     */
    public void dismissRight() {
        if (isShow && !isMoving) {
            startMoveAnimX(0, -viewWidth, mDuration);
            isShow = false;
            changed();
        }
    }

    @Override
    public void computeScroll() {
        // Moves to the Scroller's current point and requests another frame until the animation
        // ends, then clears isMoving.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            isMoving = true;
        } else {
            isMoving = false;
        }
        super.computeScroll();
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isSlidingEnabled() {
        return mEnabled;
    }

    public void setSlidingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setOnStatusListener(onStatusListener status) {
        this.statusListener = status;
    }

    public void setOutsideTouchable(boolean mOutsideTouchable) {
        this.mOutsideTouchable = mOutsideTouchable;
    }


    /**
     * No-op without a listener; otherwise calls onShow or onDismiss to match isShow.
     */
    public void changed() {
        if (statusListener != null) {
            if (isShow) {
                statusListener.onShow();
            } else {
                statusListener.onDismiss();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public interface onStatusListener {
        void onShow();

        void onDismiss();
    }
}
