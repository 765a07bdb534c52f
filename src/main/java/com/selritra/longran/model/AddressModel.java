/*
 * Declares address operations for adding, updating, removing, and loading one address or a list.
 * Each is void and takes a JSONObject and an OnAddressListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnAddressListener;

import org.json.JSONObject;

public interface AddressModel {

    void addAddress(JSONObject jsonObject, OnAddressListener listener);

    void updateAddress(JSONObject jsonObject, OnAddressListener listener);

    void removeAddress(JSONObject jsonObject, OnAddressListener listener);

    void loadAddressList(JSONObject jsonObject, OnAddressListener listener);

    void loadSingleAddress(JSONObject jsonObject, OnAddressListener listener);

}
