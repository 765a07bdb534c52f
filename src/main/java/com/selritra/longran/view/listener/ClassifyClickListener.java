/*
 * Forwards a tap on a category item to a ClassifyInterface callback. It passes the item's list
 * position, its data, and the image and text views captured when the listener was built, so the
 * callback can restyle those exact views.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.view.listener.inteface.ClassifyInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 类别点击事件
 */
public class ClassifyClickListener implements View.OnClickListener {

    /**
     * Every field is set once in the constructor and never changed, so a recycled row needs a new
     * listener to report its new position and item.
     */
    private ClassifyInterface classifyInterface;
    private int position;
    private Classify.ClassifyData item;
    private ImageView imageView;
    private TextView textView;

    public ClassifyClickListener(ClassifyInterface classifyInterface, int position, Classify.ClassifyData item, ImageView imageView, TextView textView) {
        this.classifyInterface = classifyInterface;
        this.position = position;
        this.item = item;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The callback runs between the enter and exit trace calls, so the whole handling of the
        // tap is recorded as one click event.
        classifyInterface.checkClassify(position, item, imageView, textView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
