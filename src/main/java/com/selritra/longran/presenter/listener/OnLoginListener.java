/*
 * Callbacks for login requests: success with a User, a Vcode or a string message, and an error
 * path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.User;
import com.selritra.longran.model.bean.Vcode;

public interface OnLoginListener {
	void onError(String message, String url);

	void onSuccess(User user);

	void onSuccess(Vcode vcode);

	void onSuccess(String msg);
}
