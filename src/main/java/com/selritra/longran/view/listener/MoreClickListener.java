/*
 * Calls checkMore on the given MoreInterFace with the product id captured at construction.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.MoreInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MoreClickListener implements View.OnClickListener {
    private MoreInterFace moreInterFace;
    private Integer product_id;

    public MoreClickListener(MoreInterFace moreInterFace, Integer product_id) {
        this.moreInterFace = moreInterFace;
        this.product_id = product_id;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A listener built with a null product id ignores taps, so checkMore always receives a
        // real id.
        if (product_id != null) {
            moreInterFace.checkMore(product_id);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
