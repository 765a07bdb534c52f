/*
 * Declares five gift-card lookups: card detail, cards by brand, brands by classify, brands, and
 * card classifications. Each takes a JSONObject and returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface CardPresenter {
    /**
     * 获取礼品卡详情
     */
    void getCardDetail(JSONObject json);

    /**
     * 根据品牌获取礼品卡
     */
    void getCardList(JSONObject json);

    /**
     * 根据分类获取品牌
     */
    void getBrandByClassify(JSONObject json);

    /**
     * 获取商品品牌
     */
    void getBrand(JSONObject json);

    /**
     * 获取礼品卡分类
     */
    void getClassify(JSONObject json);
}
