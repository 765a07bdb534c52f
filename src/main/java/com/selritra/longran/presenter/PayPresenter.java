/*
 * Declares twelve payment requests arranged as six Alipay and WeChat pairs, one pair for each
 * payment context: plain, cash, integrated service, coupon, mall integration and deposit. Each
 * takes a JSONObject and returns void, so a caller picks the method by both the context and the
 * payment channel.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface PayPresenter {
    /**
     * 获取支付宝服务行
     */
    void getAli(JSONObject json);

    /**
     * 获取微信支付行
     */
    void getWX(JSONObject json);

    /**
     * 获取现金支付行
     */
    void getAliCash(JSONObject json);

    /**
     * 获取微信的现金支付行
     */
    void getWXCash(JSONObject json);

    /**
     * 获取一体化的支付宝服务行
     */
    void getAliConstruct(JSONObject json);

    /**
     * 获取一体化的微信服务行
     */
    void getWXConstruct(JSONObject json);

    /**
     * 获取优惠券支付宝支付
     */
    void getAliCoupon(JSONObject json);

    /**
     * 获取优惠券微信支付
     */
    void getWXCoupon(JSONObject json);

    /**
     * 获取商场一体化支付宝信息
     */
    void getAliShop(JSONObject json);

    /**
     * 获取商场一体化微信信息
     */
    void getWXShop(JSONObject json);

    /**
     * 获取保证金支付宝支付
     */
    void getAliEarnest(JSONObject json);

    /**
     * 获取保证金微信支付
     */
    void getWXEarnest(JSONObject json);
}
