package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.CaseList;

/**
 * There is one success path for CaseList and one error path with a message and the url tag.
 */
public interface OnCaseListener {

	void onSuccess(CaseList caseList);

	void onError(String message, String url);

}
