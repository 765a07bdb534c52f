// Stand-in for the Hyphenate IM SDK's EMMessage: a text message with extension attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Type {TXT}

    public enum Direct {SEND, RECEIVE}

    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private Type type;
    private Direct direct;
    private String from;
    private String to;
    private EMMessageBody body;

    /**
     * Only type, direction, sender, receiver and text are set. The real SDK also gives each
     * message an id, a timestamp and a send status.
     */
    public static EMMessage createTxtSendMessage(String content, String toUsername) {
        EMMessage message = new EMMessage();
        message.type = Type.TXT;
        message.direct = Direct.SEND;
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = toUsername;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    // 没有该属性（或值为 null）时返回默认值
    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    // 本替身只有单聊
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
