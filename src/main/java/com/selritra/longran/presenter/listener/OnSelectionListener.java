package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Selection;

/**
 * There is one success path for Selection and one error path with a message and the url tag.
 */
public interface OnSelectionListener {
	void onSuccess(Selection selection);

	void onError(String massage, String url);
}
