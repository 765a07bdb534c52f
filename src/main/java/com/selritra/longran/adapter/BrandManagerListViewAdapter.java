/*
 * Shows brand categories as an expandable list in which each category opens into one child row
 * holding a grid of that category's brands. The grid's brands are read from the local database
 * each time the row is bound. Each grid cell shows a logo, or the brand name when no logo is
 * stored, and in edit mode a checkbox. Checkbox changes go through MyOnCheckedChangeListener into
 * brandIdMap, which callers read with getBrandIdMap. setStateEdit, setAllCheck and
 * setCancleAllCheck change the flags or the map and then redraw, so every visible grid rebinds
 * with the new state.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.util.L;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.customeview.CustomGridView;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.BrandParentTable;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class BrandManagerListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Shared helper from DBHelper.getDbHelper, queried for a category's brands and for each
     * brand's logo URL.
     */
    private DBHelper db;
    /**
     * Holder that getChildView reuses across calls; getGroupView keeps its own local holder
     * instead.
     */
    viewHolder holder;
    /**
     * While true, grid cells show checkboxes and tapping a logo toggles its box; set through
     * setStateEdit.
     */
    private boolean isEdiState = false;
    /**
     * Select-all flag: while true, every cell bound in edit mode is checked. setAllCheck sets it
     * and setCancleAllCheck clears it.
     */
    private boolean isAllRoomCheck = false;
    private String TAG = "BrandManagerListViewAdapter";
    private Context mContext;
    /**
     * Selected brands keyed by brand id plus "", so brand 42 sits under "42"; adding, removing and
     * looking up all build the key the same way.
     */
    private HashMap<String, BrandChildTable> brandIdMap;
    private LayoutInflater mInflater;
    private List<BrandParentTable> brandParentList;
    /**
     * Brands of the category last bound in getChildView, replaced on each child bind.
     */
    private List<BrandChildTable> brandChildList;

    public BrandManagerListViewAdapter(Context mContext, List<BrandParentTable> brandParentList) {
        this.brandParentList = brandParentList;
        this.mContext = mContext;
        brandIdMap = new HashMap<String, BrandChildTable>();
        mInflater = LayoutInflater.from(mContext);
        db = DBHelper.getDbHelper(mContext);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        L.e(TAG, "getGroupView（）===========>" + groupPosition);
        viewHolder holder = null;
        // The holder rides in the view's tag, so a recycled row skips inflating and the
        // findViewById lookups.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = mInflater.inflate(R.layout.brand_expand_list_item_group, null);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_light));
            holder.mTextView = (TextView) convertView.findViewById(R.id.brand_expand_list_item_group_name);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.brand_expand_list_item_group_flag);
            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }

        String name = brandParentList.get(groupPosition).getClass_name();
        holder.mTextView.setText(name);

        // The arrow follows the expanded flag passed in and is set on every bind, so a recycled
        // row never keeps the wrong arrow.
        if (isExpanded) {
            holder.mImageView
                    .setImageResource(R.drawable.brand_expand_list_item_arrow_open);
        } else {
            holder.mImageView
                    .setImageResource(R.drawable.brand_expand_list_item_arrow_close);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        L.e(TAG, "getChildView（）===========>" + childPosition);
        if (convertView == null) {
            holder = new viewHolder();
            convertView = mInflater.inflate(R.layout.brand_manager_child_grid_layout, null);
            holder.mGridView = (CustomGridView) convertView.findViewById(R.id.brand_manager_child_grid);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The class id becomes a string, for example 7 gives "7", to query that category's brands;
        // the query runs on each child bind, so the grid shows the database as it is at draw time.
        String classId = brandParentList.get(groupPosition).getClass_id() + "";
        brandChildList = db.getBrandChild(classId);

        // If the query returns null, a recycled row keeps the grid adapter it had before.
        if (brandChildList != null) {
            // A fresh grid adapter for each bind; its cells read this outer adapter's edit and
            // selection state when drawn.
            MyGridAdapter adapter = new MyGridAdapter(mContext, brandChildList,
                    brandParentList.get(groupPosition).getClass_id() + "");
            holder.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击时的背景
            holder.mGridView.setAdapter(adapter);
        }
        return convertView;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the category's own brands object, not the database rows the grid shows;
        // childPosition plays no part because each group has one child.
        return brandParentList.get(groupPosition).getBrands();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每组只有一个子项：包含全部品牌的网格
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return brandParentList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brandParentList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Grid adapter for one category's brands; createView reads isEdiState, isAllRoomCheck and
     * brandIdMap of the enclosing adapter.
     */
    class MyGridAdapter extends BaseGridAdapter<BrandChildTable> {
        String classId;

        public MyGridAdapter(Context context,
                             List<BrandChildTable> mList, String classId) {
            super(context, mList);
            this.classId = classId;
        }

        @Override
        public View createView(final int position, View view, ViewGroup viewGroup) {
            PViewHolder holder = null;
            if (view == null) {
                holder = new PViewHolder();
                view = mInflater
                        .inflate(R.layout.brand_maneger_child_grid_item_layout, null);
                holder.sImageView = (ImageView) view
                        .findViewById(R.id.brand_manager_grid_item_imv);
                holder.mCheckBox = (CheckBox) view
                        .findViewById(R.id.brand_manager_grid_item_checkbox);

                holder.mtextView = (TextView) view
                        .findViewById(R.id.brand_manager_grid_item_tx);
                // Square logo side is a quarter of the screen width after taking off 105. A screen
                // 1080 wide gives (1080 - 105) / 4 = 243 by integer division.
                int bitSize = (ScreenUtils.getScreenWidth(mContext) - 105) / 4;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitSize, bitSize);
                holder.sImageView.setLayoutParams(params);

                view.setTag(holder);

            } else {
                holder = (PViewHolder) view.getTag();
            }

            BrandChildTable brandChildTable = mList.get(position);
            // The logo is looked up by brand name. A stored URL loads the image and blanks the
            // text; otherwise the image is cleared and the name shown, so a recycled cell never
            // keeps the previous brand's logo or name.
            String imgUrl = db.getBrandLogoImg(brandChildTable.getBrand_name().toString());
            if (imgUrl != null) {
                holder.mtextView.setText("");
                PicassoUtils.setImageUrl(mContext, imgUrl, holder.sImageView);
            } else {
                holder.sImageView.setImageDrawable(null);
                holder.mtextView.setText(brandChildTable.getBrand_name());
            }
            if (isEdiState) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                // A new listener tied to this cell's brand is set before the checked state below.
                // The setChecked calls therefore report to this brand and not to the brand the
                // recycled cell showed before, and each change of state adds or removes this brand
                // in brandIdMap.
                holder.mCheckBox
                        .setOnCheckedChangeListener(new MyOnCheckedChangeListener(mList.get(position)));

                final PViewHolder holder1 = holder;
                // Tapping the logo flips the checkbox, which runs the listener above just as
                // tapping the box itself would.
                holder.sImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (holder1.mCheckBox.isChecked()) {
                            holder1.mCheckBox.setChecked(false);
                        } else {
                            holder1.mCheckBox.setChecked(true);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // Every bind in edit mode checks the box when the select-all flag is set or the
                // brand is already in brandIdMap, so per-brand picks are kept.
                if (isAllRoomCheck || brandIdMap.containsKey(brandChildTable.getBrand_id() + "")) {
                    holder.mCheckBox.setChecked(true);
                } else {
                    holder.mCheckBox.setChecked(false);
                }
            } else {
                // Outside edit mode the box is only hidden; its checked state and brandIdMap are
                // left as they are.
                holder.mCheckBox.setVisibility(View.GONE);
            }
            return view;
        }

        class PViewHolder {
            ImageView sImageView;
            CheckBox mCheckBox;
            TextView mtextView;
        }
    }

    /**
     * Keeps brandIdMap in step with one brand's checkbox: checked puts the brand under its id key,
     * unchecked removes that key. A repeated put replaces the entry, and removing an absent key
     * does nothing.
     */
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        BrandChildTable brandChild;

        public MyOnCheckedChangeListener(BrandChildTable brandChild) {
            this.brandChild = brandChild;
        }

        @Override
        public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
            if (checkbox.isChecked()) {
                brandIdMap.put(brandChild.getBrand_id() + "", brandChild);
                L.e(TAG, "添加品牌--->" + brandChild.getBrand_name());
            } else {
                brandIdMap.remove(brandChild.getBrand_id() + "");
                L.e(TAG, "移除品牌--->" + brandChild.getBrand_name());
            }
        }
    }
    /**
     * Returns the live map, not a copy, so later selection changes show through it, and changes by
     * the caller alter which boxes are drawn checked.
     */
    public HashMap<String, BrandChildTable> getBrandIdMap() {
        return brandIdMap;
    }

    /**
     * Redraws so every visible grid shows or hides its checkboxes; brandIdMap is kept when edit
     * mode ends.
     */
    public void setStateEdit(boolean isEdi) {
        this.isEdiState = isEdi;
        setNotifyDataSetChanged();
    }

    /**
     * Only sets the flag; brands enter brandIdMap as their cells are bound in edit mode and their
     * boxes become checked.
     */
    public void setAllCheck() {
        isAllRoomCheck = true;
        setNotifyDataSetChanged();
    }

    /**
     * Clears the selection and redraws so every visible checkbox is unchecked.
     */
    public void setCancleAllCheck() {
        isAllRoomCheck = false;
        brandIdMap.clear();
        setNotifyDataSetChanged();
    }

    public void setNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * Holder shared by both row kinds: group rows fill mImageView and mTextView and child rows
     * fill only mGridView, each through findViewById in getGroupView or getChildView.
     */
    @ContentView(R.layout.brand_expand_list_item_group)
    class viewHolder {
        @ViewInject(R.id.brand_expand_list_item_group_flag)
        ImageView mImageView;
        @ViewInject(R.id.brand_expand_list_item_group_name)
        TextView mTextView;
        @ViewInject(R.id.brand_expend_list_item_child_grid)
        CustomGridView mGridView;
    }
}
