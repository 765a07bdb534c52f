/*
 * Callbacks for news content: album, article, article detail and article comment successes, a
 * Result paired with a resultType string, and an error path with a message and url.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.Result;

public interface OnNewsListener {

	void onSuccess(Album album);

	void onSuccess(Article article);

	void onSuccess(ArticleDetail articleDetail);

	void onSuccess(Result result, String resultType);

	void onSuccess(ArticleComment articleComment);

	void onError(String message, String url);
}
