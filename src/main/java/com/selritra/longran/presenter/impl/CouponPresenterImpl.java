/*
 * Connects a coupon screen to CouponModelImpl for two requests. Each request shows the loading
 * indicator and sends its JSON request with this presenter as the listener. The matching callback
 * then hides the indicator and passes its result to one CouponView setter.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.CouponModel;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.impl.CouponModelImpl;
import com.selritra.longran.presenter.CouponPresenter;
import com.selritra.longran.presenter.listener.OnCouponListener;
import com.selritra.longran.view.interview.CouponView;

import org.json.JSONObject;

public class CouponPresenterImpl implements CouponPresenter, OnCouponListener {

    private CouponView couponView;
    private CouponModel couponModel;

    public CouponPresenterImpl(CouponView couponView) {
        this.couponView = couponView;
        couponModel = new CouponModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        couponView.hideLoading();
        couponView.showError(error, url);
    }

    @Override
    public void onSuccess(BrandCoupon brandCoupon) {
        couponView.hideLoading();
        couponView.setBrandCoupon(brandCoupon);
    }

    /**
     * This single-argument Result overload carries no url, so any Result from the model goes to
     * setReceiveBrandCoupon.
     */
    @Override
    public void onSuccess(Result result) {
        couponView.hideLoading();
        couponView.setReceiveBrandCoupon(result);
    }

    @Override
    public void getBrandCoupon(JSONObject jsonObject) {
        couponView.showLoading();
        couponModel.loadBrandCoupon(jsonObject, this);
    }

    @Override
    public void getReceiveBrandCoupon(JSONObject jsonObject) {
        // getReceiveBrandCoupon calls the model's getBrandCoupon, while getBrandCoupon above calls
        // loadBrandCoupon. The names are crossed between the two layers.
        couponView.showLoading();
        couponModel.getBrandCoupon(jsonObject, this);
    }
}
