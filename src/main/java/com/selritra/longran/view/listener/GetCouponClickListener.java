/*
 * Reports a tap on a coupon's claim button to BrandCouponInterface.checkGet. It passes the
 * coupon's state, its list position, its id and the claim TextView, so the callback can act on the
 * state and change that view's text.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.TextView;

import com.selritra.longran.view.listener.inteface.BrandCouponInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 领取优惠券点击事件
 */
public class GetCouponClickListener implements View.OnClickListener {
    private BrandCouponInterface brandCouponInterface;
    /**
     * state and coupon_id are boxed and may be null; unlike the other listeners, this one passes
     * them on without checking.
     */
    private Integer state, coupon_id;
    private int position;
    private TextView getCoupon;

    public GetCouponClickListener(BrandCouponInterface brandCouponInterface, Integer state, int position, Integer coupon_id, TextView getCoupon) {
        this.brandCouponInterface = brandCouponInterface;
        this.state = state;
        this.position = position;
        this.coupon_id = coupon_id;
        this.getCoupon = getCoupon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // getCoupon is the button view stored at bind time and is handed over so the callback can
        // update it after claiming.
        brandCouponInterface.checkGet(state, position, coupon_id, getCoupon);
        NBSEventTraceEngine.onClickEventExit();
    }
}
