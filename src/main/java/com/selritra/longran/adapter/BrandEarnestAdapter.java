/*
 * Shows deposit amounts in a RecyclerView. A row is drawn selected when its item's check flag is
 * true. A tap hands the item id, the shared data list, this adapter and the formatted value to an
 * EarnestItemClickListener built on the EarnestInterface. The clear and addAll methods change the
 * list without notifying the view.
 */
package com.selritra.longran.adapter;

import android.content.Context;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.listener.EarnestItemClickListener;
import com.selritra.longran.view.listener.inteface.EarnestInterface;

import java.util.List;

public class BrandEarnestAdapter extends BaseRecycleViewAdapter {

    private EarnestInterface earnestInterface;

    public BrandEarnestAdapter(List<?> mData, Context mContext, int mLayoutId, EarnestInterface earnestInterface) {
        super(mData, mContext, mLayoutId);
        this.earnestInterface = earnestInterface;
    }

    public void clear() {
        mData.clear();
    }

    public void addAll(List<BrandEarnest.BrandEarnestData> databeans) {
        if (databeans != null) {
            mData.addAll(databeans);
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder helper, T item) {
        BrandEarnest.BrandEarnestData brandEarnestData = (BrandEarnest.BrandEarnestData) item;
        // The amount is set only when present; a missing value leaves the previous text.
        if (brandEarnestData != null && brandEarnestData.getValue() != null) {

            helper.setText(R.id.earnest_item_value, PublicUtils.double2String(brandEarnestData.getValue()));
        }

        // The selected state is set on every bind, in both branches, so recycled rows show the
        // right highlight.
        if (brandEarnestData.getCheck()) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }

        // The listener gets the whole backing list and this adapter as well as the id of this row.
        helper.itemView.setOnClickListener(new EarnestItemClickListener(earnestInterface, brandEarnestData.getId()
                , mData, this, PublicUtils.double2String(brandEarnestData.getValue())));
    }
}
