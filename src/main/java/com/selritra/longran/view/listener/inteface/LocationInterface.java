/*
 * Callbacks for picking a city group or a region child. Each passes the parent view and the
 * selection image views of that entry.
 */
package com.selritra.longran.view.listener.inteface;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritra.longran.model.bean.Location;

public interface LocationInterface {
    void checkLocationGroup(ViewGroup parent, int position, ImageView isSelect, Location.Cities city);
    void checkLocationChild(ViewGroup parent, int groupPosition, int childPosition, ImageView isSelect, Location.Cities.Region region, ImageView isCurrentSelect);
}
