/*
 * Callbacks for message requests. They include a no-argument success, message and state beans, a
 * string detail, a string with a resultType, and a Result.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Message;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.Result;

public interface OnMessageListener {

	void onError(String message, String url);

	void onSuccess();

	void onSuccess(Message message);

	void onSuccess(MessageState messageState);

	/**
	 * A null literal matches this overload and the bean overloads alike, so callers must cast it.
	 */
	void onSuccess(String messageDetail);

	void onSuccess(String result, String resultType);

	void onSuccess(Result result);

}
