/*
 * Opens a one-to-one chat screen that hosts a ChatFragment in act_chat_container. When the intent
 * carries a ShopId, the screen first asks the server for that shop's seat account. It then chats
 * with that account and, if the conversation is missing or empty, sends an opening message that
 * carries the product link attributes. Without a ShopId, it opens the chat with the intent's
 * userId at once. A "RefreshList" broadcast rebuilds the fragment from the current fields; the
 * receiver is registered once in onResume and unregistered in onDestroy.
 */
package com.selritra.longran.view.massage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.ShopGuide;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;

/**
 * 聊天
 */
@ContentView(R.layout.activity_chat_layout)
public class ChatActivity extends BaseActivity {

    @ViewInject(R.id.act_chat_title)
    TextView titleTv;
    @ViewInject(R.id.act_chat_clear_history)
    ImageView clearHistoryImv;

    private String toChatUsername;
    RefreshChatListReceiver refreshChatListReceiver;
    /**
     * A value of -1 means the intent carried no shop; only when it is set are the product extras
     * read.
     */
    public int shopId;
    private String productName;
    private String productPrice;
    private String productImg;
    private int productId;

    protected EaseChatFragment.EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toChatUsername = getIntent().getExtras().getString("userId");
        if (toChatUsername != null) {
            // The title shows the nickname cached under userId + "nickName" (written by
            // ChatFragment), or the raw userId when the cached value is empty.
            String nickName = SharedUtils.getInstance().getString(toChatUsername + "nickName", "");
            if (nickName.equals("")) {
                titleTv.setText(toChatUsername);
            } else {
                titleTv.setText(nickName);
            }
        }
        shopId = getIntent().getIntExtra("ShopId", -1);
        if (shopId != -1) {
            productImg = getIntent().getStringExtra("Product_Img");
            productName = getIntent().getStringExtra("Product_Name");
            productPrice = getIntent().getStringExtra("Product_Price");
            productId = getIntent().getIntExtra("Product_Id", -1);
            // No fragment is loaded until this request answers, so chatFragment stays null in the
            // meantime and the click and back handlers check for that.
            httpRequest("https://shop.example/shop-web/app/getSeat/" + shopId);
        } else {
            // With no shop, the product values are null and -1, so the arguments carry only
            // chatType and userId.
            loadChatFragment(toChatUsername, null, null,null, -1);
        }
    }

    /**
     * Holds the most recent fragment built by loadChatFragment; each reload replaces it.
     */
    ChatFragment chatFragment;

    /**
     * Only non-null, non-empty values go into the arguments. Each call builds a new fragment that
     * replaces the one in the container.
     */
    private void loadChatFragment(String toChatUsername, String productName, String productPrice,String productImg, int productId) {
        chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        if (toChatUsername != null && !toChatUsername.equals("")) {
            args.putString("userId", toChatUsername);
        }
        if (productName != null && !productName.equals("")) {
            args.putString("link_name", productName);
        }
        if (productPrice != null && !productPrice.equals("")) {
            args.putString("link_content", productPrice);
        }
        if (productImg != null && !productImg.equals("")) {
            args.putString("link_url", productImg);
        }
        // A productId of -1 means no product, so link_id is left out.
        if (productId != -1) {
            args.putInt("link_id", productId);
        }

        chatFragment.setArguments(args);
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, as can happen when the HTTP reply or a broadcast arrives while the screen is in
        // the background.
        getSupportFragmentManager().beginTransaction().replace(R.id.act_chat_container,
                chatFragment).commitAllowingStateLoss();
    }

    private void httpRequest(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, UrlTools.serverUrl(url), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Skips all UI work when isValidContext rejects this activity, because the reply
                // can arrive after the screen is gone.
                if (!isValidContext(ChatActivity.this)) {
                    return;
                }
                ShopGuide shopGuide = PeserJsonUtil.getShopGuide(responseInfo.result);
                if (shopGuide.getResult() != null) {
                    // From here on, the seat account replaces the intent's userId, so history
                    // clearing and broadcast reloads use it too.
                    toChatUsername = shopGuide.getResult().getAccount();
                    loadChatFragment(toChatUsername, productName, productPrice,productImg, productId);
                    // The opening message is sent only when there is no conversation or it holds
                    // zero messages, so reopening an existing chat does not send it again.
                    if (EMClient.getInstance().chatManager().getConversation(toChatUsername) == null || EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMsgCount() == 0) {
                        EMMessage message = EMMessage.createTxtSendMessage("好友与你连线", toChatUsername);
                        // The "product_link_sent" attribute makes ChatFragment's row provider draw
                        // this message as a SentProductLinkChatRow with a send button.
                        message.setAttribute("product_link_sent", "product_link_sent");
                        message.setAttribute("link_name", productName);
                        message.setAttribute("link_content", productPrice);
                        message.setAttribute("link_url", productImg);
                        message.setAttribute("link_id", productId);
                        chatFragment.sendMessage(message);
                    }
                } else {
                    ToastUtils.showBottomToast(ChatActivity.this, "抱歉，暂无客服坐席");
                    // With no seat, no fragment is loaded; hiding the clear button keeps it from
                    // acting on the intent's userId.
                    clearHistoryImv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!isValidContext(ChatActivity.this)) {
                    return;
                }
                ToastUtils.showBottomToast(ChatActivity.this, "抱歉，服务器异常");
                // This falls back to the intent's userId.
                loadChatFragment(toChatUsername, productName, productPrice,productImg, productId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshChatListReceiver);
    }

    Dialog chatClearDialog;

    @OnClick({R.id.act_chat_back, R.id.act_chat_clear_history})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.act_chat_back:
                if (chatFragment != null) {
                    // The fragment gets its back handling first, and then the activity finishes
                    // whether or not a fragment exists.
                    chatFragment.onBackPressed();
                }
                finish();
                break;
            case R.id.act_chat_clear_history:
                chatClearDialog = DialogUtils.MyChoseDialog(ChatActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.choose_dialog_sure_tv:
                                // The true flag also deletes the stored messages, and refresh then
                                // redraws the emptied list.
                                EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                                if (chatFragment != null) {
                                    chatFragment.messageList.refresh();
                                }
                                break;
                        }
                        // Runs for every button in the dialog, so both confirm and cancel close
                        // it.
                        chatClearDialog.dismiss();
                    }
                }, R.string.clean_chat_message, R.string.sure_commit_text, R.string.cancle_str);
                chatClearDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (chatFragment != null) {
            // Same order as the back button: the fragment first, then the default behaviour, which
            // finishes the activity.
            chatFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只注册一次，onDestroy 中注销
        if (refreshChatListReceiver == null) {
            refreshChatListReceiver = new RefreshChatListReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("RefreshList");
            registerReceiver(refreshChatListReceiver, intentFilter);
        }
    }

    /**
     * 刷新聊天列表的接收器
     */
    public class RefreshChatListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the fragment from the current fields, so after a seat lookup it keeps the
            // seat account and the product values.
            loadChatFragment(toChatUsername, productName,productPrice,productImg, productId);
        }
    }
}
