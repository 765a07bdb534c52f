package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.MainBottom;

/**
 * There is one success path for MainBottom and one error path with a message and the url tag.
 */
public interface OnBottomListener {

	void onSuccess(MainBottom mainBottom);

	void onError(String message, String url);

}
