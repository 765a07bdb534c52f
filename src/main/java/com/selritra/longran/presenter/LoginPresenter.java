/*
 * Declares three login-related requests: user login, third-party account information and an image
 * code. Each returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface LoginPresenter {
    /**
     * 获取登录信息
     */
    void getUser(JSONObject json);

    /**
     * 获取微信或qq登录信息
     */
    void getSaveInformation(JSONObject json);

    /**
     * 获取图形验证码信息
     */
    void getImageVcode(JSONObject json);
}
