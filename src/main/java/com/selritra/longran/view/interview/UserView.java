/*
 * Declares error and loading callbacks and four setters, each receiving one result: a Coupon, a
 * Cash list, a RedBag and a CollectArticle.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Cash;
import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.model.bean.Coupon;
import com.selritra.longran.model.bean.RedBag;

/**
 * 用户用户数据信息
 *
 */
public interface UserView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setCoupon(Coupon couponInfo);

    void setCash(Cash cashList);

    void setRedBag(RedBag redBag);

    void setCollectArticle(CollectArticle collect);
}
