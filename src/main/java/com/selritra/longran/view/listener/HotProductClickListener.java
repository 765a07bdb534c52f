/*
 * Passes the id of a tapped hot-selling product to ModityInterface.clickProduct, leaving
 * navigation to the callback.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.ModityInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 热销产品点击事件
 */
public class HotProductClickListener implements View.OnClickListener {
    private ModityInterface modityInterface;
    private Integer product_id;


    public HotProductClickListener(ModityInterface modityInterface, Integer product_id) {
        this.modityInterface = modityInterface;
        this.product_id = product_id;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null product id makes the tap do nothing besides the trace calls.
        if (product_id != null) {
            modityInterface.clickProduct(product_id);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
