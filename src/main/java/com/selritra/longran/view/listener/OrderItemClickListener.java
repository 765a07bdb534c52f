/*
 * Opens the detail screen for one order, passing its code under order_code. When a user with a
 * non-zero ID is logged in, it first attaches that ID and phone to crash reports.
 */
package com.selritra.longran.view.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.mine.order.OrderDetailActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class OrderItemClickListener implements View.OnClickListener {
    private String orderCode;
    private Activity mContext;

    public OrderItemClickListener(Activity context, String order_code) {
        this.mContext = context;
        this.orderCode = order_code;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
            // crash平台
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        // startActivityForResult needs an Activity, hence the Activity-typed field. The caller's
        // onActivityResult gets request code 59 back and can tell this screen's result apart by
        // it.
        mContext.startActivityForResult(intent, 59);
        NBSEventTraceEngine.onClickEventExit();
    }
}
