/*
 * Fetches MainBottom data in one request: the caller's JSONObject is sent through
 * VolleyRequest.newGsonRequest and the reply, delivered as MainBottom, is handed to an
 * OnBottomListener. A reply with code exactly 0 goes to onSuccess; otherwise a non-null message,
 * the text "null" or the VolleyError text goes to onError along with a url built by
 * PublicUtils.substring.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.BottomModel;
import com.selritra.longran.model.bean.MainBottom;
import com.selritra.longran.presenter.listener.OnBottomListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class BottomModelImpl implements BottomModel {
    @Override
    public void loadMainBottom(final JSONObject jsonObject, final OnBottomListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/maincolumn");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/maincolumn", jsonObject, MainBottom.class,
                new Response.Listener<MainBottom>() {
                    @Override
                    public void onResponse(MainBottom bottom) {
                        if (bottom != null) {
                            // The null test before == 0 avoids unboxing a null Integer; code 0 is
                            // the only success value, so code 1 with message "m" becomes
                            // onError("m", url).
                            if (bottom.getCode() != null && bottom.getCode() == 0) {
                                listener.onSuccess(bottom);
                            } else if (bottom.getMessage() != null) {
                                listener.onError(bottom.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                });
    }
}
