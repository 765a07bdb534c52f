/*
 * Callbacks for index data. The space, style, classify and version successes share the name
 * onSuccess and differ only by parameter type. Failures go to onError.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.model.bean.Version;

public interface OnIndexListener {
	void onError(String message, String url);

	void onSuccess(Space space);

	void onSuccess(Style style);

	void onSuccess(Classify classify);

	void onSuccess(Version version);

}
