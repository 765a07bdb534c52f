/*
 * Opens ProductDetailActivity for a product recommended on the home page, passing its id as the
 * extra "pid". When a user is logged in, it first attaches the user id and phone to crash reports.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 首页推荐的点击事件
 */
public class HomeProductClickListener implements View.OnClickListener {
    private Context context;
    private Integer product_id;

    public HomeProductClickListener(Context context, Integer product_id) {
        this.context = context;
        this.product_id = product_id;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (product_id != null) {
            // The crash tags are set only for logged-in users and are refreshed on every such tap;
            // a logged-out tap opens the detail page without them.
            if (SharedUtils.getInstance().getLogin()) {
                // getUserID() and getUser() are read while logged in and must both return values
                // here.
                NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
                NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
            }
            Intent it = new Intent(context, ProductDetailActivity.class);
            // The detail screen reads the product id under the key "pid".
            it.putExtra("pid", product_id);
            context.startActivity(it);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
