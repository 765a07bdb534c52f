/*
 * Callbacks for location requests, delivering a Location bean, a raw string result, or an error.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Location;

public interface OnLocationListener {

	void onError(String message, String url);

	void onSuccess(Location loc);

	void onSuccess(String result);

}
