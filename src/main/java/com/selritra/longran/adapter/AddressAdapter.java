/*
 * Binds address records into list rows: receiver, phone and detail text, a default-address
 * checkbox, and remove and modify actions that report through the AddressInterFace passed to the
 * constructor. Whether tapping a row selects the address depends on clickFlag and on the record's
 * delivery-area value, which also decides whether the out-of-range warning is shown. The clear and
 * addAll methods only change the backing list and do not notify the RecyclerView, so the caller
 * must refresh it afterwards.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.view.listener.AddressDefaultClickListener;
import com.selritra.longran.view.listener.AddressModifyClickListener;
import com.selritra.longran.view.listener.AddressRemoveClickListener;
import com.selritra.longran.view.listener.AddressitemClickListener;
import com.selritra.longran.view.listener.inteface.AddressInterFace;
import com.selritra.longran.view.mine.setting.AddressListActivity;

import java.util.List;

@SuppressWarnings("ALL")
public class AddressAdapter extends BaseRecycleViewAdapter {

    private AddressInterFace addressInterFace;

    /**
     * A value of 1 turns off row selection and hides the warning on every row; any other value is
     * passed on unchanged to AddressitemClickListener.
     */
    private int clickFlag = 0;	// 用于区分是从哪个地方跳转到 AddressListActivity

    public AddressAdapter(List<?> mData, Context mContext, int mLayoutId, AddressInterFace addressInterFace, final int clickFlag) {
        super(mData, mContext, mLayoutId);
        this.addressInterFace = addressInterFace;
        this.clickFlag = clickFlag;
    }

    public void clear() {
        mData.clear();
    }

    /**
     * A null list is ignored, and duplicates are appended as given.
     */
    public void addAll(List<Address.AddressData> addresses) {
        if (addresses != null) {
            mData.addAll(addresses);
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder helper, T item) {
        Address.AddressData mAddress = (Address.AddressData) item;
        if (mAddress != null) {

            helper.setText(R.id.address_item_receiver, mAddress.getReceiver_name());
            helper.setText(R.id.address_item_phone, mAddress.getPhone_num());
            helper.setText(R.id.address_item_detail, mAddress.getAddress_details());
        }

        // The views are looked up again on each bind, and each one gets a new listener below, so a
        // recycled row never keeps the previous address's handlers.
        CheckBox checkBox = (CheckBox) helper.itemView.findViewById(R.id.address_item_cb);
        TextView removeText = (TextView) helper.itemView.findViewById(R.id.address_item_remove);
        TextView modifyText = (TextView) helper.itemView.findViewById(R.id.address_item_modify);

        TextView warningText = (TextView) helper.itemView.findViewById(R.id.address_item_warning);

        // A null state shows the checkbox unchecked.
        if (mAddress.getState() != null) {
            checkBox.setChecked(mAddress.getState()); //是否为默认地址
        } else {
            checkBox.setChecked(false);
        }

        // clickFlag 为 1 时不响应地址选择点击
        if (clickFlag == 1) {

            // 禁用地址选择点击事件
            warningText.setVisibility(View.GONE);
            // A null listener also removes any selection handler left from an earlier bind of this
            // row.
            helper.itemView.setOnClickListener(null);
        } else {

            // 根据是否在配送范围内决定是否允许选择
            if (mAddress.getIsselfregion_area() != null) {
                // A value of 0 shows the warning and blocks selection; any non-zero value, for
                // example 1, hides the warning and makes the row selectable; null hides the
                // warning and also blocks selection.
                if (mAddress.getIsselfregion_area() == 0) {

                    // 显示不在配送范围的提示
                    warningText.setVisibility(View.VISIBLE);
                    helper.itemView.setOnClickListener(null);
                } else {

                    // 允许地址选择点击事件
                    warningText.setVisibility(View.GONE);
                    // The context is cast to AddressListActivity here, so when a row can be
                    // selected the adapter must have been built with that activity as its context.
                    helper.itemView.setOnClickListener(new AddressitemClickListener((AddressListActivity) mContext, mAddress.getId(), clickFlag));
                }
            } else {
                warningText.setVisibility(View.GONE);
                helper.itemView.setOnClickListener(null);
            }
        }

        // 是否默认选项选择事件
        checkBox.setOnCheckedChangeListener(null);
        // The listener gets the id, the state as it was at bind time, and the row's current layout
        // position.
        checkBox.setOnClickListener(new AddressDefaultClickListener(addressInterFace, mAddress.getId(), mAddress.getState(),
                helper.getLayoutPosition()));

        // 删除地址的点击事件，移除列表
        removeText.setOnClickListener(new AddressRemoveClickListener(addressInterFace, mAddress.getId(), mAddress.getState()));

        // 编辑地址的点击事件
        modifyText.setOnClickListener(new AddressModifyClickListener(addressInterFace, mAddress.getId()));
    }

}
