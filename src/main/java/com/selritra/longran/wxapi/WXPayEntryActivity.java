/*
 * Shows the payment result screen and lets the user move on from it. initView inflates the layout,
 * injects the annotated views and hands the launching intent to the WeChat API, which calls back
 * onResp; onNewIntent does the same for later intents. initData reads the result_code and isZero
 * extras plus the stored pay type and order price to choose the success or failure panel and the
 * label of the details button. The buttons open a details screen chosen by payType, return to
 * MainActivity, or reopen PayActivity with the stored pay data and the IDs that getPayId copies
 * in. A successful result clears the stored pay IDs that getPayId later reads.
 */
package com.selritra.longran.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.util.L;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.mine.construct.MineConstructActivity;
import com.selritra.longran.view.mine.coupon.CashActivity;
import com.selritra.longran.view.mine.coupon.CouponActivity;
import com.selritra.longran.view.mine.coupon.RedBagActivity;
import com.selritra.longran.view.mine.order.OrderListActivity;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.selritra.longran.view.shopcar.ShopCarFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * 微信支付回调
 */
@NBSInstrumented
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler
        ,TraceFieldInterface {

    private static final String TAG = "WXPayEntryActivity";

    @ViewInject(R.id.pay_result_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.pay_result_price)
    public TextView mSuccessPrice;
    @ViewInject(R.id.pay_result_pricef)
    public TextView mFaildPrice;

    @ViewInject(R.id.pay_result_success)
    public LinearLayout mSuccess;
    @ViewInject(R.id.pay_result_faild)
    public LinearLayout mFaild;

    @ViewInject(R.id.pay_result_toDetails)
    public TextView mToDetails;
    @ViewInject(R.id.pay_result_toHomes)
    public TextView mToHomes;
    @ViewInject(R.id.pay_result_payAgain)
    public TextView mToPayAgain;
    @ViewInject(R.id.pay_result_toHomef)
    public TextView mToHomef;

    private IWXAPI api;

    /**
     * Read from SharedUtils in initData and forced to 6 for zero-price orders; it picks the
     * details label, the details target and which stored IDs a retry forwards.
     */
    private int payType;
    /**
     * Taken from the "result_code" extra; 0 (also the default when the extra is absent) skips the
     * result switch and leaves the panels as the layout set them.
     */
    private int resultCode;
    private boolean isZero = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_result);
        ViewUtils.inject(this);
        // handleIntent dispatches a WeChat callback carried by the intent to onReq or onResp of
        // this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

        initTitleBar(mTitleBar,R.string.pay_result_text);
    }

    @Override
    public void setListener() {
        // The title-bar back arrow behaves like onBackPressed: it finishes and reloads the cart
        // fragment when CommitOrderActivity.refreshFlag is set.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
               finish();
                if(CommitOrderActivity.refreshFlag) {
                    ShopCarFragment.getInstance().initData(null);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initData() {

        resultCode = getIntent().getIntExtra("result_code",0);
        isZero = getIntent().getBooleanExtra("isZero",false);
        payType = SharedUtils.getInstance().getPaytype();

        if(resultCode!=0){
            switch (resultCode){
                // 支付成功
                case 9000:
                    mSuccess.setVisibility(View.VISIBLE);
                    mFaild.setVisibility(View.GONE);
                    // Emptied IDs make getPayId skip its ID extras on any later retry.
                    SharedUtils.getInstance().setPayID("");
                    SharedUtils.getInstance().setPayID2("");
                    break;
                // 等待支付结果
                case 8000:
                    // A pending result shows a toast and the failure panel, so the pay-again
                    // button stays reachable.
                    ToastUtils.showBottomToast(context, R.string.pay_wait);
                    mSuccess.setVisibility(View.GONE);
                    mFaild.setVisibility(View.VISIBLE);
                    break;
                // 支付失败
                case 9999:
                    mSuccess.setVisibility(View.GONE);
                    mFaild.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Zero-price orders always show a success of 0.00 and switch payType to 6, whatever result
        // code came in, so the details button leads to the order list.
        if (isZero){
            mSuccessPrice.setText(String.format("%.2f", 0.00d));
            mSuccess.setVisibility(View.VISIBLE);
            mFaild.setVisibility(View.GONE);
            payType = 6;
        }else{
            // The stored order price must be a numeric string, because parseDouble throws on
            // anything else; for example "12.5" is shown as "12.50" on both panels.
            Double price = Double.parseDouble(SharedUtils.getInstance().getOrderPrice());
            if (price != null){
                mSuccessPrice.setText(String.format("%.2f", price));
                mFaildPrice.setText(String.format("%.2f", price));
            }

            // Types 1, 2, 6 and any others keep the label the layout gives the details button.
            switch (payType) {
                case 3:
                    mToDetails.setText(R.string.go_to_cash_text);
                    break;
                case 7:
                    mToDetails.setText(R.string.go_to_coupon_text);
                    break;
                case 5:
                    mToDetails.setText(R.string.go_to_consture_text);
                    break;
                case 4:
                    mToDetails.setText(R.string.go_to_redbag_text);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent, and handleIntent passes its
        // WeChat result to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        L.d(TAG, "errCode=" + resp.errCode);
        // 5: 微信支付的回调类型
        if (resp.getType() == 5) {
            if (resp.errCode == 0){
                mSuccess.setVisibility(View.VISIBLE);
                mFaild.setVisibility(View.GONE);
                // 成功后清空ID
                SharedUtils.getInstance().setPayID("");
                SharedUtils.getInstance().setPayID2("");
            }else{
                mFaild.setVisibility(View.VISIBLE);
                mSuccess.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.pay_result_toDetails, R.id.pay_result_toHomes,
            R.id.pay_result_toHomef, R.id.pay_result_payAgain
    })
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent();
        switch (v.getId()) {

            // 查看详情
            case R.id.pay_result_toDetails:
                // Maps the pay type to its detail screen; types 1, 2 and 6 open the order list
                // with position 0.
                switch (payType) {
                    case 3:
                        intent.setClass(context, CashActivity.class);
                        break;
                    case 5:
                        intent.setClass(context, MineConstructActivity.class);
                        break;
                    case 7:
                        intent.setClass(context, CouponActivity.class);
                        break;
                    case 4:
                        intent.setClass(context, RedBagActivity.class);
                        break;
                    case 6:
                    case 1:
                    case 2:
                        intent.setClass(context, OrderListActivity.class);
                        intent.putExtra("position",0);
                        break;
                }
                startActivity(intent);
                finish();
                break;

            // 返回首页
            case R.id.pay_result_toHomes:
            case R.id.pay_result_toHomef:
                startActivity(new Intent(context, MainActivity.class));
                // Relies on MainActivity keeping a static instance that getInstance returns.
                MainActivity.getInstance().refreshUI(0);
                finish();
                break;

            // 再次支付
            case R.id.pay_result_payAgain:
                intent.setClass(context,PayActivity.class);
                // A retry reuses the order data saved in SharedUtils and the current pay type; the
                // cast needs the stored value to be Serializable.
                intent.putExtra("orderPay", (Serializable) SharedUtils.getInstance().getPayData());
                intent.putExtra("pay_type", payType);

                getPayId(intent, payType);

                startActivity(intent);
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Copies the stored pay IDs into the retry intent under the key each pay type expects; an
     * empty string means no ID, and red-bag payments need both IDs. Types 1, 2 and 6 add nothing.
     * getPayID and getPayID2 must not return null, because equals is called on their results.
     */
    private void getPayId(Intent intent, int paytype){
        switch (paytype){
            // 充值ID
            case 3:
                if (!SharedUtils.getInstance().getPayID().equals(""))
                     intent.putExtra("promotion_id",SharedUtils.getInstance().getPayID()); break;
            // 建材城ID
            case 5:
                if (!SharedUtils.getInstance().getPayID().equals(""))
                    intent.putExtra("construct_id",SharedUtils.getInstance().getPayID()); break;
            // 红包ID
            case 4:
                if (!SharedUtils.getInstance().getPayID().equals("") &&
                        !SharedUtils.getInstance().getPayID2().equals("")){
                    intent.putExtra("shop_id",SharedUtils.getInstance().getPayID());
                    intent.putExtra("type_id",SharedUtils.getInstance().getPayID2());
                }
                break;
            // 优惠券ID
            case 7:
                if (!SharedUtils.getInstance().getPayID().equals(""))
                    intent.putExtra("coupon_id",SharedUtils.getInstance().getPayID()); break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then reloads the cart fragment if the order flow flagged it, then lets
        // the superclass handle back.
        finish();
        if(CommitOrderActivity.refreshFlag) {
            ShopCarFragment.getInstance().initData(null);
        }
        super.onBackPressed();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports the event to the NBS tracing engine before calling
        // the superclass.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
