/*
 * Declares shopping-cart and checkout requests. Deleting items and updating quantities take a
 * JSONArray, which lets one call carry several entries. The other seven methods take a JSONObject,
 * and every method returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ShopCarPresenter {
    /**
     * 获取购物车信息
     */
    void getShopCar(JSONObject json);

    /**
     * 执行删除商品操作
     */
    void doDelete(JSONArray jsonArr);

    /**
     * 更新产品数量
     */
    void doUpdateNum(JSONArray jsonArr);

    /**
     * 获取产品小计信息
     */
    void getCalculate(JSONObject json);

    /**
     * 获取提交订单信息
     */
    void getCommitOrder(JSONObject json);

    /**
     * 获取支付方式
     */
    void getPayMent(JSONObject json);

    /**
     * 获取现金支付方式
     */
    void getCash(JSONObject json);

    /**
     * 获取购物车的优惠券
     */
    void getShopCarCoupon(JSONObject json);

    /**
     * 获取删除该优惠券
     */
    void getRemoveCoupon(JSONObject json);
}
