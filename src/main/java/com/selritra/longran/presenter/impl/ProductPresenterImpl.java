/*
 * Connects the product screens to the product data layer. Each get method asks the view to show
 * loading, then hands its JSON request, with this object as the listener, to the ProductModelImpl
 * created in the constructor. The model answers through one of the onSuccess overloads or through
 * onError, and each of these hides loading before passing its value to a single view setter. The
 * argument types the model answers with choose which setter runs. For a Result that comes with a
 * url, comparing that url makes the choice. The view and the model are the only state, and both
 * are fixed at construction.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.ProductModel;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.Graphic;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.model.bean.ProductAttrs;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.model.bean.ProductCase;
import com.selritra.longran.model.bean.ProductDetail;
import com.selritra.longran.model.bean.ProductParams;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;
import com.selritra.longran.model.impl.ProductModelImpl;
import com.selritra.longran.presenter.ProductPresenter;
import com.selritra.longran.presenter.listener.OnProductListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.ProductView;

import org.json.JSONObject;

/**
 * 商品相关
 */
public class ProductPresenterImpl implements ProductPresenter, OnProductListener {
    /**
     * Set once in the constructor and used by every method without a null check, so the view
     * passed in must not be null.
     */
    private ProductView productView;
    /**
     * Built here rather than passed in, so every request made through this presenter goes to a
     * ProductModelImpl.
     */
    private ProductModel productModel;

    public ProductPresenterImpl(ProductView productView) {
        this.productView = productView;
        this.productModel = new ProductModelImpl();
    }

    /**
     * Every get method shares this failure path. The url handed to showError is the only value
     * here that tells one failed request from another.
     */
    @Override
    public void onError(String error, String url) {
        productView.hideLoading();
        productView.showError(error, url);
    }

    @Override
    public void onSuccess(Classify classify) {
        productView.hideLoading();
        productView.setClassify(classify);
    }

    @Override
    public void onSuccess(HotBrand hotBrand) {
        productView.hideLoading();
        productView.setHotBrand(hotBrand);
    }

    /**
     * The one-argument Product form always goes to setDefaultPush, and the two-argument form below
     * goes to setSearchProduct. Which form the model calls decides the route.
     */
    @Override
    public void onSuccess(Product product) {
        productView.hideLoading();
        productView.setDefaultPush(product);
    }

    /**
     * Unlike the default-push form, the url is passed on to the view unchanged along with the
     * product.
     */
    @Override
    public void onSuccess(Product product, String url) {
        productView.hideLoading();
        productView.setSearchProduct(product, url);
    }

    @Override
    public void onSuccess(ProductBrand productBrand) {
        productView.hideLoading();
        productView.setProductBrand(productBrand);
    }

    @Override
    public void onSuccess(Filter filter) {
        productView.hideLoading();
        productView.setProductFilter(filter);
    }

    @Override
    public void onSuccess(ProductDetail productDetail) {
        productView.hideLoading();
        productView.setProductDetail(productDetail);
    }

    @Override
    public void onSuccess(ProductAttrs productAttrs) {
        productView.hideLoading();
        productView.setProductAttrs(productAttrs);
    }

    @Override
    public void onSuccess(SecondProductAttrs secondProductAttrs) {
        productView.hideLoading();
        productView.setSecondProductAttrs(secondProductAttrs);
    }

    @Override
    public void onSuccess(SelectAttrs selectAttrs) {
        productView.hideLoading();
        productView.setSelectAttrs(selectAttrs);
    }

    @Override
    public void onSuccess(Graphic graphic) {
        productView.hideLoading();
        productView.setProductGraphic(graphic);
    }

    @Override
    public void onSuccess(ProductCase productCase) {
        productView.hideLoading();
        productView.setProductCase(productCase);
    }

    @Override
    public void onSuccess(ProductParams productParams) {
        productView.hideLoading();
        productView.setProductParams(productParams);
    }

    /**
     * A Result without a url is always treated as the answer to adding to the shop car. Results
     * that come with a url go through the url checks below instead.
     */
    @Override
    public void onSuccess(Result result) {
        productView.hideLoading();
        productView.setAddShopCar(result);
    }

    /**
     * The url must be non-null because equals is called on it. It is compared in turn with
     * PublicUtils.substring of three fixed addresses, and the first match picks the setter. The
     * second address reaches setCancelProduct with both result and url, while the third reaches
     * setAddHistory with the result only. A url that matches none still hides loading but gives
     * the view nothing.
     */
    @Override
    public void onSuccess(Result result, String url) {
        productView.hideLoading();
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/collectproduct"))) {
            productView.setCollectProduct(result, url);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/cancelcollectproduct"))) {
            productView.setCancelProduct(result, url);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addhistory"))) {
            productView.setAddHistory(result);
        }

    }

    /**
     * Every get method keeps this order: showLoading first, then the model call with this object
     * as listener. Because the show comes before the call, even a model that answered at once
     * would hide loading after it was shown.
     */
    @Override
    public void getClassify(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadClassify(jsonObject, this);
    }

    @Override
    public void getHotBrand(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadHotBrand(jsonObject, this);
    }

    @Override
    public void getDefaultPush(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadDefaultPush(jsonObject, this);
    }

    @Override
    public void getSearchProduct(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadSearchProduct(jsonObject, this);
    }

    @Override
    public void getProductBrand(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadProductBrand(jsonObject, this);
    }

    @Override
    public void getProductFilter(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadProductFilter(jsonObject, this);
    }

    @Override
    public void getProductDetail(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadProductDetail(jsonObject, this);
    }

    @Override
    public void getProductAttrs(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadProductAttrs(jsonObject, this);
    }

    @Override
    public void getSecondProductAttrs(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadSecondProductAttrs(jsonObject, this);
    }

    @Override
    public void getSelectAttrs(JSONObject jsonObject) {
        productView.showLoading();
        productModel.selectProductAttrs(jsonObject, this);
    }

    @Override
    public void getProductGraphic(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadProductGraphic(jsonObject, this);
    }

    @Override
    public void getProductCase(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadProductCase(jsonObject, this);
    }

    @Override
    public void getProductParams(JSONObject jsonObject) {
        productView.showLoading();
        productModel.loadProductParams(jsonObject, this);
    }

    /**
     * Collect and cancel results reach the view only through the url checks in onSuccess(Result,
     * String). The url the model reports must therefore equal the address tested there, or
     * setCollectProduct and setCancelProduct are never called.
     */
    @Override
    public void getCollectProduct(JSONObject jsonObject) {
        productView.showLoading();
        productModel.collectProduct(jsonObject, this);
    }

    @Override
    public void getCancelProduct(JSONObject jsonObject) {
        productView.showLoading();
        productModel.cancelProduct(jsonObject, this);
    }

    /**
     * Only the one-argument onSuccess(Result) leads to setAddShopCar.
     */
    @Override
    public void getAddShopCar(JSONObject jsonObject) {
        productView.showLoading();
        productModel.addShopCar(jsonObject, this);
    }

    /**
     * setAddHistory is reached only through the third url check in onSuccess(Result, String), so
     * this answer depends on the reported url matching that address.
     */
    @Override
    public void getAddHistory(JSONObject jsonObject) {
        productView.showLoading();
        productModel.addHistory(jsonObject, this);
    }
}
