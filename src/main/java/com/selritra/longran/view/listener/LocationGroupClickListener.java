/*
 * Handles a tap on a city group header in an address picker. It passes the ExpandableListView, the
 * group position, the header's arrow image and the city data to
 * LocationInterface.checkLocationGroup, which can expand or collapse the group and turn the icon.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.selritra.longran.model.bean.Location;
import com.selritra.longran.view.listener.inteface.LocationInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 用户详细信息地址选择的点击事件
 */
public class LocationGroupClickListener implements View.OnClickListener {
    private Location.Cities group;
    private int groupPosition;
    private ImageView rightIcon;
    /**
     * The ExpandableListView is kept so the callback can change that list's groups directly, not
     * just this row.
     */
    private ExpandableListView parent;
    private LocationInterface locationInterface;

    public LocationGroupClickListener(LocationInterface locationInterface, ExpandableListView parent, int groupPosition, ImageView rightIcon, Location.Cities group) {
        this.group = group;
        this.groupPosition = groupPosition;
        this.rightIcon = rightIcon;
        this.parent = parent;
        this.locationInterface = locationInterface;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nothing happens for a null group apart from the trace calls, so headers built without
        // city data never reach the callback.
        if (group != null) {
            locationInterface.checkLocationGroup(parent, groupPosition, rightIcon, group);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
