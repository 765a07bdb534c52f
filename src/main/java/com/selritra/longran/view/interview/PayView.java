/*
 * Declares error and loading callbacks and twelve setters in six pairs, one AliEntity and one
 * WXEntity each: an unsuffixed pair, then shop, coupon, earnest, construct and cash.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.AliEntity;
import com.selritra.longran.model.bean.WXEntity;

/**
 * 支付
 *
 */
public interface PayView{

    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setAli(AliEntity aliEntity);

    void setWX(WXEntity wxEntity);

    void setAliShop(AliEntity aliEntity);

    void setWXShop(WXEntity wxEntity);

    void setAliCoupon(AliEntity aliEntity);

    void setWXCoupon(WXEntity wxEntity);

    void setAliEarnest(AliEntity aliEntity);

    void setWXEarnest(WXEntity wxEntity);

    void setAliConstruct(AliEntity aliEntity);

    void setWXConstruct(WXEntity wxEntity);

    void setAliCash(AliEntity aliEntity);

    void setWXCash(WXEntity wxEntity);
}
