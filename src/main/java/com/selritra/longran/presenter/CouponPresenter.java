/*
 * Declares two coupon requests, listing brand coupons and claiming one, each returning void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface CouponPresenter {
    /**
     * 获取品牌优惠券列表
     */
    void getBrandCoupon(JSONObject json);

    /**
     * 领取优惠券
     */
    void getReceiveBrandCoupon(JSONObject json);
}
