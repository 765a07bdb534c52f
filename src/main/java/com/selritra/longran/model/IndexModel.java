/*
 * Declares loads of spaces, styles, and classifications plus an update check. All four methods are
 * void and take a JSONObject and an OnIndexListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnIndexListener;

import org.json.JSONObject;

public interface IndexModel {

    void loadSpace(JSONObject jsonObject, OnIndexListener listener);

    void loadStyle(JSONObject jsonObject, OnIndexListener listener);

    void loadClassify(JSONObject jsonObject, OnIndexListener listener);

    void loadUpdateCheck(JSONObject jsonObject, OnIndexListener listener);

}
