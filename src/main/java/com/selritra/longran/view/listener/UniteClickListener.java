/*
 * On click, opens UnitePromotionActivity for the bound promotion id. Before that, it attaches the
 * logged-in user's id and phone to crash reports. The trace enter and exit calls wrap the whole
 * handler.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.model.bean.Unite;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.home.promotion.unite.UnitePromotionActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class UniteClickListener implements View.OnClickListener {
    private Unite.UniteData uniteData;
    private Context context;

    public UniteClickListener(Context context, Unite.UniteData uniteData) {
        this.context = context;
        this.uniteData = uniteData;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 已登录时把用户信息记录到崩溃平台
        if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        // 跳转到联合促销界面
        Intent intent = new Intent(context, UnitePromotionActivity.class);
        // The id is read from uniteData on each click, so uniteData must be non-null here.
        intent.putExtra("promotion_id", uniteData.getId());
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
