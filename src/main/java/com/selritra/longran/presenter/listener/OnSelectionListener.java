package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Selection;

/**
 * There is one success path for Selection and one error path with a message and a code.
 */
public interface OnSelectionListener {
	void onSuccess(Selection selection);

	void onError(String massage, String code);
}
