/*
 * Forwards a click on a promotion item to the promotion callback's clickCash. The parent, item
 * view and position it passes were fixed when the listener was created and are not read from the
 * clicked view.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.longran.view.listener.inteface.PromotionClickInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PromotionItemClickListener implements View.OnClickListener {
    private PromotionClickInterface promotionClickInterface;
    private int position;
    private ViewGroup parent;
    private View cview;

    public PromotionItemClickListener(PromotionClickInterface promotionClickInterface,ViewGroup parent, View cview, int position){
        this.promotionClickInterface = promotionClickInterface;
        this.position = position;
        this.parent = parent;
        this.cview = cview;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clicked view v is not passed on; the callback gets the stored item view instead.
        promotionClickInterface.clickCash(parent,cview, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
