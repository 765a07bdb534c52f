/*
 * Runs seven requests for an appointment flow: loading classes, brands, shops, styles and spaces,
 * adding an appointment, and uploading an image. Each method sends the given JSONObject through
 * VolleyRequest.newGsonRequest with the bean class the reply should arrive as, then reports to one
 * shared OnAppointmentListener. The five lookups pass the whole bean to onSuccess, addAppointment
 * passes only the server message, and upLoadImage skips the code test entirely. Every error
 * reaches onError with a url string built by PublicUtils.substring, while the request itself goes
 * to the literal address.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.AppointmentModel;
import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.presenter.listener.OnAppointmentListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class AppointmentModelImpl implements AppointmentModel {
    /**
     * Loads Classify data; success means a non-null reply whose code is exactly 0, and the bean is
     * then passed to onSuccess unchanged.
     */
    @Override
    public void loadClassify(final JSONObject jsonObject, final OnAppointmentListener listener) {
        // Used only as an argument to onError; the request is never sent to this value.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryclass");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/queryclass", jsonObject, Classify.class,
                new Response.Listener<Classify>() {
                    @Override
                    public void onResponse(Classify classify) {
                        if (classify != null) {
                            // Checking for null before == 0 keeps the Integer unboxing from
                            // throwing. Example: code 2 with message "busy" yields onError("busy",
                            // url); code null with message null yields onError("null", url).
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
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures skip onResponse entirely and land here,
                        // reported by the VolleyError's toString text.
                        listener.onError(error.toString(), url);
                    }
                });
    }

    /**
     * Same pattern as loadClassify with Brand as the reply type; jsonObject is forwarded
     * untouched, so any filter fields must already be in it.
     */
    @Override
    public void loadBrand(final JSONObject jsonObject, final OnAppointmentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/querybrandforen");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/querybrandforen", jsonObject, Brand.class,
                new Response.Listener<Brand>() {
                    @Override
                    public void onResponse(Brand brand) {
                        if (brand != null) {
                            if (brand.getCode() != null && brand.getCode() == 0) {
                                listener.onSuccess(brand);
                            } else if (brand.getMessage() != null) {
                                listener.onError(brand.getMessage(), url);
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

    /**
     * Loads Shop data under the same success rule: only code 0 reaches onSuccess.
     */
    @Override
    public void loadShopList(final JSONObject jsonObject, final OnAppointmentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/querybrandshops");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/querybrandshops", jsonObject, Shop.class,
                new Response.Listener<Shop>() {
                    @Override
                    public void onResponse(Shop shop) {
                        if (shop != null) {
                            if (shop.getCode() != null && shop.getCode() == 0) {
                                listener.onSuccess(shop);
                            } else if (shop.getMessage() != null) {
                                listener.onError(shop.getMessage(), url);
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

    /**
     * Loads Style data; each of the three response outcomes (success, server message, "null")
     * makes one listener call.
     */
    @Override
    public void loadStyle(final JSONObject jsonObject, final OnAppointmentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryallstyles");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/queryallstyles", jsonObject, Style.class,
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
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                });
    }

    /**
     * Loads Space data the same way; nothing from earlier calls is read, so it does not depend on
     * the other lookups having run.
     */
    @Override
    public void loadSpace(final JSONObject jsonObject, final OnAppointmentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryallspaces");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/queryallspaces", jsonObject, Space.class,
                new Response.Listener<Space>() {
                    @Override
                    public void onResponse(Space space) {
                        if (space != null) {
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
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                });
    }

    /**
     * Creates an appointment; on code 0 only result.getMessage() goes to onSuccess, and that
     * message is not null-checked on this branch.
     */
    @Override
    public void addAppointment(final JSONObject jsonObject, final OnAppointmentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/appointment");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/appointment", jsonObject, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0) {
                                // The Result object itself is not passed on, so the listener sees
                                // only the message text.
                                listener.onSuccess(result.getMessage());
                            } else if (result.getMessage() != null) {
                                listener.onError(result.getMessage(), url);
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

    /**
     * Uploads an image; unlike the other six methods, no code is read here, so any non-null
     * ImageBase64 reply is passed to onSuccess whatever it holds.
     */
    @Override
    public void upLoadImage(final JSONObject jsonObject, final OnAppointmentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/common/updoadimgbase64");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/common/updoadimgbase64", jsonObject, ImageBase64.class,
                new Response.Listener<ImageBase64>() {
                    @Override
                    public void onResponse(ImageBase64 imageBase64) {
                        // A null reply is the only case that reaches onError from the response
                        // path here.
                        if (imageBase64 != null) {
                            listener.onSuccess(imageBase64);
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
