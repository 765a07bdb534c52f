/*
 * Callbacks for card requests: success overloads for card, hot brand, classify, card brand and
 * card detail, and one error path.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Card;
import com.selritra.longran.model.bean.CardBrand;
import com.selritra.longran.model.bean.CardDetail;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.HotBrand;

public interface OnCardListener {
	/**
	 * Reports failure with a message and a url string.
	 */
	void onError(String message, String url);

	void onSuccess(Card card);

	void onSuccess(HotBrand hotBrand);

	void onSuccess(Classify classify);

	void onSuccess(CardBrand brand);

	void onSuccess(CardDetail detail);

}
