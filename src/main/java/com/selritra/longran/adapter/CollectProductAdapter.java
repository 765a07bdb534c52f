/*
 * Binds collected-product rows and tracks which rows the user has ticked while in edit mode.
 * convert fills in each row's text and a square image, and attaches a checkbox listener that adds
 * or removes the row's collect_id in mProductMap. In edit mode the checkbox is shown and tapping
 * the row toggles it. Outside edit mode the box is hidden and unticked, and a tap goes to the
 * IItemClick callback. setEditState and setAllCheck only change fields, so rows reflect the change
 * once they are bound again.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.CollectProduct;
import com.selritra.longran.util.L;
import com.selritra.longran.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏页面商品Adapter
 */
public class CollectProductAdapter extends BaseRecycleViewAdapter {

    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;

    /**
     * Read by convert on every bind to choose between the checkbox branch and the click-through
     * branch.
     */
    private boolean isEditState = false;// 是否编辑模式

    private boolean isAllCheck = false; // 商品是否全选

    /**
     * Set of checked items keyed by collect_id; the value is the same collect_id. The checkbox
     * listener and setAllCheck fill it, and removeAllData empties it.
     */
    public Map<String, String> mProductMap = new HashMap<>();

    /**
     * Called from the non-edit click handler with no null check, so setiItemClick must be called
     * before rows can be tapped outside edit mode.
     */
    IItemClick iItemClick;


    /**
     * 删除全部数据
     */
    public void clear() {
        // Only the rows are cleared; ticked ids stay in mProductMap until removeAllData is called.
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    protected <T> void convert(final BaseViewHolder holder, final T bean) {
        // Each item in mData must be a CollectProductData, or this cast throws.
        final CollectProduct.CollectProductData collectProduct = (CollectProduct.CollectProductData) bean;
        holder.setText(R.id.collect_product_list_item_title, collectProduct.getProduct_name());
        holder.setText(R.id.collect_product_list_item_num, collectProduct.getSale_num() + " 人付款");
        holder.setText(R.id.collect_product_list_item_price, "¥ " + collectProduct.getMin_prom_price());
        int ScreenWidth = ScreenUtils.getScreenWidth(BaseApplication.getContext());
        // The image is a square of half the screen width less 20: a 1080 px wide screen gives 1080
        // / 2 - 20 = 520, so each image is 520 by 520.
        int defaultWidth = ScreenWidth / 2 - 20;
        int defaultHeight = defaultWidth;
        // 设置图片显示范围
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
        holder.setImage(R.id.collect_product_list_item_imv, collectProduct.getImage_url().toString(), params);
        // 设置复选框监听
        holder.setCheckBoxStateListener(R.id.collect_product_list_item_checkbox, new MyOnCheckedChangeListener(collectProduct));

        if (isEditState) {
            // 显示复选按钮
            holder.setViewVisiable(R.id.collect_product_list_item_checkbox, View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                CheckBox checkBox;

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The checkbox is looked up again on each click from this holder's view, then
                    // flipped; the checked-change listener attached above records the new state.
                    checkBox = (CheckBox) holder.itemView.findViewById(R.id.collect_product_list_item_checkbox);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Every bind in edit mode sets the box from the checked items, so a checked row keeps
            // its tick when it is bound again.
            if (mProductMap.containsKey(collectProduct.getCollect_id())) {
                // 全选时选中
                holder.setCheckBox(R.id.collect_product_list_item_checkbox, true);
            } else {
                holder.setCheckBox(R.id.collect_product_list_item_checkbox, false);
            }
        } else {
            // 非编辑状态下,隐藏复选按钮
            holder.setViewVisiable(R.id.collect_product_list_item_checkbox, View.GONE);
            // 默认不选
            holder.setCheckBox(R.id.collect_product_list_item_checkbox, false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    L.e("CheckedChanged", "非编辑状态------------->" + collectProduct.getCollect_id() + "----->" + mProductMap.size());
                    iItemClick.itemClick(collectProduct);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so TYPE_ITEM and TYPE_FOOTER play no part in choosing view
        // types here.
        return super.getItemViewType(position);
    }

    public CollectProductAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
    }

    public Map<String, String> getmProductMap() {
        return mProductMap;
    }

    public void setmProductMap(Map<String, String> mProductMap) {
        // The listeners read this field when a box changes, so after a swap they write into the
        // new map.
        this.mProductMap = mProductMap;
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        // Sends no change notice; the caller must refresh the list for checkboxes to appear or
        // hide.
        isEditState = editState;
    }

    public boolean isAllCheck() {
        return isAllCheck;
    }

    public void setAllCheck(boolean allCheck) {
        // Checking all records every item, shown or not; rows change after they are next bound.
        isAllCheck = allCheck;
        // Passing false removes nothing from mProductMap; clearing the ticks needs removeAllData.
        if (allCheck) {
            for (Object item : mData) {
                String collectId = ((CollectProduct.CollectProductData) item).getCollect_id();
                mProductMap.put(collectId, collectId);
            }
        }
    }

    public void removeAllData() {
        // Empties only the selection; the rows in mData are kept.
        mProductMap.clear();
    }

    /**
     * 复选框状态监听,记录选中的商品
     */
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * The row this listener reports on, fixed when convert creates it.
         */
        private CollectProduct.CollectProductData collectProduct;

        public MyOnCheckedChangeListener(CollectProduct.CollectProductData collectProduct) {
            this.collectProduct = collectProduct;
        }

        @Override
        public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
            if (checkbox.isChecked()) {
                // 选中即加入map
                mProductMap.put(collectProduct.getCollect_id(), collectProduct.getCollect_id());
                L.e("CheckedChanged", "添加---->" + collectProduct.getCollect_id() + "----->" + mProductMap.size());
            } else {
                // Removing an id that is not present leaves the map unchanged.
                mProductMap.remove(collectProduct.getCollect_id());
                L.e("CheckedChanged", "移除---->" + collectProduct.getCollect_id() + "----->" + mProductMap.size());
            }
        }
    }

    /**
     * 回调接口
     */
    public interface IItemClick {
        public void itemClick(CollectProduct.CollectProductData collectProduct);
    }

    public void setiItemClick(IItemClick iItemClick) {
        this.iItemClick = iItemClick;
    }

    /**
     * 追加数据
     */
    public void addData(List<CollectProduct.CollectProductData> collectProductDatas) {
        // Taken before appending, so it is the index of the first new row: 10 rows plus 5 gives
        // rows 10 to 14. An empty list leaves the count as it was and sends no notice.
        int position = getItemCount();
        // Rows are appended after the current ones, so existing positions do not shift.
        mData.addAll(collectProductDatas);
        if (position != getItemCount()) {
            notifyItemRangeInserted(position, collectProductDatas.size());
        }

    }
}
