/*
 * Declares error and loading callbacks and setters for a ShopCar, String info for count and delete
 * results, a PayMent, a CashCoupon, an OrderCommitResult, ShopCarCoupon data and a Result for
 * coupon removal.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.CashCoupon;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayMent;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.model.bean.ShopCarCoupon;

/**
 * 购物车
 *
 */
public interface ShopCarView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setShopCar(ShopCar shopCarList);

    void setNumOk(String info);

    void setDeleteOk(String info);

    void setCalculate(PayMent payMent);

    void setCash(CashCoupon cashCoupon);

    void setOrderCommitResult(OrderCommitResult orderCommitResult);

    /**
     * Takes Object, so any type compiles here; an implementer has to cast before using
     * type-specific members.
     */
    void setPayMent(Object info);

    void setShopCarCoupon(ShopCarCoupon shopCarCoupon);

    void setRemoveCoupon(Result result);
}
