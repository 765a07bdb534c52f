/*
 * Declares six message requests: two push-status updates, the message count, the message list,
 * clearing messages and changing read status. Each takes a JSONObject and returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface MessagePresenter {
    /**
     * 获取更新用户推送信息
     */
    void getOnStatus(JSONObject json);
    
    /**
     * 获取添加用户推送信息
     */
    void getUpdateStatus(JSONObject json);
    
    /**
     * 获取用户消息数量
     */
    void getMessageNum(JSONObject json);
    
    /**
     * 获取用户信息列表
     */
    void getMessage(JSONObject json);
    
    /**
     * 获取删除所有最新信息
     */
    void getClear(JSONObject json);
    
    /**
     * 变更信息的读取状态
     */
    void getModifyReadStatus(JSONObject json);
}
