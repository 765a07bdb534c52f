/*
 * Declares account settings operations: message and email codes, changing password, email, and
 * phone, adding an email, loading and changing user info, and uploading a head image. Every method
 * is void and takes a JSONObject and an OnSettingListener, so results come back only through that
 * listener or side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnSettingListener;

import org.json.JSONObject;

public interface SettingModel {

    void loadMessageCode(JSONObject jsonObject, OnSettingListener listener);

    void modifyPwd(JSONObject jsonObject, OnSettingListener listener);

    void loadEmailCode(JSONObject jsonObject, OnSettingListener listener);

    void modifyEmail(JSONObject jsonObject, OnSettingListener listener);

    void modifyPhone(JSONObject jsonObject, OnSettingListener listener);

    void loadUserInfo(JSONObject jsonObject, OnSettingListener listener);

    void modifyUserInfo(JSONObject jsonObject, OnSettingListener listener);

    void addEmail(JSONObject jsonObject, OnSettingListener listener);

    void uploadHead(JSONObject jsonObject, OnSettingListener listener);
}
