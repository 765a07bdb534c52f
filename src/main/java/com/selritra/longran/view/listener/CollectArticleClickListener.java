/*
 * Handles a tap on a saved article by giving its album id and article id to
 * CollectArticleInterFace.checkArticleItem. The callback then decides what to open.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.CollectArticleInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文章点击事件
 */
public class CollectArticleClickListener implements View.OnClickListener {
    private CollectArticleInterFace articleInterFace;
    private Integer article_id;
    private Integer album_id;

    public CollectArticleClickListener(CollectArticleInterFace articleInterFace, Integer album_id, Integer article_id) {
        this.articleInterFace = articleInterFace;
        this.article_id = article_id;
        this.album_id = album_id;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both ids must be non-null; if either is missing the tap is ignored apart from tracing.
        // The callback gets album_id first, matching the constructor order.
        if (null != article_id && null != album_id) {
            articleInterFace.checkArticleItem(album_id, article_id);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
