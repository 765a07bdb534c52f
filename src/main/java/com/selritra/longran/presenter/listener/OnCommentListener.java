/*
 * Callbacks for comment requests: success overloads for product comments, comment counts, image
 * lists and single comments, and an error path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Comment;
import com.selritra.longran.model.bean.CommentNum;
import com.selritra.longran.model.bean.CommentProduct;
import com.selritra.longran.model.bean.ImageList;
import com.selritra.longran.model.bean.Result;

public interface OnCommentListener {
	void onError(String message, String url);

	void onSuccess(CommentProduct productComment);

	void onSuccess(CommentNum commentNum);

	void onSuccess(ImageList list);

	/**
	 * The only overload that pairs its bean with a resultType string.
	 */
	void onSuccess(Result result, String resultType);

	void onSuccess(Comment comment);

}
