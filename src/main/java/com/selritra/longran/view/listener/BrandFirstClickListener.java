/*
 * Handles a tap on a first-level brand case category: marks the tapped view selected, clears its
 * siblings, then passes the category data and its index to the BrandCaseInterFace callback's
 * checkFirst.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.view.listener.inteface.BrandCaseInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：品牌案例一级分类列表
 */

public class BrandFirstClickListener implements View.OnClickListener {

    private BrandCaseInterFace brandCaseInterFace;
    private BrandInfoFirstAttrs.FirstAttrs data;

    public BrandFirstClickListener(BrandCaseInterFace brandCaseInterFace, BrandInfoFirstAttrs.FirstAttrs data) {
        this.brandCaseInterFace = brandCaseInterFace;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        view.setSelected(true);
        ViewGroup parent = (ViewGroup) view.getParent();
        // The tag must be the child's Integer index in the parent, and the same value is sent to
        // checkFirst: with tag 1 in a row of three, children 0 and 2 are cleared and 1 is
        // reported.
        int position = (int) view.getTag();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i != position) {
                parent.getChildAt(i).setSelected(false);
            }
        }
        brandCaseInterFace.checkFirst(data, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
