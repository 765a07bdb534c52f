/*
 * Callbacks for payment requests with two entity kinds, AliEntity and WXEntity, each delivered
 * with or without an int payType, plus one error path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.AliEntity;
import com.selritra.longran.model.bean.WXEntity;

public interface OnPayListener {

	void onError(String message, String url);

	void onSuccess(AliEntity aliEntity, int payType);
	
	void onSuccess(AliEntity aliEntity);
	
	void onSuccess(WXEntity wxEntity, int payType);
	void onSuccess(WXEntity wxEntity);

}
