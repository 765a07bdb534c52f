/*
 * Opens CommentActivity for one product of an order. It packs the sales property id, order id and
 * product id into the intent and starts it for a result, so the hosting activity hears back when
 * the comment screen closes.
 */
package com.selritra.longran.view.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.view.mine.order.CommentActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommentClickListener implements View.OnClickListener {
    private Context mContext;
    private Transfer.TransferData data;
    private Integer order_id;

    public CommentClickListener(Context mContext, Transfer.TransferData data, Integer order_id) {
        this.mContext = mContext;
        this.data = data;
        this.order_id = order_id;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only data and order_id are checked; data.getSales_properity() must also be non-null, or
        // reading its id fails.
        if (data != null && order_id != null) {
            // The intent is started through a cast of mContext to Activity, so this listener must
            // be built with an Activity context or the click throws ClassCastException. The
            // hosting activity's onActivityResult receives request code 50.
            Intent it = new Intent(mContext, CommentActivity.class);
            it.putExtra("salesProperty_id", data.getSales_properity().getId());
            it.putExtra("order_id", order_id);
            it.putExtra("product_id", data.getProduct_id());
            ((Activity) mContext).startActivityForResult(it, 50);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
