/*
 * Handles a tap that toggles a saved article. When an article id is present, it passes the id and
 * the article's data to CollectArticleInterFace.checkChangeItem.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.view.listener.inteface.CollectArticleInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 收藏取消点击事件
 */
public class CollectArticleCheckListener implements View.OnClickListener {
    private CollectArticleInterFace articleInterFace;
    private Integer article_id;
    /**
     * Only article_id is checked for null; data is passed through to the callback unchecked.
     */
    private CollectArticle.CollectArticleResult.CollectArticleData data;

    public CollectArticleCheckListener(CollectArticleInterFace articleInterFace, CollectArticle.CollectArticleResult.CollectArticleData data, Integer article_id) {
        this.articleInterFace = articleInterFace;
        this.article_id = article_id;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With a null article_id the tap does nothing but the trace calls, so rows built without
        // an id stay inert.
        if (null != article_id) {
            articleInterFace.checkChangeItem(article_id, data);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
