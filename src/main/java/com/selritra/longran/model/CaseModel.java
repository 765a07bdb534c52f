/*
 * Declares loadCaseList, a void call taking a JSONObject and an OnCaseListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnCaseListener;

import org.json.JSONObject;

public interface CaseModel {

    void loadCaseList(JSONObject jsonObject, OnCaseListener listener);

}
