/*
 * Drives the unite screens. getUniteDetail and getUniteCash each show loading and pass their JSON,
 * with this object as listener, to a UniteModelImpl built in the constructor. An answer hides
 * loading and goes to the view setter that matches its type, UniteDetail or UniteCash. A failure
 * goes to showError with its url.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.UniteModel;
import com.selritra.longran.model.bean.UniteCash;
import com.selritra.longran.model.bean.UniteDetail;
import com.selritra.longran.model.impl.UniteModelImpl;
import com.selritra.longran.presenter.UnitePresenter;
import com.selritra.longran.presenter.listener.OnUniteListener;
import com.selritra.longran.view.interview.UniteView;

import org.json.JSONObject;

/**
 * Serves both as the presenter the view calls and as the listener the model answers, so no
 * separate callback objects are needed.
 */
public class UnitePresenterImpl implements UnitePresenter, OnUniteListener {
    private UniteView uniteView;
    private UniteModel uniteModel;

    public UnitePresenterImpl(UniteView uniteView) {
        this.uniteView = uniteView;
        this.uniteModel = new UniteModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        uniteView.hideLoading();
        uniteView.showError(error, url);
    }

    @Override
    public void onSuccess(UniteDetail uniteDetail) {
        uniteView.hideLoading();
        uniteView.setUniteDetail(uniteDetail);
    }

    @Override
    public void onSuccess(UniteCash uniteCash) {
        uniteView.hideLoading();
        uniteView.setUniteCash(uniteCash);
    }

    @Override
    public void getUniteDetail(JSONObject jsonObject) {
        uniteView.showLoading();
        uniteModel.loadUniteDetail(jsonObject, this);
    }

    @Override
    public void getUniteCash(JSONObject jsonObject) {
        uniteView.showLoading();
        uniteModel.loadUniteCash(jsonObject, this);
    }
}
