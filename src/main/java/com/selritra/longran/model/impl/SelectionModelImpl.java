/*
 * Sends a single product-selection request and hands either the parsed Selection or an error text
 * paired with the url to OnSelectionListener.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.SelectionModel;
import com.selritra.longran.model.bean.Selection;
import com.selritra.longran.presenter.listener.OnSelectionListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Fetches the product selection data. A response reaches onSuccess only when its code is present
 * and equals 0. A nonzero code with a null message is reported as "null".
 */
public class SelectionModelImpl implements SelectionModel {

    @Override
    public void loadProductSelection(JSONObject json, final OnSelectionListener listener) {
        // url holds PublicUtils.substring of the endpoint and is only passed to onError; the
        // request uses the full literal address.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/productselection");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/productselection", json, Selection.class,
                new Response.Listener<Selection>() {
                    @Override
                    public void onResponse(Selection selection) {
                        if (selection != null) {
                            // The code is checked for null before it is compared, because unboxing
                            // a null code to compare it with 0 would throw NullPointerException.
                            if (selection.getCode() != null && selection.getCode() == 0
                                    ) {
                                // Success delivers the Selection alone, with no url.
                                listener.onSuccess(selection);
                            } else {
                                String error = selection.getMessage();
                                if (error != null) {
                                    listener.onError(error, url);
                                } else {
                                    listener.onError("null", url);
                                }
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure reports VolleyError.toString(), which includes the
                        // error's class name.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
