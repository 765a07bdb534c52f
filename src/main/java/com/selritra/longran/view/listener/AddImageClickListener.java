/*
 * Click handler that passes a row position, fixed when the listener is built, to the
 * DeleteImageInterFace callback's addItem, between the event tracer's enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.DeleteImageInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：添加图片点击事件
 */

public class AddImageClickListener implements View.OnClickListener {

    private DeleteImageInterFace deleteImageInterFace;
    /**
     * Captured at construction, so the callback gets this stored index rather than one read from
     * the clicked view.
     */
    private int position;

    public AddImageClickListener(DeleteImageInterFace deleteImageInterFace, int position) {
        this.deleteImageInterFace = deleteImageInterFace;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        deleteImageInterFace.addItem(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
