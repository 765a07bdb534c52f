/*
 * Handles a tap on one option in a row of product spec options: it marks the tapped view selected,
 * clears the selection on its siblings, then passes the option's info string and four display
 * views to the AttrsInterface callback's checkAttrs, all inside the event tracer's hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.view.listener.inteface.AttrsInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：商品规格selector
 */

public class AttrsClickListener implements View.OnClickListener {

    private AttrsInterface attrsInterface;
    private TextView priceTv;
    private TextView stockTv;
    private TextView attrsTv;
    private ImageView imageView;
    private String attrsInfo;

    public AttrsClickListener(AttrsInterface attrsInterface, String attrsInfo, TextView priceTv, TextView stockTv, TextView attrsTv, ImageView imageView) {
        this.attrsInterface = attrsInterface;
        this.priceTv = priceTv;
        this.stockTv = stockTv;
        this.attrsTv = attrsTv;
        this.imageView = imageView;
        this.attrsInfo = attrsInfo;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        view.setSelected(true);
        ViewGroup parent = (ViewGroup) view.getParent();
        // Assumes each option's tag holds its own Integer index within the parent: with four
        // options and tag 2, children 0, 1 and 3 are cleared and child 2 keeps its selection. A
        // null tag throws on unboxing.
        int position = (int) view.getTag();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i != position) {
                parent.getChildAt(i).setSelected(false);
            }
        }
        // The views passed here are the ones given at construction, not children of the tapped
        // view's parent.
        attrsInterface.checkAttrs(attrsInfo, priceTv, stockTv, attrsTv, imageView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
