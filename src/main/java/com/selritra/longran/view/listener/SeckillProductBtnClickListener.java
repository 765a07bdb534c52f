/*
 * Forwards a click on a flash-sale product button to the seckill callback's checkProductBtn, with
 * the product data and an int state both fixed at construction.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SeckillProductBtnClickListener implements View.OnClickListener {
    private SeckillProduct.SeckillProductResult.SeckillProductData data;
    private SeckillInterFace seckillInterFace;
    /**
     * State value passed unchanged to checkProductBtn; this class never reads it.
     */
    private int state;

    public SeckillProductBtnClickListener(SeckillInterFace seckillInterFace,
                                          SeckillProduct.SeckillProductResult.SeckillProductData data, int state){
        this.seckillInterFace = seckillInterFace;
        this.data = data;
        this.state = state;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With null data the callback is skipped.
        if(data != null){
            seckillInterFace.checkProductBtn(data, state);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
