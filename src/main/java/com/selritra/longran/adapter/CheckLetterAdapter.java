/*
 * Shows brands grouped by first letter in an ExpandableListView, with a header showing the letter
 * for each group. Children are counted one per brand, but only child 0 renders anything: it
 * carries a grid holding the group's whole brand list, and every other child hides its grid. A tap
 * on a grid cell looks up the brand by group and grid position. That brand is handed, together
 * with the Appointment passed in, to BrandClickListener.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.Appointment;
import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.util.customeview.GridViewForScrollView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.BrandClickListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 品牌-》字母排序-》品牌
 */
public class CheckLetterAdapter extends BaseExpandableListAdapter {

    private List<Brand.Letter> mList;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Passed unchanged to every BrandClickListener created on a brand tap.
     */
    private Appointment appointment;
    /**
     * Replaced each time a group's first child is bound, so it holds only the grid adapter created
     * most recently.
     */
    private CommonAdapter<Brand.Letter.BrandData> adapter;
    private HashSet<Brand.Letter.BrandData> datas;

    private Map<String,HashSet<Brand.Letter.BrandData>> map;
    private Map<String,CommonAdapter<Brand.Letter.BrandData>> adapterMap;
    private Map<String,GridView> gridViewMap;

    public CheckLetterAdapter(List<Brand.Letter> list,Context mContext,Appointment appointment){
        context =mContext;
        mList = list;
        this.appointment = appointment;
        map = new HashMap<String,HashSet<Brand.Letter.BrandData>>();
        adapterMap = new HashMap<String,CommonAdapter<Brand.Letter.BrandData>>();
        gridViewMap = new HashMap<String,GridView>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() :0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per brand, so a letter with 5 brands reports 5 children: child 0 shows the
        // grid and children 1 to 4 stay GONE.
        return mList.get(groupPosition).getBrands() != null ? mList.get(groupPosition).getBrands().size() : 0;
    }

    @Override
    public Brand.Letter getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Brand.Letter.BrandData getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getBrands().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports false, so they are not tied to the
        // data across changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if(convertView == null){

            // Inflated without a parent, so layout params from the XML root are not applied.
            convertView = mInflater.inflate(R.layout.brand_parent_layout, null);
        }

        TextView tvLetter = (TextView) convertView.findViewById(R.id.brand_item_title);

        tvLetter.setText(getGroup(groupPosition).getFirst_letter());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        final viewHolder mViewHolder;

        // A recycled child view keeps its viewHolder in the tag, so the grid is looked up only
        // once per inflated view.
        if(view == null){
            mViewHolder = new viewHolder();
            view = mInflater.inflate(R.layout.brand_item_layout, null);
            mViewHolder.mGridView = (GridViewForScrollView) view.findViewById(R.id.brand_item_gv);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (viewHolder) view.getTag();
        }

        // 每组只在第一个子项中用网格显示该组全部品牌
        if (childPosition == 0) {
            // A new CommonAdapter is built on each bind of child 0, showing each brand's name and,
            // when present, its image.
            adapter = new CommonAdapter<Brand.Letter.BrandData>(context,mList.get(groupPosition).getBrands(),R.layout.brand_grid_item_layout) {
                @Override
                public void convert(CommonViewHolder holder, ViewGroup parent, int position, Brand.Letter.BrandData item) {
                    holder.setText(R.id.brand_item_tv,item.getBrand_name());
                    ImageView iv = (ImageView) holder.getView(R.id.brand_item_sdv);
                    if (item.getBrand_image() != null) {
                        PicassoUtils.setImageUrl(context,item.getBrand_image(),iv);
                    }
                }
            };

            mViewHolder.mGridView.setAdapter(adapter);
            mViewHolder.mGridView.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.mGridView.setVisibility(View.GONE);
        }


        // 点击事件
        mViewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
                // The grid position indexes the same brand list the grid adapter was built on, so
                // cell 3 in group 2 maps to mList.get(2).getBrands().get(3).
                Brand.Letter.BrandData clicked = mList.get(groupPosition).getBrands().get(position);
                new BrandClickListener(context,appointment,clicked.getBrand_id(),clicked.getBrand_name()).onItemClick(parentView, itemView, position, id);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows themselves are not selectable, so taps are handled inside the grid instead.
        return false;
    }

    class viewHolder{
        GridViewForScrollView mGridView;
    }
}
