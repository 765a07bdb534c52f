/*
 * Connects a user view to a user model for four lookups: coupons, red bags, cash and collected
 * articles. Each get method first shows the view's loading state, then hands the JSON body to the
 * model with this object as the callback. The model answers through one of the onSuccess overloads
 * or onError. Each of those hides loading before passing the result or error to the view.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.UserModel;
import com.selritra.longran.model.bean.Cash;
import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.model.bean.Coupon;
import com.selritra.longran.model.bean.RedBag;
import com.selritra.longran.model.impl.UserModelImpl;
import com.selritra.longran.presenter.UserPresenter;
import com.selritra.longran.presenter.listener.OnUserListener;
import com.selritra.longran.view.interview.UserView;

import org.json.JSONObject;

public class UserPresenterImpl implements UserPresenter,OnUserListener{

	/**
	 * Created in the constructor as a UserModelImpl, and every request goes through it.
	 */
	private UserModel userModel;

	private UserView userView;
	
	

	public UserPresenterImpl(UserView userView) {

		this.userView = userView;
		userModel = new UserModelImpl();

	}

	@Override
	public void onError(String message, String url) {
		// Loading is hidden before the error is shown, so the view does not stay in its loading
		// state after a failed request.
		userView.hideLoading();
		userView.showError(message, url);

	}

	@Override
	public void onSuccess(Coupon coupon) {
		userView.hideLoading();
		userView.setCoupon(coupon);

	}

	@Override
	public void onSuccess(RedBag redbag) {
		userView.hideLoading();
		userView.setRedBag(redbag);
	}

	@Override
	public void onSuccess(Cash cash) {
		userView.hideLoading();
		userView.setCash(cash);
	}

	@Override
	public void onSuccess(CollectArticle article) {
		userView.hideLoading();
		userView.setCollectArticle(article);

	}

	@Override
	public void getCoupon(JSONObject body) {
		userView.showLoading();
		// Passes this as the listener, so the model's answer comes back through the matching
		// onSuccess overload or onError above.
		userModel.loadCoupon(body, this);

	}

	@Override
	public void getRedbag(JSONObject body) {
		userView.showLoading();
		userModel.loadRedBag(body, this);

	}

	@Override
	public void getCash(JSONObject body) {
		userView.showLoading();
		userModel.loadCash(body, this);
	}

	@Override
	public void getCollectArticle(JSONObject body) {
		userView.showLoading();
		userModel.loadCollectArticle(body, this);

	}
}
