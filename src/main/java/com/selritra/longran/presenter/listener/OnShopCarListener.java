/*
 * Callbacks for shop car and checkout requests. There are success overloads for Result, ShopCar,
 * cash coupon, shop car coupon, payment and order commit result, a payType and orderId string
 * pair, and an Object catch-all.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.CashCoupon;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayMent;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.model.bean.ShopCarCoupon;

public interface OnShopCarListener {

	void onError(String message, String url);

	void onSuccess(Result result);

	void onSuccess(ShopCar shopCar);

	void onSuccess(CashCoupon cashCoupon);

	void onSuccess(ShopCarCoupon shopCarCoupon);

	void onSuccess(PayMent payMent);

	void onSuccess(OrderCommitResult payMentResult);
	
	void onSuccess(String payType,String orderId);
	

	/**
	 * Overload resolution prefers the most specific type, so this Object overload runs only when
	 * the argument's static type matches none of the others.
	 */
	void onSuccess(Object obj);

}
