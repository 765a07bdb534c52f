/*
 * Declares error, loading and hide callbacks plus one setter that receives a MainBottom result.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.MainBottom;

public interface BottomView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setMainBottom(MainBottom mainBottom);
}
