/*
 * Declares error and loading callbacks and setters for an article list, an Album, article comments
 * and an ArticleDetail. It also declares seven setters taking a Result, one for each add or cancel
 * action.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.Result;

/**
 * 新闻
 *
 */
public interface NewsView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setArticleList(Article article);

    void setAlbum(Album brandAlbumList);

    void setArticleComment(ArticleComment articleCommentList);

    void setArticleDetail(ArticleDetail articleDetail);

    void setAddArticleNum(Result result);

    void setAddArticleComment(Result result);

    void setAddArticleCommentZan(Result result);

    /**
     * The add and cancel setters share the Result type, so only the method called separates
     * opposite outcomes.
     */
    void setCancelArticleCollect(Result result);

    void setAddArticleCollect(Result result);

    void setAddArticleZan(Result result);

    void setCancelArticleZan(Result result);
}
