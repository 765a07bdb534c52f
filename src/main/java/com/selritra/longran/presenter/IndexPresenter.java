/*
 * Declares the home filter lookups (classify, space, style) plus an update check. Each takes a
 * JSONObject and returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface IndexPresenter {
    /**
     * 获取产品首页分类
     */
    void getClassify(JSONObject json);

    /**
     * 获取空间
     */
    void getSpace(JSONObject json);

    /**
     * 获取风格
     */
    void getStyle(JSONObject json);

    /**
     * 获取更新信息
     */
    void getUpdateCheck(JSONObject json);
}
