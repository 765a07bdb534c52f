/*
 * Passes two JSON requests from an H5View to H5ModelImpl, showing the loading indicator before
 * each one and hiding it in whichever callback answers. An H5Result goes to setJumpUrl and a plain
 * Result goes to setJumpConnection, so the result type alone picks the setter.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.H5Model;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.impl.H5ModelImpl;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.listener.OnH5Listener;
import com.selritra.longran.view.interview.H5View;

import org.json.JSONObject;

public class H5PresenterImpl implements H5Presenter, OnH5Listener {

    private H5View h5View;
    private H5Model h5Model;

    public H5PresenterImpl(H5View h5View) {
        this.h5View = h5View;
        h5Model = new H5ModelImpl();
    }

    /**
     * Errors from both requests share this path. The url is forwarded so the view can tell them
     * apart.
     */
    @Override
    public void onError(String error, String url) {
        h5View.hideLoading();
        h5View.showError(error, url);
    }

    @Override
    public void onSuccess(H5Result h5Result) {
        h5View.hideLoading();
        h5View.setJumpUrl(h5Result);
    }

    @Override
    public void onSuccess(Result result) {
        h5View.hideLoading();
        h5View.setJumpConnection(result);
    }

    @Override
    public void getJumpUrl(JSONObject jsonObject) {
        h5View.showLoading();
        h5Model.loadJumpUrl(jsonObject, this);
    }

    @Override
    public void getJumpConnection(JSONObject jsonObject) {
        h5View.showLoading();
        h5Model.loadJumpConnection(jsonObject, this);
    }
}
