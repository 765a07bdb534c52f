/*
 * Declares error and loading callbacks, an H5Result setter for the jump url, and a Result setter
 * for the jump connection.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;

public interface H5View{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setJumpUrl(H5Result h5Result);

    void setJumpConnection(Result result);
}
