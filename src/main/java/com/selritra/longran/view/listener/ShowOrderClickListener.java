/*
 * Forwards a click on an order view to one of two OrderClickInterFace callbacks, chosen by isOne,
 * with the state and order bound at construction. The handler body sits between the click-trace
 * enter and exit calls.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.Order;
import com.selritra.longran.view.listener.inteface.OrderClickInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShowOrderClickListener implements View.OnClickListener {
    private OrderClickInterFace orderClickInterFace;
    private Integer state;
    private Boolean isOne;
    private Order.OrderResult.OrderData orderData;

    public ShowOrderClickListener(OrderClickInterFace orderClickInterFace, Integer state, Order.OrderResult.OrderData orderData, Boolean isOne) {
        this.orderClickInterFace = orderClickInterFace;
        this.state = state;
        this.isOne = isOne;
        this.orderData = orderData;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // If isOne is null, neither callback runs. True selects checkOne and false selects
        // checkTwo. A null state or order also skips the call, but the exit is still recorded.
        if (isOne != null) {
            if (isOne) {
                if (state != null && orderData != null) {
                    orderClickInterFace.checkOne(state, orderData);
                }
            } else {
                if (state != null && orderData != null) {
                    orderClickInterFace.checkTwo(state, orderData);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
