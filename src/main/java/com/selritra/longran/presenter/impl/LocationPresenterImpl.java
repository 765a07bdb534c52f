/*
 * Links a LocationView to LocationModelImpl for two requests. Each request is shown as loading
 * until the model calls back through this presenter. A Location result goes to setRegion and a
 * plain String goes to setCheckRegion, so the type of the callback's argument, not the url,
 * decides where the result goes.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.LocationModel;
import com.selritra.longran.model.bean.Location;
import com.selritra.longran.model.impl.LocationModelImpl;
import com.selritra.longran.presenter.LocationPresenter;
import com.selritra.longran.presenter.listener.OnLocationListener;
import com.selritra.longran.view.interview.LocationView;

import org.json.JSONObject;

public class LocationPresenterImpl implements LocationPresenter, OnLocationListener {

    private LocationView locationView;
    private LocationModel locationModel;

    public LocationPresenterImpl(LocationView locationView) {
        this.locationView = locationView;
        locationModel = new LocationModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        locationView.hideLoading();
        locationView.showError(error, url);
    }

    @Override
    public void onSuccess(Location location) {
        locationView.hideLoading();
        locationView.setRegion(location);
    }

    /**
     * No parsing or null check happens here. The string is forwarded exactly as it was received.
     */
    @Override
    public void onSuccess(String res) {
        locationView.hideLoading();
        locationView.setCheckRegion(res);
    }

    @Override
    public void getRegion(JSONObject jsonObject) {
        locationView.showLoading();
        locationModel.loadRegion(jsonObject, this);
    }

    @Override
    public void getCheckRegion(JSONObject jsonObject) {
        locationView.showLoading();
        locationModel.checkRegion(jsonObject, this);
    }
}
