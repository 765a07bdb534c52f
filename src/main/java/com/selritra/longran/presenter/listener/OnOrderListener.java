/*
 * Callbacks for order requests. There are success overloads for order details, order count,
 * tracing, transfer and order data, plus one error path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;

public interface OnOrderListener {
	void onError(String message, String url);

	void onSuccess(OrderDetails orderDetails);

	void onSuccess(OrderNum orderNum);

	void onSuccess(Tracing tracing);

	void onSuccess(Transfer transfer);

	void onSuccess(Order orderData);

	/**
	 * The only overload that takes two strings, a result and a type.
	 */
	void onSuccess(String result, String type);

}
