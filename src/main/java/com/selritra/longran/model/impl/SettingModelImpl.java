/*
 * Sends the account-setting requests: verification codes by message or by email, reading and
 * updating user info, phone, email, password, and a base64 head image. Each method posts the
 * caller's JSON to its own endpoint through VolleyRequest and reports to OnSettingListener. Six of
 * the eight methods pass only the server message plus url on success. loadUserInfo passes the
 * parsed User, modifyUserInfo the whole Result, and uploadHead the ImageBase64. Every failure
 * calls onError(text, url). There are no fields and no required call order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.SettingModel;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.presenter.listener.OnSettingListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Account settings calls. Each posts the JSON to its own endpoint, and code 0 means success. Any
 * other or missing code goes through onError with the server message. A failure carrying a null
 * message is reported as "null".
 */
public class SettingModelImpl implements SettingModel {

    @Override
    public void loadMessageCode(JSONObject json, final OnSettingListener listener) {
        // url is derived with PublicUtils.substring and is only handed to the listener; the
        // request itself is sent to the full literal below.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/mesvcode");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/mesvcode", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        // A null body is reported as the literal "null" and never reaches the code
                        // check.
                        if (result != null) {
                            // The null test guards the unboxing comparison. For example,
                            // {code:0,message:"sent"} gives onSuccess("sent", url), while {code:5}
                            // with no message gives onError("null", url).
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // On success the listener receives the server's message text,
                                // which can itself be null, together with url. The Result object
                                // is not passed on.
                                listener.onSuccess(result.getMessage(), url);
                            } else {
                                String error = result.getMessage();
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
                        // A transport failure passes VolleyError.toString(), which names the error
                        // class.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    @Override
    public void loadEmailCode(JSONObject json, final OnSettingListener listener) {
        // Same url handling as loadMessageCode; only the endpoint literal differs.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/requestvcodebyemail");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/requestvcodebyemail", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // The success shape, message plus url, is the same as
                                // loadMessageCode, so the listener distinguishes the two by url.
                                listener.onSuccess(result.getMessage(), url);
                            } else {
                                String error = result.getMessage();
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
    public void loadUserInfo(JSONObject json, final OnSettingListener listener) {
        // url is derived the same way and is used only in onError, because the success path below
        // does not pass it.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/querycustomerinfo");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/querycustomerinfo", json, User.class,
                new Response.Listener<User>() {
                    @Override
                    public void onResponse(User user) {
                        if (user != null) {
                            if (user.getCode() != null && user.getCode() == 0
                                    ) {
                                // This is one of only two success paths that deliver a whole bean
                                // rather than a message.
                                listener.onSuccess(user);
                            } else {
                                String error = user.getMessage();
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
    public void modifyUserInfo(JSONObject json, final OnSettingListener listener) {
        // url is again only handed to the listener and plays no part in sending the request.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/modifycustomerinfo");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/modifycustomerinfo", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // The whole Result goes to onSuccess without url, unlike the
                                // message-only calls in this class.
                                listener.onSuccess(result);
                            } else {
                                String error = result.getMessage();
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
    public void modifyPhone(JSONObject json, final OnSettingListener listener) {
        // Endpoint for the phone change. Its url pairs with the message on success, as in
        // loadMessageCode.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/modifyphonenumber");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/modifyphonenumber", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // Only the message and url reach the listener; the Result is
                                // dropped.
                                listener.onSuccess(result.getMessage(), url);
                            } else {
                                String error = result.getMessage();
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
    public void addEmail(JSONObject json, final OnSettingListener listener) {
        // Same request and reply pattern as modifyPhone, posted to the add-email endpoint.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/addemail");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/addemail", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // Success shape is message plus url, so the url separates this
                                // from modifyEmail.
                                listener.onSuccess(result.getMessage(), url);
                            } else {
                                String error = result.getMessage();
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
    public void modifyEmail(JSONObject json, final OnSettingListener listener) {
        // The url from this endpoint is what distinguishes modify-email outcomes from add-email
        // ones at the listener.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/modifyemail");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/modifyemail", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // Same message-plus-url success shape as addEmail.
                                listener.onSuccess(result.getMessage(), url);
                            } else {
                                String error = result.getMessage();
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
    public void modifyPwd(JSONObject json, final OnSettingListener listener) {
        // The password endpoint follows the same Result handling as the other message-returning
        // calls.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/modifypassword");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/modifypassword", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // The server message and url are passed on; a null message is
                                // delivered as null here, not as "null".
                                listener.onSuccess(result.getMessage(), url);
                            } else {
                                String error = result.getMessage();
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
    public void uploadHead(JSONObject json, final OnSettingListener listener) {
        // url is taken from the image upload endpoint; the request posts the base64 JSON to the
        // full literal.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/common/updoadimgbase64");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/common/updoadimgbase64", json, ImageBase64.class,
                new Response.Listener<ImageBase64>() {
                    @Override
                    public void onResponse(ImageBase64 imageBase64) {
                        // No code is read here. Any non-null ImageBase64 reaches onSuccess
                        // whatever its code, and only a null body goes to onError.
                        if (imageBase64 != null) {
                            listener.onSuccess(imageBase64);
                        } else {
                            listener.onError("null", url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure reports VolleyError.toString() with this url.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
