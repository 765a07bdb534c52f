/*
 * Customizes the EaseUI chat screen by acting as its own helper. It stamps each outgoing message
 * with the user's nickname and avatar, opens product details when a bubble with a link_id is
 * tapped, and caches peer names from incoming messages. It also supplies custom rows for the two
 * product-link message kinds. A "product_link_sent" row gets a callback that sends a
 * "product_link" message built from the fragment's product fields and then broadcasts
 * "RefreshList"; ChatActivity answers that broadcast by rebuilding the fragment.
 */
package com.selritra.longran.view.massage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.util.L;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.product.detail.ProductDetailActivity;

import java.util.List;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Starts true and is not reassigned in this class, so every outgoing message carries
     * em_robot_message set to true.
     */
    boolean isRobot = true;

    @Override
    protected void setUpView() {
        // Registers this fragment as the helper before the base setup runs.
        setChatFragmentListener(this);
        super.setUpView();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (isRobot) {
            message.setAttribute("em_robot_message", isRobot);
        }
        String ImAccount = SharedUtils.getInstance().getUser().getCustomer_phone();
        String headIcon = SharedUtils.getInstance().getUser().getCustomer_head();
        // Empty avatars and nicknames are left off the message.
        if (!TextUtils.isEmpty(headIcon)) {
            message.setAttribute("headIcon", headIcon);
        }
        String nickName = SharedUtils.getInstance().getUser().getCustomer_name();
        if (!TextUtils.isEmpty(nickName)) {
            message.setAttribute("nickName", nickName);
        }
        // Both values are cached under the user's phone number plus a suffix, even when empty;
        // onMessageReceived uses the same key scheme for peers, and ChatActivity reads it for the
        // title.
        SharedUtils.getInstance().setString(ImAccount + "nickName", nickName);
        SharedUtils.getInstance().setString(ImAccount + "headIcon", headIcon);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Messages without link_id yield -1 and open nothing; either way the method returns false.
        int productId = message.getIntAttribute("link_id", -1);
        if (productId != -1) {
            startActivity(new Intent(getActivity(), ProductDetailActivity.class).putExtra("pid", productId));
        }
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        L.e("HuanXin2", "onSetCustomChatRowProvider---------->");
        return new CustomChatRowProvider();
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            String username;
            // Group and chat-room messages are keyed by recipient, and single chats by sender, so
            // the key can be compared with toChatUsername.
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = message.getTo();
            } else {
                username = message.getFrom();
            }
            if (username.equals(toChatUsername)) {
                // When the sender attached no nickname, the username is cached as its own
                // nickname; a missing avatar is cached as an empty string.
                String nickName = message.getStringAttribute("nickName", username);
                String headIcon = message.getStringAttribute("headIcon", "");
                SharedUtils.getInstance().setString(username + "nickName", nickName);
                SharedUtils.getInstance().setString(username + "headIcon", headIcon);
                messageList.refreshSelectLast();
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
            } else {
                // Messages for other conversations go only to the notifier, not to this list.
                EaseUI.getInstance().getNotifier().onNewMsg(message);
            }
        }
    }

    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Declares 12 row types, though this provider returns only 0 and 6 to 9.
            return 12;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Non-text messages always get type 0.
            if (message.getType() == EMMessage.Type.TXT) {

                if (BaseApplication.instance.isSentProductLinkMessage(message)
                        && !BaseApplication.instance.isProductLinkMessage(message)) {
                    // Each link kind has its own types, 8 and 9 here and 6 and 7 below. As in
                    // getCustomChatRow, "product_link" is checked before "product_link_sent".
                    return message.direct() == EMMessage.Direct.RECEIVE ? 9 : 8;
                } else if (BaseApplication.instance.isProductLinkMessage(message)) {
                    // For example, a received "product_link" message gets type 7 and a sent one
                    // gets type 6.
                    return message.direct() == EMMessage.Direct.RECEIVE ? 7 : 6;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // "product_link" is checked first, so a message carrying both flags is drawn as a
                // ProductLinkChatRow.
                if (BaseApplication.instance.isProductLinkMessage(message)) {
                    return new ProductLinkChatRow(getActivity(), message, position, adapter);
                } else if (BaseApplication.instance.isSentProductLinkMessage(message)) {
                    SentProductLinkChatRow sentProductLinkChatRow = new SentProductLinkChatRow(getActivity(), message, position, adapter);
                    sentProductLinkChatRow.setiRefreshChatList(new SentProductLinkChatRow.IRefreshChatList() {

                        @Override
                        public void refreshList(String toName, String name, String img, String price, int id) {
                            // Builds the message from the fragment's product fields, and only when
                            // productName is non-null.
                            if (productName != null) {
                                // The product name becomes the text body, and the "product_link"
                                // attribute makes the provider draw it as a ProductLinkChatRow.
                                EMMessage message = EMMessage.createTxtSendMessage(productName,toChatUsername);
                                message.setAttribute("product_link", "product_link");
                                message.setAttribute("link_name", productName);
                                message.setAttribute("link_content", productPrice);
                                message.setAttribute("link_url", productImg);
                                message.setAttribute("link_id", productId);
                                sendMessage(message);
                                Intent intent = new Intent("RefreshList");
                                // ChatActivity's RefreshChatListReceiver answers this broadcast by
                                // replacing this fragment with a fresh one.
                                getActivity().sendBroadcast(intent);
                            }
                        }
                    });
                    return sentProductLinkChatRow;
                }
            }
            // Returning null for all other messages leaves them to the default rows.
            return null;
        }
    }
}
