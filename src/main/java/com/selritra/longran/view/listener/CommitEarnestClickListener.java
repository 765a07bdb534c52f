/*
 * Reports a tap on the deposit row of an order being submitted. It forwards the group and child
 * positions and the group's CommitData to CommitClickInterface.clickEarnest, the same interface
 * the coupon, promotion and red-packet listeners use.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.CommitData;
import com.selritra.longran.view.listener.inteface.CommitClickInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 提交订单时的选择订金 监听事件
 */
public class CommitEarnestClickListener implements View.OnClickListener {
    private CommitClickInterface commitClickInterface;
    /**
     * Positions are fixed when the listener is built, so the listener must be recreated whenever
     * the row is rebound to a different place.
     */
    private int groupPosition, childPosition;
    private CommitData group;

    public CommitEarnestClickListener(CommitClickInterface commitClickInterface, int groupPosition, int childPosition, CommitData group) {
        this.commitClickInterface = commitClickInterface;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // commitClickInterface is used without a null check and must be set.
        commitClickInterface.clickEarnest(groupPosition, childPosition, group);
        NBSEventTraceEngine.onClickEventExit();
    }
}
