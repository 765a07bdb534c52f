// Stand-in for the EaseUI chat kit's EaseCustomChatRowProvider: the app's own chat rows.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    // 须大于 getCustomChatRowType 返回的每个值
    int getCustomChatRowTypeCount();

    // 0 表示不是自定义消息
    int getCustomChatRowType(EMMessage message);

    // 返回 null 时用默认的文本行
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
