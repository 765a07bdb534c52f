/*
 * Opens the brand screen for the shop in an order group when its title is clicked, converting the
 * group's brand id into an int extra.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.model.bean.Order;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShopTitleClickListener implements View.OnClickListener {
    private Context mContext;
    private Order.OrderResult.OrderData group;

    public ShopTitleClickListener(Context context, Order.OrderResult.OrderData group){
        this.mContext = context;
        this.group = group;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(group != null){
            Intent intent = new Intent(mContext, BrandActivity.class);
            // Nothing starts when the group or its brand id is null. Otherwise the id string is
            // parsed with Integer.parseInt, so it must hold a decimal integer; for example, "12"
            // becomes brand_id 12.
            if(group.getBrand_id() != null) {
                intent.putExtra("brand_id", Integer.parseInt(group.getBrand_id()));
                mContext.startActivity(intent);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
