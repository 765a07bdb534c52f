/*
 * Declares error and loading callbacks and setters for an Order list, an OrderDetails, a Transfer,
 * a Tracing and an OrderNum. Cancelling, confirming and removing an order each report a String
 * info result.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;

/**
 * 订单
 *
 */
public interface OrderView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setOrder(Order order);

    void setCancelOrder(String info);

    void setOrderDetail(OrderDetails order);

    void setTransfer(Transfer transfer);

    void setConfirmOrder(String info);

    void setRemoveOrder(String info);

    void setOrderTracing(Tracing tracing);

    void setOrderNum(OrderNum orderNum);
}
