/*
 * Declares comment operations: loading counts, lists, and products, and adding a comment, each
 * taking a JSONObject. uploadImageList alone takes a JSONArray instead, and every method also
 * takes an OnCommentListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnCommentListener;

import org.json.JSONArray;
import org.json.JSONObject;

public interface CommentModel {

    void loadCommentNum(JSONObject jsonObject, OnCommentListener listener);

    void loadCommentList(JSONObject jsonObject, OnCommentListener listener);

    void loadCommentProduct(JSONObject jsonObject, OnCommentListener listener);

    void addComment(JSONObject jsonObject, OnCommentListener listener);

    void uploadImageList(JSONArray jsonArray, OnCommentListener listener);
}
