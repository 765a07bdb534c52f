/*
 * Declares loading and getting brand coupons; both are void and take a JSONObject and an
 * OnCouponListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnCouponListener;

import org.json.JSONObject;

public interface CouponModel {

    void loadBrandCoupon(JSONObject jsonObject, OnCouponListener listener);

    void getBrandCoupon(JSONObject jsonObject, OnCouponListener listener);

}
