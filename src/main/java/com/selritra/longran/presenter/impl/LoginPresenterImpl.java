/*
 * Connects a LoginView to LoginModelImpl for three requests: doLogin, loadImageVcode and
 * saveInformation. Each request shows the loading indicator and sends its JSON with this presenter
 * as the listener. The model answers through the overload that matches the result type, which
 * hides the indicator and fills one view setter.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.LoginModel;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.model.bean.Vcode;
import com.selritra.longran.model.impl.LoginModelImpl;
import com.selritra.longran.presenter.LoginPresenter;
import com.selritra.longran.presenter.listener.OnLoginListener;
import com.selritra.longran.view.interview.LoginView;

import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter, OnLoginListener {

    private LoginView loginView;
    private LoginModel loginModel;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        loginModel = new LoginModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        loginView.hideLoading();
        loginView.showError(error, url);
    }

    @Override
    public void onSuccess(User user) {
        loginView.hideLoading();
        loginView.setUserInfo(user);
    }

    @Override
    public void onSuccess(Vcode vcode) {
        loginView.hideLoading();
        loginView.setImageVcode(vcode);
    }

    /**
     * Any String result is taken as the reply to getSaveInformation. A String from another request
     * would also reach setSaveInfoSuccess.
     */
    @Override
    public void onSuccess(String res) {
        loginView.hideLoading();
        loginView.setSaveInfoSuccess(res);
    }

    @Override
    public void getUser(JSONObject jsonObject) {
        loginView.showLoading();
        // getUser maps to the model's doLogin. The presenter and model names differ here.
        loginModel.doLogin(jsonObject, this);
    }

    @Override
    public void getImageVcode(JSONObject jsonObject) {
        loginView.showLoading();
        loginModel.loadImageVcode(jsonObject, this);
    }

    @Override
    public void getSaveInformation(JSONObject jsonObject) {
        loginView.showLoading();
        loginModel.saveInformation(jsonObject, this);
    }
}
