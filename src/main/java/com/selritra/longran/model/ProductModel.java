/*
 * Declares product operations: loading brand, detail, params, graphic, cases, attributes,
 * second-level attributes, filters, classifications, hot brands, default pushes, and search
 * results. It also declares collecting or cancelling a product, adding to the shop car, adding
 * history, and selecting attributes. Every method is void and takes a JSONObject and an
 * OnProductListener, so results return only through that listener or other side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnProductListener;

import org.json.JSONObject;

public interface ProductModel {

    void loadProductBrand(JSONObject jsonObject, OnProductListener listener);

    void loadProductDetail(JSONObject jsonObject, OnProductListener listener);

    void loadProductParams(JSONObject jsonObject, OnProductListener listener);

    void loadProductGraphic(JSONObject jsonObject, OnProductListener listener);

    void loadProductCase(JSONObject jsonObject, OnProductListener listener);

    void collectProduct(JSONObject jsonObject, OnProductListener listener);

    void cancelProduct(JSONObject jsonObject, OnProductListener listener);

    void addShopCar(JSONObject jsonObject, OnProductListener listener);

    void addHistory(JSONObject jsonObject, OnProductListener listener);

    void loadProductAttrs(JSONObject jsonObject, OnProductListener listener);

    /**
     * Pairs with loadProductAttrs; both take the same JSONObject and listener types, and only
     * their names distinguish the choice from the listing.
     */
    void selectProductAttrs(JSONObject jsonObject, OnProductListener listener);

    void loadProductFilter(JSONObject jsonObject, OnProductListener listener);

    void loadSecondProductAttrs(JSONObject jsonObject, OnProductListener listener);

    void loadClassify(JSONObject jsonObject, OnProductListener listener);

    void loadHotBrand(JSONObject jsonObject, OnProductListener listener);

    void loadDefaultPush(JSONObject jsonObject, OnProductListener listener);

    void loadSearchProduct(JSONObject jsonObject, OnProductListener listener);
}
