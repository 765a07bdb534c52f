/*
 * Lets the user pay for one or more submitted orders with Alipay or WeChat Pay, choosing the
 * backend request by an integer pay type passed in the launching Intent. initData reads the
 * Intent, copies the payment context into the SharedUtils singleton, totals the orders and builds
 * the leave-confirmation dialog. A tap on a payment row disables that row and asks PayPresenter
 * for signed payment parameters; the presenter answers through the PayView callbacks, which hand
 * the result to AlipayMethod or WXpayMethod to launch the SDK. Alipay's result comes back on a
 * worker thread and is routed through mHandler to WXPayEntryActivity with a result code. Back
 * presses and the title-bar back button open the confirmation dialog instead of leaving at once.
 */
package com.selritra.longran.other.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.AliEntity;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayResult;
import com.selritra.longran.model.bean.WXEntity;
import com.selritra.longran.presenter.PayPresenter;
import com.selritra.longran.presenter.impl.PayPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.SignUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.view.interview.PayView;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.selritra.longran.view.shopcar.ShopCarFragment;
import com.selritra.longran.wxapi.WXPayEntryActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI 支付界面
 */
@NBSInstrumented
public class PayActivity extends BaseActivity implements View.OnClickListener, PayView, TraceFieldInterface {

    /**
     * WeChat API handle created in initData; both the support check in onClick and WXpayMethod
     * depend on it, so no payment row click may be handled before initData has run.
     */
    private IWXAPI wxapi;

    @ViewInject(R.id.pay_alipay_group)
    private RelativeLayout mAlipay;
    @ViewInject(R.id.pay_wx_group)
    private RelativeLayout mWxpay;
    @ViewInject(R.id.pay_order_price)
    private TextView mOrderPrice;
    @ViewInject(R.id.pay_titlebar)
    private TitleBar mTitleBar;

    /**
     * Null when the Intent carries no "orderPay" extra; in that case the total stays 0.0 and
     * orders stays empty.
     */
    private List<OrderCommitResult.CommitResult> orderPay;//订单list
    /**
     * Starts as an empty array so the loops in onClick and sendToServer still work when no order
     * list was passed.
     */
    private String[] orders = new String[0];//订单List String数组
    /**
     * Read with getIntExtra and a default of 0; values other than 1–5 and 7 match no case in
     * onClick, sendToServer or setPayId, so no request is sent.
     */
    private Integer pay_type;// 1、未开团订单付尾款支付， 2、缴纳保证金支付，3、返现转余额支付，4、店铺余额充值,5、政企合作订单支付，7、优惠券订单支付
    private String promotion_id;
    private String shop_id;
    private String type_id;
    private String construct_id;
    private String coupon_id;
    /**
     * Only assigned when pay_type is 7, where it holds the order total sent as "coupons_price".
     */
    private Double coupon_price;
    private Boolean isSeckill;

    /**
     * Leave-confirmation dialog; its buttons are wired back to this activity's onClick.
     */
    private Dialog mChoseDialog;
    /**
     * Progress dialog shown and dismissed by the presenter through showLoading and hideLoading.
     */
    private Dialog mPressDialog;

    private PayPresenter payPresenter;



    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_pay);
        // Injection must run before initTitleBar and before any listener is set, because the
        // @ViewInject fields are null until then.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, getString(R.string.order_pay_text));
    }

    @Override
    public void setListener() {

        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
        // The listener reads mChoseDialog only at click time, so the dialog just has to exist once
        // initData has built it.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mChoseDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTitleBar.setLeftImagePadding(12);
        mAlipay.setOnClickListener(this);
        mWxpay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter is given this activity as its PayView, so loading, error and
        // payment-parameter results all come back to the methods below.
        mPressDialog = DialogUtils.MyProgressDialog(context);
        payPresenter = new PayPresenterImpl(this);
        //提交订单界面传过来的订单list和支付金额
        orderPay = (List<OrderCommitResult.CommitResult>) getIntent().getSerializableExtra("orderPay");
        // Stored in an Integer field; comparisons such as pay_type == 1 unbox it, which is safe
        // here because getIntExtra never returns null.
        pay_type = getIntent().getIntExtra("pay_type", 0);
        //返现转余额单号 promotion_id,余额充值店铺标识 shop_id、投资分类 type_id、政企合作标识 construct_id
        promotion_id = getIntent().getStringExtra("promotion_id");
        shop_id = getIntent().getStringExtra("shop_id");
        type_id = getIntent().getStringExtra("type_id");
        construct_id = getIntent().getStringExtra("construct_id");
        coupon_id = getIntent().getStringExtra("coupon_id");
        isSeckill = getIntent().getBooleanExtra("isSeckill",false);

        // Pay data, type and seckill flag go into the SharedUtils singleton so code outside this
        // activity can read them after it finishes.
        SharedUtils.getInstance().setPayData(orderPay);
        SharedUtils.getInstance().setPaytype(pay_type);
        SharedUtils.getInstance().setSeckill(isSeckill);

        // Must follow the Intent reads above, since setPayId uses promotion_id, shop_id, type_id,
        // construct_id and coupon_id.
        setPayId(pay_type);
        // Sums order_price and collects order_code in one pass; for prices 12.5 and 7.25 the total
        // is 19.75, shown as "19.75" and stored as the string "19.75".
        Double orderTotal = 0.0;
        if (orderPay != null) {
            orders = new String[orderPay.size()];
            for (int i = 0; i < orderPay.size(); i++) {
                orderTotal = orderTotal + orderPay.get(i).getOrder_price();
                orders[i] = orderPay.get(i).getOrder_code();
            }
        }
        // Orders of type 1 get the MyPayDialog variant, whose extra text depends on the stored
        // seckill flag; every other type gets the plain MyChoseDialog.
        if (pay_type == 1) {//未开团返回弹出框
            if (SharedUtils.getInstance().getSeckill()) {
                mChoseDialog = DialogUtils.MyPayDialog(this, this, R.string.are_you_sure_leave, R.string.sure_leave_text, R.string.alive_text, R.string.pay_seckill_text);
            } else {
                mChoseDialog = DialogUtils.MyPayDialog(this, this, R.string.are_you_sure_leave, R.string.sure_leave_text, R.string.alive_text, R.string.pay_default_text);
            }
        } else {//普通弹出框
            mChoseDialog = DialogUtils.MyChoseDialog(this, this, R.string.are_you_sure_leave, R.string.sure_leave_text, R.string.alive_text);
        }
        SharedUtils.getInstance().setOrderPrice(String.valueOf(orderTotal));
        mOrderPrice.setText(String.format("%.2f", orderTotal));

        // For coupon orders the summed order total becomes the coupon price sent to the server.
        if(pay_type==7){
            coupon_price=orderTotal;
        }

        //微信初始化
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // One handler serves the two payment rows and the buttons of both dialog variants, because
        // DialogUtils was given this activity as listener.
        switch (v.getId()) {
            case R.id.pay_alipay_group://点击支付方式 支付宝
                // The row stays disabled while the request is pending; showError or AlipayMethod
                // enables it again.
                mAlipay.setEnabled(false);
                ToastUtils.showBottomToast(context, getString(R.string.pay_get_order));
                // The order codes are wrapped in a JSON array, but only types 1 and 2 send it; the
                // other types identify the payment by customer_id and their own id fields.
                JSONArray array = new JSONArray();
                for (int i = 0; i < orders.length; i++) {
                    array.put(orders[i]);
                }

                //判断支付类型 1、未开团订单付尾款支付， 2、缴纳保证金支付，3、返现转余额支付，4、店铺余额充值，5、政企合作订单支付，7、优惠券订单支付
                switch (pay_type) {
                    case 1:
                        try {
                            payPresenter.getAli(new JSONObject().put("orders", array));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            payPresenter.getAliEarnest(new JSONObject().put("orders", array));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("customer_id", SharedUtils.getInstance().getUserID());
                            // Optional ids are put only when present, so a missing Intent extra
                            // leaves the key out of the request rather than sending null.
                            if (promotion_id != null) {
                                obj.put("promotion_id", promotion_id);
                            }
                            payPresenter.getAliCash(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("customer_id", SharedUtils.getInstance().getUserID());
                            if (shop_id != null) {
                                obj.put("shop_id", shop_id);
                            }
                            if (type_id != null) {
                                obj.put("type_id", type_id);
                            }
                            // Shop balance top-ups always send type 0 with both payment methods.
                            obj.put("type", 0);
                            payPresenter.getAliShop(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("customer_id", SharedUtils.getInstance().getUserID());
                            if (construct_id != null) {
                                obj.put("id", construct_id);
                            }
                            payPresenter.getAliConstruct(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("customer_id", SharedUtils.getInstance().getUserID());
                            if (coupon_id != null) {
                                obj.put("coupons_id", coupon_id);
                            }
                            // coupon_price was set in initData for this pay type, so this is the
                            // order total.
                            obj.put("coupons_price",coupon_price);
                            payPresenter.getAliCoupon(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case R.id.pay_wx_group://点击支付方式 微信支付
                // Compares the installed WeChat app's supported API level with this fixed
                // threshold; below it the row stays enabled and only a toast is shown.
                boolean isPaySupported = wxapi.getWXAppSupportAPI() >= 0x22000001;
                if (isPaySupported == true) {
                    mWxpay.setEnabled(false);
                    ToastUtils.showBottomToast(context, R.string.pay_get_order);
                    // WeChat requests are built separately because they also need the device IP as
                    // spbill_create_ip.
                    sendToServer(orders);
                } else {
                    ToastUtils.showBottomToast(context, R.string.wx_no_register_text);
                }
                break;
            case R.id.choose_dialog_cancle_tv:
                mChoseDialog.dismiss();
                break;
            // Confirming leaves the screen; when CommitOrderActivity.refreshFlag is set the cart
            // fragment reloads its data as well.
            case R.id.choose_dialog_sure_tv:
                mChoseDialog.dismiss();
                finish();
                if (CommitOrderActivity.refreshFlag == true) {
                    ShopCarFragment.getInstance().initData(null);
                }
                break;
            case R.id.choose_pay_cancle_tv:
                mChoseDialog.dismiss();
                break;
            // Same actions as choose_dialog_sure_tv, for the button ids of the dialog used with
            // pay type 1.
            case R.id.choose_pay_sure_tv:
                mChoseDialog.dismiss();
                finish();
                if (CommitOrderActivity.refreshFlag == true) {
                    ShopCarFragment.getInstance().initData(null);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //客户端发送到服务器端进行支付
    private void sendToServer(String[] order) {
        // Types 1 and 2 reuse this object with the order array and IP; a JSONException here is
        // only printed, and the object is still sent with whatever keys were put.
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < order.length; i++) {
            array.put(order[i]);
        }
        try {
            obj.put("orders", array);
            obj.put("spbill_create_ip", NetUtils.getLocalIpAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (pay_type) {                //type类型为pay_type，1、正常订单未开团付尾款 2、缴纳保证金
            case 1:
                payPresenter.getWX(obj);
                break;
            case 2:
                payPresenter.getWXEarnest(obj);
                break;
            case 3:
                // Types 3, 4, 5 and 7 build a fresh object keyed by customer_id and IP, mirroring
                // the Alipay branches in onClick with spbill_create_ip added.
                JSONObject obj2 = new JSONObject();
                try {
                    obj2.put("customer_id", SharedUtils.getInstance().getUserID());
                    obj2.put("spbill_create_ip", NetUtils.getLocalIpAddress());
                    if (promotion_id != null) {
                        obj2.put("promotion_id", promotion_id);
                    }
                    payPresenter.getWXCash(obj2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                JSONObject obj3 = new JSONObject();
                try {
                    obj3.put("customer_id", SharedUtils.getInstance().getUserID());
                    obj3.put("spbill_create_ip", NetUtils.getLocalIpAddress());
                    if (shop_id != null) {
                        obj3.put("shop_id", shop_id);
                    }
                    if (type_id != null) {
                        obj3.put("type_id", type_id);
                    }
                    obj3.put("type", 0);
                    payPresenter.getWXShop(obj3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                JSONObject obj4 = new JSONObject();
                try {
                    obj4.put("customer_id", SharedUtils.getInstance().getUserID());
                    obj4.put("spbill_create_ip", NetUtils.getLocalIpAddress());
                    if (construct_id != null) {
                        obj4.put("id", construct_id);
                    }
                    payPresenter.getWXConstruct(obj4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                JSONObject obj5 = new JSONObject();
                try {
                    obj5.put("customer_id", SharedUtils.getInstance().getUserID());
                    obj5.put("spbill_create_ip", NetUtils.getLocalIpAddress());
                    if (coupon_id != null) {
                        obj5.put("coupons_id", coupon_id);
                    }
                    obj5.put("coupons_price",coupon_price);
                    payPresenter.getWXCoupon(obj5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Copies the id that identifies the payment into SharedUtils: promotion_id for 3, shop_id plus
     * type_id as the second id for 4, construct_id for 5 and coupon_id for 7; types 1 and 2 and
     * null ids write nothing.
     */
    private void setPayId(int type) {
        switch (type) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                if (promotion_id != null) {
                    SharedUtils.getInstance().setPayID(promotion_id);
                }
                break;
            case 4:
                if (shop_id != null) {
                    SharedUtils.getInstance().setPayID(shop_id);
                }
                if (type_id != null) {
                    SharedUtils.getInstance().setPayID2(type_id);
                }
                break;
            case 5:
                if (construct_id != null) {
                    SharedUtils.getInstance().setPayID(construct_id);
                }
                break;
            case 7:
                if (coupon_id != null) {
                    SharedUtils.getInstance().setPayID(coupon_id);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    /**
     * Re-enables both payment rows so the user can retry after a failed request, then logs the URL
     * and error and shows the error text.
     */
    @Override
    public void showError(String error, String url) {
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
        mAlipay.setEnabled(true);
        mWxpay.setEnabled(true);
        ToastUtils.showBottomToast(context, error);
    }

    /**
     * All WeChat callbacks go to WXpayMethod and all Alipay callbacks to AlipayMethod; the pay
     * type only decides which request was sent, not how its response is used.
     */
    @Override
    public void setWX(WXEntity wxentity) {
        WXpayMethod(wxentity);
    }

    @Override
    public void setAli(AliEntity aliEntity) {
        AlipayMethod(aliEntity);
    }

    @Override
    public void setAliEarnest(AliEntity aliEntity) {
        AlipayMethod(aliEntity);
    }

    @Override
    public void setWXEarnest(WXEntity entity) {
        WXpayMethod(entity);
    }

    @Override
    public void setAliCash(AliEntity aliEntity) {
        AlipayMethod(aliEntity);
    }

    @Override
    public void setWXCash(WXEntity wxEntity) {
        WXpayMethod(wxEntity);
    }

    @Override
    public void setWXShop(WXEntity wxEntity) {
        WXpayMethod(wxEntity);
    }

    @Override
    public void setAliShop(AliEntity aliEntity) {
        AlipayMethod(aliEntity);
    }

    @Override
    public void setWXConstruct(WXEntity wxEntity) {
        WXpayMethod(wxEntity);
    }

    @Override
    public void setAliConstruct(AliEntity aliEntity) {
        AlipayMethod(aliEntity);
    }

    @Override
    public void setWXCoupon(WXEntity wxEntity) {
        WXpayMethod(wxEntity);
    }

    @Override
    public void setAliCoupon(AliEntity aliEntity) {
        AlipayMethod(aliEntity);
    }

    /**
     * 设置支付宝签名
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    public void onBackPressed() {
        // Back presses never finish directly; only the dialog's confirm button calls finish.
        mChoseDialog.show();
    }

    private void AlipayMethod(AliEntity aliEntity) {

        // The server returns the order string and its signature separately; the signature is
        // URL-encoded before it is joined into the pay string.
        String sign = aliEntity.getResult().getSign();
        final String orderInfo = aliEntity.getResult().getOrderInfo();
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // With orderInfo a="1" and sign x+y, encoding gives x%2By and payInfo becomes
        // a="1"&sign="x%2By"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        // PayTask.pay blocks until the user finishes in the Alipay UI, so it runs on its own
        // thread and posts its raw result string to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) PayActivity.this.context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // msg.what 1 is the only code mHandler acts on; the UI work then runs on the main
                // thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Enabled right after the thread starts, not when the payment finishes.
        mAlipay.setEnabled(true);
    }

    /**
     * Fills a PayReq from the server's prepay result, signs it locally and hands it to the WeChat
     * app through wxapi.
     */
    private void WXpayMethod(WXEntity wxEntity) {

        wxapi.registerApp("YOUR_WX_APP_ID");
        WXEntity.WXResult result = wxEntity.getResult();
        PayReq req = new PayReq();
        req.appId = result.getAppid();
        req.partnerId = result.getMch_id();
        req.prepayId = result.getPrepay_id();
        req.nonceStr = result.getNonce_str();
        req.timeStamp = result.getTimestamp();
        // The package value is fixed and is also part of the signed parameters below.
        req.packageValue = "Sign=WXPay";
        // The parameters are added in ascending key order and passed to SignUtils.genAppSign in
        // that order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = SignUtils.genAppSign(signParams);
        req.extData = "app data"; // optional
        wxapi.sendReq(req);
        mWxpay.setEnabled(true);
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main Looper and handleMessage may start activities and
     * finish this one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Intent intent = new Intent(PayActivity.this.context, WXPayEntryActivity.class);
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw string returned by PayTask.pay into its result text
                    // and status code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Each branch forwards a result_code extra to WXPayEntryActivity and
                        // finishes this activity, so the payment screen is not left on the back
                        // stack.
                        intent.putExtra("result_code", 9000);
                        PayActivity.this.startActivity(intent);
                        PayActivity.this.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        intent.putExtra("result_code", 8000);
                        PayActivity.this.startActivity(intent);
                        PayActivity.this.finish();
                    } else {
                        // Every other status, including a null one, is reported as 9999.
                        intent.putExtra("result_code", 9999);
                        PayActivity.this.startActivity(intent);
                        PayActivity.this.finish();
                    }
                    break;
            }
        }
    };

    @Override
	public void onPostCreate(Bundle bundle) {
		// The tracing hooks are notified before the framework callback runs.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}
	
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}
	
	@Override
	public void onStart() {
		// Start and stop are reported to the NBS state monitor by class name before calling super.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName()) ;
		super.onStart();
	}
	
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName()) ;
		super.onStop();
	}
}
