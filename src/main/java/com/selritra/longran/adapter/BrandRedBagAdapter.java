/*
 * Lists brand red-bag coupons through BaseRecycleViewAdapter, which supplies mData and calls
 * convert for each row. convert shows the coupon value and toggles a state image. It also sets a
 * GetCouponClickListener that reports the state, row position and coupon id to the
 * BrandCouponInterface given to the constructor.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.listener.GetCouponClickListener;
import com.selritra.longran.view.listener.inteface.BrandCouponInterface;

import java.util.List;

/**
 * 品牌红包
 */
public class BrandRedBagAdapter extends BaseRecycleViewAdapter{

    private BrandCouponInterface brandCouponInterface;

    public BrandRedBagAdapter(List<?> data, Context mContext, int LAYOUT_ID, BrandCouponInterface brandCouponInterface) {
        super(data, mContext, LAYOUT_ID);
        this.brandCouponInterface = brandCouponInterface;
    }

    public void clear(){
        mData.clear();
    }

    /**
     * Appends to mData without calling any notify method here, so the list redraws only after the
     * adapter is notified separately. Null input is ignored.
     */
    public void addAll(List<BrandRedBag.BrandRedBagData> newDatas) {
        if (newDatas != null) {
            mData.addAll(newDatas);
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {

        BrandRedBag.BrandRedBagData data = (BrandRedBag.BrandRedBagData) bean;

        ImageView ivState = (ImageView) holder.itemView.findViewById(R.id.brand_redbag_state);

        if (data != null) {

            if (!TextUtils.isEmpty(data.getValue())) {
                holder.setText(R.id.brand_redbag_value,PublicUtils.double2String(data.getValue()));
            }

            if (data.getState() != null) {
                // State 0 hides the state image and any other value shows it. A null state leaves
                // the image as it was.
                if (data.getState().intValue() == 0) {
                    ivState.setVisibility(View.GONE);
                } else {
                    ivState.setVisibility(View.VISIBLE);
                }
            }

            // 设置 listener
            holder.itemView.setOnClickListener(new GetCouponClickListener(brandCouponInterface,data.getState(),holder.getPosition(),data.getCoupons_id(),null));
        }

    }
}
