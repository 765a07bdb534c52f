/*
 * Declares a single request, getCaseList, taking a JSONObject and returning void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface CasePresenter {
    /**
     * 获取案例列表
     */
    void getCaseList(JSONObject json);
}
