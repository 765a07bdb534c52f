/*
 * Declares loadMainBottom, a void call taking a JSONObject and an OnBottomListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnBottomListener;

import org.json.JSONObject;

public interface BottomModel {

    void loadMainBottom(JSONObject jsonObject, OnBottomListener listener);

}
