/*
 * Feeds four independent lookups on an IndexView from IndexModelImpl. Each get method shows the
 * loading indicator and sends its JSON request with this presenter as the listener. Each typed
 * onSuccess overload hides the indicator and hands the result to one view setter. Nothing here
 * orders the requests, so the first answer to arrive hides the indicator even while others are
 * still pending.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.IndexModel;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.model.bean.Version;
import com.selritra.longran.model.impl.IndexModelImpl;
import com.selritra.longran.presenter.IndexPresenter;
import com.selritra.longran.presenter.listener.OnIndexListener;
import com.selritra.longran.view.interview.IndexView;

import org.json.JSONObject;

public class IndexPresenterImpl implements IndexPresenter, OnIndexListener {

    private IndexView indexView;
    private IndexModel indexModel;

    public IndexPresenterImpl(IndexView indexView) {
        this.indexView = indexView;
        indexModel = new IndexModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        indexView.hideLoading();
        indexView.showError(error, url);
    }

    @Override
    public void onSuccess(Space space) {
        indexView.hideLoading();
        indexView.setSpace(space);
    }

    @Override
    public void onSuccess(Style style) {
        indexView.hideLoading();
        indexView.setStyle(style);
    }

    @Override
    public void onSuccess(Classify classify) {
        indexView.hideLoading();
        indexView.setClassify(classify);
    }

    /**
     * A Version result goes to setUpdateCheck, which pairs it with getUpdateCheck rather than with
     * a setter named after the type.
     */
    @Override
    public void onSuccess(Version version) {
        indexView.hideLoading();
        indexView.setUpdateCheck(version);
    }

    @Override
    public void getSpace(JSONObject jsonObject) {
        indexView.showLoading();
        indexModel.loadSpace(jsonObject, this);
    }

    @Override
    public void getStyle(JSONObject jsonObject) {
        indexView.showLoading();
        indexModel.loadStyle(jsonObject, this);
    }

    @Override
    public void getClassify(JSONObject jsonObject) {
        indexView.showLoading();
        indexModel.loadClassify(jsonObject, this);
    }

    @Override
    public void getUpdateCheck(JSONObject jsonObject) {
        // The update check uses the same loading indicator as the content lookups.
        indexView.showLoading();
        indexModel.loadUpdateCheck(jsonObject, this);
    }
}
