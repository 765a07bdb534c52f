/*
 * Item-click handler that writes a stored brand id and name into a shared Appointment object,
 * sends it to ShopActivity as a Serializable extra, and finishes the current screen. If the user
 * is logged in, the user id and phone are first attached to crash reports through NBSAppAgent.
 */
package com.selritra.longran.view.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.longran.model.bean.Appointment;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.home.appointment.ShopActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：预约筛选-品牌列表跳转
 */

public class BrandClickListener implements AdapterView.OnItemClickListener {

    private Context mContext;
    private Appointment appointment;
    private String bid;
    private String brand_name;

    public BrandClickListener(Context mContext, Appointment appointment, String bid, String brand_name) {
        this.mContext = mContext;
        this.appointment = appointment;
        this.bid = bid;
        this.brand_name = brand_name;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The user id and user object are read only when SharedUtils reports a login.
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        Intent intent = new Intent(mContext, ShopActivity.class);
        Bundle mBundle = new Bundle();
        // Changes the appointment passed in, so the caller's object also carries this brand; the
        // same brand is applied whichever row i was tapped.
        appointment.setBrand_name(brand_name);
        appointment.setBrand_id(bid);
        mBundle.putSerializable("appointment", appointment);
        intent.putExtras(mBundle);
        // The context must be an Activity, since it is cast for finish right after; the new screen
        // is started before this one closes.
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
        NBSEventTraceEngine.onItemClickExit();
    }
}
