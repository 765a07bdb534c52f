// Stand-in for the JPush SDK's JPushInterface: no push service; a device id made once per process.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class JPushInterface {
    private static String udid;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    // 设备 ID：ANDROID_ID，取不到时用随机 UUID
    public static synchronized String getUdid(Context context) {
        if (udid == null) {
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(udid)) {
                udid = UUID.randomUUID().toString();
            }
        }
        return udid;
    }
}
