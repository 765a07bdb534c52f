/*
 * Binds redemption-record rows (code, product title, points, deadline and image), then uses the
 * record's type and state to choose which views show. Only type 1 rows get a visible "use" button.
 * Its click hands the row's redemption code to the IOnClickCallback registered with
 * setiOnClickCallback, so that setter must be called before any such button is tapped. addData
 * appends a page and notifies only the range it inserted.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.ConvertRecord;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ConvertRecordAdapter extends BaseRecycleViewAdapter {

    /**
     * Receives the redemption code of the row whose "use" button was tapped.
     */
    public interface IOnClickCallback {
        public void onClick(String code);
    }

    IOnClickCallback iOnClickCallback;

    public void setiOnClickCallback(IOnClickCallback iOnClickCallback) {
        this.iOnClickCallback = iOnClickCallback;
    }

    public ConvertRecordAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);

    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        final ConvertRecord.ConvertRecordData convertRecordData = (ConvertRecord.ConvertRecordData) bean;

        holder.setText(R.id.convert_record_list_item_code, "兑换码：" + convertRecordData.getConvert_code());
        holder.setText(R.id.convert_record_list_item_title, convertRecordData.getProduct_title());
        // The points get a unit suffix, so 200 points shows as "200积分".
        holder.setText(R.id.convert_record_list_item_point, convertRecordData.getConvert_point() + "积分");
        holder.setText(R.id.convert_record_list_item_time, "截止" + convertRecordData.getEnd_time() + "日前使用");
        holder.setImage(R.id.convert_record_list_item_imv, convertRecordData.getProduct_img(), null);

        int type = convertRecordData.getConvert_type();
        int state = convertRecordData.getConvert_state();

        // Type 1 hides the code and offers the button. Types 2 to 4 show the code and hide the
        // button. Any other type sets no visibility, so the row keeps whatever its previous item
        // left.
        if (type == 1) {
            holder.setViewVisiable(R.id.convert_record_list_item_code, View.GONE);
            holder.setViewVisiable(R.id.convert_record_list_item_use, View.VISIBLE);

            // A new listener is attached on every bind, replacing the reused row's old one, so the
            // captured final bean is always the row now shown.
            holder.itemView.findViewById(R.id.convert_record_list_item_use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the callback so the tracing agent records
                    // the click around it.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    iOnClickCallback.onClick(convertRecordData.getConvert_code());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // The state picks the label and its colour. Only state 1 keeps the button. States 2 to
            // 4 hide it, and any other state leaves the button visible from the earlier line and
            // the label unchanged.
            if (state == 1) {
                holder.setText(R.id.convert_record_list_item_state, "未使用");
                holder.setTextColor(R.id.convert_record_list_item_state, R.color.longran_theme);
                holder.setViewVisiable(R.id.convert_record_list_item_use, View.VISIBLE);
            } else if (state == 2) {
                holder.setText(R.id.convert_record_list_item_state, "已使用");
                holder.setTextColor(R.id.convert_record_list_item_state, R.color.fontcolorlight);
                holder.setViewVisiable(R.id.convert_record_list_item_use, View.GONE);
            } else if (state == 3) {
                holder.setText(R.id.convert_record_list_item_state, "充值中");
                holder.setTextColor(R.id.convert_record_list_item_state, R.color.longran_theme);
                holder.setViewVisiable(R.id.convert_record_list_item_use, View.GONE);
            } else if (state == 4) {
                holder.setText(R.id.convert_record_list_item_state, "已过期");
                holder.setTextColor(R.id.convert_record_list_item_state, R.color.fontcolorlight);
                holder.setViewVisiable(R.id.convert_record_list_item_use, View.GONE);
            }
        } else if (type == 2) {
            holder.setViewVisiable(R.id.convert_record_list_item_code, View.VISIBLE);
            holder.setViewVisiable(R.id.convert_record_list_item_use, View.GONE);
        } else if (type == 3) {
            holder.setViewVisiable(R.id.convert_record_list_item_code, View.VISIBLE);
            holder.setViewVisiable(R.id.convert_record_list_item_use, View.GONE);
        } else if (type == 4) {
            holder.setViewVisiable(R.id.convert_record_list_item_code, View.VISIBLE);
            holder.setViewVisiable(R.id.convert_record_list_item_use, View.GONE);
        }
    }

    /**
     * This works like a paging append: the old count is where insertion starts, and no
     * notification is sent when the list did not grow.
     */
    public void addData(List<ConvertRecord.ConvertRecordData> convertRecordDataList) {
        int index = getItemCount();

        this.mData.addAll(convertRecordDataList);

        if (index != getItemCount()) {
            notifyItemRangeInserted(index, convertRecordDataList.size());
        }
    }
}
