/*
 * Click handler for a reply under a comment: it sends three ids and a nickname, all captured at
 * construction, to the ArticleCommentInterFace callback's checkChild, within the event tracer's
 * enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.ArticleCommentInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：文章评论-子评论点击事件
 */

public class ArticleChildListener implements View.OnClickListener {

    private ArticleCommentInterFace commentInterFace;
    private Integer parent_cus_id;
    private Integer parent_id;
    private Integer main_id;
    /**
     * Not part of the null check in onClick, so it may reach the callback as null.
     */
    private String nick;

    public ArticleChildListener(ArticleCommentInterFace commentInterFace, Integer parent_cus_id, Integer parent_id, Integer main_id, String nick) {
        this.commentInterFace = commentInterFace;
        this.parent_cus_id = parent_cus_id;
        this.parent_id = parent_id;
        this.main_id = main_id;
        this.nick = nick;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // All three ids must be non-null; if any one is missing the click does nothing beyond the
        // tracer hooks. The order passed is parent_cus_id, parent_id, main_id, then nick.
        if (main_id != null && parent_id != null && parent_cus_id != null) {
            commentInterFace.checkChild(parent_cus_id, parent_id, main_id, nick);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
