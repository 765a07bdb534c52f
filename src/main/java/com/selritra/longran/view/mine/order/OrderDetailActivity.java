/*
 * Shows one order's details and turns its state code into the two action buttons at the bottom of
 * the page. initData builds the product list adapter and asks the presenter for the detail using
 * the order code from the intent. The presenter then calls back setOrderDetail, which fills the
 * views, stores the order and its state code, and labels the buttons. onClick reads that stored
 * state to decide what each button does: it shows OrderUtils dialogs for cancel, confirm and
 * remove, and starts other screens for pay, logistics and review. When the handler gets message
 * 100, 200 or 300, it finishes the page with result code 60 and a refresh value that
 * OrderListActivity uses to pick which tabs to reload.
 */
package com.selritra.longran.view.mine.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.presenter.OrderPresenter;
import com.selritra.longran.presenter.impl.OrderPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.OrderUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.ListViewForScrollView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.interview.OrderView;
import com.selritra.longran.view.listener.HomeProductClickListener;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
@NBSInstrumented
@ContentView(R.layout.activity_order_details)
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OrderView, TraceFieldInterface {

    /**
     * Set to the running activity in initView, so other code can reach it through getInstance.
     */
    private static OrderDetailActivity instance;           //类实例
    @ViewInject(R.id.detail_title)
    private TitleBar mTitleBar;

    /*详情*/
    private OrderDetails.Details orderdetails;        //订单主体
    /**
     * Backing list shared with the adapter; setOrderDetail clears and refills this same list so
     * the adapter sees the new rows.
     */
    private List<OrderDetails.Details.DetailsProduct> products;

    @ViewInject(R.id.detail_code)
    private TextView mOrderCode;                      //订单编号
    @ViewInject(R.id.detail_time)
    private TextView mTime;                           //下单时间
    @ViewInject(R.id.detail_order_state)
    private TextView mState;                          //订单状态

    @ViewInject(R.id.detail_shop_group)
    private RelativeLayout shopGroup;
    @ViewInject(R.id.detail_shop_tv)
    private TextView mShopTv;                         //店铺名称

    @ViewInject(R.id.detail_total_price)
    private TextView mTotalPrice;                     //总价格
    /**
     * Title over the total; setOrderDetail switches it to the deposit text for deposit orders.
     */
    @ViewInject(R.id.detail_total_title)
    private TextView mTotalTitle;
    /**
     * Shows the sum of quantity times unit price over the product rows, which setOrderDetail
     * computes on the device instead of taking a total from the order.
     */
    @ViewInject(R.id.detail_products_price)
    private TextView mProductPrice;                   //商品总价
    @ViewInject(R.id.detail_coupon_price)
    private TextView mCouponPrice;                    //优惠券
    @ViewInject(R.id.detail_promotion_price)
    private TextView mPromotionPrice;                 //店铺优惠
    @ViewInject(R.id.detail_redbag_price)
    private TextView mRedBagPrice;                    //红包

    @ViewInject(R.id.detail_receiver)
    private TextView mReceiver;                       //收货人
    @ViewInject(R.id.detail_address)
    private TextView mAddress;                        //地址
    @ViewInject(R.id.detail_phone)
    private TextView mPhone;                          //收货电话

    @ViewInject(R.id.detail_expandable_lv)
    private ListViewForScrollView ex_lv;               //商品列表
    private CommonAdapter<OrderDetails.Details.DetailsProduct> adapter;

    @ViewInject(R.id.detail_dertracing_group)
    private RelativeLayout mTracinGroup;              //订单物流
    @ViewInject(R.id.detail_dertracing_time)
    private TextView mDertracingTime;
    @ViewInject(R.id.detail_dertracing_info)
    private TextView mDertracingInfo;

    @ViewInject(R.id.detail_address_group)
    private RelativeLayout addressGroup;

    /**
     * Left action button; setOrderDetail sets its text and visibility from the state code, and
     * onClick acts on it only for states 1000, 2000 and 3000.
     */
    @ViewInject(R.id.detail_operate_btn_one)
    private TextView btnOne;                          //操作一
    /**
     * Main action button; onClick handles it for states 1000, 1001, 2000, 2001, 3000, 4000, 6000
     * and 7000.
     */
    @ViewInject(R.id.detail_operate_btn_two)
    private TextView btnTwo;                          //操作二
    /**
     * Bound to the same view id as mTracinGroup; setOrderDetail uses this field to show the
     * logistics row.
     */
    @ViewInject(R.id.detail_dertracing_group)
    private RelativeLayout tracingGroup;

    /**
     * Copied from the order in setOrderDetail and null until the detail arrives, so taps on the
     * operate buttons before then only set the detail flag and the order code.
     */
    private Integer stateCode;                        //状态编号
    /**
     * Built with this activity and a null second argument; it owns the cancel, confirm, remove and
     * deposit dialogs, and onClick sets its order_code before showing any of them.
     */
    private OrderUtils orderUtils;                    //订单逻辑工具类
    private OrderPresenter orderPresenter;            //订单p层
    private Dialog dialog;                            //加载框
    /**
     * Order code from the launching intent; it is sent in the detail request and passed on to the
     * logistics screen and to a new detail screen.
     */
    private String order_code;                        //订单号
    /*用于页面刷新*/
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each handled message builds the same result intent and only the refresh value
            // differs. OrderListActivity reads that value when the request code is 59 and the
            // result code is 60. Other message codes set no result and leave the page open.
            Intent intent = new Intent(context, OrderListActivity.class);
            switch (msg.what) {
                case 100:
                    // 100 makes the list reload its all, to-pay and cancelled tabs.
                    intent.putExtra("refresh", 100);
                    setResult(60, intent);
                    finish();
                    break;
                case 200:
                    // 200 makes the list reload its all, to-receive and to-comment tabs.
                    intent.putExtra("refresh", 200);
                    setResult(60, intent);
                    finish();
                    break;
                case 300:
                    // 300 makes the list reload its all and cancelled tabs.
                    intent.putExtra("refresh", 300);
                    setResult(60, intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 返回订单详情实例
     */
    public static OrderDetailActivity getInstance() {
        // Returns the instance recorded by initView; a new object is built here only when none has
        // been recorded yet.
        if (instance == null)
            instance = new OrderDetailActivity();
        return instance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // Records this activity so getInstance returns it.
        instance = this;
    }

    @Override
    public void setListener() {
        initTitleBar(mTitleBar, R.string.order_details);
    }

    @Override
    public void initData() {

        // Loading dialog that the OrderView callbacks showLoading and hideLoading open and close
        // around requests.
        dialog = DialogUtils.MyProgressDialog(context);

        order_code = getIntent().getStringExtra("order_code");

        // The OrderUtils dialogs act on whatever order_code is set on this object, so onClick
        // assigns it before showing one.
        orderUtils = new OrderUtils(this, null);
        orderPresenter = new OrderPresenterImpl(this);

        products = new ArrayList<>();
        // Each row shows the name, attributes, quantity and image of one product. The price is set
        // only when present, so a missing price leaves the text as the layout or an earlier row
        // had it. Tapping a row opens that product through HomeProductClickListener with its
        // product id.
        adapter = new CommonAdapter<OrderDetails.Details.DetailsProduct>(context, products, R.layout.detail_good_child) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, OrderDetails.Details.DetailsProduct item) {
                holder.setText(R.id.detail_child_title, item.getProduct_name());
                holder.setText(R.id.detail_child_attrs, item.getInfo());
                holder.setText(R.id.detail_child_num, item.getNum());
                if (item.getSales_properity().getPrice() != null)
                    holder.setText(R.id.detail_child_price, item.getSales_properity().getPrice());

                View diver = holder.getView(R.id.detail_child_driver);
                ImageView sdv = (ImageView) holder.getView(R.id.detail_child_img);
                if (item.getImage_url() != null)
                    PicassoUtils.setImageUrl(context, item.getImage_url(), sdv);
                // Example: with three products, position 2 is the last row, so its divider is
                // hidden and rows 0 and 1 show theirs.
                if (position == products.size() - 1)
                    diver.setVisibility(View.GONE);
                else
                    diver.setVisibility(View.VISIBLE);
                /*商品条目点击事件设置*/
                holder.getConvertView().setOnClickListener(new HomeProductClickListener(context, item.getProduct_id()));
            }
        };

        ex_lv.setAdapter(adapter);

        /*网络请求*/
        if (order_code != null) {
            // No request is sent without an order code, and the page then stays empty. The request
            // body is a JSON object whose only key is order_code.
            try {
                orderPresenter.getOrderDetail(new JSONObject().put("order_code", order_code));     //查询订单详情
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击效果
     */
    @OnClick({R.id.detail_dertracing_group, R.id.detail_shop_group, R.id.detail_operate_btn_two, R.id.detail_operate_btn_one})
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatches by view id; the two operate buttons then branch again on stateCode, matching
        // the labels that setOrderDetail gave them.
        switch (v.getId()) {
            case R.id.detail_dertracing_group:
                Intent detailIntent = new Intent(context, TracingActivity.class);
                detailIntent.putExtra("order_code", order_code);
                startActivity(detailIntent);
                break;
            case R.id.detail_shop_group:
                Intent intent = new Intent(context, BrandActivity.class);
                // The brand page opens only once the detail has loaded and has a brand id; the id
                // string is parsed to an int for the extra.
                if (orderdetails != null && orderdetails.getBrand_id() != null) {
                    intent.putExtra("brand_id", Integer.parseInt(orderdetails.getBrand_id()));
                    startActivity(intent);
                }
                break;
            case R.id.detail_operate_btn_two:
                /*标记操作来自详情页*/
                OrderUtils.isFromDetail = true;
                // Points the shared OrderUtils at this order before any of its dialogs can act on
                // it.
                if (orderdetails != null)
                    orderUtils.order_code = orderdetails.getOrder_code();
                // With no detail loaded yet, stateCode is null and no action runs.
                if (stateCode != null) switch (stateCode) {
                    case 1000:

                        // Unpaid order: this single order is wrapped as a one-item list of commit
                        // results, the form PayActivity receives, with pay_type 1. The buy type of
                        // the first product decides the seckill flag, so the order must have at
                        // least one product here.
                        Intent intent1 = new Intent(context, PayActivity.class);
                        OrderCommitResult.CommitResult result = new OrderCommitResult.CommitResult();
                        result.setOrder_code(orderdetails.getOrder_code());
                        result.setOrder_price(orderdetails.getOrder_price());
                        List<OrderCommitResult.CommitResult> commitresult = new ArrayList<>();
                        commitresult.add(result);

                        intent1.putExtra("pay_type", 1);
                        intent1.putExtra("orderPay", (Serializable) commitresult);
                        if (orderdetails.getProducts().get(0).getBuy_type() == 1) {
                            intent1.putExtra("isSeckill", true);
                        }

                        CommitOrderActivity.refreshFlag = false;
                        startActivity(intent1);
                        break;
                    // States 1001, 6000 and 7000 all open the logistics screen for this order
                    // code.
                    case 1001:
                        Intent intent2 = new Intent(context, TracingActivity.class);
                        intent2.putExtra("order_code", order_code);
                        context.startActivity(intent2);
                        break;
                    case 2000:
                        /*判断是否为定金订单*/

                        if (orderdetails.getIsdeposit()) {
                            // Deposit order: the choice dialog is rebuilt with the deposit price
                            // before it is shown. Other orders get the plain confirm dialog.
                            orderUtils.setmChoseDialog(orderdetails.getDeposit_price());
                            orderUtils.mChoseDialog.show();
                        } else
                            orderUtils.confirmDialog.show();
                        break;
                    case 2001:
                        /*已完成，弹出评价页面*/
                        Intent intent3 = new Intent(context, TransferActivity.class);
                        // Completed order: opens TransferActivity with both the code and the id of
                        // the order.
                        intent3.putExtra("order_code", orderdetails.getOrder_code());
                        intent3.putExtra("order_id", orderdetails.getId());
                        context.startActivity(intent3);
                        break;
                    case 3000:
                        // State 3000 opens a new detail screen for the same order code on top of
                        // this one.
                        Intent mIntent = new Intent(context, OrderDetailActivity.class);
                        mIntent.putExtra("order_code", order_code);
                        context.startActivity(mIntent);
                        break;
                    case 4000:
                        // State 4000 asks, through the remove dialog, whether to delete the order.
                        orderUtils.removeDialog.show();
                        break;
                    case 6000:
                        Intent intent6 = new Intent(context, TracingActivity.class);
                        intent6.putExtra("order_code", order_code);
                        context.startActivity(intent6);
                        break;
                    case 7000:
                        Intent intent8 = new Intent(context, TracingActivity.class);
                        intent8.putExtra("order_code", order_code);
                        context.startActivity(intent8);
                        break;
                }
                break;
            case R.id.detail_operate_btn_one:
                OrderUtils.isFromDetail = true;
                if (orderdetails != null)
                    orderUtils.order_code = orderdetails.getOrder_code();
                if (stateCode != null) switch (stateCode) {
                    // Unpaid order: the left button asks, through the cancel dialog, whether to
                    // cancel it.
                    case 1000:
                        orderUtils.cancelDialog.show();
                        break;
                    /*显示订单物流*/
                    case 2000:
                        // State 2000 opens the logistics screen from the left button.
                        Intent intent4 = new Intent(context, TracingActivity.class);
                        intent4.putExtra("order_code", order_code);
                        context.startActivity(intent4);
                        break;
                    // State 3000 asks, through the remove dialog, whether to delete the order.
                    case 3000:
                        orderUtils.removeDialog.show();
                        break;
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showLoading() {
        dialog.show();                                           //显示加载框
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog opened by showLoading.
        PublicUtils.dismisProgressDialog(dialog);
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
    }

    @Override
    public void setOrder(Order order) {

    }

    @Override
    public void setOrderDetail(OrderDetails orderDetails) {

        // When the user is logged in with a non-zero id, attaches the user id and phone to crash
        // reports.
        if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
        }

        // Refills the shared product list in place and refreshes the adapter before the other
        // views are filled.
        products.clear();
        orderdetails = orderDetails.getResult();
        products.addAll(orderdetails.getProducts());                                 //商品列表
        adapter.notifyDataSetChanged();


        /*订单*/
        if (orderdetails.getOrder_code() != null)
            mOrderCode.setText(orderdetails.getOrder_code());                        //订单编号
        mTime.setText(orderdetails.getCreate_time());                                //下单时间

        if (orderdetails.getOrder_state_code() != null) {
            // The state code is stored only when the order has one; otherwise stateCode keeps any
            // earlier value and the buttons below keep their labels.
            stateCode = orderdetails.getOrder_state_code();
            mState.setText(PublicUtils.getOrderState(stateCode));                    //订单状态
        }
        // Deposit orders relabel the total as the deposit amount.
        if (orderdetails.getIsdeposit())
            mTotalTitle.setText(R.string.detail_earnest_text);
        /*店铺*/
        mShopTv.setText(orderdetails.getShop_name());                                //店铺

        /*费用明细*/
        mTotalPrice.setText(String.format("%.2f", orderdetails.getOrder_price()));   //总计

        // The product total is rebuilt from the rows. For example, 2 items at 10.5 and 1 item at 4
        // give 2 * 10.5 + 1 * 4 = 25.00. A row missing its quantity or price adds nothing.
        double totalPrice = 0;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getNum() != null && products.get(i).getSales_properity().getPrice() != null) {
                totalPrice += products.get(i).getNum() * products.get(i).getSales_properity().getPrice();
            }
        }

        mProductPrice.setText(String.format("%.2f", totalPrice));

        /*优惠券*/
        if (orderdetails.getCouponsList() != null) {
            // Each non-null coupon overwrites the text, so with several coupons the last one's
            // value is shown; an empty list leaves the text unchanged.
            for (int i = 0; i < orderdetails.getCouponsList().size(); i++) {
                if (orderdetails.getCouponsList().get(i) != null) {
                    mCouponPrice.setText(String.format("%.2f", orderdetails.getCouponsList().get(i).getValue()));
                }
            }
        }
        /*红包支付*/
        if (orderdetails.getRedbagList() != null) {
            // Same as the coupons: the last non-null red bag's value is shown, and an empty list
            // leaves the text unchanged.
            for (int i = 0; i < orderdetails.getRedbagList().size(); i++) {
                if (orderdetails.getRedbagList().get(i) != null) {
                    mRedBagPrice.setText(String.format("%.2f", orderdetails.getRedbagList().get(i).getValue()));
                }
            }
        }
        /*收货地址*/
        if (orderdetails.getAddress() != null) {
            mReceiver.setText(orderdetails.getAddress().getReceiver_name());        //收货人
            mAddress.setText(orderdetails.getAddress().getAddress_details());        //地址
            mPhone.setText(orderdetails.getAddress().getPhone_num());                //收货电话
        }

        /*物流*/
        if (orderdetails.getTracing() != null) {
            // The logistics row is made visible only when tracing data exists and the state is
            // known and is not 1000, 4000 or 5000; nothing here hides it again.
            if (orderdetails.getOrder_state_code() != null && orderdetails.getOrder_state_code() != 1000 && orderdetails.getOrder_state_code() != 4000 && orderdetails.getOrder_state_code() != 5000) {
                tracingGroup.setVisibility(View.VISIBLE);
                mDertracingTime.setText(orderdetails.getTracing().getTime());       //配送时间
                mDertracingInfo.setText(orderdetails.getTracing().getDescription());//配送信息
            }
        }

        /*根据各种状态进行业务逻辑处理*/
        if (stateCode != null) {
            // Labels per state: 1000 cancel and pay; 2000 logistics and confirm; 3000 delete and
            // view; 1001, 6000 and 7000 a single logistics button; 2001 a single review button;
            // 4000 a single delete button; 5000 no buttons. These must stay in step with the
            // branches in onClick.
            switch (stateCode) {
                case 1000:
                    btnOne.setText(R.string.cancel_order_text);
                    btnTwo.setText(R.string.pay_now_text);
                    break;
                case 1001:
                    btnTwo.setText(R.string.order_zhui_text);
                    btnOne.setVisibility(View.GONE);
                    break;
                case 2000:
                    btnTwo.setText(R.string.corfirm_order_text);
                    btnOne.setText(R.string.order_zhui_text);
                    break;
                case 2001:
                    btnTwo.setText(R.string.comment_order_text);
                    btnOne.setText(R.string.shou_hou_text);
                    btnOne.setVisibility(View.GONE);
                    break;
                case 3000:
                    btnTwo.setText(R.string.look_order_text);
                    btnOne.setText(R.string.delete_order_text);
                    break;
                case 4000:
                    btnOne.setText(R.string.buy_again_text);
                    btnOne.setVisibility(View.GONE);
                    btnTwo.setText(R.string.delete_order_text);
                    break;
                case 5000:
                    btnOne.setVisibility(View.GONE);
                    btnTwo.setVisibility(View.GONE);
                    break;
                case 6000:
                    btnTwo.setText(R.string.order_zhui_text);
                    btnOne.setVisibility(View.GONE);
                    break;
                case 7000:
                    btnTwo.setText(R.string.order_zhui_text);
                    btnOne.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public void setCancelOrder(String message) {

    }

    @Override
    public void setConfirmOrder(String message) {

    }

    @Override
    public void setRemoveOrder(String message) {

    }

    @Override
    public void setOrderTracing(Tracing tracing) {

    }

    @Override
    public void setTransfer(Transfer transfer) {

    }

    @Override
    public void setOrderNum(OrderNum orderNum) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports lifecycle steps to the tracing agent before the base class runs them.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Tells the tracing agent when this screen starts and stops.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
