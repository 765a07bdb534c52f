/*
 * Renders a list of brand filter groups, each row being a title, a "whole" toggle and a
 * three-column grid of selectable series. Every bind gives the row's grid a new child adapter over
 * that group's series list. A series tap goes to BrandCategoryClickListener and a toggle tap goes
 * to BrandWholeClickListener, and both receive the shared filterInterface together with the row
 * position. The grid is held at one 50dp line unless the group has more than three series and its
 * whole flag is set, in which case getItemHeight sizes it for every row. clearFilter resets every
 * series check flag and redraws.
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
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.view.listener.BrandCategoryClickListener;
import com.selritra.longran.view.listener.BrandWholeClickListener;
import com.selritra.longran.view.listener.inteface.BrandFilterInterface;

import java.util.List;

public class BrandFilterArrayAdapter extends BaseGridAdapter<BrandFilter.BrandFilterData> {

    private BrandFilterInterface filterInterface;
    /**
     * One divider decoration instance is shared by every row's grid; the 3 passed in matches the
     * grid's span count set during binding.
     */
    private DividerGridItemDecoration diver;

    public BrandFilterArrayAdapter(Context mContext, List<BrandFilter.BrandFilterData> mList, BrandFilterInterface filterInterface) {
        super(mContext, mList);
        this.filterInterface = filterInterface;
        diver = new DividerGridItemDecoration(mContext,3, R.drawable.category_diver);
    }
    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        final BrandArrayHolder holder;
        if (convertView == null) {
            holder = new BrandArrayHolder();
            convertView = inflater.inflate(R.layout.product_filter_parent, null);
            holder.title = (TextView) convertView.findViewById(R.id.product_filter_item_title);
            holder.whole = (TextView) convertView.findViewById(R.id.product_filter_item_whole);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.product_filter_item_rv);
            convertView.setTag(holder);
        }else{
            holder = (BrandArrayHolder) convertView.getTag();
        }
        // The cast assumes the RecyclerView's parent in product_filter_parent is a LinearLayout;
        // the heights below are written into these params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        if(mList.get(position).getName()!=null){
            holder.title.setText(mList.get(position).getName());
        }
        //折叠
        if(params!=null){
            // Three or fewer series fit in one grid row, so they get the 50dp height whatever the
            // whole flag says.
            if(mList.get(position).getBrandSeries()!=null && mList.get(position).getBrandSeries().size()>3){
                if(mList.get(position).getWhole()){
                    // For example, 7 series with whole set makes 3 rows, and getItemHeight returns
                    // 20+90+20 = 130dp, which is then converted to pixels.
                    params.height = ScreenUtils.dp2px(mContext, getItemHeight(mList.get(position).getBrandSeries().size()));
                    holder.recyclerView.setLayoutParams(params);
                }else{
                    params.height = ScreenUtils.dp2px(mContext,50);
                    holder.recyclerView.setLayoutParams(params);
                }
            }else{
                params.height = ScreenUtils.dp2px(mContext,50);
                holder.recyclerView.setLayoutParams(params);
            }
        }
        //商品分类
        if(mList.get(position).getBrandSeries()!=null){
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Recycled row views keep their RecyclerView, so the decoration is removed before it
            // is added to stop the same divider being attached twice.
            holder.recyclerView.removeItemDecoration(diver);
            holder.recyclerView.addItemDecoration(diver);
            // The parent position is passed down so that a series click can tell which group it
            // belongs to.
            holder.recyclerView.setAdapter(new Brand_Filter_Child_adapter(mList.get(position).getBrandSeries(), mContext, R.layout.product_filter_child,position));
        }
        // A new listener is set on every bind so it carries this row's position and group, not
        // those of the row the view was recycled from.
        holder.whole.setOnClickListener(new BrandWholeClickListener(filterInterface, position, holder.recyclerView, mList.get(position), holder.whole));
        return convertView;
    }

    class BrandArrayHolder{
        TextView title;
        TextView whole;
        RecyclerView recyclerView;
    }

    /**
     * Binds one series cell inside a group's grid and routes its clicks, with the group index, to
     * BrandCategoryClickListener.
     */
    class Brand_Filter_Child_adapter extends BaseRecycleViewAdapter{
        private int parentPosition;

        public Brand_Filter_Child_adapter(List<?> data, Context mContext, int layoutId,int parentPosition) {
            super(data, mContext, layoutId);
            this.parentPosition = parentPosition;
        }

        @Override
        protected <T> void convert(BaseViewHolder holder, T bean) {
            BrandFilter.BrandFilterData.Category data  = (BrandFilter.BrandFilterData.Category) bean;
            TextView title = (TextView) holder.itemView.findViewById(R.id.product_filter_child_tv);
            if(data.getName()!=null){
                title.setText(data.getName());
            }
            // The cell's selected look follows the series' check flag, so clearFilter's reset
            // appears once the grid is rebound.
            holder.itemView.setSelected(data.getCheck());
            holder.itemView.setOnClickListener(new BrandCategoryClickListener(filterInterface, holder.getLayoutPosition(), data,parentPosition,this));
        }
    }
    /**
     * Unchecks every series in every group, then redraws. A group with a null series list is
     * skipped.
     */
    public void clearFilter(){
        //清空所有选中
        for (int i=0;i<mList.size();i++){
            if(mList.get(i).getBrandSeries()==null) continue;
            for (int j=0;j<mList.get(i).getBrandSeries().size();j++){
                BrandFilter.BrandFilterData.Category data = mList.get(i).getBrandSeries().get(j);
                data.setCheck(false);
            }
        }
        this.notifyDataSetChanged();
    }

    private int getItemHeight(int count){
        // Ceiling division by the three columns: 4 series give 2 rows, and 6 series also give 2
        // rows.
        int rows = count%3==0?count/3:count/3+1;
        // Each row takes 30dp, plus 20dp of padding and 10dp between rows; 2 rows give 20+60+10 =
        // 90dp, and 0 rows give 20dp.
        return rows<=1?20+30*rows:20+30*rows+10*(rows-1);
    }
}
