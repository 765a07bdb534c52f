/*
 * Declares the main screen's loads: buttons, ads, wonder, cases, news, lun, articles, hot products
 * and brands, unite promotion, seckill, and the friend and payment promotions. Every one of these
 * thirteen methods is void and takes a JSONObject request and an OnMainListener, so any result can
 * only reach the caller through that listener or other side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnMainListener;

import org.json.JSONObject;

public interface MainModel {

    void loadMainButton(JSONObject jsonObject, OnMainListener listener);

    void loadMainAd(JSONObject jsonObject, OnMainListener listener);

    void loadWonder(JSONObject jsonObject, OnMainListener listener);

    void loadCase(JSONObject jsonObject, OnMainListener listener);

    void loadNews(JSONObject jsonObject, OnMainListener listener);

    void loadLun(JSONObject jsonObject, OnMainListener listener);

    void loadArticle(JSONObject jsonObject, OnMainListener listener);

    void loadHotProduct(JSONObject jsonObject, OnMainListener listener);

    void loadHotBrand(JSONObject jsonObject, OnMainListener listener);

    void loadUnitePromotion(JSONObject jsonObject, OnMainListener listener);

    void loadSeckill(JSONObject jsonObject, OnMainListener listener);

    void loadPromotionFriend(JSONObject jsonObject, OnMainListener listener);

    void loadPromotionPayment(JSONObject jsonObject, OnMainListener listener);
}
