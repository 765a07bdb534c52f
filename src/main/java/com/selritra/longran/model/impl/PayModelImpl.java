/*
 * Sends payment orders to the shop server and turns each reply into one call on an OnPayListener.
 * Every method follows the same path: it takes the caller's JSON body and hands it to the
 * VolleyRequest wrapper with one fixed endpoint. It names WXEntity or AliEntity as the Gson target
 * type, then checks the parsed reply. A reply whose code is exactly 0 goes to onSuccess. A null
 * reply, a missing or non-zero code, or a Volley failure goes to onError with a message and a
 * value that PublicUtils.substring derives from the endpoint. The class has no fields, so calls
 * share no state and need no particular order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.PayModel;
import com.selritra.longran.model.bean.AliEntity;
import com.selritra.longran.model.bean.WXEntity;
import com.selritra.longran.presenter.listener.OnPayListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * The twelve methods form six WX/Ali pairs. The two methods of a pair differ only in endpoint and
 * entity class, and they pass the same onSuccess tag. Any change to the reply checks has to be
 * repeated in all twelve copies to keep the channels consistent.
 */
public class PayModelImpl implements PayModel {
    /**
     * loadWX and loadAli are the only methods that report success through the one-argument
     * onSuccess. The listener therefore gets no tag for them.
     */
    @Override
    public void loadWX(JSONObject jsonObject, final OnPayListener listener) {
        // This derived value appears only in error reports. The request itself goes to the full
        // literal on the next line, so both literals must be changed together. It is final because
        // the anonymous callbacks capture it.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerpayorder");
        // A successful delivery reaches the first callback with the parsed WXEntity. A failure
        // that Volley reports reaches the second callback instead.
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerpayorder", jsonObject, WXEntity.class,
                new Response.Listener<WXEntity>() {
                    @Override
                    public void onResponse(WXEntity entity) {
                        // A null entity is never passed to onSuccess. It is reported with the
                        // literal message "null" and this method's url value.
                        if (entity == null) {
                            listener.onError("null", url);
                            return;
                        }
                        // The null test has to run before the comparison: comparing a null boxed
                        // code with 0 would unbox it and throw a NullPointerException inside the
                        // callback. Only a code of exactly 0 succeeds. For example, code 0 falls
                        // through to onSuccess, while code 1 or -1 lands here.
                        if (entity.getCode() == null || entity.getCode() != 0) {
                            // A failure reply without a message is reported with the literal
                            // message "null", so the listener is not left waiting.
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            // Worked case: a reply with code 5 and message "x" ends as
                            // onError("x", url). The return keeps the failed reply from also
                            // reaching onSuccess.
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // Reached only when the entity is non-null and its code is 0. The whole
                        // entity is handed over, and the listener reads the payment fields from
                        // it.
                        listener.onSuccess(entity);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network, server-status and parse failures that Volley reports land here.
                        // The listener receives VolleyError.toString() rather than a server
                        // message, together with the same url value as the other error paths.
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }


    /**
     * Same flow as loadWX, with its own endpoint and with the reply parsed as AliEntity. Success
     * again uses the untagged onSuccess overload.
     */
    @Override
    public void loadAli(JSONObject jsonObject, final OnPayListener listener) {
        // As in every method, this value is kept only for onError, while the request goes to the
        // literal repeated below.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerAliPayOrder");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerAliPayOrder", jsonObject, AliEntity.class,
                new Response.Listener<AliEntity>() {
                    @Override
                    public void onResponse(AliEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        // Same order as loadWX: the null code check comes first, then the
                        // comparison with 0. A missing message becomes the literal "null".
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        listener.onSuccess(entity);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 支付宝支付定金请求
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payAliEarnest(JSONObject jsonObject, final OnPayListener listener) {
        // Unlike loadAli, this method reports success with tag 2. payWxEarnest is the only other
        // method that uses tag 2. The tag tells this pair apart from the other request families,
        // but not Ali from WX; only the entity type differs between them.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerAliPayOrderForDeposit");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerAliPayOrderForDeposit", jsonObject,
                AliEntity.class, new Response.Listener<AliEntity>() {
                    @Override
                    public void onResponse(AliEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        // A failure reply here never carries a tag. onError receives only a
                        // message and the url value, so the listener can tell which request failed
                        // only from that url.
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // Tags 2 to 6 are each passed by exactly two methods of this class, one
                        // Ali and one WX. Changing a tag in one method without its partner would
                        // make the two channels report the same request family differently.
                        listener.onSuccess(entity, 2);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 微信支付定金请求
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payWxEarnest(JSONObject jsonObject, final OnPayListener listener) {
        // WX partner of payAliEarnest. It parses WXEntity from its own endpoint and reports
        // success with the same tag 2.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerpayorderfordeposit");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerpayorderfordeposit", jsonObject,
                WXEntity.class, new Response.Listener<WXEntity>() {
                    @Override
                    public void onResponse(WXEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        // Same checks and order as the other methods, so a WX deposit reply with
                        // code 0 and a null message still counts as success.
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        listener.onSuccess(entity, 2);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 微信支付预付款请求
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payWxCash(JSONObject jsonObject, final OnPayListener listener) {
        // WX partner of payAliCash. It reports success with tag 3, which only these two methods
        // use.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerpayorderforcash");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerpayorderforcash", jsonObject,
                WXEntity.class, new Response.Listener<WXEntity>() {
                    @Override
                    public void onResponse(WXEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // Worked case: a reply with code 0 ends as onSuccess(entity, 3). The same
                        // reply with code 2 ends as onError with its message, or with "null" if
                        // the message is missing.
                        listener.onSuccess(entity, 3);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 支付宝支付预付款请求
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payAliCash(JSONObject jsonObject, final OnPayListener listener) {
        // Ali partner of payWxCash. It parses AliEntity and reports success with tag 3.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerAliPayOrderForCash");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerAliPayOrderForCash", jsonObject,
                AliEntity.class, new Response.Listener<AliEntity>() {
                    @Override
                    public void onResponse(AliEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        listener.onSuccess(entity, 3);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Each Volley failure on this endpoint is reported with this method's url
                        // value. A null reply and a failure reply are reported with it too.
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }


    /**
     * 支付宝付商城尾款
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payAliShop(JSONObject jsonObject, final OnPayListener listener) {
        // Uses an endpoint literal distinct from payAliCash's even though the two names are close.
        // Success carries tag 4, shared only with payWXShop.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerAliPayOrderForCashNew");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerAliPayOrderForCashNew", jsonObject,
                AliEntity.class, new Response.Listener<AliEntity>() {
                    @Override
                    public void onResponse(AliEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        // A reply whose code is absent fails here even if it carries payment data.
                        // Success needs an explicit 0.
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // For example, a reply with code 0 ends as onSuccess(entity, 4). Each
                        // failure path returns earlier without a tag.
                        listener.onSuccess(entity, 4);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 微信付商城尾款
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payWXShop(JSONObject jsonObject, final OnPayListener listener) {
        // WX partner of payAliShop, parsing WXEntity from its own endpoint. Success carries tag 4.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerpayorderforcashnew");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerpayorderforcashnew", jsonObject,
                WXEntity.class, new Response.Listener<WXEntity>() {
                    @Override
                    public void onResponse(WXEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // Tag 4 here must stay equal to payAliShop's tag for the listener to treat
                        // both channels alike.
                        listener.onSuccess(entity, 4);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 支付宝付工程款
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payAliConstruct(JSONObject jsonObject, final OnPayListener listener) {
        // Ali partner of payWXConstruct. It reports success with tag 5, which only this pair uses.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerAliPayOrderForConstruct");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerAliPayOrderForConstruct", jsonObject,
                AliEntity.class, new Response.Listener<AliEntity>() {
                    @Override
                    public void onResponse(AliEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // Reached only after the entity and its code have both passed the checks
                        // above.
                        listener.onSuccess(entity, 5);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 微信付工程款
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payWXConstruct(JSONObject jsonObject, final OnPayListener listener) {
        // WX partner of payAliConstruct. It parses WXEntity from its own endpoint and reports
        // success with tag 5.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerpayorderforconstruct");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerpayorderforconstruct", jsonObject,
                WXEntity.class, new Response.Listener<WXEntity>() {
                    @Override
                    public void onResponse(WXEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        // Identical checks to every other method: a null code, or any value but 0,
                        // goes to onError.
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        listener.onSuccess(entity, 5);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 支付宝付优惠券
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payAliCoupon(JSONObject jsonObject, final OnPayListener listener) {
        // Ali partner of payWXCoupon. Success carries tag 6, which only this pair uses.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerAliPayOrderForCoupons");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerAliPayOrderForCoupons", jsonObject,
                AliEntity.class, new Response.Listener<AliEntity>() {
                    @Override
                    public void onResponse(AliEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // The coupon pair uses the highest tag passed in this class. Any new
                        // request family added here needs a tag that no existing pair uses, or the
                        // listener cannot tell the families apart.
                        listener.onSuccess(entity, 6);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }

    /**
     * 微信付优惠券
     *
     * @param jsonObject
     * @param listener
     */
    @Override
    public void payWXCoupon(JSONObject jsonObject, final OnPayListener listener) {
        // WX partner of payAliCoupon. It parses WXEntity from its own endpoint and reports success
        // with tag 6.
        final String url = PublicUtils.substring("https://shop.example/shop-web/app/customerpayorderforcoupons");
        VolleyRequest.newInstance().newGsonRequest("https://shop.example/shop-web/app/customerpayorderforcoupons", jsonObject,
                WXEntity.class, new Response.Listener<WXEntity>() {
                    @Override
                    public void onResponse(WXEntity entity) {
                        if (entity == null){
                            listener.onError("null", url);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() != 0){
                            if (entity.getMessage() == null) { listener.onError("null", url); return; }
                            listener.onError(entity.getMessage(), url);
                            return;
                        }
                        // Like every tagged success here, this passes the parsed entity unchanged
                        // along with the family tag.
                        listener.onSuccess(entity, 6);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The last copy of the shared failure path: the error text comes from
                        // VolleyError.toString(), and the url value comes from this method's
                        // endpoint.
                        listener.onError(volleyError.toString(), url);
                    }
                });
    }
}
