/*
 * Callbacks for address requests: one error path carrying a message and url, and success overloads
 * picked by argument type.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SingleAddress;

public interface OnAddressListener {

	void onError(String message, String url);
	void onSuccess(SingleAddress singleAddress);
	void onSuccess(Address address);
	/**
	 * Unlike the other success overloads, this one carries a resultType string next to the generic
	 * Result.
	 */
	void onSuccess(Result result, String resultType);
	
}
