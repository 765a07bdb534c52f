/*
 * Callbacks for user account data: success overloads for coupon, red bag, cash and collected
 * article beans, and one error path. UserPresenterImpl implements it to forward each result to its
 * view.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Cash;
import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.model.bean.Coupon;
import com.selritra.longran.model.bean.RedBag;

public interface OnUserListener {
	void onError(String massage, String url);

	void onSuccess(Coupon coupon);

	void onSuccess(RedBag redbag);

	void onSuccess(Cash cash);

	void onSuccess(CollectArticle article);
}
