/*
 * Drives the article screens through NewsModelImpl. The get methods show loading and forward the
 * request JSON with this presenter as the OnNewsListener. The callbacks hide loading and then hand
 * the result to the view. Album, article list, detail and comment results each have their own
 * overload. The remaining action setters are reached only through onSuccess(Result, String), where
 * a chain of url comparisons maps seven endpoints to seven setters. Errors from any request go to
 * showError together with the url.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.NewsModel;
import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.impl.NewsModelImpl;
import com.selritra.longran.presenter.NewsPresenter;
import com.selritra.longran.presenter.listener.OnNewsListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.NewsView;

import org.json.JSONObject;

public class NewsPresenterImpl implements NewsPresenter, OnNewsListener {

    private NewsView newsView;
    private NewsModel newsModel;

    /**
     * The model is created here with no way to inject another, so every NewsPresenterImpl talks to
     * its own NewsModelImpl.
     */
    public NewsPresenterImpl(NewsView newsView) {

        this.newsView = newsView;
        newsModel = new NewsModelImpl();

    }

    /**
     * The request JSON is forwarded as is. Nothing here checks the fields the model expects in it.
     */
    @Override
    public void getAlbum(JSONObject json) {
        newsView.showLoading();
        newsModel.loadNewsAlbum(json, this);
    }

    @Override
    public void getArticleList(JSONObject json) {
        newsView.showLoading();
        newsModel.loadArticleList(json, this);
    }

    @Override
    public void getArticleDetail(JSONObject json) {
        newsView.showLoading();
        newsModel.loadArticleDetail(json, this);
    }

    @Override
    public void getArticleComment(JSONObject json) {
        newsView.showLoading();
        newsModel.loadArticleComment(json, this);
    }

    /**
     * The view gets this outcome only through setAddArticleZan in onSuccess(Result, String). That
     * happens when the model reports the matching url.
     */
    @Override
    public void getAddArticleZan(JSONObject json) {
        newsView.showLoading();
        newsModel.addArticleZan(json, this);
    }

    @Override
    public void getCancelArticleZan(JSONObject json) {
        newsView.showLoading();
        newsModel.cancelArticleZan(json, this);
    }

    @Override
    public void getAddArticleCollect(JSONObject json) {
        newsView.showLoading();
        newsModel.addArticleCollect(json, this);
    }

    @Override
    public void getCancelArticleCollect(JSONObject json) {
        newsView.showLoading();
        newsModel.cancelArticleCollect(json, this);
    }

    @Override
    public void getAddArticleCommentZan(JSONObject json) {
        newsView.showLoading();
        newsModel.addArticleCommentZan(json, this);
    }

    @Override
    public void getAddArticleComment(JSONObject json) {
        newsView.showLoading();
        newsModel.addArticleComment(json, this);
    }

    @Override
    public void getAddArticleNum(JSONObject json) {
        newsView.showLoading();
        newsModel.addArticleNum(json, this);
    }

    /**
     * The view gets the failing url, which lets it tell apart failures of the many requests that
     * share this presenter.
     */
    @Override
    public void onError(String msg, String url) {

        newsView.hideLoading();
        newsView.showError(msg, url);

    }

    @Override
    public void onSuccess(Album entity) {

        newsView.hideLoading();
        newsView.setAlbum(entity);

    }

    @Override
    public void onSuccess(Article entity) {
        newsView.hideLoading();
        newsView.setArticleList(entity);
    }

    @Override
    public void onSuccess(ArticleDetail entity) {
        newsView.hideLoading();
        newsView.setArticleDetail(entity);
    }

    @Override
    public void onSuccess(ArticleComment entity) {
        newsView.hideLoading();
        newsView.setArticleComment(entity);
    }

    /**
     * Each branch compares the url with the value PublicUtils.substring returns for a fixed
     * endpoint. The url the model reports must equal that value exactly. Otherwise the result
     * falls through every branch and the view only sees loading hidden.
     */
    @Override
    public void onSuccess(Result entity, String url) {

        // Loading is hidden before the url is checked, so an unmatched url still clears the
        // indicator.
        newsView.hideLoading();
        // The url must not be null, because equals is called on it before any branch can run.
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addlikesrecord"))) {
            newsView.setAddArticleZan(entity);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/removelikesrecord"))) {
            newsView.setCancelArticleZan(entity);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addarticlecollection"))) {
            newsView.setAddArticleCollect(entity);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/canclearticlecollection"))) {
            newsView.setCancelArticleCollect(entity);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/modifyarticleevaluation"))) {
            newsView.setAddArticleCommentZan(entity);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addarticleevaluation"))) {
            newsView.setAddArticleComment(entity);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/updateShareNum"))) {
            newsView.setAddArticleNum(entity);
        }
    }
}
