/*
 * Connects a brand screen to BrandModelImpl. Each get method shows the loading indicator, then
 * passes the caller's JSON request to the model with this presenter as the listener. The model
 * answers through onError or through the onSuccess overload that matches the type of the parsed
 * result. Every callback first hides the indicator and then hands its value to one BrandView
 * setter. The Result callback is the one exception: it picks its setter by comparing the request
 * url. The view and the model are fixed at construction and shared by all twelve requests, so
 * requests that overlap all report to the same view.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.BrandModel;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.model.bean.BrandHead;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.impl.BrandModelImpl;
import com.selritra.longran.presenter.BrandPresenter;
import com.selritra.longran.presenter.listener.OnBrandListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.BrandView;

import org.json.JSONObject;

public class BrandPresenterImpl implements BrandPresenter, OnBrandListener {

    /**
     * Receives the loading state, errors and every parsed result. It is set once in the
     * constructor and never replaced.
     */
    private BrandView brandView;
    /**
     * Created here rather than passed in, so each presenter owns its own BrandModelImpl. Every
     * request method passes this presenter to it as the listener.
     */
    private BrandModel brandModel;

    public BrandPresenterImpl(BrandView brandView) {
        this.brandView = brandView;
        brandModel = new BrandModelImpl();
    }

    /**
     * Failure callback for the requests sent through this presenter. The url is passed on so the
     * view can tell which request failed.
     */
    @Override
    public void onError(String error, String url) {
        brandView.hideLoading();
        brandView.showError(error, url);
    }

    @Override
    public void onSuccess(BrandIndex brandIndex) {
        brandView.hideLoading();
        brandView.setBrandIndex(brandIndex);
    }

    @Override
    public void onSuccess(BrandHead brandHead) {
        brandView.hideLoading();
        brandView.setBrandHead(brandHead);
    }

    @Override
    public void onSuccess(BrandProduct brandProduct) {
        brandView.hideLoading();
        brandView.setBrandProduct(brandProduct);
    }

    @Override
    public void onSuccess(BrandNew brandNew) {
        brandView.hideLoading();
        brandView.setBrandNew(brandNew);
    }

    @Override
    public void onSuccess(BrandPromotion brandPromotion) {
        brandView.hideLoading();
        brandView.setBrandPromotion(brandPromotion);
    }

    @Override
    public void onSuccess(BrandFilter brandFilter) {
        brandView.hideLoading();
        brandView.setBrandFilter(brandFilter);
    }

    @Override
    public void onSuccess(BrandCoupon brandCoupon) {
        brandView.hideLoading();
        brandView.setBrandCoupon(brandCoupon);
    }

    @Override
    public void onSuccess(BrandRedBag brandRedBag) {
        brandView.hideLoading();
        brandView.setBrandRedbag(brandRedBag);
    }

    @Override
    public void onSuccess(BrandEarnest brandEarnest) {
        brandView.hideLoading();
        brandView.setBrandEarnest(brandEarnest);
    }

    /**
     * Handles answers that arrive as a bare Result, so the url decides which setter gets them. url
     * must not be null, because equals is called on it.
     */
    @Override
    public void onSuccess(Result result, String url) {
        brandView.hideLoading();
        // Each candidate is a fixed address passed through PublicUtils.substring, and the match
        // must be exact. A url that matches none of the three still hides the loading indicator
        // but reaches no setter.
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/collectbrand"))) {
            brandView.setFocusBrand(result);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/cancelcollectbrand"))) {
            brandView.setUnFocusBrand(result);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/receivebrandcoupons"))) {
            brandView.setGetCoupon(result);
        }
    }

    @Override
    public void getBrandIndex(JSONObject jsonObject) {
        // showLoading runs before the model call. If the model answered at once on this thread, a
        // showLoading placed after the call would follow hideLoading and leave the indicator on.
        brandView.showLoading();
        brandModel.loadBrandIndex(jsonObject, this);
    }

    @Override
    public void getBrandHead(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandHead(jsonObject, this);
    }

    @Override
    public void getBrandProduct(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandProduct(jsonObject, this);
    }

    @Override
    public void getBrandNew(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandNew(jsonObject, this);
    }

    @Override
    public void getBrandPromotion(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandPromotion(jsonObject, this);
    }

    @Override
    public void getBrandFilter(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandFilter(jsonObject, this);
    }

    @Override
    public void getBrandCoupon(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandCoupon(jsonObject, this);
    }

    @Override
    public void getBrandRedbag(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandRedbag(jsonObject, this);
    }

    @Override
    public void getFocusBrand(JSONObject jsonObject) {
        brandView.showLoading();
        // Here, and in getUnFocusBrand and getReceiveCoupon, the model method's name differs from
        // the presenter's. Within this class, setFocusBrand, setUnFocusBrand and setGetCoupon are
        // reached only through the url checks in onSuccess(Result, String).
        brandModel.focusBrand(jsonObject, this);
    }

    @Override
    public void getUnFocusBrand(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.unFocusBrand(jsonObject, this);
    }

    @Override
    public void getReceiveCoupon(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.getCoupon(jsonObject, this);
    }

    @Override
    public void getBrandEarnest(JSONObject jsonObject) {
        brandView.showLoading();
        brandModel.loadBrandEarnest(jsonObject, this);
    }
}
