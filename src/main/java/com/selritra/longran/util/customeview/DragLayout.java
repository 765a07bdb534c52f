/*
 * Stacks the first two children one container height apart and switches between them by scrolling
 * the container itself, with page recording which one is at rest in view. onInterceptTouchEvent
 * takes a gesture only when it is a vertical drag past the slop towards the other page that the
 * current page cannot scroll itself. onTouchEvent then follows the finger, and on release it picks
 * a page and animates there with the Scroller, which computeScroll drives frame by frame.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的拖动容器（商品详情）：第一个子 View 为第一页，第二个为第二页，各占满整个容器。
 * 第一页滚到底后继续上拉，拖过五分之一高度松手即翻到第二页，并调用 ShowNextPageNotifier.onDragNext()；
 * 第二页内容在顶部时下拉，同样拖过五分之一高度回到第一页。
 */
public class DragLayout extends ViewGroup {

    private ShowNextPageNotifier nextPageListener;
    private Scroller scroller;
    private int touchSlop;
    /**
     * Either 0 or 1; at rest the scroll offset is page times the container height.
     */
    private int page = 0;
    /**
     * downX and downY mark where the gesture began, for the slop and direction test, while lastY
     * is the previous Y used for each move's delta.
     */
    private float downX, downY, lastY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the container's own specs, so each can fill a whole page.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        // Children past the second are never laid out.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * h, w, (i + 1) * h);
        }
        // The offset snaps to the page only when no animation is running, so a relayout does not
        // cut one short; with height 1000 on page 1, scrollY becomes 1000.
        if (scroller.isFinished()) {
            scrollTo(0, page * h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no other page, so children receive every event.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The move has to pass the touch slop and be more vertical than horizontal before
                // paging is considered.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // Page 0 moves on an upward drag once the first child can scroll no further
                    // down. Page 1 moves on a downward drag when nothing under the finger can
                    // scroll up, with the scroll offset added to turn the touch into content
                    // coordinates, where child 1 starts at height h.
                    boolean drag = page == 0
                            ? dy < 0 && !getChildAt(0).canScrollVertically(1)
                            : dy > 0 && !canScrollUp(getChildAt(1), (int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY());
                    if (drag) {
                        // Resetting lastY here keeps the first move in onTouchEvent from jumping
                        // by the distance already travelled to pass the slop.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int h = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This runs when no child took the press, and returning true keeps the rest of the
                // gesture here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers scrollY, and the clamp to 0..h keeps the drag
                // between the two pages; scrollY 900 with a 50 px downward move becomes 850.
                int y = getScrollY() - (int) (ev.getY() - lastY);
                lastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(h, y)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // From page 0, more than a fifth of the height flips to page 1, and from page 1
                // the offset must fall below four fifths to go back; with h 1000, page 0 at 250
                // goes to 1 but stays at 150, and page 1 at 750 returns to 0.
                int target = page == 0 ? (getScrollY() > h / 5 ? 1 : 0) : (getScrollY() < h * 4 / 5 ? 0 : 1);
                // Animates from the current offset to target times h over 300 ms, and invalidate
                // starts the computeScroll loop.
                scroller.startScroll(0, getScrollY(), 0, target * h - getScrollY(), 300);
                invalidate();
                // next is taken before page changes, so the listener fires only on a move from
                // page 0 to 1 and not when a drag snaps back.
                boolean next = target == 1 && page == 0;
                page = target;
                if (next && nextPageListener != null) {
                    nextPageListener.onDragNext();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's position and asks for another frame until it reports
        // finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Whether v, or a view inside it under the point (x, y) given in v's parent's content
     * coordinates, can still scroll up.
     */
    private boolean canScrollUp(View v, int x, int y) {
        // A hidden view, or a point outside the view's bounds, cannot claim the gesture.
        if (v.getVisibility() != VISIBLE || x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y >= v.getBottom()) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Maps the point into the children's space by taking away this view's left and top and
            // adding its own scroll offset.
            int cx = x - v.getLeft() + v.getScrollX(), cy = y - v.getTop() + v.getScrollY();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i), cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface ShowNextPageNotifier {
        /** 拖到了第二页 */
        void onDragNext();
    }
}
