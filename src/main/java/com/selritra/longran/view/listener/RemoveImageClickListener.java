/*
 * Sends a click on an image's remove control to the delete callback as removeItem, using the
 * position captured at construction.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.DeleteImageInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RemoveImageClickListener implements View.OnClickListener {
    private DeleteImageInterFace deleteImageInterFace;
    private int position;

    public RemoveImageClickListener(DeleteImageInterFace deleteImageInterFace,int position){
        this.deleteImageInterFace = deleteImageInterFace;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The position is the one stored at construction and is not looked up at click time, so
        // this listener does not update it when earlier items are removed.
        deleteImageInterFace.removeItem(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
