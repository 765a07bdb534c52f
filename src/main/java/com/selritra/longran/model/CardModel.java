/*
 * Declares card operations: loading brands, classifications, brands by classification, card lists,
 * and card detail. Each is void and takes a JSONObject and an OnCardListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnCardListener;

import org.json.JSONObject;

public interface CardModel {

    void loadBrand(JSONObject jsonObject, OnCardListener listener);

    void loadCardList(JSONObject jsonObject, OnCardListener listener);

    void loadClassify(JSONObject jsonObject, OnCardListener listener);

    void loadBrandByClassify(JSONObject jsonObject, OnCardListener listener);

    void loadCardDetail(JSONObject jsonObject, OnCardListener listener);

}
