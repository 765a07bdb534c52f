/*
 * Declares region listing and a coverage check for a region, both returning void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface LocationPresenter {
    /**
     * 获取地区列表
     */
    void getRegion(JSONObject json);

    /**
     * 获取是否覆盖地区
     */
    void getCheckRegion(JSONObject json);
}
