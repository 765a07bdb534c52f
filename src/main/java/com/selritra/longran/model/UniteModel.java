/*
 * Declares two loaders that each take a JSON request object and report results through an
 * OnUniteListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnUniteListener;

import org.json.JSONObject;

public interface UniteModel {
	
	void loadUniteDetail(JSONObject object, OnUniteListener listener);
	
	void loadUniteCash(JSONObject object, OnUniteListener listener);
}
