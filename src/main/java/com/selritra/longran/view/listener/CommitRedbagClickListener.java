/*
 * Reports a tap on the red-packet row of an order being submitted. It forwards the group and child
 * positions and the group's CommitData to CommitClickInterface.clickRedbag, so the host screen can
 * choose the red packet.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.CommitData;
import com.selritra.longran.view.listener.inteface.CommitClickInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 提交订单时候的红包点击事件
 */
public class CommitRedbagClickListener implements View.OnClickListener {
    private CommitClickInterface commitClickInterface;
    /**
     * Both positions are set only in the constructor; a rebound row needs a fresh listener for the
     * positions to stay correct.
     */
    private int groupPosition, childPosition;
    private CommitData group;

    public CommitRedbagClickListener(CommitClickInterface commitClickInterface, int groupPosition, int childPosition, CommitData group) {
        this.commitClickInterface = commitClickInterface;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // commitClickInterface must be non-null here, since it is called directly.
        commitClickInterface.clickRedbag(groupPosition, childPosition, group);
        NBSEventTraceEngine.onClickEventExit();
    }
}
