/*
 * Declares registration steps: a message verification code, a phone check, a forgotten password,
 * and registering. Each is void and takes a JSONObject and an OnRegisterListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnRegisterListener;

import org.json.JSONObject;

public interface RegisterModel {

    void loadMessageVcode(JSONObject jobj, OnRegisterListener listener);

    void checkPhone(JSONObject jobj, OnRegisterListener listener);

    void forgetPwd(JSONObject jobj, OnRegisterListener listener);

    void doRegister(JSONObject jobj, OnRegisterListener listener);

}
