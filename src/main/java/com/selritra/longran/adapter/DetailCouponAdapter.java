/*
 * Binds coupon rows for a detail screen, enabling the claim button by claim state and showing the
 * amount, the threshold value and the validity dates. Each row's click listener is built from the
 * state, the bound position, the coupon id and the button, and it reports through
 * BrandCouponInterface. clear and addAll change the backing list without notifying, so callers
 * must refresh the adapter themselves.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.listener.GetCouponClickListener;
import com.selritra.longran.view.listener.inteface.BrandCouponInterface;

import java.util.List;

public class DetailCouponAdapter extends BaseRecycleViewAdapter {

    private BrandCouponInterface brandCouponInterface;

    public DetailCouponAdapter(List<?> data, Context mContext, int layoutId, BrandCouponInterface brandCouponInterface) {
        super(data, mContext, layoutId);
        this.brandCouponInterface = brandCouponInterface;
    }


    /**
     * This does not notify the adapter, so the visible rows are stale until the caller refreshes.
     */
    public void clear(){
        this.mData.clear();
    }

    /**
     * A null page is ignored. Like clear, this sends no notification.
     */
    public void addAll(List<BrandCoupon.BrandCouponData> data){
        if (data!=null){
            this.mData.addAll(data);
        }
    }


    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {

        BrandCoupon.BrandCouponData data = (BrandCoupon.BrandCouponData) bean;

//获取优惠券按钮
        TextView getCoupon = (TextView) holder.itemView.findViewById(R.id.detail_coupon_item_get);

        // The state is a boxed value, so the null check prevents an unboxing exception in the
        // switch. 0 enables the button and 1 disables it. Null or any other value leaves the
        // enabled state left by the reused row.
        if (data.getState() != null) {
            switch (data.getState()) {
                //未领取
                case 0:
                    getCoupon.setEnabled(true);
                    break;
                //已领取
                case 1:
                    getCoupon.setEnabled(false);
                    break;
            }
        }

        // Null fields skip setText, so a reused row keeps the previous item's text for that field.
        if (data.getValue() != null) {
            holder.setText(R.id.detail_coupon_item_name, PublicUtils.double2String(data.getValue()));
        }
        if (data.getStep_value() != null) {
            holder.setText(R.id.detail_coupon_item_value, PublicUtils.double2String(data.getStep_value()));
        }
        if (data.getC_start() != null) {
            holder.setText(R.id.detail_coupon_item_start, data.getC_start());
        }
        if (data.getC_end() != null) {
            holder.setText(R.id.detail_coupon_item_end, data.getC_end());
        }


        // The position is captured at bind time, and the listener is rebuilt on every bind so that
        // it matches the current item.
        holder.itemView.setOnClickListener(new GetCouponClickListener(brandCouponInterface, data.getState(), holder.getLayoutPosition(), data.getCoupons_id(), getCoupon));

    }
}
