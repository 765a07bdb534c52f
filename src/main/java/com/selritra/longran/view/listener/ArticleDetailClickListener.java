/*
 * Item-click handler for an AdapterView that calls the ArticleDetailInterFace callback's
 * checkArticleChild on a row tap.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.longran.view.listener.inteface.ArticleDetailInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：文章详情页-点击效果
 */

public class ArticleDetailClickListener implements AdapterView.OnItemClickListener{

    private ArticleDetailInterFace articleInterFace;

    public ArticleDetailClickListener(ArticleDetailInterFace articleInterFace) {
        this.articleInterFace = articleInterFace;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        articleInterFace.checkArticleChild();
        NBSEventTraceEngine.onItemClickExit();
    }
}
