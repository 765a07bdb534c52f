/*
 * Handles a click on one option in a product's second attribute row. It marks the clicked view
 * selected, clears the selection on its siblings, and then hands the option data and the price,
 * stock, attribute-text and image views to the attribute callback.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.view.listener.inteface.AttrsInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SecondAttrsClickListener implements View.OnClickListener {
    private AttrsInterface attrsInterface;
    private TextView priceTv;
    private TextView stockTv;
    private TextView attrsTv;
    private ImageView imageView;
    private SecondProductAttrs.AttrsData second;

    public SecondAttrsClickListener(AttrsInterface attrsInterface, SecondProductAttrs.AttrsData second,TextView priceTv,TextView stockTv,TextView attrsTv,ImageView imageView){
        this.attrsInterface = attrsInterface;
        this.priceTv = priceTv;
        this.stockTv = stockTv;
        this.attrsTv = attrsTv;
        this.imageView = imageView;
        this.second = second;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.setSelected(true);
        // The clicked view's tag must hold its own index among the parent's children as an
        // Integer. The loop skips that index and deselects every other child, so tag 2 in a row of
        // four clears children 0, 1 and 3.
        ViewGroup parent = (ViewGroup) v.getParent();
        int position = (int) v.getTag();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if(i != position){
                parent.getChildAt(i).setSelected(false);
            }
        }
        attrsInterface.checkSecondAttrs(second,priceTv,stockTv,attrsTv,imageView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
