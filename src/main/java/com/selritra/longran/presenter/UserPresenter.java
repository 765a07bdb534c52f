/*
 * Declares four user list requests: coupons, red packets, cash and collected articles. Each
 * returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface UserPresenter {
    /**
     * 获取优惠券列表
     */
    void getCoupon(JSONObject json);

    /**
     * 获取红包列表
     */
    void getRedbag(JSONObject json);

    /**
     * 获取现金列表
     */
    void getCash(JSONObject json);

    /**
     * 获取用户收藏资讯信息
     */
    void getCollectArticle(JSONObject json);
}
