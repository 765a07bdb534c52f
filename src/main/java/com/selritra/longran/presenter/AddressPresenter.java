/*
 * Declares five address requests (one address, the list, add, remove, update); each takes a
 * JSONObject and returns void, so AddressPresenterImpl delivers results to the view instead.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface AddressPresenter {
    /**
     * 获取单个用户地址信息
     */
    void getSingleAddress(JSONObject json);

    /**
     * 获取用户地址列表
     */
    void getAddressList(JSONObject json);

    /**
     * 添加用户地址
     */
    void getAddAddress(JSONObject json);

    /**
     * 移除用户地址
     */
    void getRemoveAddress(JSONObject json);

    /**
     * 修改用户地址
     */
    void getUpdateAddress(JSONObject json);
}
