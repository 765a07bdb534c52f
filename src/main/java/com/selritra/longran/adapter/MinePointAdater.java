/*
 * Binds point records, each with name, time and points gained, into list rows through
 * BaseRecycleViewAdapter, and appends later pages with a range-insert notification.
 */
package com.selritra.longran.adapter;

import android.content.Context;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.MinePoint;

import java.util.List;

public class MinePointAdater extends BaseRecycleViewAdapter {


    public MinePointAdater(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
    }

    /**
     * Every item must be a MinePointData, because the bean is cast without a check.
     */
    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        //绑定数据
        MinePoint.MinePointData minePointData = (MinePoint.MinePointData)bean;

        holder.setText(R.id.mine_point_list_item_title,minePointData.getName());
        holder.setText(R.id.mine_point_list_item_time,minePointData.getTime());
        // Points are shown with a plus sign, for example 20 becomes "+ 20".
        holder.setText(R.id.mine_point_list_item_point,"+ "+minePointData.getPoint());
    }

    public void addData(List<MinePoint.MinePointData> minePointDatas) {
        // Only notifies when the count changed. Example: 8 items plus 4 inserts the range starting
        // at 8 with length 4, and an empty page changes nothing.
        int position = getItemCount();
        mData.addAll(minePointDatas);
        if (position != getItemCount()){
            notifyItemRangeInserted(position, minePointDatas.size());
        }
    }
}
