/*
 * Shows the delivery tracing of one order. The order code arrives as the "order_code" intent
 * extra, and initData builds the list adapter and asks the presenter for tracing data. The
 * presenter is given this activity as its OrderView, and the result comes back through
 * setOrderTracing. That callback refills the shared list, fills the shop name, phone and order
 * code header from the first entry, and builds the call dialog. Tapping the phone number shows
 * that dialog, and its confirm button dials or opens the dialer. The lifecycle overrides at the
 * end report each event to the tracing engine before calling the superclass.
 */
package com.selritra.longran.view.mine.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.presenter.OrderPresenter;
import com.selritra.longran.presenter.impl.OrderPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.StringUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.OrderView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_tracing)
@NBSInstrumented
public class TracingActivity extends BaseActivity implements OrderView, TraceFieldInterface {

    @ViewInject(R.id.tracing_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.tracing_shop_name)
    private TextView mShopName;
    @ViewInject(R.id.tracing_shop_phone)
    private TextView mShopPhone;
    @ViewInject(R.id.tracing_order_code)
    private TextView mOrderCode;
    @ViewInject(R.id.tracing_lv)
    private ListView mTracinglv;

    private List<Tracing.TracingData> tracingList;
    private CommonAdapter<Tracing.TracingData> adapter;
    /**
     * Read from the intent in initData; it is sent as the request body and later shown in the
     * header.
     */
    private String order_code;
    private Dialog mPressDialog;
    /**
     * Stays null until a non-empty tracing result arrives, so taps on the phone number before then
     * do nothing.
     */
    private Dialog mChoseDialog;

    private OrderPresenter orderPresenter;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        initTitleBar(mTitleBar, R.string.order_zhui_text);
    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        order_code = getIntent().getStringExtra("order_code");
        orderPresenter = new OrderPresenterImpl(this);

        // This same list instance is handed to the adapter below, and setOrderTracing refills it
        // in place with clear and addAll before notifying.
        tracingList = new ArrayList<>();
        //填充适配器
        adapter = new CommonAdapter<Tracing.TracingData>(context, tracingList, R.layout.tracing_item_layout) {
            @Override
            public void convert(CommonViewHolder holder,ViewGroup parent, int position, Tracing.TracingData item) {
                TextView content = holder.getView(R.id.tracing_item_content);
                TextView time = holder.getView(R.id.tracing_item_time);
                View tiao = holder.getView(R.id.tracing_item_tiao);

                // Falls back to the state text when there is no description; e.g. an entry with
                // description null and state "A" shows "A".
                content.setText(item.getDescription() != null ? item.getDescription() : item.getState());
                time.setText(item.getTime());

                ImageView imageView = holder.getView(R.id.tracing_item_point);
                // Keeps the look the row view was inflated with, so a reused row can be reset.
                if(imageView.getTag(R.id.tracing_item_point) == null){
                    Drawable bg = tiao.getBackground();
                    // Saves the icon drawable, both text color lists and the bar background's
                    // ConstantState; the ConstantState is kept instead of the Drawable so each
                    // reset gets its own Drawable through newDrawable rather than reusing one
                    // instance.
                    imageView.setTag(R.id.tracing_item_point, new Object[]{imageView.getDrawable(), content.getTextColors(), time.getTextColors(), bg != null ? bg.getConstantState() : null});
                }
                Object[] defaults = (Object[]) imageView.getTag(R.id.tracing_item_point);
                // Only the first entry in the list is drawn in the theme color; every other
                // position restores the saved look, which matters because a row last used for
                // position 0 may be reused for position 3.
                if(position == 0){
                    imageView.setImageResource(R.drawable.tracing_point);
                    content.setTextColor(context.getResources().getColor(R.color.longran_theme));
                    time.setTextColor(context.getResources().getColor(R.color.longran_theme));

                    tiao.setBackgroundColor(context.getResources().getColor(R.color.longran_theme));
                }else{
                    imageView.setImageDrawable((Drawable) defaults[0]);
                    content.setTextColor((ColorStateList) defaults[1]);
                    time.setTextColor((ColorStateList) defaults[2]);
                    Drawable.ConstantState bgState = (Drawable.ConstantState) defaults[3];
                    tiao.setBackgroundDrawable(bgState != null ? bgState.newDrawable() : null);
                }


            }
        };
        mTracinglv.setAdapter(adapter);

        try {
            // The body is {"order_code": code}; if the extra was missing, order_code is null and
            // org.json drops the key, so an empty object is sent.
            orderPresenter.getTracing(new JSONObject().put("order_code",order_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Bound to the phone number view through the xUtils annotation; it shows the call dialog only
     * once setOrderTracing has built it.
     */
    @OnClick({R.id.tracing_shop_phone})
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.tracing_shop_phone:
                if(mChoseDialog != null){
                    mChoseDialog.show();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showLoading() {
        // mPressDialog is created in initData, so this relies on initData having run first.
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged together with the request URL; nothing is shown to the user.
        L.e(TAG, "=======url=======>"+ url +"=======error=======>"+error);
    }

    /**
     * This screen acts only on tracing results, so the order, detail, cancel, confirm and remove
     * callbacks are left empty.
     */
    @Override
    public void setOrder(Order order) {

    }

    @Override
    public void setOrderDetail(OrderDetails details) {

    }

    @Override
    public void setCancelOrder(String msg) {

    }

    @Override
    public void setConfirmOrder(String msg) {

    }

    @Override
    public void setRemoveOrder(String msg) {

    }

    @Override
    public void setOrderTracing(Tracing tracing) {
        tracingList.clear();
        tracingList.addAll(tracing.getResult());
        // On an empty result the header and list are not touched and no call dialog is built, so
        // the screen keeps what it showed before.
        if(!tracingList.isEmpty()){
            // Shop name and phone are taken from the first entry only; the order code comes from
            // the intent, not from the result.
            mShopName.setText(tracingList.get(0).getShop_name());
            mShopPhone.setText(tracingList.get(0).getShop_phone_num());
            mOrderCode.setText(order_code);
            //更新
            adapter.notifyDataSetChanged();
            // The dialog text is fixed here from the phone number as now displayed; the confirm
            // handler reads mShopPhone again when tapped.
            mChoseDialog = DialogUtils.MyChoseDialog(this, choseListener, context.getString(R.string.call_telephoen_text) + StringUtils.trimString(mShopPhone.getText()));

        }

    }

    @Override
    public void setTransfer(Transfer transfer) {

    }

    @Override
    public void setOrderNum(OrderNum orderNum) {

    }


    //点击监听
    private View.OnClickListener choseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Read again on each tap, so the dialed number matches the header at that moment.
            String phone = StringUtils.trimString(mShopPhone.getText());
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    mChoseDialog.dismiss();
                    break;

                case R.id.choose_dialog_sure_tv:
                    mChoseDialog.dismiss();
                    // An empty number only closes the dialog. ACTION_CALL dials right away and
                    // needs the CALL_PHONE permission; without it the dialer opens instead.
                    if(phone != null && !phone.equals("")){
                        intent.setAction(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+phone));
                        startActivity(intent);
                    }

                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * These four lifecycle overrides report the event and the class name to the tracing engine
     * before calling the superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
