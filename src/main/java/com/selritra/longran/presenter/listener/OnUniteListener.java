/*
 * Callbacks for unite requests: success with a UniteDetail or UniteCash, or failure with a message
 * and url.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.UniteCash;
import com.selritra.longran.model.bean.UniteDetail;

public interface OnUniteListener {
	void onError(String message, String url);

	void onSuccess(UniteDetail unite);

	void onSuccess(UniteCash cash);
}
