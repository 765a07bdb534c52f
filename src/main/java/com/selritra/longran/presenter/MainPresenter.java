/*
 * Declares the home screen's thirteen content requests: the carousel, recommendations, unite,
 * seckill, hot products and brands, cases, articles, news, the floating button, the main ad and
 * two promotions. Each takes a JSONObject and returns void. Nothing in the interface orders the
 * calls, and every result must reach the screen through a separate callback path.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface MainPresenter {
    /**
     * 获取轮播信息
     */
    void getLun(JSONObject json);

    /**
     * 获取精彩推荐
     */
    void getWonder(JSONObject json);

    /**
     * 获取一体化信息
     */
    void getUnite(JSONObject json);

    /**
     * 获取秒杀信息
     */
    void getSeckill(JSONObject json);

    /**
     * 获取热门产品信息
     */
    void getHotProduct(JSONObject json);

    /**
     * 获取热门品牌信息
     */
    void getHotBrand(JSONObject json);

    /**
     * 获取品牌活动精彩
     */
    void getCase(JSONObject json);

    /**
     * 获取管理员发布的文章
     */
    void getArticle(JSONObject json);

    /**
     * 获取最新的资讯
     */
    void getNews(JSONObject json);

    /**
     * 获取悬浮窗的信息
     */
    void getButton(JSONObject json);

    /**
     * 获取主页的广告
     */
    void getMainAd(JSONObject json);

    /**
     * 获取拼付有礼信息
     */
    void getPromotionFriend(JSONObject json);

    /**
     * 获取购就赠信息
     */
    void getPromotionPayment(JSONObject json);
}
