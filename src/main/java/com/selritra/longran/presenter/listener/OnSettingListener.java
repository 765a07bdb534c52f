/*
 * Callbacks for settings requests: success with a User, an ImageBase64, a Result, or a string
 * result paired with a resultType. Failure comes through onError.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;

public interface OnSettingListener {

	void onError(String message, String url);

	void onSuccess(User user);

	void onSuccess(String result, String resultType);

	void onSuccess(Result result);

	void onSuccess(ImageBase64 imageBase64);

}
