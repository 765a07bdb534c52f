/*
 * Watches every global layout pass of a root view and compares the root view's height with the
 * height of the window's visible frame. A gap of more than 100dp counts as the keyboard being
 * open. A boolean remembers the last reported state, so listeners are told only about changes:
 * once when it opens and once when it closes, in the order they were added.
 */
package com.selritra.longran.util.customeview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘弹出和收起：窗口可见区域比根布局所在窗口矮出 100dp 以上时认为键盘已弹出
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View activityRootView;
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    /**
     * Last reported state. It starts false, so the first layout pass with a large gap fires an
     * open event.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        // Registered at construction, so layout passes can arrive before any listener is added; a
        // state change then only flips the flag.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Example: root view 1920px, visible frame 1100px → heightDiff 820, which listeners
        // receive as the keyboard height in pixels. At density 3 the threshold is 300px, so this
        // counts as open.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        boolean opened = heightDiff > 100 * activityRootView.getResources().getDisplayMetrics().density;
        if (opened && !isSoftKeyboardOpened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!opened && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
