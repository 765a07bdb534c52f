/*
 * Declares loadProductSelection, a void call taking a JSONObject and an OnSelectionListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnSelectionListener;

import org.json.JSONObject;

public interface SelectionModel {

    void loadProductSelection(JSONObject jsonObject, OnSelectionListener listener);

}
