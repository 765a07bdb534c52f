/*
 * Declares login steps: loading an image verification code, logging in, and saving information.
 * Each is void and takes a JSONObject and an OnLoginListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnLoginListener;

import org.json.JSONObject;

public interface LoginModel {

    void loadImageVcode(JSONObject jsonObject, OnLoginListener listener);

    void doLogin(JSONObject jsonObject, OnLoginListener listener);

    void saveInformation(JSONObject jsonObject, OnLoginListener listener);

}
