// Stand-in for the EaseUI chat kit's EaseNotifier: new-message alerts (this stand-in gives none).
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    // 不震动、不响铃
    public void vibrateAndPlayTone(EMMessage message) {
    }

    // 不发通知栏消息
    public void onNewMsg(EMMessage message) {
    }
}
