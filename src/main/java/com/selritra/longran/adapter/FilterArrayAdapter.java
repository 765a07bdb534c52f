/*
 * Builds a filter panel as a list of groups. Each row shows the group name, a "whole" toggle and a
 * three-column grid of condition chips drawn by the inner Filter_Child_adapter. A group with more
 * than three conditions shows one 50dp row unless its getWhole flag is set, in which case
 * getItemHeight sizes the grid for every row. Chip and toggle clicks are reported through
 * FilterInterface by FilterClickListener and WholeClickListener. clearFilter unchecks every
 * condition in every group and redraws the list.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.view.listener.FilterClickListener;
import com.selritra.longran.view.listener.WholeClickListener;
import com.selritra.longran.view.listener.inteface.FilterInterface;

import java.util.List;

public class FilterArrayAdapter extends BaseListAdapter<Filter.FilterData> {

    /**
     * A single decoration is shared by every group's grid, and its 3 matches the grid's column
     * count.
     */
    private DividerGridItemDecoration diver;
    private FilterInterface filterInterface;


    public FilterArrayAdapter(Context mContext, List<Filter.FilterData> mList, FilterInterface filterInterface) {
        super(mList, mContext);
        this.filterInterface = filterInterface;
        diver = new DividerGridItemDecoration(mContext, 3, R.drawable.category_diver);
    }

    /**
     * This caches the view lookups per row, and it is stored as the row view's tag for reuse.
     */
    class ArrayHolder {
        private TextView title;
        private TextView whole;
        private RecyclerView recyclerView;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ArrayHolder holder;
        if (convertView == null) {
            holder = new ArrayHolder();
            convertView = mInflater.inflate(R.layout.product_filter_parent, null);
            holder.title = (TextView) convertView.findViewById(R.id.product_filter_item_title);
            holder.whole = (TextView) convertView.findViewById(R.id.product_filter_item_whole);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.product_filter_item_rv);
            convertView.setTag(holder);
        } else {
            holder = (ArrayHolder) convertView.getTag();
        }


        // The cast requires the grid's parent in the row layout to be a LinearLayout. If the
        // params are null, the height logic is skipped.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();

        if (mList.get(position).getName() != null) {
            holder.title.setText(mList.get(position).getName());
        }
        if (linearParams != null) {
            // Only a group with more than three conditions can expand. For example, 7 conditions
            // when expanded gives getItemHeight(7) = 130dp, while collapsed, or with three or
            // fewer conditions, the grid is 50dp.
            if (mList.get(position).getConditions() != null && mList.get(position).getConditions().size() > 3) {
                if (mList.get(position).getWhole()) {
                    linearParams.height = ScreenUtils.dp2px(mContext, getItemHeight(mList.get(position).getConditions().size()));
                    holder.recyclerView.setLayoutParams(linearParams);
                } else {
                    linearParams.height = ScreenUtils.dp2px(mContext, 50);
                    holder.recyclerView.setLayoutParams(linearParams);
                }
            } else {
                linearParams.height = ScreenUtils.dp2px(mContext, 50);
                holder.recyclerView.setLayoutParams(linearParams);
            }
        }

        if (mList.get(position).getConditions() != null) {
            // The decoration is removed before it is added, so a reused row does not stack a
            // second copy. The parent position is passed so chip clicks know their group.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            holder.recyclerView.removeItemDecoration(diver);
            holder.recyclerView.addItemDecoration(diver);
            holder.recyclerView.setAdapter(new Filter_Child_adapter(mList.get(position).getConditions(), mContext, R.layout.product_filter_child, position));
        }

        // The listener gets the row's grid and toggle so it can resize and relabel them for this
        // group.
        holder.whole.setOnClickListener(new WholeClickListener(filterInterface, position, holder.recyclerView, mList.get(position), holder.whole));
        return convertView;
    }

    /**
     * This is an inner class, so its click listeners report through the outer adapter's
     * filterInterface.
     */
    class Filter_Child_adapter extends BaseRecycleViewAdapter {

        private int parentPosition;

        public Filter_Child_adapter(List<?> data, Context mContext, int layoutId, int parentPosition) {
            super(data, mContext, layoutId);
            this.parentPosition = parentPosition;
        }

        @Override
        protected <T> void convert(BaseViewHolder holder, T bean) {
            Filter.FilterData.ConditionData data = (Filter.FilterData.ConditionData) bean;
            TextView tv = (TextView) holder.itemView.findViewById(R.id.product_filter_child_tv);
            if (data.getValue() != null) {
                tv.setText(data.getValue());
            }
            // The selected state mirrors the condition's check flag, which lets the chip's
            // selector show which conditions are chosen.
            holder.itemView.setSelected(data.getCheck());

            // The child adapter is passed in so the listener can refresh the grid after changing a
            // check flag.
            holder.itemView.setOnClickListener(new FilterClickListener(filterInterface, holder.getLayoutPosition(), data, parentPosition, this));
        }

    }

    public void clearFilter() {
        for (int i = 0; i < this.mList.size(); i++) {
            // Groups without a condition list are skipped rather than dereferenced.
            if (this.mList.get(i).getConditions() == null) continue;
            for (int j = 0; j < this.mList.get(i).getConditions().size(); j++) {
                this.mList.get(i).getConditions().get(j).setCheck(false);
            }
        }
        this.notifyDataSetChanged();
    }

    // 每行3个，按行数计算列表高度(dp)
    private int getItemHeight(int size) {
        int row = 0;
        int height = 0;
        // The row count is size divided by 3, rounded up. Each row adds 30, each gap between rows
        // adds 10, and 20 is added once. For example, size 4 gives 2 rows, so 30*2 + 10 + 20 = 90,
        // and size 0 gives 0 rows and 20.
        if (size % 3 == 0) {
            row = size / 3;
        } else {
            row = size / 3 + 1;
        }
        if (row <= 1) {
            height = 30 * row + 20;
        } else {
            height = 30 * row + 10 * (row - 1) + 20;
        }
        return height;
    }

}
