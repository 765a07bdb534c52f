/*
 * Forwards a tap to PhotoInterface.checkImageItem with the position, image list and view captured
 * at construction.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.PhotoInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PhotoItemClickListener implements View.OnClickListener {

    private PhotoInterface photoInterface;
    private List<String> mList;
    private int position;
    private View view;

    public PhotoItemClickListener(PhotoInterface photoInterface, int position, View view, List<String> mList) {
        this.photoInterface = photoInterface;
        this.position = position;
        this.view = view;
        this.mList = mList;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The stored view is passed, not the clicked v, so the two differ if this listener is
        // attached to some other view.
        photoInterface.checkImageItem(view, position, mList);
        NBSEventTraceEngine.onClickEventExit();
    }
}
