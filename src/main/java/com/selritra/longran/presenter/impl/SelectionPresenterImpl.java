package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.SelectionModel;
import com.selritra.longran.model.bean.Selection;
import com.selritra.longran.model.impl.SelectionModelImpl;
import com.selritra.longran.presenter.SelectionPresenter;
import com.selritra.longran.presenter.listener.OnSelectionListener;
import com.selritra.longran.view.interview.SelectionView;

import org.json.JSONObject;

/**
 * 甄选
 */
public class SelectionPresenterImpl implements SelectionPresenter, OnSelectionListener {
    /**
     * getSelection shows loading, and onSuccess or onError hides it and passes the view the
     * result, or the error with its url.
     */
    private SelectionView selectionView;
    private SelectionModel selectionModel;
    private int listRequest;// 最近一次第一页请求的序号

    public SelectionPresenterImpl(SelectionView selectionView) {
        this.selectionView = selectionView;
        this.selectionModel = new SelectionModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        selectionView.hideLoading();
        selectionView.showError(error, url);
    }

    @Override
    public void onSuccess(Selection selection) {
        selectionView.hideLoading();
        selectionView.setSelection(selection);
    }

    /**
     * Answers to requests sent before the latest first-page request belong to a list that is no
     * longer shown, so they are dropped.
     */
    @Override
    public void getSelection(JSONObject jsonObject) {
        selectionView.showLoading();
        if (jsonObject.optInt("page") == 1) {
            listRequest++;
        }
        final int request = listRequest;
        selectionModel.loadProductSelection(jsonObject, new OnSelectionListener() {
            @Override
            public void onError(String error, String url) {
                if (request == listRequest) {
                    SelectionPresenterImpl.this.onError(error, url);
                }
            }

            @Override
            public void onSuccess(Selection selection) {
                if (request == listRequest) {
                    SelectionPresenterImpl.this.onSuccess(selection);
                }
            }
        });
    }
}
