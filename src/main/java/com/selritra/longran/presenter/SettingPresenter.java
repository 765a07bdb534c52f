/*
 * Declares nine account-settings requests: reading and modifying user info, email and SMS codes,
 * avatar upload, adding or changing an email, changing the phone and changing the password. Each
 * takes a JSONObject and returns void, so results reach the caller through a separate path.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface SettingPresenter {
    /**
     * 获取用户信息
     */
    void getUserInfo(JSONObject json);
    
    /**
     * 获取修改用户信息
     */
    void getModifyUserInfo(JSONObject json);
    
    /**
     * 获取邮箱验证码
     */
    void getEmailCode(JSONObject json);
    
    /**
     * 获取短信验证码
     */
    void getMessageCode(JSONObject json);
    
    /**
     * 获取上传头像
     */
    void getUploadHead(JSONObject json);
    
    /**
     * 获取新增邮箱
     */
    void getAddEmail(JSONObject json);
    
    /**
     * 获取修改邮箱
     */
    void getModifyEmail(JSONObject json);
    
    /**
     * 获取修改手机号
     */
    void getModifyPhone(JSONObject json);
    
    /**
     * 获取修改密码
     */
    void getModifyPwd(JSONObject json);
}
