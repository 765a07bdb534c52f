/*
 * Declares two requests for unite orders, the detail and the payment information, both returning
 * void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface UnitePresenter {
    /**
     * 获取一体化订单详情信息
     */
    void getUniteDetail(JSONObject json);

    /**
     * 获取一体化订单现金或微信支付等信息获取
     */
    void getUniteCash(JSONObject json);
}
