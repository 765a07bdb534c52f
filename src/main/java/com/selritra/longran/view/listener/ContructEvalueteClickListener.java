/*
 * Opens ShowImageActivity on a list of image addresses, starting at the tapped index. The position
 * and the whole list travel as intent extras.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

public class ContructEvalueteClickListener implements View.OnClickListener {
    private Context context;
    private Integer position;
    private List<String> imageList;

    public ContructEvalueteClickListener(Context context, Integer position, List<String> imageList) {
        this.context = context;
        this.position = position;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null position or list skips the launch. An empty list is still sent, so the image
        // screen has to handle a start index with no images.
        if (position != null && imageList != null) {
            Intent it = new Intent(context, ShowImageActivity.class);
            it.putExtra("position", position);
            // The list is cast to Serializable for the extra; it must be a serializable
            // implementation such as ArrayList, or the click throws ClassCastException.
            it.putExtra("imageList", (Serializable) imageList);
            context.startActivity(it);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
