// Stand-in for the EaseUI chat kit's EaseChatRow: one message row of the chat list.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;

public abstract class EaseChatRow extends LinearLayout {
    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        onInflateView();
        onFindViewById();
    }

    // 列表取到行后调用：填内容，点击先交给 helper，未处理时由行自己处理
    public void setUpView(final EaseChatFragment.EaseChatFragmentHelper helper) {
        onSetUpView();
        // The click listener goes on the whole row here, whereas EaseUI sets it on the row's
        // bubble view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper == null || !helper.onMessageBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    // 消息状态变化时刷新（本替身消息发出即完成，不调用）
    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
