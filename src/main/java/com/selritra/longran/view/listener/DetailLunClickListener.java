/*
 * Tells a ShowImageInterFace which image of the detail carousel was tapped by passing its index to
 * checkImage.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.ShowImageInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 详情轮播图片点击事件
 */
public class DetailLunClickListener implements View.OnClickListener {
    private int position;
    private ShowImageInterFace showImageInterFace;

    public DetailLunClickListener(ShowImageInterFace showImageInterFace, int position) {
        this.position = position;
        this.showImageInterFace = showImageInterFace;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The index is fixed at construction; the callback must map it onto its current image
        // list.
        showImageInterFace.checkImage(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
