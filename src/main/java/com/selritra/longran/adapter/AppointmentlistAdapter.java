/*
 * Shows a user's appointments in a RecyclerView. Each row gets a status label and colour chosen
 * from the numeric state, a note, the time span, the creation time, the service style and the shop
 * name. The bound item is stored as the row view's tag. This adapter has no click handling of its
 * own.
 */
package com.selritra.longran.adapter;

import android.content.Context;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.MineAppoinment;

import java.util.List;

public class AppointmentlistAdapter extends BaseRecycleViewAdapter {


    public AppointmentlistAdapter(List<?> mData, Context mContext, int mLayoutId) {
        super(mData, mContext, mLayoutId);
    }

    @Override
    protected <T> void convert(BaseViewHolder helper, T item) {
        // States 1 to 4 use the theme colour and state 5, cancelled, uses the light font colour.
        // Any other state sets neither the label nor the colour, so the row keeps what it showed
        // before.
        MineAppoinment.AppoinmentInfo appoinment = (MineAppoinment.AppoinmentInfo) item;

        // 预约状态
        if (appoinment.getState() == 1) {

            helper.setText(R.id.appointment_item_commit_state_tv, "已提交");
            helper.setTextColor(R.id.appointment_item_commit_state_tv, R.color.longran_theme);
        } else if (appoinment.getState() == 2) {

            helper.setText(R.id.appointment_item_commit_state_tv, "已受理");
            helper.setTextColor(R.id.appointment_item_commit_state_tv, R.color.longran_theme);
        } else if (appoinment.getState() == 3) {

            helper.setText(R.id.appointment_item_commit_state_tv, "受理中");
            helper.setTextColor(R.id.appointment_item_commit_state_tv, R.color.longran_theme);
        } else if (appoinment.getState() == 4) {

            helper.setText(R.id.appointment_item_commit_state_tv, "完成");
            helper.setTextColor(R.id.appointment_item_commit_state_tv, R.color.longran_theme);
        } else if (appoinment.getState() == 5) {

            helper.setText(R.id.appointment_item_commit_state_tv, "已取消");
            helper.setTextColor(R.id.appointment_item_commit_state_tv, R.color.fontcolorlight);
        }

        // 预约是否过期
        if (appoinment.getNote() != null) {
            helper.setText(R.id.appointment_item_istime_outofdate_tv, appoinment.getNote());
        } else {
            helper.setText(R.id.appointment_item_istime_outofdate_tv, "");
        }

        // 预约时间
        helper.setText(R.id.appointment_item_start_time_tv, appoinment.getStart_time() + "~" + appoinment.getEnd_time());

        // 创建时间
        helper.setText(R.id.appointment_item_order_time_tv, appoinment.getCreate_time());

        // 订单服务方式
        helper.setText(R.id.appointment_item_create_type_tv, appoinment.getStyle());

        // 门店服务
        helper.setText(R.id.appointment_item_store_service_tv, appoinment.getShop_name());

        // Code that holds only the row view can read the appointment back from this tag.
        helper.itemView.setTag(appoinment);
    }
}
