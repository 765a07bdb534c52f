/*
 * Opens ProductListActivity for a category tapped on the home page, passing its id in the extra
 * "class_id".
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.view.product.classify.ProductListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 主页类别点击事件
 */
public class HomeClassifyClickListener implements View.OnClickListener {
    private Context context;
    private Integer class_id;

    public HomeClassifyClickListener(Context context, Integer class_id) {
        this.context = context;
        this.class_id = class_id;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null class id means nothing is opened. context is used to start the activity, so it
        // must be able to launch activities.
        if (class_id != null) {
            Intent it = new Intent(context, ProductListActivity.class);
            it.putExtra("class_id", class_id);
            context.startActivity(it);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
