/*
 * Declares the brand page's data loads (coupons, header, filters, index, products, earnest, red
 * bags, promotions, new items) and three actions: getting a coupon, focusing a brand, and
 * unfocusing it. Every method is void and takes a JSONObject and an OnBrandListener, so any result
 * can only reach callers through that listener or through side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnBrandListener;

import org.json.JSONObject;

public interface BrandModel {

    void loadBrandCoupon(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandHead(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandFilter(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandIndex(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandProduct(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandEarnest(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandRedbag(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandPromotion(JSONObject jsonObject, OnBrandListener listener);

    void loadBrandNew(JSONObject jsonObject, OnBrandListener listener);

    void getCoupon(JSONObject jsonObject, OnBrandListener listener);

    void focusBrand(JSONObject jsonObject, OnBrandListener listener);

    void unFocusBrand(JSONObject jsonObject, OnBrandListener listener);
}
