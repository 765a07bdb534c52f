/*
 * Click handler that passes a stored index to the BrandCaseInterFace callback's checkSecond,
 * between the event tracer's enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.BrandCaseInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：品牌案例二级分类列表
 */

public class BrandSecondClickListener implements View.OnClickListener {

    private BrandCaseInterFace brandCaseInterFace;
    /**
     * Fixed when built; the click reports this index, not the view's tag as the first-level
     * listener does.
     */
    private int position;

    public BrandSecondClickListener(BrandCaseInterFace brandCaseInterFace, int position) {
        this.brandCaseInterFace = brandCaseInterFace;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        brandCaseInterFace.checkSecond(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
