/*
 * Click callback that passes the parent group, the clicked view and its position.
 */
package com.selritra.longran.view.listener.inteface;

import android.view.View;
import android.view.ViewGroup;

/**
 *  保证金点击的接口回调
 */

public interface EarnestClickInterface {
    void clickEarnest(ViewGroup parent,View view, int position);
}
