/*
 * Callbacks for H5 requests: an error path, plus success overloads for an H5Result and for a plain
 * Result.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;

public interface OnH5Listener {

    void onError(String message,String url);

    void onSuccess(H5Result h5Result);

    void onSuccess(Result result);

}
