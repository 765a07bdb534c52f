/*
 * Declares checkRegion and loadRegion, both void and taking a JSONObject and an
 * OnLocationListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnLocationListener;

import org.json.JSONObject;

public interface LocationModel {

    void checkRegion(JSONObject jsonObject, OnLocationListener listener);

    void loadRegion(JSONObject jsonObject, OnLocationListener listener);

}
