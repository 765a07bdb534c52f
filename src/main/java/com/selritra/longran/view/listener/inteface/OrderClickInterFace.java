/*
 * Two order callbacks, each taking an order state and order data. ShowOrderClickListener chooses
 * between them by its isOne flag.
 */
package com.selritra.longran.view.listener.inteface;

import com.selritra.longran.model.bean.Order;

public interface OrderClickInterFace {
    void checkOne(Integer state, Order.OrderResult.OrderData orderData);

    void checkTwo(Integer state, Order.OrderResult.OrderData orderData);
}
