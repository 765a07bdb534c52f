/*
 * Sends the invite and share-point requests through VolleyRequest and reports to OnShareListener.
 * loadInvite hands over the parsed Invite, while sharePoint hands over only the server message;
 * neither success passes the url. Failures always call onError(text, url). No fields are shared,
 * so the two calls are independent.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.ShareModel;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnShareListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Invite and share-point calls, using the same rule as the other models. Code 0 goes to onSuccess,
 * and a nonzero or missing code goes to onError with the server message. A failure whose message
 * is null is reported as "null".
 */
public class ShareModelImpl implements ShareModel {
    @Override
    public void loadInvite(JSONObject json, final OnShareListener listener) {
        // url is PublicUtils.substring of the endpoint and is only used in onError; the request
        // goes to the full literal.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/invitefriend");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/invitefriend", json, Invite.class,
                new Response.Listener<Invite>() {
                    @Override
                    public void onResponse(Invite invite) {
                        if (invite != null) {
                            // The null check precedes the comparison because unboxing a missing
                            // code would throw. For example, {code:0} gives onSuccess(invite), and
                            // {code:2,message:"m"} gives onError("m", url).
                            if (invite.getCode() != null && invite.getCode() == 0
                                    ) {
                                // The whole Invite bean goes to the listener.
                                listener.onSuccess(invite);
                            } else {
                                String error = invite.getMessage();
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
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    @Override
    public void sharePoint(JSONObject json, final OnShareListener listener) {
        // url is derived the same way and reaches only the error paths of sharePoint.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/addsharepoint");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/addsharepoint", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // Only the message is passed, with no url. A successful reply with
                                // a null message delivers null here, not the "null" text used on
                                // failure.
                                listener.onSuccess(result.getMessage());
                            } else {
                                String error = result.getMessage();
                                if (error != null) {
                                    listener.onError(error,url);
                                } else {
                                    listener.onError("null", url);
                                }
                            }
                        } else {
                            listener.onError("null",url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure passes VolleyError.toString(), which includes the
                        // error class name.
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }
}
