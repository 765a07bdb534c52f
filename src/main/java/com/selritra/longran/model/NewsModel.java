/*
 * Declares article operations: loading lists, detail, comments, and albums; adding comments,
 * counts, and comment zans; and adding or cancelling zans and collects on an article. Every method
 * is void and takes a JSONObject and an OnNewsListener, so results return only through that
 * listener or side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnNewsListener;

import org.json.JSONObject;

public interface NewsModel {

    void loadArticleList(JSONObject jsonObject, OnNewsListener listener);

    void loadArticleDetail(JSONObject jsonObject, OnNewsListener listener);

    void loadArticleComment(JSONObject jsonObject, OnNewsListener listener);

    void addArticleComment(JSONObject jsonObject, OnNewsListener listener);

    void addArticleZan(JSONObject jsonObject, OnNewsListener listener);

    void cancelArticleZan(JSONObject jsonObject, OnNewsListener listener);

    void addArticleCollect(JSONObject jsonObject, OnNewsListener listener);

    void cancelArticleCollect(JSONObject jsonObject, OnNewsListener listener);

    void loadNewsAlbum(JSONObject jsonObject, OnNewsListener listener);

    void addArticleNum(JSONObject jsonObject, OnNewsListener listener);

    void addArticleCommentZan(JSONObject jsonObject, OnNewsListener listener);

}
