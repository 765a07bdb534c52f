/*
 * Declares payment calls in pairs, one WX and one Ali for each of load, earnest, cash, construct,
 * coupon, and shop, twelve methods in all. Every method is void and takes a JSONObject and an
 * OnPayListener, so any outcome can only reach callers through the listener or side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnPayListener;

import org.json.JSONObject;

public interface PayModel {

    void loadAli(JSONObject jsonObject, OnPayListener listener);

    void loadWX(JSONObject jsonObject, OnPayListener listener);

    void payWxEarnest(JSONObject jsonObject, OnPayListener listener);

    void payAliEarnest(JSONObject jsonObject, OnPayListener listener);

    void payWxCash(JSONObject jsonObject, OnPayListener listener);

    void payAliCash(JSONObject jsonObject, OnPayListener listener);

    void payWXConstruct(JSONObject jsonObject, OnPayListener listener);

    void payAliConstruct(JSONObject jsonObject, OnPayListener listener);

    void payWXCoupon(JSONObject jsonObject, OnPayListener listener);

    void payAliCoupon(JSONObject jsonObject, OnPayListener listener);

    void payWXShop(JSONObject jsonObject, OnPayListener listener);

    void payAliShop(JSONObject jsonObject, OnPayListener listener);

}
