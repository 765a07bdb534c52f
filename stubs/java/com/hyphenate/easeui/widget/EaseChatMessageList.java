// Stand-in for the EaseUI chat kit's EaseChatMessageList: the message list of one conversation.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {
    private String toChatUsername;
    private EaseCustomChatRowProvider provider;
    private EaseChatFragment.EaseChatFragmentHelper helper;
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setAdapter(adapter);
    }

    public void init(String toChatUsername, EaseCustomChatRowProvider provider, EaseChatFragment.EaseChatFragmentHelper helper) {
        this.toChatUsername = toChatUsername;
        this.provider = provider;
        this.helper = helper;
        refreshSelectLast();
    }

    // 重新读取会话中的消息
    public void refresh() {
        EMConversation conversation = toChatUsername == null ? null : EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    // 刷新并滚到最后一条
    public void refreshSelectLast() {
        refresh();
        if (!messages.isEmpty()) {
            setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return provider == null ? 1 : Math.max(1, provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return provider == null ? 0 : provider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // convertView is ignored, so each call builds a new row.
            EaseChatRow row = provider == null ? null : provider.getCustomChatRow(message, position, this);
            if (row != null) {
                row.setUpView(helper);
                return row;
            }
            // 默认的文本行：发出的靠右，收到的靠左
            TextView textRow = new TextView(getContext());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            textRow.setPadding(padding, padding / 2, padding, padding / 2);
            textRow.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            textRow.setText(((EMTextMessageBody) message.getBody()).getMessage());
            return textRow;
        }
    }
}
