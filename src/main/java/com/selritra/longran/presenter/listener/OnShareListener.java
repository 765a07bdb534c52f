/*
 * Callbacks for sharing: success with an Invite bean or a string message, and an error path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Invite;

public interface OnShareListener {
	void onSuccess(Invite invite);

	void onError(String message, String url);

	void onSuccess(String message);

}
