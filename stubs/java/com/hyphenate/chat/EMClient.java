// Stand-in for the Hyphenate IM SDK's EMClient: an in-memory sign-in; callbacks come on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    // 用户名非空即登录成功
    public void login(final String user, String pwd, final EMCallBack callback) {
        // No server is asked and the password is ignored: any non-empty name succeeds, and a name
        // different from the last one gets an empty chat manager.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(user)) {
                    callback.onError(101, "invalid user name");
                    return;
                }
                if (!user.equals(currentUser)) {
                    chatManager = new EMChatManager();
                }
                currentUser = user;
                callback.onSuccess();
            }
        });
    }

    // 退出后会话只留在内存中，换用户登录时清空
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                callback.onSuccess();
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
