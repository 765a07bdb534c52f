/*
 * Declares six brand-information requests, each taking a JSONObject and returning void.
 * BrandInfoPresenterImpl routes the model's replies to BrandInfoView setters by result type and
 * request name.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface BrandInfoPresenter {
    /**
     * 获取品牌详情
     */
    void getBrandDetail(JSONObject json);

    /**
     * 获取品牌实力
     */
    void getBrandDevelopment(JSONObject json);

    /**
     * 获取品牌荣誉
     */
    void getBrandHonor(JSONObject json);

    /**
     * 获取品牌案例
     */
    void getBrandCase(JSONObject json);

    /**
     * 获取品牌风采
     */
    void getBrandShopMien(JSONObject json);

    /**
     * 获取品牌二级属性
     */
    void getSecondProperty(JSONObject json);
}
