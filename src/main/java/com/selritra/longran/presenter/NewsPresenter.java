/*
 * Declares eleven article requests: list, detail, click count, like and unlike, collect and
 * uncollect, adding a comment, liking a comment, fetching comments, and an album. Add and cancel
 * are separate calls, so a caller that toggles a like or a collection must pick the method that
 * matches the current state.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface NewsPresenter {
    /**
     * 获取资讯列表
     */
    void getArticleList(JSONObject json);

    /**
     * 获取资讯详情
     */
    void getArticleDetail(JSONObject json);

    /**
     * 增加产品资讯点击数
     */
    void getAddArticleNum(JSONObject json);

    /**
     * 增加文章资讯赞数
     */
    void getAddArticleZan(JSONObject json);

    /**
     * 取消文章资讯赞数
     */
    void getCancelArticleZan(JSONObject json);

    /**
     * 增加文章收藏
     */
    void getAddArticleCollect(JSONObject json);

    /**
     * 取消文章收藏
     */
    void getCancelArticleCollect(JSONObject json);

    /**
     * 增加文章评论
     */
    void getAddArticleComment(JSONObject json);

    /**
     * 增加文章评论赞数
     */
    void getAddArticleCommentZan(JSONObject json);

    /**
     * 获取文章评论信息
     */
    void getArticleComment(JSONObject json);

    /**
     * 获取相册信息
     */
    void getAlbum(JSONObject json);
}
