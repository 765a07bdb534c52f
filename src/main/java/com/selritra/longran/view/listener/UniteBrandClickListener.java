/*
 * Opens BrandActivity for a fixed brand id when clicked, and adds a promotion id only when one is
 * set. Without a brand id the click does nothing beyond the trace enter and exit calls.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.view.product.brand.BrandActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class UniteBrandClickListener implements View.OnClickListener {
    private Context context;
    private Integer brand_id, promotion_id;

    public UniteBrandClickListener(Context context, Integer brand_id, Integer promotion_id) {
        this.context = context;
        this.brand_id = brand_id;
        this.promotion_id = promotion_id;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (brand_id != null) {
            // 跳转到品牌详情
            Intent intent = new Intent(context, BrandActivity.class);
            intent.putExtra("brand_id", brand_id);
            // A value of 0 counts as no promotion: with brand_id 5 and promotion_id 0, the intent
            // carries only brand_id. The null test comes first, so the comparison with 0 never
            // unboxes null.
            if (promotion_id != null && promotion_id != 0) {
                intent.putExtra("promotion_id", promotion_id);
            }
            context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
