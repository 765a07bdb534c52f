// Stand-in for the Hyphenate IM SDK's chat manager: conversations kept in memory, keyed by the other user.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    // 没有会话时返回 null
    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    // 单聊：消息存入与接收方的会话
    public void sendMessage(EMMessage message) {
        EMConversation conversation = conversations.get(message.getTo());
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(message.getTo(), conversation);
        }
        conversation.messages.add(message);
    }
}
