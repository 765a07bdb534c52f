/*
 * Drives the register screen. Each get method shows loading and hands its JSON to a
 * RegisterModelImpl with this object as listener, and every answer, success or failure, hides
 * loading before it reaches the view. All four requests return a plain string through the same
 * onSuccess, which routes it by url.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.RegisterModel;
import com.selritra.longran.model.impl.RegisterModelImpl;
import com.selritra.longran.presenter.RegisterPresenter;
import com.selritra.longran.presenter.listener.OnRegisterListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.RegisterView;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterPresenterImpl implements RegisterPresenter, OnRegisterListener {
    /**
     * Set once in the constructor and called without a null check by every method, so it must not
     * be null.
     */
    private RegisterView registerView;
    private RegisterModel registerModel;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        this.registerModel = new RegisterModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        registerView.hideLoading();
        registerView.showError(error, url);
    }

    /**
     * The url must be non-null because equals is called on it. It is checked against four
     * addresses, each run through PublicUtils.substring, and the first equal one picks the setter.
     * A url that matches none leaves the view with loading hidden and no result.
     */
    @Override
    public void onSuccess(String string, String url) {
        registerView.hideLoading();
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/register"))) {
            //注册
            registerView.setRegister(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/mesvcode"))) {
            //获得短信验证码
            registerView.setMessageVcode(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/isaccountexists"))) {
            //验证帐号是否存在
            registerView.setCheckPhone(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/forgetpwd"))) {
            //忘记密码
            registerView.setForgetPwd(string);
        }
    }

    /**
     * As in the other three get methods, loading is shown before the model is called, so a
     * callback, even an immediate one, hides it afterwards.
     */
    @Override
    public void getRegister(JSONObject jsonObject) {
        registerView.showLoading();
        registerModel.doRegister(jsonObject, this);
    }

    @Override
    public void getCheckPhone(JSONObject jsonObject) {
        registerView.showLoading();
        registerModel.checkPhone(jsonObject, this);
    }

    @Override
    public void getMessageVcode(JSONObject jsonObject) {
        registerView.showLoading();
        registerModel.loadMessageVcode(jsonObject, this);
    }

    @Override
    public void getForgetPwd(JSONObject jsonObject) {
        registerView.showLoading();
        registerModel.forgetPwd(jsonObject, this);
    }
}
