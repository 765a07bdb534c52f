/*
 * Declares error, loading and hide callbacks, a setter for BrandCoupon data, and one taking the
 * Result of receiving a brand coupon.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.Result;

public interface CouponView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setBrandCoupon(BrandCoupon brandCoupon);

    void setReceiveBrandCoupon(Result result);
}
