/*
 * Loads coupon-page data for the presenter layer. Each method posts the caller's JSON parameters
 * to one endpoint through VolleyRequest.newGsonRequest and has Gson fill one bean type: Card,
 * CardDetail, Classify, HotBrand or CardBrand. Every reply then takes the same path. A bean whose
 * code is 0 goes whole to OnCardListener.onSuccess, and anything else becomes onError with a
 * message text and the url value derived from the endpoint. The class has no fields, so calls
 * share no state, need no set-up and can be issued in any order, each reporting only to the
 * listener passed with it.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.CardModel;
import com.selritra.longran.model.bean.Card;
import com.selritra.longran.model.bean.CardBrand;
import com.selritra.longran.model.bean.CardDetail;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.presenter.listener.OnCardListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class CardModelImpl implements CardModel {
    /**
     * Fetches the coupon list into Card. onSuccess receives the whole bean, so unpacking it is
     * left to the listener.
     */
    @Override
    public void loadCardList(JSONObject params, final OnCardListener listener) {
        // PublicUtils.substring is applied once to the endpoint address, and its result is kept in
        // a final local so both anonymous listeners can capture it. It is only handed to onError;
        // the request itself is sent to the literal address below.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryFirstPageCouponsList");
        // The arguments are the address, the request body, the class Gson maps the reply into, and
        // the success and failure listeners; the reply is handled later in those listeners.
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryFirstPageCouponsList",
                params,
                Card.class,
                new Response.Listener<Card>() {
                    @Override
                    public void onResponse(Card card) {
                        if (card != null) {
                            // getCode returns a boxed number, so the null check must come first,
                            // because comparing a null with 0 would unbox it and throw inside the
                            // callback. Example: code 0 goes to onSuccess, code 5 with message
                            // "expired" gives onError("expired", url), and code null with no
                            // message gives onError("null", url).
                            if (card.getCode() != null && card.getCode() == 0) {
                                listener.onSuccess(card);
                            } else if (card.getMessage() != null) {
                                // Any code other than 0, including a missing code, lands here when
                                // the server sent a message, so the listener sees the server's own
                                // text.
                                listener.onError(card.getMessage(), url);
                            } else {
                                // The four-letter text "null" is passed, not a null reference, so
                                // a listener testing the message for null will not catch this
                                // case.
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
                        // Transport and parse failures arrive here instead of onResponse.
                        // error.toString() yields the exception's class name followed by its
                        // message, and that becomes the listener's message.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Same checks as loadCardList, but the reply is mapped into CardDetail and that bean is what
     * onSuccess receives. params is forwarded as given, so any key the endpoint needs must already
     * be in it.
     */
    @Override
    public void loadCardDetail(JSONObject params, final OnCardListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryOneFirstPageCoupons");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryOneFirstPageCoupons",
                params,
                CardDetail.class,
                new Response.Listener<CardDetail>() {
                    @Override
                    public void onResponse(CardDetail card) {
                        if (card != null) {
                            if (card.getCode() != null && card.getCode() == 0) {
                                listener.onSuccess(card);
                            } else if (card.getMessage() != null) {
                                listener.onError(card.getMessage(), url);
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
     * Maps this endpoint's reply into Classify. IndexModelImpl.loadClassify fills the same bean
     * from a different endpoint and reports to OnIndexListener instead.
     */
    @Override
    public void loadClassify(JSONObject params, final OnCardListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryclass");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryclass",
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
     * Maps the reply into HotBrand with the branches of loadCardList, so code 1 with message "no
     * data" reaches onError as "no data" together with url.
     */
    @Override
    public void loadBrand(JSONObject params, final OnCardListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryhotbrand");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryhotbrand",
                params,
                HotBrand.class,
                new Response.Listener<HotBrand>() {
                    @Override
                    public void onResponse(HotBrand hotBrand) {
                        if (hotBrand != null) {
                            if (hotBrand.getCode() != null && hotBrand.getCode() == 0) {
                                listener.onSuccess(hotBrand);
                            } else if (hotBrand.getMessage() != null) {
                                listener.onError(hotBrand.getMessage(), url);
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
     * Maps the reply into CardBrand. This class neither reads nor changes params, so any filters
     * for the query have to be set by the caller beforehand.
     */
    @Override
    public void loadBrandByClassify(JSONObject params, final OnCardListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryBrandsByClassIdsAndRegionCode");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/queryBrandsByClassIdsAndRegionCode",
                params,
                CardBrand.class,
                new Response.Listener<CardBrand>() {
                    @Override
                    public void onResponse(CardBrand brand) {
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
