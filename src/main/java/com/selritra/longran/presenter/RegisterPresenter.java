/*
 * Declares four account requests: SMS code, a check on whether a phone number exists, registration
 * and password reset. Each takes a JSONObject and returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface RegisterPresenter {
    /**
     * 获取短信验证码信息
     */
    void getMessageVcode(JSONObject json);

    /**
     * 检查该手机是否存在
     */
    void getCheckPhone(JSONObject json);

    /**
     * 获取注册提交信息
     */
    void getRegister(JSONObject json);

    /**
     * 获取忘记密码信息
     */
    void getForgetPwd(JSONObject json);
}
