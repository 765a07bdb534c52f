/*
 * Callbacks for brand info requests, with success overloads for the result and two attribute
 * levels, plus one error path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.model.bean.BrandInfoResult;
import com.selritra.longran.model.bean.BrandInfoSecondAttrs;

public interface OnBrandInfoListener {

	void onSuccess(BrandInfoResult result, String resultType);
	
	void onSuccess(BrandInfoFirstAttrs brand, String resultType);
	
	/**
	 * Unlike the first-level attribute overload, this one takes no resultType string.
	 */
	void onSuccess(BrandInfoSecondAttrs brand);
	

	void onError(String message, String url);

}
