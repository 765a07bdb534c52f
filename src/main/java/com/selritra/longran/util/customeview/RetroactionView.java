/*
 * Slides a single child view in or out by scrolling this transparent layout's own content with a
 * Scroller. requestFlag picks the set-up: 1 gives a full-width child that starts scrolled away by
 * a screen height, 2 gives a full-height child that starts scrolled left by two-thirds of the
 * screen width. The show and dismiss methods start Scroller animations that computeScroll applies
 * frame by frame, while isMoving blocks new ones until the Scroller finishes. isShow holds the
 * shown state and changed() reports it to an optional listener. The child's size is read only
 * after its first layout, so calls made earlier animate by zero.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.selritra.longran.util.L;
import com.selritra.longran.util.ScreenUtils;

public class RetroactionView extends RelativeLayout {
    private View mView;
    private int mScreenHeigh = 0;
    private int mScreenWidth = 0;
    private int downY = 0;
    private int moveY = 0;
    private int scrollY = 0;
    private int upY = 0;
    /**
     * Set when an animation starts and cleared by computeScroll once the Scroller finishes; while
     * true, every show and dismiss call does nothing.
     */
    private Boolean isMoving = false;
    private Scroller mScroller;
    /**
     * Filled after the child's first layout; until then both sizes are 0.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;
    public boolean isShow = false;
    public boolean mEnabled = true;
    public boolean mOutsideTouchable = true;
    public onStatusListener statusListener;
    /**
     * Length of every slide animation, in milliseconds.
     */
    private int mDuration = 500;
    private int requestFlag;

    public RetroactionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RetroactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only requestFlag 1 and 2 get layout params and an initial hiding scroll in init.
     */
    public RetroactionView(Context context, View view, int requestFlag) {
        super(context);
        mView = view;
        this.requestFlag = requestFlag;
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
        // The XML constructors leave mView null, so init stops here with the scroller and screen
        // sizes set but no child added.
        if (mView == null) {
            return;
        }
        LayoutParams params = null;

        //判断请求View来决定预览位置
        if (requestFlag == 1) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else if (requestFlag == 2) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addView(mView, params);
        setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Posted so the sizes are read after the child has been laid out; reading them directly in
        // init would give 0.
        mView.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = mView.getHeight();
                viewWidth = mView.getWidth();
            }
        });
        //隐藏View
        if (requestFlag == 1) {
            // Starts the content scrolled by a full screen height so the child is out of view
            // before any show call.
            this.scrollTo(0, mScreenHeigh);
        } else if (requestFlag == 2) {
            // Example with a 1080-pixel screen: scrollX becomes -720, shifting the content 720
            // pixels to the right.
            this.scrollTo(-mScreenWidth * 2 / 3, 0);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When sliding is disabled the layout never intercepts, so children receive every touch;
        // otherwise the default ViewGroup decision applies.
        if (!mEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                // Consuming DOWN while shown makes this view the touch target, so the matching UP
                // reaches the branch below.
                if (isShow) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                upY = (int) event.getY();
                if (isShow) {
                    // Example with viewHeight 400: scrollY -250 is at or past -200, so dy = -(400
                    // - 250) = -150 and the slide ends at -400 (hidden); scrollY -100 gives dy =
                    // 100 and snaps back to 0 (shown).
                    if (getScrollY() <= -(viewHeight / 2)) {//超过底部的一半时隐藏
                        startMoveAnimY(getScrollY(), -(viewHeight + getScrollY()), mDuration);
                        isShow = false;
                        L.d("isShow", "false");
                    } else {//小于底部的一半时显示
                        startMoveAnimY(getScrollY(), -getScrollY(), mDuration);
                        isShow = true;
                        L.d("isShow", "true");
                    }
                }
                L.d("this.getScrollY()", this.getScrollY() + "");
                // Reports the current state on every ACTION_UP, whether or not it changed.
                changed();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * invalidate() leads to computeScroll, which moves the content along the Scroller's path;
     * isMoving is set first so calls arriving before the first frame are already refused.
     */
    public void startMoveAnimX(int startX, int dx, int duration) {
        isMoving = true;
        mScroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

    public void startMoveAnimY(int starty, int dy, int duration) {
        isMoving = true;
        mScroller.startScroll(0, starty, 0, dy, duration);
        invalidate();
    }

    /**
     * Slides scrollY from -viewHeight to 0; isShow flips and the listener is told when the slide
     * starts, not when it ends.
     */
    public void showBottom() {
        if (!isShow && !isMoving) {
            startMoveAnimY(-viewHeight, viewHeight, mDuration);
            isShow = true;
            changed();
        }
    }

    /**
     * Mirror of showBottom, sliding scrollY from viewHeight down to 0.
     */
    public void showTop() {
        if (!isShow && !isMoving) {
            startMoveAnimY(viewHeight, -viewHeight, mDuration);
            isShow = true;
            changed();
        }
    }

    /**
     * Slides scrollY from 0 to -viewHeight, so this assumes the content currently sits at 0.
     */
    public void dismissBottom() {
        if (isShow && !isMoving) {
            startMoveAnimY(0, -viewHeight, mDuration);
            isShow = false;
            changed();
        }
    }

    public void dismissTop() {
        if (isShow && !isMoving) {
            startMoveAnimY(0, viewHeight, mDuration);
            isShow = false;
            changed();
        }
    }

    /**
     * With viewWidth 900, showing slides from -600 to 0 and dismissRight slides from 0 to -600.
     * Integer division truncates.
     */
    public void showRight() {
        if (!isShow && !isMoving) {
            startMoveAnimX(-viewWidth * 2 / 3, viewWidth * 2 / 3, mDuration);
            isShow = true;
            changed();
        }
    }

    public void dismissRight() {
        if (isShow && !isMoving) {
            startMoveAnimX(0, -viewWidth * 2 / 3, mDuration);
            isShow = false;
            changed();
        }
    }

    /**
     * Each frame scrolls to the Scroller's current point and asks for another frame; once
     * computeScrollOffset returns false the animation is over and isMoving is cleared.
     */
    @Override
    public void computeScroll() {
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
     * Does nothing when no listener is set; otherwise calls onShow or onDismiss to match isShow.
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
