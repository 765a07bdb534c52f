/*
 * Drives an expandable order list: each group is one order, headed by its shop name and a state
 * text, and each child is one product of that order. Child rows use a ViewHolder to show image,
 * name, attributes, price and quantity. The order's state code chooses the labels, colors and
 * visibility of the two action buttons. The last product row adds the order total and, for deposit
 * orders, the deposit amount. Clicks go to listener objects built at bind time for the shop
 * header, each action button and the product row.
 */
package com.selritra.longran.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.OrderItemClickListener;
import com.selritra.longran.view.listener.ShopTitleClickListener;
import com.selritra.longran.view.listener.ShowOrderClickListener;
import com.selritra.longran.view.listener.inteface.OrderClickInterFace;

import java.util.List;

public class OrderListAdapter extends BaseExpandableListAdapter {

    /**
     * The list is used as passed, not copied, so addData also grows the caller's list. A null list
     * gives zero groups, but getGroup and getChild expect it non-null.
     */
    private List<Order.OrderResult.OrderData> mList = null;
    private Activity mContext;
    private LayoutInflater lif;
    /**
     * Read at bind time and handed to each button listener, so it must be set before child rows
     * are bound. Rows bound earlier keep the value they were bound with.
     */
    private OrderClickInterFace orderClickInterFace;

    /**
     * 设置订单按钮的点击回调
     */
    public void setShowOrderInterFace(OrderClickInterFace mOrderInterFace) {
        this.orderClickInterFace = mOrderInterFace;
    }

    public OrderListAdapter(Activity mContext, List<Order.OrderResult.OrderData> mList) {
        super();
        this.mContext = mContext;
        lif = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    //追加订单数据
    public void addData(List<Order.OrderResult.OrderData> mList) {
        // Only appends. The expandable list shows the new orders once notifyDataSetChanged is
        // called, which this method does not do.
        this.mList.addAll(mList);
    }

    @Override
    public Order.OrderResult.OrderData.OrderProduct getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null check covers only the list; each order's getProducts() must be non-null.
        return mList != null ? mList.get(groupPosition).getProducts().size() : 0;
    }

    @Override
    public Order.OrderResult.OrderData getGroup(int groupPosition) {
        return mList.get(groupPosition);

    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. The tag and both click listeners are set again on
        // every bind, so a recycled header acts on the order it now shows.
        if (convertView == null) {
            convertView = lif.inflate(R.layout.order_store_parent, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.order_parent_tv);
        final TextView tvState = (TextView) convertView.findViewById(R.id.order_parent_state);
        final Order.OrderResult.OrderData orderData = getGroup(groupPosition);
        convertView.setTag(orderData);
        if (getGroup(groupPosition).getShop_name() != null) {
            tvTitle.setText(orderData.getShop_name());
        }
        if (getGroup(groupPosition).getOrder_state_code() != null) {
            // PublicUtils.getOrderState maps the numeric state code to display text. A null code
            // leaves the state text unchanged.
            tvState.setText(PublicUtils.getOrderState(getGroup(groupPosition).getOrder_state_code()));

        }
        // The title and the whole header open the same shop action for this order.
        tvTitle.setOnClickListener(new ShopTitleClickListener(mContext, orderData));
        convertView.setOnClickListener(new ShopTitleClickListener(mContext, orderData));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the holder, which is stored as
        // the row's tag so later binds can reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lif.inflate(R.layout.order_good_child, null);
            holder.img = (ImageView) convertView.findViewById(R.id.order_child_img);
            holder.name = (TextView) convertView.findViewById(R.id.order_child_title);
            holder.attrs = (TextView) convertView.findViewById(R.id.order_child_attrs);
            holder.price = (TextView) convertView.findViewById(R.id.order_child_price);
            holder.num = (TextView) convertView.findViewById(R.id.order_child_num);
            holder.child_diver = convertView.findViewById(R.id.order_child_diver);
            holder.littlePrice = (RelativeLayout) convertView.findViewById(R.id.order_child_xiaoji);
            holder.totalShop = (TextView) convertView.findViewById(R.id.order_child_little_totle);
            holder.totalTitle = (TextView) convertView.findViewById(R.id.order_child_xjtext);
            holder.earnestGroup = (LinearLayout) convertView.findViewById(R.id.order_child_earnestGroup);
            holder.leftGroup = (LinearLayout) convertView.findViewById(R.id.order_child_left_group);
            holder.leftPrice = (TextView) convertView.findViewById(R.id.order_child_left_price);
            holder.btnOne = (TextView) convertView.findViewById(R.id.order_child_btnOne);
            holder.btnTwo = (TextView) convertView.findViewById(R.id.order_child_btnTwo);
            // The buttons' original text colors and backgrounds from the layout are saved here.
            // resetButtonStyle restores them after a state that grayed the buttons, because a
            // recycled row may still carry that gray styling.
            holder.btnOneColors = holder.btnOne.getTextColors();
            holder.btnTwoColors = holder.btnTwo.getTextColors();
            holder.btnOneBg = holder.btnOne.getBackground();
            holder.btnTwoBg = holder.btnTwo.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Order.OrderResult.OrderData.OrderProduct child = getChild(groupPosition, childPosition);
        if (child != null) {
            if (child.getImage_url() != null) {
                PicassoUtils.setImageUrl(mContext, child.getImage_url(), holder.img);
            }
            if (child.getSales_properity() != null && child.getSales_properity().getPrice() != null) {
                // Shown with two decimals, so a price of 12.5 reads "12.50". The order total and
                // the deposit use the same format.
                holder.price.setText(String.format("%.2f", child.getSales_properity().getPrice()));
            }
            if (child.getProduct_name() != null) {
                holder.name.setText(child.getProduct_name());
            }

            if (child.getInfo() != null) {
                holder.attrs.setText(child.getInfo());
            }

            if (child.getNum() != null) {
                holder.num.setText(String.valueOf(child.getNum()));
            }
            // The order total is written on every product row, but only the last row's subtotal
            // block is made visible.
            if (mList.get(groupPosition).getOrder_price() != null) {
                holder.totalShop.setText(String.format("%.2f", mList.get(groupPosition).getOrder_price()));
            }

            if (mList.get(groupPosition).getOrder_state_code() != null) {
                switch (mList.get(groupPosition).getOrder_state_code()) {
                    // Code 1000: cancel and pay-now buttons, both visible in the restored normal
                    // style.
                    case 1000:
                        holder.btnOne.setText(R.string.cancel_order_text);
                        holder.btnTwo.setText(R.string.pay_now_text);
                        resetButtonStyle(holder);
                        holder.btnOne.setVisibility(View.VISIBLE);
                        holder.btnTwo.setVisibility(View.VISIBLE);
                        break;
                    case 1001:
                        /*
                         * 只显示“追问”按钮，
                         * 追问按钮 为 置灰按钮
                         */
                        holder.btnTwo.setText(R.string.order_zhui_text);
                        //按钮字体颜色
                        holder.btnTwo.setTextColor(mContext.getResources().getColorStateList(R.color.order_btn_grey_textcolor));

                        holder.btnTwo.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_grey_bg));

                        holder.btnOne.setVisibility(View.GONE);
                        holder.btnTwo.setVisibility(View.VISIBLE);
                        break;
                    // Code 2000: follow-up on btnOne and confirm on btnTwo, both visible in the
                    // normal style.
                    case 2000:

                        holder.btnTwo.setText(R.string.corfirm_order_text);
                        holder.btnOne.setText(R.string.order_zhui_text);
                        resetButtonStyle(holder);
                        holder.btnOne.setVisibility(View.VISIBLE);
                        holder.btnTwo.setVisibility(View.VISIBLE);
                        break;
                    // Code 2001: btnOne gets a label but is hidden, leaving only the normal-styled
                    // comment button.
                    case 2001:
                        holder.btnTwo.setText(R.string.comment_order_text);
                        holder.btnOne.setText(R.string.shou_hou_text);
                        resetButtonStyle(holder);

                        holder.btnOne.setVisibility(View.GONE);
                        holder.btnTwo.setVisibility(View.VISIBLE);

                        break;
                    // Code 3000: both buttons are visible and grayed, with view-order on btnTwo
                    // and delete on btnOne.
                    case 3000:

                        holder.btnTwo.setText(R.string.look_order_text);
                        //按钮字体颜色
                        holder.btnTwo.setTextColor(mContext.getResources().getColorStateList(R.color.order_btn_grey_textcolor));
                        holder.btnTwo.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_grey_bg));

                        holder.btnOne.setText(R.string.delete_order_text);
                        holder.btnOne.setTextColor(mContext.getResources().getColorStateList(R.color.order_btn_grey_textcolor));
                        holder.btnOne.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_grey_bg));
                        holder.btnOne.setVisibility(View.VISIBLE);
                        holder.btnTwo.setVisibility(View.VISIBLE);


                        break;
                    // Code 4000: btnOne is labeled but hidden; only the grayed delete button on
                    // btnTwo shows.
                    case 4000:
                        holder.btnOne.setText(R.string.buy_again_text);
                        holder.btnTwo.setText(R.string.delete_order_text);
                        holder.btnTwo.setTextColor(mContext.getResources().getColorStateList(R.color.order_btn_grey_textcolor));
                        holder.btnTwo.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_grey_bg));

                        holder.btnOne.setVisibility(View.GONE);
                        holder.btnTwo.setVisibility(View.VISIBLE);
                        break;
                    // Codes 6000 and 7000 repeat the 1001 layout: btnOne is hidden and btnTwo
                    // shows a grayed follow-up label.
                    case 6000:
                        holder.btnTwo.setText(R.string.order_zhui_text);
                        //按钮字体颜色
                        holder.btnTwo.setTextColor(mContext.getResources().getColorStateList(R.color.order_btn_grey_textcolor));
                        holder.btnTwo.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_grey_bg));
                        holder.btnOne.setVisibility(View.GONE);
                        holder.btnTwo.setVisibility(View.VISIBLE);
                        break;
                    case 7000:
                        holder.btnTwo.setText(R.string.order_zhui_text);
                        //按钮字体颜色
                        holder.btnTwo.setTextColor(mContext.getResources().getColorStateList(R.color.order_btn_grey_textcolor));

                        holder.btnTwo.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_grey_bg));
                        holder.btnOne.setVisibility(View.GONE);
                        holder.btnTwo.setVisibility(View.VISIBLE);
                        break;

                    // Any other code leaves the buttons' text, style and visibility as last set on
                    // this view.
                    default:
                        break;
                }
            }
        }

        // These are reset on every row because views are recycled. Only the last product of an
        // order shows the subtotal block, and that row hides the divider.
        holder.littlePrice.setVisibility(View.GONE);
        holder.child_diver.setVisibility(View.VISIBLE);

        if (isLastChild) {
            // Records on the total view which group this total belongs to.
            holder.totalShop.setTag(groupPosition);
            holder.littlePrice.setVisibility(View.VISIBLE);
            holder.child_diver.setVisibility(View.GONE);
            // For a deposit order, the remaining-price group shows the deposit amount, the earnest
            // title is used and the earnest group wraps its height. Otherwise the left group is
            // hidden, the plain total title is used and the earnest group fills the parent's
            // height.
            if (mList.get(groupPosition).getIsdeposit()) {//定金
                holder.leftGroup.setVisibility(View.VISIBLE);
                holder.leftPrice.setText(String.format("%.2f", getGroup(groupPosition).getDeposit_price()));
                holder.totalTitle.setText(mContext.getString(R.string.earnest_total_text));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.earnestGroup.setLayoutParams(lp);
            } else {
                holder.leftGroup.setVisibility(View.GONE);
                holder.totalTitle.setText(mContext.getString(R.string.total_order_text));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                holder.earnestGroup.setLayoutParams(lp);
            }
        }
        // The trailing true marks btnOne and false marks btnTwo. Together with the state code and
        // the order, this lets one listener class tell the two buttons apart.
        holder.btnOne.setOnClickListener(new ShowOrderClickListener(orderClickInterFace, getGroup(groupPosition)
                .getOrder_state_code(), getGroup(groupPosition), true));
        holder.btnTwo.setOnClickListener(new ShowOrderClickListener(orderClickInterFace, getGroup(groupPosition)
                .getOrder_state_code(), getGroup(groupPosition), false));

        // 子条目的点击事件
        convertView.setOnClickListener(new OrderItemClickListener(mContext, getGroup(groupPosition).getOrder_code()));
        return convertView;
    }

    /**
     * Puts back the layout's own colors and backgrounds saved when the holder was created. States
     * whose buttons should look normal call this after a grayed state may have styled the row.
     */
    private void resetButtonStyle(ViewHolder holder) {
        holder.btnOne.setTextColor(holder.btnOneColors);
        holder.btnTwo.setTextColor(holder.btnTwoColors);
        holder.btnOne.setBackgroundDrawable(holder.btnOneBg);
        holder.btnTwo.setBackgroundDrawable(holder.btnTwoBg);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Per-row cache of child views, built once when a row is inflated, plus the action buttons'
     * original colors and backgrounds.
     */
    class ViewHolder {
        ImageView img;
        TextView name, attrs, price, oldPrice, num, totalShop;
        RelativeLayout littlePrice;
        LinearLayout earnestGroup, leftGroup;
        TextView btnOne, btnTwo, totalTitle, leftPrice;
        View child_diver;
        ColorStateList btnOneColors, btnTwoColors;
        Drawable btnOneBg, btnTwoBg;
    }

}
