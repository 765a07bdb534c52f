/*
 * Whenever this receiver gets a broadcast, it registers the app with the WeChat SDK under the
 * given app ID.
 */
package com.selritra.longran.other.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WX_APP_ID");
    }
}
