/*
 * Callback for a chosen space item with its image view, invoked by SpaceClickListener.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.ImageView;

import com.selritra.longran.model.bean.Space;

public interface SpaceInterface {
    void checkSpace(int position, Space.SpaceResult.SpaceData data, ImageView v);
}
