/*
 * Passes a click on a space item to SpaceInterface.checkSpace with the position, data and image
 * view fixed at construction. The call sits between the click-trace enter and exit calls.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.ImageView;

import com.selritra.longran.model.bean.Space;
import com.selritra.longran.view.listener.inteface.SpaceInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SpaceClickListener implements View.OnClickListener {
    private SpaceInterface spaceInterface;
    private Space.SpaceResult.SpaceData item;
    private int position;
    /**
     * Handed to the callback together with the data, so the implementer can act on this row's
     * image directly.
     */
    private ImageView imageView;

    public SpaceClickListener(SpaceInterface spaceInterface, int position, Space.SpaceResult.SpaceData item, ImageView imageView) {
        this.spaceInterface = spaceInterface;
        this.position = position;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        spaceInterface.checkSpace(position, item, imageView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
