// Stand-in for ShareSDK's ShareSDK entry: init and the share targets by name (e.g. "Wechat", "WechatMoments", "SinaWeibo").
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
