/*
 * Loads spaces, styles and classes, and checks for an app update. Three methods post to the shop
 * host and map the reply into Space, Style or Classify. Each succeeds only on a non-null code of 0
 * and otherwise calls onError with the server message or "null", plus the url derived from the
 * endpoint. loadUpdateCheck goes to a separate update server, maps into Version, and uses a
 * boolean success flag instead of a code. All four report to OnIndexListener, and the class has no
 * fields, so calls are independent.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.IndexModel;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.model.bean.Version;
import com.selritra.longran.presenter.listener.OnIndexListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class IndexModelImpl implements IndexModel {
    /**
     * Loads all spaces into Space. A non-zero code with a null message is reported as "null".
     */
    @Override
    public void loadSpace(JSONObject params, final OnIndexListener listener) {
        // url labels errors only; the request is sent to the literal address.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryallspaces");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryallspaces",
                params,
                Space.class,
                new Response.Listener<Space>() {
                    @Override
                    public void onResponse(Space space) {
                        if (space != null) {
                            // Example: code 0 gives onSuccess(space), code 3 with message "empty"
                            // gives onError("empty", url), and a null code without a message gives
                            // onError("null", url).
                            if (space.getCode() != null && space.getCode() == 0) {
                                listener.onSuccess(space);
                            } else if (space.getMessage() != null) {
                                listener.onError(space.getMessage(), url);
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
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Maps the reply into Style with the same code-0 rule as loadSpace.
     */
    @Override
    public void loadStyle(JSONObject params, final OnIndexListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryallstyles");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryallstyles",
                params,
                Style.class,
                new Response.Listener<Style>() {
                    @Override
                    public void onResponse(Style style) {
                        if (style != null) {
                            if (style.getCode() != null && style.getCode() == 0) {
                                listener.onSuccess(style);
                            } else if (style.getMessage() != null) {
                                listener.onError(style.getMessage(), url);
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
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Maps the reply into Classify. CardModelImpl.loadClassify fills the same bean from another
     * endpoint for OnCardListener.
     */
    @Override
    public void loadClassify(JSONObject params, final OnIndexListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryallclasses");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryallclasses",
                params,
                Classify.class,
                new Response.Listener<Classify>() {
                    @Override
                    public void onResponse(Classify classify) {
                        if (classify != null) {
                            if (classify.getCode() != null && classify.getCode() == 0) {
                                listener.onSuccess(classify);
                            } else if (classify.getMessage() != null) {
                                listener.onError(classify.getMessage(), url);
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
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Unlike the three loaders above, this method reads no code or message, only the success flag
     * of Version.
     */
    @Override
    public void loadUpdateCheck(JSONObject params, final OnIndexListener listener) {
        // Derived from the update server's address rather than the shop host, and used only by
        // onErrorResponse.
        final String url = PublicUtils.substring("http://203.0.113.10:9000/update/am/api/auv");
        VolleyRequest.newGsonRequest(
                "http://203.0.113.10:9000/update/am/api/auv",
                params,
                Version.class,
                new Response.Listener<Version>() {
                    @Override
                    public void onResponse(Version version) {
                        if (version != null) {
                            // getSuccess is boxed, so null is ruled out before unboxing. Only a
                            // true flag calls the listener. A null bean, a null flag or false
                            // makes no listener call at all, so a caller waiting for one of the
                            // two callbacks hears nothing in those cases.
                            if(version.getSuccess() != null && version.getSuccess()) {
                                listener.onSuccess(version);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // In this method only transport or parse failures reach onError, as
                        // error.toString() with url.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
