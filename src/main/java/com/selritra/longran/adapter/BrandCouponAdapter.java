/*
 * Shows a brand's coupons in a RecyclerView: the value, the spending threshold formatted by
 * PublicUtils.double2String, and a claimed mark driven by the coupon state. Tapping a row passes
 * the state, the position and the coupon id to a GetCouponClickListener built on the
 * BrandCouponInterface. The clear and addAll methods change the list without notifying the view.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.listener.GetCouponClickListener;
import com.selritra.longran.view.listener.inteface.BrandCouponInterface;

import java.util.List;

public class BrandCouponAdapter extends BaseRecycleViewAdapter {

    private BrandCouponInterface brandCouponInterface;

    public BrandCouponAdapter(List<?> mData, Context mContext, int mLayoutId, BrandCouponInterface brandCouponInterface) {
        super(mData, mContext, mLayoutId);
        this.brandCouponInterface = brandCouponInterface;
    }

    public void clear() {
        mData.clear();
    }

    /**
     * A null list is ignored; the caller must refresh the view afterwards.
     */
    public void addAll(List<BrandCoupon.BrandCouponData> databeans) {
        if (databeans != null) {
            mData.addAll(databeans);
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder helper, T item) {
        BrandCoupon.BrandCouponData brandCouponData = (BrandCoupon.BrandCouponData) item;
        ImageView stateIv = (ImageView) helper.itemView.findViewById(R.id.brand_coupon_state);

        if (brandCouponData != null) {
            // An empty value or threshold leaves the text view unchanged rather than clearing it.
            if (!TextUtils.isEmpty(brandCouponData.getValue())) {
                helper.setText(R.id.brand_coupon_value, PublicUtils.double2String(brandCouponData.getValue()));
            }
            if (!TextUtils.isEmpty(brandCouponData.getStep_value())) {
                helper.setText(R.id.brand_coupon_expire, PublicUtils.double2String(brandCouponData.getStep_value()));
            }
            // A state of 0 hides the claimed mark and any other value shows it. A null state
            // leaves the visibility as it was.
            if (brandCouponData.getState() != null) {

                if (brandCouponData.getState() == 0) {
                    //未领取
                    stateIv.setVisibility(View.GONE);
                } else {
                    //已领取
                    stateIv.setVisibility(View.VISIBLE);
                }
            }

            // The position is read at bind time through getPosition, and the last argument is
            // passed as null.
            helper.itemView.setOnClickListener(new GetCouponClickListener(brandCouponInterface, brandCouponData.getState(),
                    helper.getPosition(), brandCouponData.getCoupons_id(),null));
        }
    }
}
