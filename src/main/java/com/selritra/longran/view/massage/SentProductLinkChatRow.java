/*
 * Renders a text message tagged "product_link_sent" as a product card with a send button. The card
 * is filled from the link_name, link_url and link_content attributes. Tapping the button passes
 * the message's recipient, those values and link_id to the IRefreshChatList set through
 * setiRefreshChatList. ChatFragment sets it right after building the row and uses it to send the
 * product as a "product_link" message.
 */
package com.selritra.longran.view.massage;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.util.picasso.PicassoUtils;

/**
 * 发送的商品链接
 */
public class SentProductLinkChatRow extends EaseChatRow {

    private ImageView productLinkImv;
    private TextView productLinkName, productLinkPrice;
    private Button productLinkSentBtn;

    public SentProductLinkChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {

        if (BaseApplication.instance.isSentProductLinkMessage(message)) {
            inflater.inflate(R.layout.sent_product_link_row, this);
        }
    }

    @Override
    protected void onFindViewById() {
        productLinkImv = ((ImageView) findViewById(R.id.product_link_row_imv));
        productLinkName = ((TextView) findViewById(R.id.product_link_row_tile));
        productLinkPrice = (TextView) findViewById(R.id.product_link_row_price);
        productLinkSentBtn = (Button) findViewById(R.id.sent_product_link_btn);
    }

    /**
     * Set by ChatFragment after construction; it is read only when the send button is tapped.
     */
    private IRefreshChatList iRefreshChatList;

    public interface IRefreshChatList {
        void refreshList(String toName, String name, String img, String price, int id);
    }

    public void setiRefreshChatList(IRefreshChatList iRefreshChatList) {
        this.iRefreshChatList = iRefreshChatList;
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {

        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // A received message first shows its body text as the name; a non-empty link_name then
            // replaces it.
            productLinkName.setText(txtBody.getMessage());
        }
        final String productLink = message.getStringAttribute("product_link_sent", null);
        // Without this attribute, no click listener is attached, so the send button does nothing.
        if (productLink != null) {
            final String linkName = message.getStringAttribute("link_name", null);
            final String linkUrl = message.getStringAttribute("link_url", null);
            final String price = message.getStringAttribute("link_content", null);
            // Yields -1 when the message has no link_id.
            final int productId = message.getIntAttribute("link_id", -1);
            if (linkName != null && !linkName.equals("")) {
                productLinkName.setText(linkName);
            }
            if (linkUrl != null && !linkUrl.equals("")) {
                PicassoUtils.setImageUrl(context, linkUrl, productLinkImv);
            }
            if (price != null && !price.equals("")) {
                // Shows a yen sign and a space before the price, for example "¥ 9.90".
                productLinkPrice.setText("\u00a5 " + price);
            }
            productLinkSentBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The arguments follow the interface order: recipient, name, image URL, price,
                    // then id.
                    iRefreshChatList.refreshList(message.getTo(), linkName, linkUrl, price, productId);
                }
            });
        }
    }

    @Override
    protected void onBubbleClick() {

    }
}
