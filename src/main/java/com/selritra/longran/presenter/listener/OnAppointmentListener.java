/*
 * Callbacks for appointment data: a success overload each for space, classify, brand, shop, style,
 * image and plain string results, and one error path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;

public interface OnAppointmentListener {

	void onSuccess(Space space);

	void onSuccess(Classify classify);

	void onSuccess(Brand brand);

	void onSuccess(Shop shop);

	void onSuccess(Style style);

	/**
	 * Every success overload takes one reference argument, so passing a bare null literal to
	 * onSuccess is ambiguous and will not compile without a cast.
	 */
	void onSuccess(String result);
	
	void onSuccess(ImageBase64 base64);

	void onError(String message, String url);

}
