/*
 * Callbacks for registration: success returns a username and password pair, and failure returns a
 * message and url.
 */
package com.selritra.longran.presenter.listener;

public interface OnRegisterListener {
	void onError(String message, String url);

	void onSuccess(String username, String password);
}
