/*
 * Declares error, loading and hide callbacks and two setters receiving a UniteDetail and a
 * UniteCash.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.UniteCash;
import com.selritra.longran.model.bean.UniteDetail;

public interface UniteView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setUniteDetail(UniteDetail uniteDetail);

    void setUniteCash(UniteCash uniteCash);
}
