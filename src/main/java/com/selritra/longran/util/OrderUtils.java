/*
 * Shows one status-filtered, paged order list in a pull-to-refresh expandable list, and runs the
 * cancel, confirm, remove and deposit-payment actions on a single order. The constructor builds
 * the dialogs, registers the refresh listener and creates the presenter with this object as its
 * view. Pull gestures set page and requestFlag, then call requsetOrderData, and the presenter
 * answers through setOrder, which either replaces the adapter or appends to it. A caller sets
 * order_code before showing a dialog, because the dialog's sure button sends the request for that
 * order. Each success callback then either reloads page 1 or messages the detail screen when
 * isFromDetail is set.
 */
package com.selritra.longran.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.selritra.longran.R;
import com.selritra.longran.adapter.OrderListAdapter;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.presenter.OrderPresenter;
import com.selritra.longran.presenter.impl.OrderPresenterImpl;
import com.selritra.longran.view.interview.OrderView;
import com.selritra.longran.view.listener.inteface.OrderClickInterFace;
import com.selritra.longran.view.mine.order.CancelledFragment;
import com.selritra.longran.view.mine.order.OrderDetailActivity;
import com.selritra.longran.view.mine.order.WaitToCommentFragment;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.ta.utdid2.android.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:订单列表的公共操作类，用于特定的订单状态的展示
 */
public class OrderUtils implements OrderView, Serializable {
    //订单列表的pulltoRefresh布局
    private PullToRefreshExpandableListView order_exlv;
    //OrderListAdapter父订单列表适配器
    private OrderListAdapter adapter;
    /**
     * Shown by showLoading and closed by hideLoading around presenter requests.
     */
    public Dialog mProgressDialog;
    /**
     * These three dialogs are built once in the constructor and reused, and each one's sure button
     * acts on whatever order_code holds when it is clicked.
     */
    public Dialog cancelDialog;
    public Dialog confirmDialog;
    public Dialog removeDialog;
    /**
     * Stays null until setmChoseDialog runs, and choseListener dismisses it, so that setter must
     * come first.
     */
    public Dialog mChoseDialog;
    public Activity mContext;
    //订单总数
    public Integer total = null;
    /**
     * Results of its requests come back through the OrderView callbacks below, because the
     * constructor passes this object to it.
     */
    public OrderPresenter orderPresenter;
    /**
     * Read by every dialog listener on the sure click, so it must name the target order before the
     * dialog is shown.
     */
    public String order_code;
    //该条订单的剩余价格，用于定金支付
    private Double leftPrice;
    //标识请求数据状态，1代表下拉刷新，2代表上拉加载更多
    public int requestFlag = 1;
    //页数,默认为0
    public int page = 0;
    //每页的条数,默认为5条
    public int pageSize = 5;
    /**
     * Sent as the "state" array of each list request; requsetOrderData reads its length, so it
     * must be non-null before a pull or a reload.
     */
    private int[] codeArray;
    //判断是否从订单详情页进入的标识
    public static boolean isFromDetail = false;
    //无订单时展示的默认界面
    private LinearLayout mEmpty;

    /**
     * 订单点击实现类，用于订单列表项点击后的具体操作
     */
    private OrderClickInterFace orderClickInterFace;

    /**
     * A null ex_lv only skips registering the refresh listener.
     */
    public OrderUtils(Activity context, PullToRefreshExpandableListView ex_lv) {
        mContext = context;
        this.order_exlv = ex_lv;
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        cancelDialog = DialogUtils.MyChoseDialog(mContext, cancelListener, R.string.are_you_sure_cancel_order);
        confirmDialog = DialogUtils.MyChoseDialog(mContext, confirmListener, R.string.are_you_sure_order);
        removeDialog = DialogUtils.MyChoseDialog(mContext, removeListener, R.string.are_you_sure_remove_order);
        if (order_exlv != null) {
            order_exlv.setOnRefreshListener(orderRefreshListener);
        }
        // The presenter keeps a reference to this object as its view.
        orderPresenter = new OrderPresenterImpl(this);
    }

    //设置订单点击接口
    public void setOrderClickInterFace(OrderClickInterFace orderClickInterFace) {
        this.orderClickInterFace = orderClickInterFace;
    }

    public void setCodeArray(int[] codeArray) {
        this.codeArray = codeArray;
    }

    //设置空订单时展示的默认界面
    public void setmEmpty(LinearLayout mEmpty) {
        this.mEmpty = mEmpty;
    }

    /**
     * Builds a new dialog on every call, reusing choseListener, and stores leftPrice for that
     * listener to branch on.
     */
    public void setmChoseDialog(Double leftPrice) {
        this.leftPrice = leftPrice;
        this.mChoseDialog = DialogUtils.MyEarnestChoseDialog(mContext, choseListener, R.string.are_you_sure_current_order, leftPrice);
    }

    /**
     * The parameters shadow the page, pageSize and codeArray fields, and this method never changes
     * the fields. For example, codes {1, 2}, page 1 and pageSize 5 give {"customer_id": id,
     * "state": [1, 2], "page": 1, "pageSize": 5}.
     */
    public void requsetOrderData(Integer customer_id, int page, int pageSize, int[] codeArray) {
        JSONObject params = new JSONObject();
        //status数组
        JSONArray array = new JSONArray();
        try {
            params.put("customer_id", customer_id);
            // The codes are copied in their array order.
            for (int i = 0; i < codeArray.length; i++) {
                array.put(codeArray[i]);
            }
            params.put("state", array);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if a put threw, in which case the body lacks the keys after the
        // failed one.
        orderPresenter.getOrder(params);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId) {
        // The body is {"order_code": orderId}, and the presenter's answer arrives in
        // setCancelOrder.
        JSONObject params = new JSONObject();
        try {
            params.put("order_code", orderId);
            orderPresenter.getCancelOrder(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认订单
     */
    public void confirmOrder(String orderId) {
        // The body has the same shape as in cancelOrder, and the answer arrives in
        // setConfirmOrder.
        JSONObject params = new JSONObject();
        try {
            params.put("order_code", orderId);
            orderPresenter.getConfirmOrder(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除订单
     */
    public void removeOrder(String orderId) {
        // The answer arrives in setRemoveOrder.
        JSONObject params = new JSONObject();
        try {
            params.put("order_code", orderId);
            orderPresenter.getRemoveOrder(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //取消订单监听事件
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click is wrapped in trace enter and exit calls, and the exit runs even for ids
            // the switch ignores.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    cancelDialog.dismiss();
                    break;
                case R.id.choose_dialog_sure_tv:
                    // The dialog is closed before the request, so the progress dialog from
                    // showLoading is not hidden behind it.
                    cancelDialog.dismiss();
                    cancelOrder(order_code);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    //确认订单监听事件
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    confirmDialog.dismiss();
                    break;
                case R.id.choose_dialog_sure_tv:
                    confirmDialog.dismiss();
                    confirmOrder(order_code);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    //定金订单支付监听事件
    public View.OnClickListener choseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    mChoseDialog.dismiss();
                    break;
                case R.id.choose_dialog_sure_tv:
                    mChoseDialog.dismiss();

                    // The Double is unboxed here, so setmChoseDialog must have stored a non-null
                    // leftPrice. A balance of zero means nothing is left to pay, so the order is
                    // confirmed directly.
                    if (leftPrice == 0) {
                        confirmOrder(order_code);
                    } else {
                        // For a nonzero balance, PayActivity gets a one-item list holding this
                        // order's code with leftPrice as its price, plus pay_type 2.
                        Intent intent = new Intent(mContext, PayActivity.class);
                        OrderCommitResult.CommitResult result = new OrderCommitResult.CommitResult();
                        result.setOrder_code(order_code);
                        result.setOrder_price(leftPrice);
                        List<OrderCommitResult.CommitResult> commitresult = new ArrayList<OrderCommitResult.CommitResult>();
                        commitresult.add(result);
                        // The cast selects the Serializable overload of putExtra; ArrayList
                        // implements Serializable.
                        intent.putExtra("orderPay", (Serializable) commitresult);
                        intent.putExtra("pay_type", 2);
                        mContext.startActivity(intent);
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    //删除订单监听事件
    private View.OnClickListener removeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    removeDialog.dismiss();
                    break;
                case R.id.choose_dialog_sure_tv:
                    removeDialog.dismiss();
                    removeOrder(order_code);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    //订单列表的OnRefreshListener2监听方法
    private PullToRefreshBase.OnRefreshListener2 orderRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            PublicUtils.setTopRefreshText(mContext, refreshView);
            // Flag 1 makes setOrder replace the adapter instead of appending. Page restarts at 1,
            // even though the field starts at 0.
            requestFlag = 1;
            page = 1;
            requsetOrderData(SharedUtils.getInstance().getUserID(), page, pageSize, codeArray);
            // Called right after sending the request, so the refresh header closes before the
            // response arrives.
            refreshView.onRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            PublicUtils.setFootRefreshText(mContext, refreshView);
            //判断page是否达到最大页数，若未达到则加载下一页，达到就不请求并获取数据
            int totalPage;
            // Before the first response, total is null, so a pull-up requests nothing and only
            // closes the footer.
            if (total != null) {
                // This is ceiling division. Total 12 with pageSize 5 gives 12 / 5 + 1 = 3 pages,
                // and total 10 gives exactly 2.
                if (total % pageSize == 0) {
                    totalPage = total / pageSize;
                } else {
                    totalPage = total / pageSize + 1;
                }
                // On page 3 of 3, no request is made and a toast is shown.
                if (page < totalPage) {
                    requestFlag = 2;
                    // The page advances before the request, and the failure path in showError
                    // leaves it advanced.
                    page = page + 1;
                    requsetOrderData(SharedUtils.getInstance().getUserID(), page, pageSize, codeArray);
                } else {
                    ToastUtils.showBottomToast(mContext, R.string.no_enough_order_text);
                }
            }
            refreshView.onRefreshComplete();
        }
    };

    //============================JSON解析回调================================//
    @Override
    public void showLoading() {
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mProgressDialog);
    }

    @Override
    public void showError(String e, String url) {
        // The url and error are only logged; the user sees a generic network-error toast.
        L.e(TimeUtils.TAG, "=====url=====>" + url + "=====error=====>" + e);
        ToastUtils.showBottomToast(mContext, R.string.net_error);
    }

    @Override
    public void setOrder(Order order) {
        //设置崩溃信息中的userID和用户手机
        if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
            // Crash reports are tagged with the user's id and phone only when a user is logged in
            // with a nonzero id.
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID() + "");
            NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        //订单大列表
        List<Order.OrderResult.OrderData> orderDatas = order.getResult().getData();
        // A null or empty page shows mEmpty, so setmEmpty must be called before the first
        // response. An empty page loaded with requestFlag 2 leaves the current list shown.
        if (orderDatas != null && orderDatas.size() > 0) {
            // Dereferences mEmpty and order_exlv, so setmEmpty must have been called before the
            // first response. An empty page under flag 2 changes nothing, so loaded items stay
            // visible.
            mEmpty.setVisibility(View.GONE);
            order_exlv.setVisibility(View.VISIBLE);
        } else if (requestFlag == 1) {
            mEmpty.setVisibility(View.VISIBLE);
            order_exlv.setVisibility(View.GONE);
        }
        // Saved for onPullUpToRefresh to compute the page count.
        total = order.getResult().getTotal();
        ExpandableListView elv = null;
        if (order_exlv != null) {
            elv = order_exlv.getRefreshableView();
        }
        if (requestFlag == 1) {//下拉刷新
            // Flag 1 drops the old list for a new adapter, which needs the click interface set
            // before it is attached.
            adapter = new OrderListAdapter(mContext, orderDatas);
            //设置点击事件
            adapter.setShowOrderInterFace(orderClickInterFace);
            elv.setAdapter(adapter);
        } else if (requestFlag == 2) {//上拉加载更多
            // The group count taken before the append is the index of the first new group. For
            // example, 5 groups plus 5 loaded ones puts the selection at index 5, the first new
            // order.
            int currentPosition = adapter.getGroupCount();
            if (orderDatas != null) {
                adapter.addData(orderDatas);
                adapter.notifyDataSetChanged();
            }
            //设置加载后ExpandableListView的展示位置为加载之前的最后一项
            elv.setSelection(currentPosition);
        }
        //  默认全部展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Every group is expanded after each load, including groups loaded earlier.
            elv.expandGroup(i);
        }
        //setGroupIndicator(null)，去掉原始工具
        elv.setGroupIndicator(null);
        //设置父列表不能点击使其展开和收缩
        order_exlv.setClickable(false);
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups can neither collapse nor expand by
                // tapping.
                return true;
            }
        });
    }

    @Override
    public void setOrderDetail(OrderDetails details) {

    }

    @Override
    public void setCancelOrder(String statusCode) {
        // requestFlag is reset so the reload below replaces the list rather than appending to it.
        ToastUtils.showBottomToast(mContext, R.string.order_cancel_success_text);
        //重新获取数据
        requestFlag = 1;
        // isFromDetail is static, so one setting affects every instance. Cancel, confirm and
        // remove send 100, 200 and 300 to the detail screen's handler.
        if (isFromDetail) {
            //如果是从订单详情进来的，则发handler给订单详情，直接改变UI
            OrderDetailActivity.getInstance().handler.sendEmptyMessage(100);
        } else {
            if (codeArray != null) {
                page = 1;
                requsetOrderData(SharedUtils.getInstance().getUserID(), page, pageSize, codeArray);
            }
            // Also tells the cancelled-orders screen, through its handler, with message 1.
            CancelledFragment.getInstance().cancelHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setConfirmOrder(String statusCode) {
        ToastUtils.showBottomToast(mContext, R.string.order_sure_success_text);
        requestFlag = 1;
        if (isFromDetail) {
            //如果是从订单详情进来的，则发handler给订单详情，直接改变UI
            OrderDetailActivity.getInstance().handler.sendEmptyMessage(200);
        } else {
            if (codeArray != null) {
                page = 1;
                requsetOrderData(SharedUtils.getInstance().getUserID(), page, pageSize, codeArray);
            }
            // Confirm also messages the wait-to-comment screen's handler with 1.
            WaitToCommentFragment.getInstance().comHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setRemoveOrder(String statusCode) {
        ToastUtils.showBottomToast(mContext, R.string.order_delete_success_text);
        requestFlag = 1;
        if (isFromDetail) {
            //如果是从订单详情进来的，则发handler给订单详情，直接改变UI
            OrderDetailActivity.getInstance().handler.sendEmptyMessage(300);
        } else {
            // Remove only reloads the list; no other screen is told.
            if (codeArray != null) {
                page = 1;
                requsetOrderData(SharedUtils.getInstance().getUserID(), page, pageSize, codeArray);
            }
        }
    }

    @Override
    public void setOrderTracing(Tracing list) {

    }

    @Override
    public void setTransfer(Transfer transfer) {

    }

    @Override
    public void setOrderNum(OrderNum orderNum) {

    }
    //============================JSON解析回调================================//
}
