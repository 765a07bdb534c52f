/*
 * Declares seventeen product requests. Eight cover browsing (classification, cases, detail,
 * parameters, graphics, attributes, second-level attributes, brands), and five cover search and
 * filtering (selected attributes, search, filter brands, default products, hot brands). Four are
 * user actions: collect, uncollect, record browsing history and add to cart. Every method takes a
 * JSONObject and returns void, so even an add-to-cart outcome must reach the caller through a
 * separate callback.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface ProductPresenter {
    /**
     * 获取产品分类
     */
    void getClassify(JSONObject json);

    /**
     * 获取产品相册案例
     */
    void getProductCase(JSONObject json);

    /**
     * 获取产品详情
     */
    void getProductDetail(JSONObject json);

    /**
     * 获取产品的参数信息
     */
    void getProductParams(JSONObject json);

    /**
     * 收藏商品
     */
    void getCollectProduct(JSONObject json);

    /**
     * 取消收藏的商品
     */
    void getCancelProduct(JSONObject json);

    /**
     * 产品图像信息
     */
    void getProductGraphic(JSONObject json);

    /**
     * 产品属性列表
     */
    void getProductAttrs(JSONObject json);

    /**
     * 添加产品的浏览记录
     */
    void getAddHistory(JSONObject json);

    /**
     * 获取添加商品至购物车的信息
     */
    void getAddShopCar(JSONObject json);

    /**
     * 获取商品二级属性列表
     */
    void getSecondProductAttrs(JSONObject json);

    /**
     * 获取商品品牌列表
     */
    void getProductBrand(JSONObject json);

    /**
     * 根据商品筛选条件获得查找信息
     */
    void getSelectAttrs(JSONObject json);

    /**
     * 搜索商品
     */
    void getSearchProduct(JSONObject json);

    /**
     * 获取商品筛选的品牌
     */
    void getProductFilter(JSONObject json);

    /**
     * 获取默认的商品
     */
    void getDefaultPush(JSONObject json);

    /**
     * 获取热门的品牌
     */
    void getHotBrand(JSONObject json);
}
