/*
 * Declares twelve brand-page requests: index and header data, follow and unfollow, products and
 * filters, coupon, earnest, redbag and promotion lists, new arrivals, and claiming a coupon. Every
 * method takes a JSONObject and returns void, so any outcome must reach the caller through a
 * separate callback path rather than a return value.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface BrandPresenter {
    /**
     * 获取品牌首页信息
     */
    void getBrandIndex(JSONObject json);

    /**
     * 获取品牌顶部信息
     */
    void getBrandHead(JSONObject json);

    /**
     * 获取关注品牌
     */
    void getFocusBrand(JSONObject json);

    /**
     * 获取取消关注的品牌
     */
    void getUnFocusBrand(JSONObject json);

    /**
     * 品牌产品信息
     */
    void getBrandProduct(JSONObject json);

    /**
     * 品牌产品筛选
     */
    void getBrandFilter(JSONObject json);

    /**
     * 获取品牌优惠券列表
     */
    void getBrandCoupon(JSONObject json);

    /**
     * 获品牌保证金列表
     */
    void getBrandEarnest(JSONObject json);

    /**
     * 获取品牌红包列表
     */
    void getBrandRedbag(JSONObject json);

    /**
     * 获取品牌促销列表
     */
    void getBrandPromotion(JSONObject json);

    /**
     * 获取品牌上新信息
     */
    void getBrandNew(JSONObject json);

    /**
     * 领取优惠券
     */
    void getReceiveCoupon(JSONObject json);
}
