/*
 * Routes payment requests to PayModelImpl. Each get method shows loading and forwards the request
 * JSON with this presenter as the OnPayListener. The callbacks hide loading before handing a
 * WXEntity or AliEntity to the view. The single-argument overloads reach setWX and setAli. The
 * two-argument overloads choose among the earnest, cash, shop, construct and coupon setters by an
 * int. The WX and Ali chains use the same numbering, 2 to 6.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.PayModel;
import com.selritra.longran.model.bean.AliEntity;
import com.selritra.longran.model.bean.WXEntity;
import com.selritra.longran.model.impl.PayModelImpl;
import com.selritra.longran.presenter.PayPresenter;
import com.selritra.longran.presenter.listener.OnPayListener;
import com.selritra.longran.view.interview.PayView;

import org.json.JSONObject;

public class PayPresenterImpl implements PayPresenter, OnPayListener {

    private PayView payView;
    private PayModel payModel;

    public PayPresenterImpl(PayView payView) {

        this.payView = payView;

        payModel = new PayModelImpl();

    }

    /**
     * Each WX request has an Ali twin that differs only in the model method called. Both twins
     * forward the same JSON unchanged.
     */
    @Override
    public void getWX(JSONObject json) {
        payView.showLoading();
        payModel.loadWX(json,this);
    }
    @Override
    public void getAli(JSONObject json) {
        payView.showLoading();
        payModel.loadAli(json,this);
    }
    @Override
    public void getAliEarnest(JSONObject json) {
        payView.showLoading();
        payModel.payAliEarnest(json,this);
    }
    @Override
    public void getWXEarnest(JSONObject json) {
        payView.showLoading();
        payModel.payWxEarnest(json,this);
    }
    @Override
    public void getWXCash(JSONObject json) {
        payView.showLoading();
        payModel.payWxCash(json,this);
    }
    @Override
    public void getAliCash(JSONObject json) {
        payView.showLoading();
        payModel.payAliCash(json,this);
    }
    @Override
    public void getAliShop(JSONObject json) {
        payView.showLoading();
        payModel.payAliShop(json,this);
    }
    @Override
    public void getWXShop(JSONObject json) {
        payView.showLoading();
        payModel.payWXShop(json,this);
    }
    @Override
    public void getAliConstruct(JSONObject json) {
        payView.showLoading();
        payModel.payAliConstruct(json,this);
    }
    @Override
    public void getWXConstruct(JSONObject json) {
        payView.showLoading();
        payModel.payWXConstruct(json,this);
    }

    @Override
    public void getAliCoupon(JSONObject json) {
        payView.showLoading();
        payModel.payAliCoupon(json,this);
    }
    @Override
    public void getWXCoupon(JSONObject json) {
        payView.showLoading();
        payModel.payWXCoupon(json,this);
    }



    /**
     * Both providers share this one error path. The url is the only hint the view gets about which
     * payment failed.
     */
    @Override
    public void onError(String msg,String url) {

        payView.hideLoading();
        payView.showError(msg,url);

    }

    /**
     * Reaches setWX without a number, so results reported here skip the numbered mapping below.
     */
    @Override
    public void onSuccess(WXEntity entity) {

        payView.hideLoading();
        payView.setWX(entity);

    }

    @Override
    public void onSuccess(AliEntity entity) {

        payView.hideLoading();
        payView.setAli(entity);

    }

    /**
     * Traced mapping: 2 goes to setWXEarnest, 3 to setWXCash, 4 to setWXShop, 5 to setWXConstruct
     * and 6 to setWXCoupon. Any other number, such as 1 or 7, only hides loading, so the model
     * must send one of these values.
     */
    @Override
    public void onSuccess(WXEntity entity,int number) {

        payView.hideLoading();
        if(number==2){
            payView.setWXEarnest(entity);
        }else if(number==3){
            payView.setWXCash(entity);
        }else if(number==4){
            payView.setWXShop(entity);
        }else if(number==5){
            payView.setWXConstruct(entity);
        }else if(number==6){
            payView.setWXCoupon(entity);
        }

    }

    /**
     * Uses the same numbers as the WX overload. A new payment kind needs a branch in both chains
     * and a value the model sends for both providers.
     */
    @Override
    public void onSuccess(AliEntity entity,int number) {

        payView.hideLoading();
        if(number==2){
            payView.setAliEarnest(entity);
        }else if(number==3){
            payView.setAliCash(entity);
        }else if(number==4){
            payView.setAliShop(entity);
        }else if(number==5){
            payView.setAliConstruct(entity);
        }else if(number==6){
            payView.setAliCoupon(entity);
        }
    }

}
