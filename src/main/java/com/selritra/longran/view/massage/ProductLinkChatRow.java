/*
 * Renders a text message tagged "product_link" as a product card with an image, a name and a
 * price. The values come from the message's link_url, link_name and link_content attributes. The
 * layout is inflated only when the message carries that tag.
 */
package com.selritra.longran.view.massage;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.util.picasso.PicassoUtils;

/**
 * 商品链接
 */
public class ProductLinkChatRow extends EaseChatRow {

    private ImageView productLinkImv;
    private TextView productLinkName, productLinkPrice;


    public ProductLinkChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {

        // A layout is inflated only for "product_link" messages. Both directions use
        // product_link_row_sent.
        if (BaseApplication.instance.isProductLinkMessage(message)) {
            inflater.inflate(R.layout.product_link_row_sent, this);
        }
    }

    @Override
    protected void onFindViewById() {
        productLinkImv = ((ImageView) findViewById(R.id.product_link_row_imv));
        productLinkName = ((TextView) findViewById(R.id.product_link_row_tile));
        productLinkPrice = (TextView) findViewById(R.id.product_link_row_price);
    }


    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

        // A received message first shows its body text as the name; a non-empty link_name then
        // replaces it. For a sent message, the name comes only from link_name.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            productLinkName.setText(txtBody.getMessage());
        }
        String productLink = message.getStringAttribute("product_link", null);
        // Without the product_link attribute, the card keeps whatever the inflated layout shows.
        if (productLink != null) {
            String linkName = message.getStringAttribute("link_name", null);
            String linkUrl = message.getStringAttribute("link_url", null);
            String price = message.getStringAttribute("link_content", null);
            if (linkName != null && !linkName.equals("")) {
                productLinkName.setText(linkName);
            }
            if (price != null && !price.equals("")) {
                // The price gets a yen sign and a space in front, so "9.90" shows as "¥ 9.90"; a
                // null or empty price leaves the field unchanged.
                productLinkPrice.setText("\u00a5 " + price);
            }
            if (linkUrl != null && !linkUrl.equals("")) {
                // The image is loaded only for a non-empty URL.
                PicassoUtils.setImageUrl(context, linkUrl, productLinkImv);
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }
}
