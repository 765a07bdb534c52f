/*
 * Click handler for an article list row that forwards its stored article id to the
 * ArticleInterFace callback's checkArticleItem, inside the event tracer's enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.ArticleInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：文章列表点击事件
 */

public class ArticleClickListener implements View.OnClickListener{

    private ArticleInterFace articleInterFace;
    private Integer article_id;

    public ArticleClickListener(ArticleInterFace articleInterFace, Integer article_id) {
        this.articleInterFace = articleInterFace;
        this.article_id = article_id;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null id means no callback for this row, though both tracer hooks still run.
        if (article_id != null){
            articleInterFace.checkArticleItem(article_id);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
