/*
 * Declares one request, getSelection, taking a JSONObject and returning void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface SelectionPresenter {
    /**
     * 获取精选信息
     */
    void getSelection(JSONObject json);
}
