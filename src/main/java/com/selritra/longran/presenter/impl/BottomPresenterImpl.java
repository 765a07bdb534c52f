/*
 * Links the bottom promotion view to BottomModelImpl. getMainBottom shows loading and asks the
 * model, passing this presenter as the OnBottomListener. The model then calls onError or
 * onSuccess, and both hide loading before handing the error or the MainBottom to BottomView.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.BottomModel;
import com.selritra.longran.model.bean.MainBottom;
import com.selritra.longran.model.impl.BottomModelImpl;
import com.selritra.longran.presenter.BottomPresenter;
import com.selritra.longran.presenter.listener.OnBottomListener;
import com.selritra.longran.view.interview.BottomView;

import org.json.JSONObject;

public class BottomPresenterImpl implements BottomPresenter, OnBottomListener {
    private BottomModel bottomModel;
    private BottomView bottomView;

    /**
     * Each presenter builds its own model, and the view must be non-null.
     */
    public BottomPresenterImpl(BottomView myView) {
        bottomView = myView;
        bottomModel = new BottomModelImpl();
    }

    @Override
    public void getMainBottom(JSONObject json) {
        bottomView.showLoading();
        bottomModel.loadMainBottom(json, this);
    }

    @Override
    public void onError(String errorMsg, String name) {
        bottomView.hideLoading();
        bottomView.showError(errorMsg, name);
    }

    @Override
    public void onSuccess(MainBottom bottom) {
        bottomView.hideLoading();
        bottomView.setMainBottom(bottom);
    }
}
