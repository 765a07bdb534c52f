/*
 * Drives the shop car and checkout screens. The get and do methods show loading and pass a JSON
 * object to a ShopCarModelImpl with this object as listener. For quantity changes and deletes they
 * pass a JSON array instead. Answers come back through onSuccess overloads chosen by argument
 * type, and each hides loading before handing its value to one view setter. The two string answers
 * are told apart by url, and an answer of none of the typed kinds reaches onSuccess(Object).
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.ShopCarModel;
import com.selritra.longran.model.bean.CashCoupon;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayMent;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.model.bean.ShopCarCoupon;
import com.selritra.longran.model.impl.ShopCarModelImpl;
import com.selritra.longran.presenter.ShopCarPresenter;
import com.selritra.longran.presenter.listener.OnShopCarListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.ShopCarView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopCarPresenterImpl implements ShopCarPresenter, OnShopCarListener {
    private ShopCarView shopCarView;
    private ShopCarModel shopCarModel;

    public ShopCarPresenterImpl(ShopCarView shopCarView) {
        this.shopCarView = shopCarView;
        this.shopCarModel = new ShopCarModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        shopCarView.hideLoading();
        shopCarView.showError(error, url);
    }

    @Override
    public void onSuccess(ShopCar shopCar) {
        shopCarView.hideLoading();
        shopCarView.setShopCar(shopCar);
    }

    /**
     * The url must be non-null because equals is called on it. A url equal to
     * PublicUtils.substring of the first address goes to setNumOk, and one equal to the second
     * goes to setDeleteOk. Any other url only hides loading.
     */
    @Override
    public void onSuccess(String message, String url) {
        shopCarView.hideLoading();
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/editcartproduct"))) {
            //修改数量
            shopCarView.setNumOk(message);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/removecartproduct"))) {
            //删除购物车
            shopCarView.setDeleteOk(message);
        }
    }

    @Override
    public void onSuccess(OrderCommitResult orderCommitResult) {
        shopCarView.hideLoading();
        shopCarView.setOrderCommitResult(orderCommitResult);
    }

    @Override
    public void onSuccess(ShopCarCoupon shopCarCoupon) {
        shopCarView.hideLoading();
        shopCarView.setShopCarCoupon(shopCarCoupon);
    }

    /**
     * PayMent answers go to setCalculate, not setPayMent. setPayMent is fed only by the Object
     * overload below.
     */
    @Override
    public void onSuccess(PayMent payMent) {
        shopCarView.hideLoading();
        shopCarView.setCalculate(payMent);
    }

    @Override
    public void onSuccess(CashCoupon cashCoupon) {
        shopCarView.hideLoading();
        shopCarView.setCash(cashCoupon);
    }

    @Override
    public void onSuccess(Result result) {
        shopCarView.hideLoading();
        shopCarView.setRemoveCoupon(result);
    }

    /**
     * Java picks the most specific overload from the argument's static type. This method therefore
     * runs only when the value's declared type matches none of the typed overloads, for example a
     * value declared as Object or JSONObject.
     */
    @Override
    public void onSuccess(Object object) {
        shopCarView.hideLoading();
        shopCarView.setPayMent(object);
    }

    @Override
    public void getShopCar(JSONObject jsonObject) {
        shopCarView.showLoading();
        shopCarModel.loadShopCar(jsonObject, this);
    }

    /**
     * Takes a JSONArray rather than a JSONObject, as doDelete does. The view hears of success for
     * either only through the url-routed string callback, via setNumOk or setDeleteOk.
     */
    @Override
    public void doUpdateNum(JSONArray jsonArray) {
        shopCarView.showLoading();
        shopCarModel.updateNum(jsonArray, this);
    }

    @Override
    public void doDelete(JSONArray jsonArray) {
        shopCarView.showLoading();
        shopCarModel.deleteShopcar(jsonArray, this);
    }

    @Override
    public void getCommitOrder(JSONObject jsonObject) {
        shopCarView.showLoading();
        shopCarModel.commitOrder(jsonObject, this);
    }


    @Override
    public void getShopCarCoupon(JSONObject jsonObject) {
        shopCarView.showLoading();
        shopCarModel.loadCouponsAndRedBag(jsonObject, this);
    }

    @Override
    public void getPayMent(JSONObject jsonObject) {
        shopCarView.showLoading();
        shopCarModel.loadPayMent(jsonObject, this);
    }

    @Override
    public void getCash(JSONObject jsonObject) {
        shopCarView.showLoading();
        shopCarModel.loadCashList(jsonObject, this);
    }

    @Override
    public void getRemoveCoupon(JSONObject jsonObject) {
        shopCarView.showLoading();
        shopCarModel.removeCoupon(jsonObject, this);
    }

    @Override
    public void getCalculate(JSONObject jsonObject) {
        shopCarView.showLoading();
        shopCarModel.loadCalculate(jsonObject, this);
    }
}
