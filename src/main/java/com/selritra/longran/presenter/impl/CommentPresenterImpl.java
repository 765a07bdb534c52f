/*
 * Drives a comment screen through CommentModelImpl. Each get method shows the loading indicator
 * and sends its JSON request to the model, and each callback hides the indicator and hands the
 * result to one CommentView setter. Comment-list requests work differently. They go through a
 * listener created for each request, which checks a sequence number held in listRequest. A list
 * answer or error that arrives after a newer first-page request has been sent is discarded. Other
 * result types pass straight through.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.CommentModel;
import com.selritra.longran.model.bean.Comment;
import com.selritra.longran.model.bean.CommentNum;
import com.selritra.longran.model.bean.CommentProduct;
import com.selritra.longran.model.bean.ImageList;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.impl.CommentModelImpl;
import com.selritra.longran.presenter.CommentPresenter;
import com.selritra.longran.presenter.listener.OnCommentListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.CommentView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPresenterImpl implements CommentPresenter, OnCommentListener {

    private CommentView commentView;
    private CommentModel commentModel;
    /**
     * Starts at zero and is changed only by getCommentList.
     */
    private int listRequest;// 最近一次第一页评价列表请求的序号

    public CommentPresenterImpl(CommentView commentView) {
        this.commentView = commentView;
        commentModel = new CommentModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        commentView.hideLoading();
        commentView.showError(error, url);
    }

    @Override
    public void onSuccess(CommentProduct commentProduct) {
        commentView.hideLoading();
        commentView.setCommentProduct(commentProduct);
    }

    @Override
    public void onSuccess(ImageList imageList) {
        commentView.hideLoading();
        commentView.setUploadImageList(imageList);
    }

    @Override
    public void onSuccess(Comment comment) {
        commentView.hideLoading();
        commentView.setCommentList(comment);
    }

    @Override
    public void onSuccess(CommentNum commentNum) {
        commentView.hideLoading();
        commentView.setCommentNum(commentNum);
    }

    /**
     * A Result reaches the view only when url exactly matches the single fixed address returned by
     * PublicUtils.substring. Any other url only hides the loading indicator. url must not be null.
     */
    @Override
    public void onSuccess(Result result, String url) {
        commentView.hideLoading();
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addevaluation"))) {
            commentView.setAddComment(result);
        }
    }

    @Override
    public void getCommentProduct(JSONObject jsonObject) {
        commentView.showLoading();
        commentModel.loadCommentProduct(jsonObject, this);
    }

    @Override
    public void getAddComment(JSONObject jsonObject) {
        commentView.showLoading();
        commentModel.addComment(jsonObject, this);
    }

    @Override
    public void getUploadImageList(JSONArray jsonArray) {
        commentView.showLoading();
        // The image upload takes a JSONArray rather than a JSONObject.
        commentModel.uploadImageList(jsonArray, this);
    }

    @Override
    public void getCommentNum(JSONObject jsonObject) {
        commentView.showLoading();
        commentModel.loadCommentNum(jsonObject, this);
    }

    /**
     * Answers to requests sent before the latest first-page request belong to another filter, so
     * they are dropped.
     */
    @Override
    public void getCommentList(JSONObject jsonObject) {
        commentView.showLoading();
        // optInt returns 0 when page is absent or not a number. Such a request therefore does not
        // start a new sequence and counts as part of the current one.
        if (jsonObject.optInt("page") == 1) {
            listRequest++;
        }
        // Captured in a local so the listener can compare the counter's value at send time with
        // its value at answer time. For example, a page-1 request sets listRequest to 1 and a
        // page-2 request then captures 1. A new page-1 request raises the counter to 2, so the
        // page-2 answer that arrives later is dropped.
        final int request = listRequest;
        commentModel.loadCommentList(jsonObject, new OnCommentListener() {
            @Override
            public void onError(String error, String url) {
                // A dropped error or list also skips hideLoading, which leaves the indicator to
                // the newer request.
                if (request == listRequest) {
                    CommentPresenterImpl.this.onError(error, url);
                }
            }

            @Override
            public void onSuccess(Comment comment) {
                if (request == listRequest) {
                    CommentPresenterImpl.this.onSuccess(comment);
                }
            }

            // Other result types are not checked against the sequence and are forwarded as they
            // arrive.
            @Override
            public void onSuccess(CommentProduct commentProduct) {
                CommentPresenterImpl.this.onSuccess(commentProduct);
            }

            @Override
            public void onSuccess(CommentNum commentNum) {
                CommentPresenterImpl.this.onSuccess(commentNum);
            }

            @Override
            public void onSuccess(ImageList imageList) {
                CommentPresenterImpl.this.onSuccess(imageList);
            }

            @Override
            public void onSuccess(Result result, String url) {
                CommentPresenterImpl.this.onSuccess(result, url);
            }
        });
    }
}
