/*
 * Click handler for a case list row that forwards its stored case id to the CaseInterFace
 * callback's checkCase, between the event tracer's enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.CaseInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：案例列表点击事件
 */

public class CaseItemClickListener implements View.OnClickListener {

    private CaseInterFace caseInterFace;
    private Integer case_id;

    public CaseItemClickListener(CaseInterFace caseInterFace, Integer case_id) {
        this.caseInterFace = caseInterFace;
        this.case_id = case_id;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null case id skips the callback; the tracer hooks run either way.
        if (case_id != null) {
            caseInterFace.checkCase(case_id);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
