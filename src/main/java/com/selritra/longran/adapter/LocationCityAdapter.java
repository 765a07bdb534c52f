/*
 * Two-level adapter over Location.Cities: groups come from the list, children from each city's
 * getRegions, and ids are plain positions. Every child bind sets the check icon and installs a
 * LocationChildClickListener. That listener carries the positions, the region, this row's icon and
 * the icon last seen checked.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.Location;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.listener.LocationChildClickListener;
import com.selritra.longran.view.listener.inteface.LocationInterface;

import java.util.List;

/**
 * 选择城市：父项为城市(右侧箭头location_item_right)，子项为城市下的地区。
 * 当前所选地区(SharedUtils.getAdCode)的子项显示勾选；点子项交给LocationInterface.checkLocationChild。
 * 父项不设点击，展开收起由ExpandableListView处理。
 */
public class LocationCityAdapter extends BaseExpandableListAdapter {
    private List<Location.Cities> mList;
    private LayoutInflater mInflater;
    /**
     * Receives child selections through the click listener built in getChildView.
     */
    private LocationInterface locationInterface;
    //当前选中地区的勾选图标
    private ImageView currentSelect;

    public LocationCityAdapter(Context context, List<Location.Cities> list, LocationInterface locationInterface) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.locationInterface = locationInterface;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every city must have a non-null region list; an empty one gives a group with no
        // children.
        return mList.get(groupPosition).getRegions().size();
    }

    @Override
    public Location.Cities getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Location.Cities.Region getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getRegions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Matches the position-based ids above, which shift whenever the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.location_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.location_item_name)).setText(getGroup(groupPosition).getName());
        ImageView right = (ImageView) convertView.findViewById(R.id.location_item_right);
        // The arrow is chosen from isExpanded on every bind, so a recycled group row never keeps
        // the previous group's arrow.
        right.setImageResource(isExpanded ? R.drawable.locaton_below_icon : R.drawable.commen_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.location_child_item, parent, false);
        }
        Location.Cities.Region region = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.location_item_child_name)).setText(region.getName());
        ImageView check = (ImageView) convertView.findViewById(R.id.location_item_check);
        if (SharedUtils.getInstance().getAdCode().equals(region.getCode())) {
            check.setVisibility(View.VISIBLE);
            // This is set before the listener below is built, so a checked row passes its own
            // icon. It stays null until some checked row has been bound.
            currentSelect = check;
        } else {
            // The GONE branch clears a check left over from the row's previous use.
            check.setVisibility(View.GONE);
        }
        // A new listener on each bind means a recycled row carries its current position and
        // region, not those of the row it showed before.
        convertView.setOnClickListener(new LocationChildClickListener(locationInterface, parent,
                groupPosition, childPosition, check, region, currentSelect));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
