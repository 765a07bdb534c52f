/*
 * Callback for getting a coupon, passing the coupon ids, count and the button view.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.TextView;

public interface BrandCouponInterface {
    void checkGet(Integer couponId, int couponNumber, Integer couponCustomerId, TextView getCoupon);
}
