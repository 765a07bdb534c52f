/*
 * Declares one request, getMainBottom, whose result reaches callers through a view.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface BottomPresenter {
    /**
     * 获取推广标题
     */
    void getMainBottom(JSONObject json);
}
