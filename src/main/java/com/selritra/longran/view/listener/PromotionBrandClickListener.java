/*
 * Opens the brand screen for a promotion when a view is clicked, passing the brand and promotion
 * ids captured at construction as intent extras.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.view.product.brand.BrandActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PromotionBrandClickListener implements View.OnClickListener {
    private Integer brand_id;
    private Integer promotion_id;
    private Context mContext;
    public PromotionBrandClickListener(Context mContext, Integer brand_id, Integer promotion_id){
        this.mContext = mContext;
        this.brand_id = brand_id;
        this.promotion_id = promotion_id;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null brand id means no screen is started, while the promotion id is passed without a
        // check and may be null.
        if(brand_id != null){
            Intent intent = new Intent(mContext, BrandActivity.class);
            intent.putExtra("brand_id",brand_id);
            intent.putExtra("promotion_id",promotion_id);
            mContext.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
