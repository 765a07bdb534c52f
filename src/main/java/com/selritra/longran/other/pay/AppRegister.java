package com.selritra.longran.other.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    /** 微信开放平台 AppID：注册、支付请求和支付回调共用这一个值（由接入方填写） */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Registers this app with WeChat each time the broadcast is received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp(APP_ID);
    }
}
