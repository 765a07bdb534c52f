/*
 * Declares message operations: reading and updating an on-state, loading, clearing, changing
 * message state, and getting a message count. Every method is void and takes a JSONObject and an
 * OnMessageListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnMessageListener;

import org.json.JSONObject;

public interface MessageModel {

    void loadOnState(JSONObject jsonObject, OnMessageListener listener);

    void updateOnState(JSONObject jsonObject, OnMessageListener listener);

    void loadMessage(JSONObject jsonObject, OnMessageListener listener);

    void clearMessage(JSONObject jsonObject, OnMessageListener listener);

    void modifyMsgState(JSONObject jsonObject, OnMessageListener listener);

    void getMessageNum(JSONObject jsonObject, OnMessageListener listener);
}
