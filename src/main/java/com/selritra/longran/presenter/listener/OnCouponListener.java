/*
 * Callbacks for coupon requests: an error path, a generic Result success and a BrandCoupon
 * success.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.Result;

public interface OnCouponListener {

	void onError(String message, String url);

	void onSuccess(Result list);

	void onSuccess(BrandCoupon brandCoupon);

}
