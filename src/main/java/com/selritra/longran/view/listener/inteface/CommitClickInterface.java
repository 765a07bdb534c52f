/*
 * Order-commit callbacks for earnest, red bag, coupon and promotion clicks. Each one receives a
 * position, a which index and the commit data.
 */
package com.selritra.longran.view.listener.inteface;

import com.selritra.longran.model.bean.CommitData;

/**
 * 订单提交点击的接口回调
 */

public interface CommitClickInterface {
    void clickEarnest(int position, int which, CommitData data);

    void clickRedbag(int position, int which, CommitData data);

    void clickCoupons(int position, int which, CommitData data);

    void clickPromotion(int position, int which, CommitData data);
}
