/*
 * Drives the settings screens. Each get method shows loading and passes its JSON, with this object
 * as listener, to a SettingModelImpl built in the constructor. User info, profile edits and the
 * head image come back through typed onSuccess overloads. The six string answers share
 * onSuccess(String, String): the text-message and email codes, and the phone, email-add,
 * email-change and password changes. That method routes them by url. Every answer hides loading
 * before reaching the view.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.SettingModel;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.model.impl.SettingModelImpl;
import com.selritra.longran.presenter.SettingPresenter;
import com.selritra.longran.presenter.listener.OnSettingListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.SettingView;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingPresenterImpl implements SettingPresenter, OnSettingListener {
    /**
     * Set once in the constructor and used without a null check, so it must not be null.
     */
    private SettingView settingView;
    private SettingModel settingModel;

    public SettingPresenterImpl(SettingView settingView) {
        this.settingView = settingView;
        this.settingModel = new SettingModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        settingView.hideLoading();
        settingView.showError(error, url);
    }

    @Override
    public void onSuccess(User user) {
        settingView.hideLoading();
        settingView.setUserInfo(user);
    }

    /**
     * Any Result arriving here is taken as the answer to modifying user info, because this
     * presenter has no url-routed Result form to tell Results apart.
     */
    @Override
    public void onSuccess(Result result) {
        settingView.hideLoading();
        settingView.setModifyUserInfo(result);
    }

    @Override
    public void onSuccess(ImageBase64 imageBase64) {
        settingView.hideLoading();
        settingView.setUploadHead(imageBase64);
    }


    /**
     * The url must be non-null because equals is called on it. It is tested in a fixed order
     * against six addresses, each passed through PublicUtils.substring, and the first equal one
     * chooses the setter. A url equal to the first address goes to setMessageCode, and one equal
     * to the last goes to setEmailCode. A url that matches none only hides loading.
     */
    @Override
    public void onSuccess(String string, String url) {
        settingView.hideLoading();
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/mesvcode"))) {
            settingView.setMessageCode(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/modifyphonenumber"))) {
            settingView.setModifyPhone(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/modifyemail"))) {
            settingView.setModifyEmail(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addemail"))) {
            settingView.setAddEmail(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/modifypassword"))) {
            settingView.setModifyPwd(string);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/requestvcodebyemail"))) {
            settingView.setEmailCode(string);
        }
    }

    /**
     * Each get method shows loading before calling the model with this object as listener. The
     * hide in whichever callback follows therefore comes after the show.
     */
    @Override
    public void getMessageCode(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.loadMessageCode(jsonObject, this);
    }

    @Override
    public void getEmailCode(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.loadEmailCode(jsonObject, this);
    }

    @Override
    public void getUserInfo(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.loadUserInfo(jsonObject, this);
    }

    @Override
    public void getModifyUserInfo(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.modifyUserInfo(jsonObject, this);
    }

    @Override
    public void getModifyPhone(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.modifyPhone(jsonObject, this);
    }


    @Override
    public void getAddEmail(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.addEmail(jsonObject, this);
    }

    @Override
    public void getModifyEmail(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.modifyEmail(jsonObject, this);
    }

    @Override
    public void getModifyPwd(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.modifyPwd(jsonObject, this);
    }

    @Override
    public void getUploadHead(JSONObject jsonObject) {
        settingView.showLoading();
        settingModel.uploadHead(jsonObject, this);
    }
}
