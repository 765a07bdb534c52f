/*
 * Declares callbacks an implementer receives: an error with its url, loading show and hide, nine
 * setters that each take one typed brand result, and three that take a plain Result for the focus,
 * unfocus and get-coupon actions.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.model.bean.BrandHead;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.model.bean.Result;

/**
 * 品牌设计
 *
 */
public interface BrandView{
    /**
     * Both error and url are Strings.
     */
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setBrandIndex(BrandIndex brandIndex);

    void setBrandFilter(BrandFilter brandFilter);

    void setBrandProduct(BrandProduct brandProduct);

    void setBrandHead(BrandHead brandHeadResult);

    void setBrandCoupon(BrandCoupon brandCoupon);

    void setBrandPromotion(BrandPromotion brandPromotion);

    void setBrandEarnest(BrandEarnest brandEarnest);

    void setBrandNew(BrandNew brandNew);

    void setBrandRedbag(BrandRedBag brandRedBagResult);

    /**
     * setFocusBrand and setUnFocusBrand both take Result, so an implementer learns which action
     * finished from the method called, not from the payload.
     */
    void setFocusBrand(Result result);

    void setUnFocusBrand(Result result);

    void setGetCoupon(Result result);
}
