/*
 * Binds points-mall grid items (title, convert type name, point count, market price text and
 * image) and tags each item view with its data object. addData appends more items and notifies
 * only the inserted range.
 */
package com.selritra.longran.adapter;

import android.content.Context;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Pointmall;

import java.util.List;

public class PointMallAdapter extends BaseRecycleViewAdapter {
    public PointMallAdapter(List<?> data, Context context, int itemLayoutRes) {
        super(data, context, itemLayoutRes);
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        Pointmall.PointmallData data = (Pointmall.PointmallData) bean;
        holder.setText(R.id.point_mall_grid_item_title, data.getProduct_title());
        holder.setText(R.id.point_mall_grid_item_name, data.getConvert_type_name());
        holder.setText(R.id.point_mall_grid_item_point, data.getPoint() + "");
        holder.setText(R.id.point_mall_grid_item_price, "市值：" + data.getPrice() + "元");
        holder.setImage(R.id.point_mall_grid_item_imv, data.getProduct_img(), null);

        holder.itemView.setTag(data);
    }

    public void addData(List<Pointmall.PointmallData> data) {
        // Item counts taken before and after the append decide the notification. With 10 items and
        // 5 added, notifyItemRangeInserted(10, 5) is sent. An empty batch leaves the count
        // unchanged, so no notification is sent.
        int preSize = getItemCount();
        this.mData.addAll(data);
        int currentSize = getItemCount();
        if (preSize != currentSize)
            notifyItemRangeInserted(preSize, data.size());
    }
}
