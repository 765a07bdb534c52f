/*
 * Presents order data from OrderModelImpl. The get methods show loading and pass the request JSON
 * with this presenter as the OnOrderListener. The callbacks hide loading and pass the result to
 * the view. List, detail, tracing, transfer and count results have typed overloads. The cancel,
 * remove and confirm setters are reached only through onSuccess(String, String), which picks among
 * them by url.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.OrderModel;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.model.impl.OrderModelImpl;
import com.selritra.longran.presenter.OrderPresenter;
import com.selritra.longran.presenter.listener.OnOrderListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.OrderView;

import org.json.JSONObject;

public class OrderPresenterImpl implements OrderPresenter, OnOrderListener {

    private OrderView orderView;
    private OrderModel orderModel;

    /**
     * The view is stored and a fresh OrderModelImpl is made for this presenter. Both are used by
     * every method below.
     */
    public OrderPresenterImpl(OrderView orderView) {

        this.orderView = orderView;

        orderModel = new OrderModelImpl();

    }

    /**
     * Same flow as every get method here: loading is shown before the model call, and only a
     * callback hides it. A model that never reports back leaves the indicator showing.
     */
    @Override
    public void getOrder(JSONObject json) {
        orderView.showLoading();
        orderModel.loadOrder(json,this);
    }

    @Override
    public void getOrderDetail(JSONObject json) {
        orderView.showLoading();
        orderModel.loadOrderDetail(json,this);
    }

    @Override
    public void getCancelOrder(JSONObject json) {
        orderView.showLoading();
        orderModel.cancelOrder(json,this);
    }

    @Override
    public void getConfirmOrder(JSONObject json) {
        orderView.showLoading();
        orderModel.confirmOrder(json,this);
    }

    @Override
    public void getRemoveOrder(JSONObject json) {
        orderView.showLoading();
        orderModel.removeOrder(json,this);
    }

    @Override
    public void getTracing(JSONObject json) {
        orderView.showLoading();
        orderModel.loadTracing(json,this);
    }

    @Override
    public void getTransfer(JSONObject json) {
        orderView.showLoading();
        orderModel.loadTransfer(json,this);
    }

    @Override
    public void getOrderNum(JSONObject json) {
        orderView.showLoading();
        orderModel.loadOrderNum(json,this);
    }

    @Override
    public void onSuccess(Order entity) {
        orderView.hideLoading();
        orderView.setOrder(entity);
    }

    @Override
    public void onSuccess(OrderDetails entity) {
        orderView.hideLoading();
        orderView.setOrderDetail(entity);
    }

    /**
     * Three endpoints are recognised. An unmatched url only hides loading. The url must not be
     * null, because equals is called on it.
     */
    @Override
    public void onSuccess(String entity, String url) {
        orderView.hideLoading();
        // The match only works if the model reports exactly the value PublicUtils.substring
        // produces for this endpoint.
        if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/customercancelorder"))){
            orderView.setCancelOrder(entity);
        }else if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/customerdeleteorder"))){
            orderView.setRemoveOrder(entity);
        }else if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/customerconfirmgoods"))){
            orderView.setConfirmOrder(entity);
        }
    }

    @Override
    public void onSuccess(Tracing entity) {
        orderView.hideLoading();
        orderView.setOrderTracing(entity);
    }

    @Override
    public void onSuccess(Transfer entity) {
        orderView.hideLoading();
        orderView.setTransfer(entity);
    }

    @Override
    public void onSuccess(OrderNum entity) {
        orderView.hideLoading();
        orderView.setOrderNum(entity);
    }

    /**
     * Every error that reaches this presenter takes this path. The url is what lets the view tell
     * which request failed.
     */
    @Override
    public void onError(String msg,String url) {
        orderView.hideLoading();
        orderView.showError(msg,url);
    }
}
