/*
 * Shows the details of one voucher promotion and lets a logged-in user buy it. initData reads the
 * promotion id from the launching intent, builds a JSON request and asks the presenter for the
 * voucher. The presenter answers through the view callbacks: showLoading, hideLoading, showError
 * and setUniteCash, which fills the text fields and enables or disables the buy button. The price
 * kept from that callback is later packed into a one-item order list and handed to the payment
 * screen; a user who is not logged in is sent to login instead. The lifecycle overrides only
 * report events to the monitoring agent and then call the superclass.
 */
package com.selritra.longran.view.home.promotion.unite;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.UniteCash;
import com.selritra.longran.model.bean.UniteDetail;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.presenter.UnitePresenter;
import com.selritra.longran.presenter.impl.UnitePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.UniteView;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 代金券详情
*/
@ContentView(R.layout.activity_cash_detail)
@NBSInstrumented
public class CashDetailActivity extends BaseActivity implements UniteView {

    /**
    *  头部标题
    * */
    @ViewInject(R.id.cash_detail_titleBar)
    private TitleBar mTitleBar;

    /**
    *  代金券名称
    * */
    @ViewInject(R.id.cash_detail_title)
    private TextView mName;

    /**
    *  代金券价格
    * */
    @ViewInject(R.id.cash_detail_price)
    private TextView mPrice;
    /**
     * A second price view at the top, given the same integer text as mPrice.
     */
    @ViewInject(R.id.cash_detail_top_price)
    private TextView mTopPrice;

    /**
    *  代金券售出数量
    * */
    @ViewInject(R.id.cash_detail_salenum)
    private TextView mNum;

    /**
    *  代金券说明
    * */
    @ViewInject(R.id.cash_detail_explain)
    private TextView mExplain;

    /**
    *  代金券电子券面值
    *
    * */
    @ViewInject(R.id.cash_detail_value)
    private TextView mValue;

    /**
    *  代金券电子券价值
    * */
    @ViewInject(R.id.cash_detail_oldprice)
    private TextView mOldPrice;

    /**
    *  代金券电子券价值标识
    * */
    @ViewInject(R.id.cash_detail_oldprice_flag)
    private TextView mPriceFlag;

    /**
    *  立即抢购按钮
    * */
    @ViewInject(R.id.cash_detail_buy)
    private Button mBuy;

    /**
    *  进度条
    * */
    private Dialog mProgressDialog;

    /**
     * Created in initData with this activity as its view, so its results come back through the
     * UniteView callbacks below.
     */
    private UnitePresenter unitePresenter;

    /**
     * Stays 0 when the intent carries no "promotion_id" extra.
     */
    private int promotion_id;

    /**
     * A boxed Double that stays null until setUniteCash receives a non-null price; the buy click
     * checks for this.
     */
    private Double price;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds the @ViewInject fields and the @OnClick handler; until this runs, the view fields
        // are null.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar,"");

    }

    @Override
    public void setListener() {

        mTitleBar.setLeftImageResource(R.drawable.product_back_icon);
        // The back arrow only closes this screen.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the click so the tracing agent can time it.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CashDetailActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initData() {
        promotion_id = getIntent().getIntExtra("promotion_id",0);
        // The dialog is created before the request is sent, so showLoading has something to show.
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        unitePresenter = new UnitePresenterImpl(this);
        // The request is sent at once, and the result arrives later in setUniteCash.
        unitePresenter.getUniteCash(getRequestParam());

    }

    /**
     * 包装请求参数
     */
    public JSONObject getRequestParam() {
        JSONObject param = new JSONObject();
        try {
            // customer_id is added only when logged in; a guest with promotion id 5 sends
            // {"promotion_id":5}, and with id 0 sends an empty object.
            if (SharedUtils.getInstance().getLogin()) {
                param.put("customer_id", SharedUtils.getInstance().getUserID());
            }
            if (promotion_id != 0) {
                param.put("promotion_id", promotion_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void showLoading() {
        // Guards against a call made before initData has created the dialog.
        if (mProgressDialog != null){
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mProgressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged, so the screen keeps its layout defaults.
        L.e(TAG,"=====url====="+url+"=====error====="+error);
    }

    /**
     * Left empty because this screen uses only the voucher callback.
     */
    @Override
    public void setUniteDetail(UniteDetail uniteDetail) {

    }

    @Override
    public void setUniteCash(UniteCash uniteCash) {
        // Each field is set only when its value is non-null; missing values leave the layout text
        // unchanged.
        if (uniteCash.getResult() != null){
            if (uniteCash.getResult().getCash_value() != null){
                // The face value is shown as an integer through PublicUtils.double2int and reused
                // as the struck-through original price.
                String value = String.valueOf(PublicUtils.double2int(uniteCash.getResult().getCash_value()));
                mValue.setText(value);
                mOldPrice.setText(value);
                // ORing in the strike-through flag keeps the paint's other flags, and the same
                // flag is applied to the price marker.
                mOldPrice.getPaint().setFlags(mOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mPriceFlag.getPaint().setFlags(mPriceFlag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (uniteCash.getResult().getPrice() != null){
                String priceStr = String.valueOf(PublicUtils.double2int(uniteCash.getResult().getPrice()));
                // The raw Double is kept, not the integer text, so the payment screen gets the
                // unconverted amount.
                price = uniteCash.getResult().getPrice();
                mPrice.setText(priceStr);
                mTopPrice.setText(priceStr);
            }
            if (uniteCash.getResult().getSales_num() != null){
                mNum.setText(String.valueOf(uniteCash.getResult().getSales_num()));
            }
            if (uniteCash.getResult().getTitle() != null){
                mName.setText(uniteCash.getResult().getTitle());
            }
            if (uniteCash.getResult().getDetails() != null){
                mExplain.setText(uniteCash.getResult().getDetails());
            }
            // True means the user already holds this voucher, so buying is disabled; a null state
            // leaves the button as it was.
            if (uniteCash.getResult().getCash_state() != null){
                if (uniteCash.getResult().getCash_state()){
                    mBuy.setEnabled(false);
                    mBuy.setText(R.string.you_has_cash_text);
                }else {
                    mBuy.setEnabled(true);
                    mBuy.setText(R.string.right_now_text);
                }
            }
        }
    }

    @OnClick( {R.id.cash_detail_buy})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.cash_detail_buy:
                if (SharedUtils.getInstance().getLogin()) {
                    Intent intent = new Intent(context, PayActivity.class);
                    // The id is sent as a string, so 5 becomes "5".
                    intent.putExtra("promotion_id", String.valueOf(promotion_id));
                    OrderCommitResult.CommitResult results = new OrderCommitResult.CommitResult();
                    // If no price has arrived yet, the CommitResult is sent with its default
                    // fields.
                    if (price != null){
                        results.setOrder_price(price);
                        results.setOrder_code(0+"");
                    }
                    List<OrderCommitResult.CommitResult> commitResults = new ArrayList<>();
                    commitResults.add(results);
                    // The list is passed as a Serializable extra under "orderPay", with pay_type
                    // 3.
                    intent.putExtra("orderPay", (Serializable) commitResults);
                    intent.putExtra("pay_type",3);
                    // Clears the static refresh flag on CommitOrderActivity before the payment
                    // screen starts.
                    CommitOrderActivity.refreshFlag = false;
                    startActivity(intent);
                    // Closes this detail screen after payment starts, so it is not left on the
                    // back stack.
                    finish();
                } else {
                    // Guests are sent to login, started for a result with request code 71.
                    startActivityForResult(new Intent(context, LoginActivity.class), 71);
                }
                break;
            default:
                break;
        }
        // Reached on every branch, so each enter call is paired with an exit call.
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent is told about the event before the superclass handles it.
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
        // Start and stop are reported to the agent's state monitor with the class name, then
        // passed on to the superclass.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
