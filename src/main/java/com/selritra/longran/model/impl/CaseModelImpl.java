/*
 * Requests the case list. loadCaseList posts the caller's parameters to one endpoint via
 * VolleyRequest.newGsonRequest, Gson maps the reply into CaseList, and the result is routed to
 * OnCaseListener by the bean's code. The class keeps no state.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.CaseModel;
import com.selritra.longran.model.bean.CaseList;
import com.selritra.longran.presenter.listener.OnCaseListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class CaseModelImpl implements CaseModel {

    /**
     * Parses into CaseList. A non-zero code without a message, or a null body, is
     * reported as the text "null", and every onError call carries the derived url.
     */
    @Override
    public void loadCaseList(JSONObject params, final OnCaseListener listener) {
        // url is only for error reports; the request itself is sent to the literal address below.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/singlecaselist");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/singlecaselist",
                params,
                CaseList.class,
                new Response.Listener<CaseList>() {
                    @Override
                    public void onResponse(CaseList caseList) {
                        if (caseList != null) {
                            // The boxed code is null-checked before the comparison with 0, since
                            // unboxing null would throw. For example, code 0 calls onSuccess, and
                            // code 2 with message "busy" calls onError("busy", url).
                            if (caseList.getCode() != null && caseList.getCode() == 0) {
                                listener.onSuccess(caseList);
                            } else if (caseList.getMessage() != null) {
                                listener.onError(caseList.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse failures skip the code check and report
                        // error.toString(), which is the exception class name plus its message.
                        listener.onError(error.toString(), url);
                    }
                }
        );

    }
}
