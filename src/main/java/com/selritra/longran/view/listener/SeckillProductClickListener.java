/*
 * Forwards a click on a flash-sale product to the seckill callback's checkProduct, with the
 * product id and list position stored at construction.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.SeckillInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SeckillProductClickListener implements View.OnClickListener{
    private SeckillInterFace seckillInterFace;
    private int position;
    private Integer product_id;

    public SeckillProductClickListener(SeckillInterFace seckillInterFace,Integer product_id, int position){
        this.seckillInterFace = seckillInterFace;
        this.position = position;
        this.product_id = product_id;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null product id means the click reaches no callback, only the trace calls.
        if(product_id != null){
            seckillInterFace.checkProduct(product_id, position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
