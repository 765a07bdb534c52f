/*
 * Reports a tap on a deposit row to EarnestClickInterface.clickEarnest. It passes the parent view
 * group, the row view captured at bind time and the row position, in the same pattern as the
 * coupon row listener.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.longran.view.listener.inteface.EarnestClickInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 订金的item 点击事件
 */
public class EanrestItemClickListener implements View.OnClickListener {
    /**
     * All four fields are set only in the constructor and never updated.
     */
    private EarnestClickInterface earnestClickInterface;
    private int position;
    private ViewGroup parent;
    private View cview;

    public EanrestItemClickListener(EarnestClickInterface earnestClickInterface, ViewGroup parent, View cview, int position) {
        this.earnestClickInterface = earnestClickInterface;
        this.position = position;
        this.parent = parent;
        this.cview = cview;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // cview is the stored row view rather than the tapped view v; the callback works on that
        // row.
        earnestClickInterface.clickEarnest(parent, cview, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
