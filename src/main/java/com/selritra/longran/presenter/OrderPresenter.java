/*
 * Declares eight order requests: count, list, tracking, detail, removal, transfer, receipt
 * confirmation and cancellation. Each takes a JSONObject and returns void, so results arrive
 * through a separate callback.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface OrderPresenter {
    /**
     * 获取订单数目
     */
    void getOrderNum(JSONObject json);

    /**
     * 获取用户订单信息
     */
    void getOrder(JSONObject json);

    /**
     * 获取物流信息
     */
    void getTracing(JSONObject json);

    /**
     * 获取订单详情
     */
    void getOrderDetail(JSONObject json);

    /**
     * 移除订单
     */
    void getRemoveOrder(JSONObject json);

    /**
     * 订单转账
     */
    void getTransfer(JSONObject json);

    /**
     * 确认收货
     */
    void getConfirmOrder(JSONObject json);

    /**
     * 取消订单
     */
    void getCancelOrder(JSONObject json);
}
