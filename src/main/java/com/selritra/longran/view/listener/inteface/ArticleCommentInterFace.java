/*
 * Article comment callbacks: praise one comment with its praise view, or select a parent or child
 * comment by position and name.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.TextView;

import com.selritra.longran.model.bean.ArticleComment;

public interface ArticleCommentInterFace {
    void checkZan(TextView isPraise, ArticleComment.ArticleCommentResult.ArticleCommentData data);
    void checkParent(int articlePosition, int whichNubmer, int selectId, String name);
    void checkChild(int articlePosition, int commentPosition, int fromId, String name);
}
