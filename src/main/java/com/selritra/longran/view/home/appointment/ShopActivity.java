/*
 * Lists the shops of one brand and lets the user pick one. initData reads the launch extras,
 * builds the list adapter and asks AppointmentPresenter for shops, sending a JSON body with the
 * brand id and the stored latitude and longitude. The presenter answers through the
 * AppointmentView callbacks, of which only the loading hooks, showError and setShopList do
 * anything here. A tap on a row reads the shop id kept in the title's tag. It then either returns
 * that id to the caller as an activity result or writes it into the Appointment and moves on to
 * ClassifyAppointmentActivity, and the screen finishes after that one pick.
 */
package com.selritra.longran.view.home.appointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Appointment;
import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.presenter.AppointmentPresenter;
import com.selritra.longran.presenter.impl.AppointmentPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.home.index.MyStartActivity;
import com.selritra.longran.view.interview.AppointmentView;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约:选择店铺地址
 */
@ContentView(R.layout.activity_shop_list)
@NBSInstrumented
public class ShopActivity extends BaseActivity implements AppointmentView, TraceFieldInterface {

    @ViewInject(R.id.shop_list_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.shop_list_lv)
    private ListView shopLv;

    @ViewInject(R.id.shop_empty_layout)
    private LinearLayout mEmpty;

    /**
     * Read from the "appointment" extra. When present it decides the request in initData, and the
     * click path writes the chosen shop into it before passing it on.
     */
    private Appointment appointment;//预约实体类

    /**
     * Backs the adapter directly, so setShopList must refill this same list rather than replace
     * it.
     */
    private List<Shop.ShopData> shopList;//店铺列表数据

    private CommonAdapter<Shop.ShopData> adapter;//适配器

    private Dialog mPressDialog;//dialog

    private AppointmentPresenter appPresenter;

    /**
     * Checked before isFromBrand in the click handler, so if both extras are true the detail
     * result wins.
     */
    private boolean isFromDetail;//是否是来自商品详情

    private boolean isFromBrand;//是否来自品牌列表

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before setListener and initData use shopLv, since the @ViewInject fields stay
        // null until injection.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.chose_shop_text);
    }

    @Override
    public void setListener() {
        shopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The shop id is not looked up by position but read back from the tag that convert
                // put on this TextView, so the two must stay in step.
                TextView title = (TextView) view.findViewById(R.id.shop_list_item_title);
                if (isFromDetail) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("shopId", (String) title.getTag());
                    intent.putExtra("shopName", title.getText().toString().trim());
                    // Result code 9 carries shopId and shopName to the caller's onActivityResult.
                    // The component class on the intent plays no part in routing a result.
                    setResult(9, intent);
                } else if (isFromBrand) {
                    Intent intent = new Intent(context, BrandActivity.class);
                    intent.putExtra("shopId", (String) title.getTag());
                    // Code 67 returns only the shopId, without the name.
                    setResult(67, intent);
                } else {
                    appointment.setShop_id((String) title.getTag());
                    appointment.setShop_name(title.getText().toString().trim());
                    Intent intent = new Intent(context, ClassifyAppointmentActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("appointment", appointment);
                    intent.putExtras(mBundle);
                    // Static flag set before starting the next screen so it can tell it was
                    // reached from here. Being static, it outlives this activity.
                    ClassifyAppointmentActivity.isFromShop = true;
                    startActivity(intent);
                }
                // Every branch ends here, so this screen leaves the back stack whether it returned
                // a result or opened the next step.
                finish();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void initData() {
        appointment = (Appointment) getIntent().getSerializableExtra("appointment");
        isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        isFromBrand = getIntent().getBooleanExtra("isFromBrand", false);
        mPressDialog = DialogUtils.MyProgressDialog(context);
        appPresenter = new AppointmentPresenterImpl(this);
        shopList = new ArrayList<Shop.ShopData>();
        adapter = new CommonAdapter<Shop.ShopData>(context, shopList, R.layout.shop_list_item_layout) {
            @Override
            public void convert(CommonViewHolder viewHolder, ViewGroup parent, int position, Shop.ShopData data) {
                viewHolder.setText(R.id.shop_list_item_address, data.getAddress());
                viewHolder.setText(R.id.shop_list_item_phone, data.getTelephone());
                TextView title = viewHolder.getView(R.id.shop_list_item_title);
                title.setText(data.getShop_name());
                // The shop id is kept as the title's tag, and onItemClick casts it to String, so
                // the tag must hold a String.
                title.setTag(data.getShop_id());
                viewHolder.setText(R.id.shop_list_item_distance, data.getDistance());
            }
        };
        shopLv.setAdapter(adapter);
        // The appointment extra wins over the two flags here, and its request is sent without
        // checking that a location is stored.
        if (appointment != null) {
            try {
                appPresenter.getShopList(new JSONObject().put("brand_id",
                        appointment.getBrand_id()).
                        put("lbs", SharedUtils.getInstance().getLatitude() + ","
                                + SharedUtils.getInstance().getLongitude()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (isFromDetail || isFromBrand) {
            // A missing extra defaults to 0, which skips the request entirely, so no loading
            // starts and the list stays empty.
            int brand_id = getIntent().getIntExtra("brand_id", 0);
            if (brand_id != 0) {
                if (!TextUtils.isEmpty(SharedUtils.getInstance().getLatitude()) && !TextUtils.isEmpty(SharedUtils.getInstance().getLongitude())) {
                    try {
                        // For brand 5 with stored latitude 31.2 and longitude 121.4 the body is
                        // {"brand_id":5,"lbs":"31.2,121.4"}.
                        appPresenter.getShopList(new JSONObject().put("brand_id",
                                brand_id).
                                put("lbs", SharedUtils.getInstance().getLatitude() + ","
                                        + SharedUtils.getInstance().getLongitude()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Starts a location request, then sends the query straight away with whatever
                    // coordinates are stored at that point.
                    MyStartActivity.getInstance().startLocation();
                    try {
                        appPresenter.getShopList(new JSONObject().put("brand_id",
                                brand_id).
                                put("lbs", SharedUtils.getInstance().getLatitude() + ","
                                        + SharedUtils.getInstance().getLongitude()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Reuses the single dialog built in initData.
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged together with the URL. The user sees no message, and the list
        // keeps whatever it held before.
        L.e("====url====" + url + "====error====" + error);
    }

    /**
     * Required by the shared AppointmentView interface. This screen only requests shops, so this
     * result and the other empty callbacks below are ignored.
     */
    @Override
    public void setClassify(Classify classify) {

    }

    @Override
    public void setBrand(Brand brand) {

    }

    @Override
    public void setShopList(Shop shop) {
        // Clears and refills in place because the adapter holds this same list reference.
        shopList.clear();
        shopList.addAll(shop.getResult());
        if (shopList != null && shopList.size() > 0) {
            mEmpty.setVisibility(View.GONE);
            shopLv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // With no shops, the empty layout is shown instead of the list.
            mEmpty.setVisibility(View.VISIBLE);
            shopLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStyle(Style style) {

    }

    @Override
    public void setSpace(Space space) {

    }

    @Override
    public void setAppointment(String message) {

    }

    @Override
    public void setImageUpload(ImageBase64 result) {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports the event to the NBS tracing engine before the normal lifecycle work runs.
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
        // Tells the NBS state monitor this activity started, before the framework's own onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // Mirrors onStart, so the monitor sees each start paired with a stop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
