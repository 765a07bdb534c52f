/*
 * Click callback that passes the parent group, the clicked view and its position.
 */
package com.selritra.longran.view.listener.inteface;

import android.view.View;
import android.view.ViewGroup;

/**
 * 领券点击的接口
 */

public interface CouponClickInterface {
    void clickItem(ViewGroup parent,View view, int position);
}
