/*
 * Declares callbacks for error, loading and hide. Its setters receive a comment list, a
 * CommentProduct, an uploaded ImageList, a Result for adding a comment, and a CommentNum count.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Comment;
import com.selritra.longran.model.bean.CommentNum;
import com.selritra.longran.model.bean.CommentProduct;
import com.selritra.longran.model.bean.ImageList;
import com.selritra.longran.model.bean.Result;

/**
 * 评论
 *
 */
public interface CommentView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setCommentList(Comment comment);

    void setCommentProduct(CommentProduct product);

    void setUploadImageList(ImageList imageList);

    void setAddComment(Result result);

    void setCommentNum(CommentNum commentNum);
}
