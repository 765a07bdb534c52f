/*
 * Declares callbacks for error, loading and hide, plus six setters. The payload type alone cannot
 * tell some calls apart: two setters share BrandInfoResult and three share BrandInfoFirstAttrs, so
 * the method called carries the meaning.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.model.bean.BrandInfoResult;
import com.selritra.longran.model.bean.BrandInfoSecondAttrs;

/**
 * 品牌资讯详情
 *
 */
public interface BrandInfoView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setBrandDetail(BrandInfoResult brandInfoResult);

    void setSecondProperty(BrandInfoSecondAttrs brandInfoSecondAttrs);

    void setBrandDevelopment(BrandInfoResult brandInfoResult);

    void setBrandHonor(BrandInfoFirstAttrs brandInfoFirstAttrs);


    void setBrandCase(BrandInfoFirstAttrs brandInfoFirstAttrs);


    void setBrandShopMien(BrandInfoFirstAttrs brandInfoFirstAttrs);
}
