/*
 * Declares error, loading and hide callbacks and one setter receiving a Selection.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Selection;

public interface SelectionView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setSelection(Selection selection);
}
