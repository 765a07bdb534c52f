/*
 * Declares four loaders with one shape: a JSON request object goes in and results go back through
 * the supplied OnUserListener, since each method returns void.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnUserListener;

import org.json.JSONObject;

public interface UserModel {

	void loadRedBag(JSONObject object,OnUserListener onUserListener);
	void loadCoupon(JSONObject object,OnUserListener onUserListener);
	void loadCash(JSONObject object,OnUserListener onUserListener);
	void loadCollectArticle(JSONObject object,OnUserListener onUserListener);
}
