/*
 * Declares error, loading and hide callbacks and four setters receiving Classify, Space and Style
 * data and a Version for the update check.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.model.bean.Version;

public interface IndexView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setClassify(Classify classify);


    void setSpace(Space space);


    void setStyle(Style style);


    void setUpdateCheck(Version version);
}
