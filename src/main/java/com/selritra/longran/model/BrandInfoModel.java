/*
 * Declares void loads of brand information sections and secondary properties. Each takes a
 * JSONObject request and an OnBrandInfoListener, so results can only return through the listener
 * or side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnBrandInfoListener;

import org.json.JSONObject;

public interface BrandInfoModel {

    void loadBrandDetail(JSONObject job, OnBrandInfoListener listener);

    void loadBrandHonor(JSONObject job, OnBrandInfoListener listener);

    void loadBrandDevelopment(JSONObject job, OnBrandInfoListener listener);

    void loadBrandCase(JSONObject job, OnBrandInfoListener listener);

    void loadBrandShopMien(JSONObject job, OnBrandInfoListener listener);

    void loadSecondProperty(JSONObject job, OnBrandInfoListener listener);

}
