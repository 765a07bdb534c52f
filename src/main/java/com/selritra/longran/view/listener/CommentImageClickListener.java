/*
 * Opens ShowImageActivity for a comment's images, passing the whole list under "imageList" and the
 * tapped index under "position".
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

/**
 * 评论图片点击：打开看大图页，从点中的第position张开始
 */
public class CommentImageClickListener implements View.OnClickListener {
    private Context context;
    private List<String> imageList;
    private int position;

    public CommentImageClickListener(Context context, List<String> imageList, int position) {
        this.context = context;
        this.imageList = imageList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent it = new Intent(context, ShowImageActivity.class);
        it.putExtra("position", position);
        // The cast needs a Serializable List implementation such as ArrayList; any other List type
        // throws ClassCastException here.
        it.putExtra("imageList", (Serializable) imageList);
        context.startActivity(it);
        NBSEventTraceEngine.onClickEventExit();
    }
}
