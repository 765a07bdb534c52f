/*
 * Handles a tap on a region row in a two-level address picker. It hands
 * LocationInterface.checkLocationChild the parent view group, the group and child positions, the
 * row's check-mark image, the region data and the previously marked image, so the callback can
 * move the mark from the old row to the new one.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritra.longran.model.bean.Location;
import com.selritra.longran.view.listener.inteface.LocationInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 用户的详细信息的地址选择的点击事件
 */
public class LocationChildClickListener implements View.OnClickListener {
    /**
     * child is the region shown by this row; it is the only value checked before calling back.
     */
    private Location.Cities.Region child;
    private ViewGroup parent;
    private int groupPosition, childPosition;
    /**
     * rightChose is this row's mark image, while lastImage is the image given at construction as
     * the earlier choice; the callback receives both so it can switch the mark.
     */
    private ImageView rightChose;
    private ImageView lastImage;
    private LocationInterface locationInterface;

    public LocationChildClickListener(LocationInterface locationInterface, ViewGroup parent, int groupPosition, int childPosition, ImageView rightChose, Location.Cities.Region child, ImageView lastImage) {
        this.child = child;
        this.parent = parent;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.rightChose = rightChose;
        this.lastImage = lastImage;
        this.locationInterface = locationInterface;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null region makes the tap do nothing but tracing; the other fields are passed
        // unchecked.
        if (null != child) {
            locationInterface.checkLocationChild(parent, groupPosition, childPosition, rightChose, child, lastImage);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
