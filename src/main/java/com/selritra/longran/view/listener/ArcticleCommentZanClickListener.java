/*
 * Click handler that hands a comment's data object, together with the TextView given at
 * construction, to the ArticleCommentInterFace callback's checkZan, inside the event tracer's
 * enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.TextView;

import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.view.listener.inteface.ArticleCommentInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：文章评论-点击点赞按钮
 */

public class ArcticleCommentZanClickListener implements View.OnClickListener {

    /**
     * Supplied by the caller and passed on untouched; onClick does not use the clicked view for
     * this argument.
     */
    private TextView zanTv;
    private ArticleComment.ArticleCommentResult.ArticleCommentData data;
    private ArticleCommentInterFace commentInterFace;

    public ArcticleCommentZanClickListener(ArticleCommentInterFace commentInterFace, TextView zanTv, ArticleComment.ArticleCommentResult.ArticleCommentData data) {
        this.commentInterFace = commentInterFace;
        this.zanTv = zanTv;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Null data skips the callback, so the TextView is never sent on its own.
        if (data != null) {
            commentInterFace.checkZan(zanTv, data);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
