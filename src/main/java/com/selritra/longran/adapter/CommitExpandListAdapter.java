/*
 * Shows an expandable list where each group is a shop, titled by its shop name, and each child row
 * is one product with its image, price, attributes and quantity. Only the last child of a group
 * shows the subtotal block and the promotion, coupon, red-bag and earnest rows. When that last
 * child is bound, it stores these views into its CommitData, tags the total with the group index
 * and puts the group into the caller's shopCarDataMap, so other code can reach them. Click
 * listeners are built on every bind from the interface set by setCommitClickInterface.
 * getShopTotalPrice and getTotalPrice compute sums from the same list.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.CommitData;
import com.selritra.longran.model.bean.CommitProduct;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.CommitCoponsClickListener;
import com.selritra.longran.view.listener.CommitEarnestClickListener;
import com.selritra.longran.view.listener.CommitPromotionClickListener;
import com.selritra.longran.view.listener.CommitRedbagClickListener;
import com.selritra.longran.view.listener.inteface.CommitClickInterface;

import java.util.List;
import java.util.Map;

public class CommitExpandListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater lif;
    private List<CommitData> mList = null;
    /**
     * Overwritten with a fresh sum each time getTotalPrice runs.
     */
    public double totalPrice = 0;
    /**
     * The caller owns this map. getChildView fills it with group index to group, so it holds only
     * groups whose last child row has been bound.
     */
    public Map<Integer, CommitData> shopCarDataMap;
    private CommitClickInterface commitClickInterface;

    public CommitExpandListAdapter(Context context, List<CommitData> shopCarList, Map<Integer, CommitData> shopCarDataMap) {
        super();
        mContext = context;
        lif = LayoutInflater.from(mContext);
        mList = shopCarList;
        this.shopCarDataMap = shopCarDataMap;
    }

    /**
     * Listeners read this field when a child row is bound, so rows bound before it is set carry
     * whatever value it had at that time.
     */
    public void setCommitClickInterface(CommitClickInterface inter){
        commitClickInterface = inter;
    }

    //清除数据
    public void clear() {
        // Empties the caller's own list, since mList is the same reference, and does not notify
        // the view.
        if (mList != null) {
            mList.clear();
        }
    }

    //刷新
    public void addAll(List<CommitData> list) {
        // Replaces the list reference instead of appending. A null list keeps the current data but
        // still triggers a refresh.
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public CommitProduct getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds below reports them as stable.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no list, every group has zero children; otherwise the group's products list must be
        // non-null.
        return mList!=null?mList.get(groupPosition).getProducts().size():0;
    }

    @Override
    public CommitData getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return  mList!=null?mList.size():0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated without a parent; the view holder is cached in the tag for recycling.
            convertView = lif.inflate(R.layout.commit_store_parent, null);

            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.commit_parent_tv);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        CommitData group = getGroup(groupPosition);
        holder.tvTitle.setText(group.getShop_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = lif.inflate(R.layout.commit_good_child, null);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.commit_child_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.commit_child_title);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.commit_child_attrs);

            holder.tvPrice = (TextView) convertView.findViewById(R.id.commit_child_price);

            holder.tvNum = (TextView) convertView.findViewById(R.id.commit_child_num);

            holder.driver = convertView.findViewById(R.id.commit_child_driver);
            holder.tvPromotion = (TextView) convertView.findViewById(R.id.commit_child_promotion_content);
            holder.tvCoupon = (TextView) convertView.findViewById(R.id.commit_child_coupon_content);
            holder.tvRedbag = (TextView) convertView.findViewById(R.id.commit_child_redbag_content);
            holder.tvEarnest = (TextView) convertView.findViewById(R.id.commit_child_earnest_content);

            holder.promotionGroup = (RelativeLayout) convertView.findViewById(R.id.commit_child_promotion);
            holder.couponGroup = (RelativeLayout) convertView.findViewById(R.id.commit_child_coupon);
            holder.redBagGroup = (RelativeLayout) convertView.findViewById(R.id.commit_child_redbag);
            holder.earnestGroup = (RelativeLayout) convertView.findViewById(R.id.commit_child_earnest);
            holder.littleGroup = (RelativeLayout) convertView.findViewById(R.id.commit_child_xiaoji);
            holder.tvLittleTitle = (TextView) convertView.findViewById(R.id.commit_price_little_title);
            holder.tvLefttitle = (TextView) convertView.findViewById(R.id.commit_price_left_title);

            holder.tvProductNum = (TextView) convertView.findViewById(R.id.commit_child_product_num);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.commit_child_total_price);
            holder.tvOldTotal = (TextView) convertView.findViewById(R.id.commit_child_old_total_price);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        CommitProduct child = getChild(groupPosition, childPosition);

        // With no sales property, the image and price are cleared. Otherwise the new price is
        // preferred over the base price.
        if (child.getSales_property() != null) {
            if (child.getImgurl() != null) {
                PicassoUtils.setImageUrl(mContext,child.getImgurl(), holder.ivImg);
            } else {
                holder.ivImg.setImageDrawable(null);
            }
            if (child.getSales_property().getNew_price() != null) {
                // Two decimals in the default locale; for example, 12.5 becomes "12.50".
                holder.tvPrice.setText(String.format("%.2f",child.getSales_property().getNew_price()));
            } else {
                holder.tvPrice.setText(String.format("%.2f",child.getSales_property().getPrice()));
            }
        } else {
            holder.ivImg.setImageDrawable(null);
            holder.tvPrice.setText("");
        }

        // The totals come from values stored on the group, not from getShopTotalPrice. The old
        // total is drawn struck through.
        holder.tvTotal.setText(String.format("%.2f",mList.get(groupPosition).getTotalPrice()));
        holder.tvOldTotal.setText(String.format("%.2f",mList.get(groupPosition).getLeftPrice()));
        // The strike flag is OR-ed onto the existing paint flags, so binding the same row again
        // leaves it unchanged.
        holder.tvOldTotal.getPaint().setFlags(holder.tvOldTotal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间画线

        if (child.getProduct_name() != null) {
            holder.tvTitle.setText(child.getProduct_name());
        } else {
            holder.tvTitle.setText("");
        }

        if (child.getInfo() != null) {
            holder.tvInfo.setText(child.getInfo());
        } else {
            holder.tvInfo.setText("");
        }

        if (child.getNum() != null) {
            holder.tvNum.setText(String.valueOf(child.getNum()));
        } else {
            holder.tvNum.setText("");
        }

        if (mList != null && mList.size() > 0) {
            // Shows the group's own children count as the product number.
            holder.tvProductNum.setText(String.valueOf(mList.get(groupPosition).getChildrenCount()));
        }


        // Every bind resets the extra rows to hidden and the divider to visible, so a recycled
        // last-child row does not leak its block into ordinary rows.
        holder.promotionGroup.setVisibility(View.GONE);
        holder.redBagGroup.setVisibility(View.GONE);
        holder.couponGroup.setVisibility(View.GONE);
        holder.earnestGroup.setVisibility(View.GONE);
        holder.littleGroup.setVisibility(View.GONE);
        holder.driver.setVisibility(View.VISIBLE);

        // Only the last child carries the per-shop block, so the group's view references always
        // point at that row's widgets.
        if (isLastChild) {
            mList.get(groupPosition).setGroupPosition(groupPosition);
            mList.get(groupPosition).setPromotionGroup(holder.promotionGroup);
            mList.get(groupPosition).setCouponGroup(holder.couponGroup);
            mList.get(groupPosition).setRedbagGroup(holder.redBagGroup);
            mList.get(groupPosition).setEarnestGroup(holder.earnestGroup);

            mList.get(groupPosition).setPromotionTv(holder.tvPromotion);
            mList.get(groupPosition).setCouponTv(holder.tvCoupon);
            mList.get(groupPosition).setRedbagTv(holder.tvRedbag);
            mList.get(groupPosition).setEarnestTv(holder.tvEarnest);

            mList.get(groupPosition).setLittleTitleTv(holder.tvLittleTitle);
            mList.get(groupPosition).setLeftTitleTv(holder.tvLefttitle);

            holder.tvTotal.setTag(groupPosition);
            // A true seckill flag hides all four offer rows. A false flag shows each row according
            // to its own flag. A null flag skips this part, leaving the rows hidden from the reset
            // above.
            if (mList.get(groupPosition).getSeckill() != null){
                if (mList.get(groupPosition).getSeckill()) {
                    holder.promotionGroup.setVisibility(View.GONE);
                    holder.redBagGroup.setVisibility(View.GONE);
                    holder.couponGroup.setVisibility(View.GONE);
                    holder.earnestGroup.setVisibility(View.GONE);
                } else {
                    if (mList.get(groupPosition).getPromotion() != null){
                        if(mList.get(groupPosition).getPromotion()){
                            holder.promotionGroup.setVisibility(View.VISIBLE);
                        } else {
                            holder.promotionGroup.setVisibility(View.GONE);
                        }
                    }


                    if (mList.get(groupPosition).getHaveRedbags() !=null ){
                        if (mList.get(groupPosition).getHaveRedbags()){
                            holder.redBagGroup.setVisibility(View.VISIBLE);
                        }else {
                            holder.redBagGroup.setVisibility(View.GONE);
                        }

                    }

                    if (mList.get(groupPosition).getHaveCoupons() != null){
                        if (mList.get(groupPosition).getHaveCoupons()){
                            holder.couponGroup.setVisibility(View.VISIBLE);
                        } else {
                            holder.couponGroup.setVisibility(View.GONE);
                        }
                    }
                    // Unlike the other flags, this one has no null check before it is unboxed.
                    if(mList.get(groupPosition).getSupportEarnest()){
                        holder.earnestGroup.setVisibility(View.VISIBLE);
                    }else{
                        holder.earnestGroup.setVisibility(View.GONE);
                    }

                }
            }


            // The subtotal block replaces the divider on the group's last row.
            holder.littleGroup.setVisibility(View.VISIBLE);
            holder.driver.setVisibility(View.GONE);

            // Records the group under its index; binding the row again overwrites the same key.
            shopCarDataMap.put(groupPosition, mList.get(groupPosition));
        }

        // New listeners are attached on every bind, so each click reports the positions and group
        // of the data the row currently shows.
        holder.promotionGroup.setOnClickListener(new CommitPromotionClickListener(commitClickInterface,groupPosition,childPosition,mList.get(groupPosition)));
        holder.couponGroup.setOnClickListener(new CommitCoponsClickListener(commitClickInterface,groupPosition,childPosition,mList.get(groupPosition)));
        holder.redBagGroup.setOnClickListener(new CommitRedbagClickListener(commitClickInterface,groupPosition,childPosition,mList.get(groupPosition)));
        holder.earnestGroup.setOnClickListener(new CommitEarnestClickListener(commitClickInterface,groupPosition,childPosition,mList.get(groupPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; interaction goes through the offer row click listeners.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Adds up price times quantity over the group's products, using new_price when present. For
     * example, 2 items at 10.0 plus 1 at 5.5 gives 25.5. Every child needs a non-null sales
     * property and quantity. With no list, the result is 0.
     */
    public double getShopTotalPrice(int groupPosition){
        double totalPrice = 0;
        if (mList != null){
            for (int i = 0; i < getChildrenCount(groupPosition); i++){
                if (getChild(groupPosition, i).getSales_property().getNew_price()!=null){
                    totalPrice += getChild(groupPosition, i).getSales_property().getNew_price() * getChild(groupPosition, i).getNum();
                }else{
                    totalPrice += getChild(groupPosition, i).getSales_property().getPrice() * getChild(groupPosition, i).getNum();
                }
            }
        }
        return totalPrice;
    }

    /**
     * Sums each group's stored total price, not the product-level sums from getShopTotalPrice, and
     * writes the result to the public totalPrice field as well.
     */
    public double getTotalPrice(){
        totalPrice = 0;
        if (mList != null){
            for (int i = 0; i < getGroupCount(); i++){
                totalPrice += getGroup(i).getTotalPrice();
            }
        }
        return totalPrice;
    }


    /**
     * Cached view for a group header row.
     */
    class GroupHolder {
        TextView tvTitle;
    }

    /**
     * Cached views for a product row and for the per-shop subtotal and offer block that only the
     * last child shows.
     */
    class ChildHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvInfo;
        TextView tvPrice;
        TextView tvNum;

        View driver;

        RelativeLayout promotionGroup;
        RelativeLayout couponGroup;
        RelativeLayout redBagGroup;
        RelativeLayout earnestGroup;

        TextView tvPromotion;
        TextView tvCoupon;
        TextView tvRedbag;
        TextView tvEarnest;

        RelativeLayout littleGroup;

        TextView tvLittleTitle;
        TextView tvLefttitle;
        TextView tvProductNum;
        TextView tvTotal;
        TextView tvOldTotal;


    }

}
