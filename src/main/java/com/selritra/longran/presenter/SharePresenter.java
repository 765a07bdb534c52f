/*
 * Declares two share requests, the share code and share points, both returning void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface SharePresenter {
    /**
     * 获取分享码信息
     */
    void getShareCode(JSONObject json);

    /**
     * 获取分享得信息
     */
    void getSharePoint(JSONObject json);
}
