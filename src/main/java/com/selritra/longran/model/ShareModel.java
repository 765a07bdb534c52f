/*
 * Declares loadInvite and sharePoint, both void and taking a JSONObject and an OnShareListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnShareListener;

import org.json.JSONObject;

public interface ShareModel {

    void loadInvite(JSONObject jsonObject, OnShareListener listener);

    void sharePoint(JSONObject jsonObject, OnShareListener listener);

}
