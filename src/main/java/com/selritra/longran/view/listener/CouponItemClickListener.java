/*
 * Reports a tap on a coupon row to CouponClickInterface.clickItem. It passes the list's parent
 * view group, the row view captured at bind time and the row position, so the callback can update
 * that row or its siblings.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.longran.view.listener.inteface.CouponClickInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 优惠券item 点击事件
 */
public class CouponItemClickListener implements View.OnClickListener {
    private CouponClickInterface couponClickInterface;
    private int position;
    private ViewGroup parent;
    private View cview;

    /**
     * The constructor takes position last, while clickItem receives it after parent and cview.
     */
    public CouponItemClickListener(CouponClickInterface couponClickInterface, ViewGroup parent, View cview, int position) {
        this.couponClickInterface = couponClickInterface;
        this.position = position;
        this.parent = parent;
        this.cview = cview;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // cview is the row view stored at bind time, not necessarily v, the view that was tapped.
        couponClickInterface.clickItem(parent, cview, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
