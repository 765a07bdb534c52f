/*
 * Callbacks for brand page requests. Each success overload takes a different bean, so the compiler
 * picks the handler from the static type of the argument the caller passes. A Result is the only
 * one that also carries a resultType string. Errors arrive through a single onError with a message
 * and url.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.model.bean.BrandHead;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.model.bean.Result;

public interface OnBrandListener {

	void onError(String message, String url);

	void onSuccess(BrandIndex index);

	void onSuccess(BrandCoupon coupon);

	void onSuccess(BrandRedBag redbag);

	void onSuccess(BrandProduct product);

	void onSuccess(BrandFilter filter);

	void onSuccess(BrandEarnest earnest);

	/**
	 * The parameter name starts with an underscore because new is a reserved word in Java.
	 */
	void onSuccess(BrandNew _new);
	
	void onSuccess(BrandPromotion promotion);

	void onSuccess(Result result, String resultType);

	void onSuccess(BrandHead Head);

}
