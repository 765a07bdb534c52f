/*
 * Declares two void loads, a jump URL and a jump connection, each taking a JSONObject and an
 * OnH5Listener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnH5Listener;

import org.json.JSONObject;

public interface H5Model {

    void loadJumpUrl(JSONObject jsonObject, OnH5Listener listener);

    void loadJumpConnection(JSONObject jsonObject, OnH5Listener listener);

}
