/*
 * Declares shop car operations: loading the car, calculation, cash list, coupons and red bags, and
 * payment, plus removing a coupon and committing an order. updateNum and deleteShopcar take a
 * JSONArray, while the others take a JSONObject; all are void and take an OnShopCarListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnShopCarListener;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ShopCarModel {

    void loadShopCar(JSONObject jsonObject, OnShopCarListener listener);

    void loadCalculate(JSONObject jsonObject, OnShopCarListener listener);

    void updateNum(JSONArray jsonArray, OnShopCarListener listener);

    void loadCashList(JSONObject jsonObject, OnShopCarListener listener);

    void removeCoupon(JSONObject jsonObject, OnShopCarListener listener);

    void loadCouponsAndRedBag(JSONObject jsonObject, OnShopCarListener listener);

    void commitOrder(JSONObject jsonObject, OnShopCarListener listener);

    void loadPayMent(JSONObject jsonObject, OnShopCarListener listener);

    void deleteShopcar(JSONArray jsonArray, OnShopCarListener listener);
}
