/*
 * Declares error, loading and hide callbacks and one setter that receives a CaseList.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.CaseList;

public interface CaseView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setCaseList(CaseList caseList);
}
