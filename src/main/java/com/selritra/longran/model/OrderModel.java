/*
 * Declares order operations: loading counts, lists, detail, tracing, and transfer, and cancelling,
 * confirming, or removing an order. Every method is void and takes a JSONObject and an
 * OnOrderListener, so outcomes reach callers only through the listener or other side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnOrderListener;

import org.json.JSONObject;

public interface OrderModel {

    void loadOrderNum(JSONObject jsonObject, OnOrderListener listener);

    void loadOrder(JSONObject jsonObject, OnOrderListener listener);

    void loadOrderDetail(JSONObject jsonObject, OnOrderListener listener);

    void cancelOrder(JSONObject jsonObject, OnOrderListener listener);

    void confirmOrder(JSONObject jsonObject, OnOrderListener listener);

    void removeOrder(JSONObject jsonObject, OnOrderListener listener);

    void loadTracing(JSONObject jsonObject, OnOrderListener listener);

    void loadTransfer(JSONObject jsonObject, OnOrderListener listener);

}
