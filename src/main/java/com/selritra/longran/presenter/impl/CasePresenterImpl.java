/*
 * Loads a case list for a CaseView. getCaseList shows the loading indicator and passes the JSON
 * request to CaseModelImpl with this presenter as the listener. The answer then hides the
 * indicator and goes either to setCaseList or, on failure, to showError with the error text and
 * the url.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.CaseModel;
import com.selritra.longran.model.bean.CaseList;
import com.selritra.longran.model.impl.CaseModelImpl;
import com.selritra.longran.presenter.CasePresenter;
import com.selritra.longran.presenter.listener.OnCaseListener;
import com.selritra.longran.view.interview.CaseView;

import org.json.JSONObject;

public class CasePresenterImpl implements CasePresenter, OnCaseListener {

    private CaseView caseView;
    private CaseModel caseModel;

    public CasePresenterImpl(CaseView caseView) {
        this.caseView = caseView;
        caseModel = new CaseModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        caseView.hideLoading();
        caseView.showError(error, url);
    }

    @Override
    public void onSuccess(CaseList caseList) {
        caseView.hideLoading();
        caseView.setCaseList(caseList);
    }

    @Override
    public void getCaseList(JSONObject jsonObject) {
        caseView.showLoading();
        caseModel.loadCaseList(jsonObject, this);
    }
}
