/*
 * Declares two requests for link data, each taking a JSONObject and returning void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface H5Presenter {
    /**
     * 获取页面连接
     */
    void getJumpUrl(JSONObject json);

    /**
     * 获取跳转连接
     */
    void getJumpConnection(JSONObject json);
}
