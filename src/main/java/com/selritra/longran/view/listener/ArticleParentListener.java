/*
 * Click handler for a top-level comment that passes three ids and a nickname, captured when built,
 * to the ArticleCommentInterFace callback's checkParent, between the event tracer's enter and exit
 * hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.ArticleCommentInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：文章评论-主评论点击事件
 */

public class ArticleParentListener implements View.OnClickListener {

    private ArticleCommentInterFace commentInterFace;
    private Integer parent_cus_id;
    private Integer parent_id;
    private Integer main_id;
    /**
     * Excluded from the null check below, so checkParent may receive a null nickname.
     */
    private String nick;

    public ArticleParentListener(ArticleCommentInterFace commentInterFace, Integer parent_cus_id, Integer parent_id, Integer main_id, String nick) {
        this.commentInterFace = commentInterFace;
        this.parent_cus_id = parent_cus_id;
        this.parent_id = parent_id;
        this.main_id = main_id;
        this.nick = nick;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The callback runs only when all three ids are present; the order passed is
        // parent_cus_id, parent_id, main_id, then nick, the same as the constructor.
        if (main_id != null && parent_id != null && parent_cus_id != null){
            commentInterFace.checkParent(parent_cus_id, parent_id,main_id,nick);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
