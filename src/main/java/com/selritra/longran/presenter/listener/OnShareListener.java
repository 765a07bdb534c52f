package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Invite;

public interface OnShareListener {
	void onSuccess(Invite invite);

	void onError(String message, String code);

	/**
	 * The String argument is named code, like onError's second parameter, but this is a success
	 * path.
	 */
	void onSuccess(String code);

}
