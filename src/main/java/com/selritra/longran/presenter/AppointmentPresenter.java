/*
 * Declares the appointment screen's requests: lookups for classify, brand, shop, style and space,
 * plus submitting an appointment and uploading an image. Each returns void, and
 * AppointmentPresenterImpl reports outcomes to the view.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface AppointmentPresenter {
    /**
     * 获取分类信息
     */
    void getClassify(JSONObject json);

    /**
     * 获取品牌信息
     */
    void getBrand(JSONObject json);

    /**
     * 获取门店信息
     */
    void getShopList(JSONObject json);

    /**
     * 获取风格信息
     */
    void getStyle(JSONObject json);

    /**
     * 获取空间信息
     */
    void getSpace(JSONObject json);

    /**
     * 获取提交预约
     */
    void getAppointment(JSONObject json);

    /**
     * 获取提交图片
     */
    void getUploadImage(JSONObject json);
}
