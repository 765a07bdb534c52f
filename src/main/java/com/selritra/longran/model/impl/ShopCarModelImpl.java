/*
 * Sends cart, coupon, payment and order requests and reports each reply to an OnShopCarListener.
 * Every method has one shape. It derives a url value with PublicUtils.substring, hands the JSON
 * body, the full endpoint address and a Gson target class to
 * VolleyRequest.newInstance().newGsonRequest, and lets one of two anonymous callbacks reach the
 * listener. The derived value, not the requested address, is what the listener receives with every
 * error and with the two message-style successes of updateNum and deleteShopcar. The class keeps
 * no fields, so the calls share no state and need no set order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.ShopCarModel;
import com.selritra.longran.model.bean.CashCoupon;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayMent;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.model.bean.ShopCarCoupon;
import com.selritra.longran.presenter.listener.OnShopCarListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart and checkout requests. Each method posts the given JSON to one endpoint and routes the
 * reply by one rule. Success needs a non-null reply whose code is exactly 0. Any other reply that
 * has a message goes to onError. A reply with a non-zero or missing code and no message goes
 * to onError as "null".
 */
public class ShopCarModelImpl implements ShopCarModel{

    /**
     * Fetches the cart and hands the whole parsed ShopCar to onSuccess, so the caller gets the
     * reply's code and message together with the cart data.
     */
    @Override
    public void loadShopCar(JSONObject jsonObject, final OnShopCarListener listener) {
        // Declared final because both anonymous callbacks capture it. It holds what
        // PublicUtils.substring makes of the endpoint and serves only as the second argument to
        // the listener. The request itself goes to the literal address on the next line, so
        // changing one without the other makes the reported value differ from the address actually
        // called.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/cartdata");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/cartdata", jsonObject, ShopCar.class, new Response.Listener<ShopCar>() {
            @Override
            public void onResponse(ShopCar shopCar) {
                if (shopCar != null){
                    // The null test must stay first: getCode() returns a boxed number, and
                    // comparing a null one with 0 would unbox it and throw NullPointerException
                    // inside the callback. Traced: {"code":0} succeeds even with a message
                    // present, {"code":3,"message":"x"} gives onError("x", url), and a reply
                    // without a code field but with a message also takes the message branch.
                    if (shopCar.getCode() != null && shopCar.getCode() == 0){
                        listener.onSuccess(shopCar);
                    }else if (shopCar.getMessage() != null){
                        listener.onError(shopCar.getMessage(), url);
                    }else {
                        // The listener gets the four-letter string "null", not a null reference,
                        // for a failed code with no message.
                        listener.onError("null", url);
                    }
                }else {
                    // A null parsed reply is reported with the same "null" text, so the listener
                    // cannot tell it from a reply that failed without a message.
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley failures come here instead of onResponse. The error's toString(), which
                // for a Throwable is its class name followed by ": " and its message when it has
                // one, becomes the error text.
                listener.onError(volleyError.toString(),url);
            }
        });
    }

    /**
     * Sends a JSONArray body, where most calls send a JSONObject, and parses the reply as the
     * generic Result. Success carries no parsed object: onSuccess gets the reply's message and the
     * url value, the same two-argument form deleteShopcar uses.
     */
    @Override
    public void updateNum(JSONArray jsonArray, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/editcartproduct");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/editcartproduct", jsonArray, Result.class, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                if (result != null){
                    if (result.getCode() != null && result.getCode() == 0){
                        // The message is not checked on this branch, so a code-0 reply without one
                        // reaches onSuccess with null as its first argument.
                        listener.onSuccess(result.getMessage(),url);
                    }else if (result.getMessage() != null){
                        listener.onError(result.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same error text as every other call here: the VolleyError's toString() and the
                // url value.
                listener.onError(volleyError.toString(),url);
            }
        });
    }

    /**
     * Mirrors updateNum, with a JSONArray body, a Result reply and the message-plus-url form of
     * onSuccess; only the endpoint differs.
     */
    @Override
    public void deleteShopcar(JSONArray jsonArray, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/removecartproduct");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/removecartproduct", jsonArray, Result.class, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
               if (result != null){
                   if (result.getCode() != null && result.getCode() == 0){
                       // As in updateNum, a code-0 reply with no message passes null to onSuccess.
                       listener.onSuccess(result.getMessage(), url);
                   }else if (result.getMessage() != null){
                       listener.onError(result.getMessage(), url);
                   }else {
                       listener.onError("null", url);
                   }
               }else {
                   listener.onError("null", url);
               }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(),url);
            }
        });
    }


    /**
     * Submits the order body and, on a code-0 reply, passes the whole OrderCommitResult to
     * onSuccess; every other outcome ends in onError with the url value.
     */
    @Override
    public void commitOrder(JSONObject jsonObject, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/addorder");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/addorder", jsonObject, OrderCommitResult.class, new Response.Listener<OrderCommitResult>() {
            @Override
            public void onResponse(OrderCommitResult orderCommitResult) {
                if (orderCommitResult != null){
                    if (orderCommitResult.getCode() != null&& orderCommitResult.getCode() == 0){
                        listener.onSuccess(orderCommitResult);
                    }else if (orderCommitResult.getMessage() != null){
                        listener.onError(orderCommitResult.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }

    /**
     * Parses the reply as ShopCarCoupon and passes the whole object on success; failure handling
     * matches loadShopCar.
     */
    @Override
    public void loadCouponsAndRedBag(JSONObject jsonObject, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getredbagcouponsforcart");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/getredbagcouponsforcart", jsonObject, ShopCarCoupon.class, new Response.Listener<ShopCarCoupon>() {
            @Override
            public void onResponse(ShopCarCoupon coupon) {
                if (coupon != null){
                    if (coupon.getCode() != null && coupon.getCode() == 0){
                        listener.onSuccess(coupon);
                    }else if (coupon.getMessage() != null){
                        listener.onError(coupon.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }

    /**
     * Parses the reply as Result, not PayMent, and on success forwards only getResult(), so the
     * listener never sees the wrapper's code or message. The call that parses into PayMent is
     * loadCalculate.
     */
    @Override
    public void loadPayMent(JSONObject jsonObject, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getpercentpayment");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/getpercentpayment", jsonObject, Result.class, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result payment) {
                if (payment != null){
                    if (payment.getCode() != null && payment.getCode() == 0){
                        // Whatever getResult() returns is passed on with no null check, so a
                        // code-0 reply counts as success even when that value is absent.
                        listener.onSuccess(payment.getResult());
                    }else if (payment.getMessage() != null){
                        listener.onError(payment.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }

    /**
     * Parses the reply as CashCoupon and passes the whole object to onSuccess.
     */
    @Override
    public void loadCashList(JSONObject jsonObject, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getpromotionforcart");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/getpromotionforcart", jsonObject, CashCoupon.class, new Response.Listener<CashCoupon>() {
            @Override
            public void onResponse(CashCoupon cashCoupon) {
                if (cashCoupon != null){
                    if (cashCoupon.getCode() != null && cashCoupon.getCode() == 0){
                        listener.onSuccess(cashCoupon);
                    }else if (cashCoupon.getMessage() != null){
                        listener.onError(cashCoupon.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }

    /**
     * Also parses into Result, but unlike updateNum and deleteShopcar it passes the whole Result
     * to onSuccess instead of its message and the url value.
     */
    @Override
    public void removeCoupon(JSONObject jsonObject, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/relaseUsedIds");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/relaseUsedIds", jsonObject, Result.class, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                if (result != null){
                    if (result.getCode() != null && result.getCode() == 0){
                        listener.onSuccess(result);
                    }else if (result.getMessage() != null){
                        listener.onError(result.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }

    /**
     * Parses the reply as PayMent, unlike loadPayMent, and passes the whole object to onSuccess on
     * a code-0 reply.
     */
    @Override
    public void loadCalculate(JSONObject jsonObject, final OnShopCarListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/calculateforcart");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/calculateforcart", jsonObject, PayMent.class, new Response.Listener<PayMent>() {
            @Override
            public void onResponse(PayMent payMent) {
                if (payMent != null){
                    if (payMent.getCode() != null && payMent.getCode() == 0){
                        listener.onSuccess(payMent);
                    }else if (payMent.getMessage() != null){
                        listener.onError(payMent.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }
}
