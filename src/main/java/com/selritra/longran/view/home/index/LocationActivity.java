/*
 * Lets the user choose a city, either the stored located city or a region from a list grouped by
 * city, and returns the choice to the caller as an OK result carrying "region_code" and "city".
 * The list is requested through LocationPresenterImpl, which receives this activity as its
 * LocationView, and the adapter reports taps on children through LocationInterface. After each
 * expand, every other group is collapsed, and each group's arrow image changes as it opens and
 * closes. When the activity is started with the "force" extra, the title's back control is hidden,
 * back presses are blocked, and the located-city shortcut shows an alert instead of returning.
 */
package com.selritra.longran.view.home.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.adapter.LocationCityAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Location;
import com.selritra.longran.presenter.LocationPresenter;
import com.selritra.longran.presenter.impl.LocationPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.view.interview.LocationView;
import com.selritra.longran.view.listener.inteface.LocationInterface;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_location)
@NBSInstrumented
public class LocationActivity extends BaseActivity implements LocationView, LocationInterface, TraceFieldInterface {

    @ViewInject(R.id.location_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.location_default_city)
    private TextView mDefaultCity;
    @ViewInject(R.id.location_lv)
    private ExpandableListView mCitylv;
    @ViewInject(R.id.net_check_tv)
    private TextView checkNet;

    private LocationPresenter locationPresenter;
    private Dialog mPressDialog;
    private List<Location.Cities> citiesList;
    private LocationCityAdapter adapter;
    /**
     * The arrow image of the most recently tapped group row. It is set on group click and used by
     * the expand and collapse listeners.
     */
    private ImageView currentImage;//当前选中项
    private String gps;//GPS定位的城市
    /**
     * Read from the "force" intent extra in initData.
     */
    private boolean force = false;//是不是强进定位
    private Dialog alertDialog;

    @Override
    public void initView(Bundle bundle) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.choose_city_text);
        // The located-city entry can be tapped only when a location code is stored.
        if (TextUtils.isEmpty(SharedUtils.getInstance().getLocationAdCode())) {
            mDefaultCity.setEnabled(false);
        } else {
            mDefaultCity.setEnabled(true);
        }

    }

    @Override
    public void setListener() {
        mTitleBar.setLeftImageResource(R.drawable.location_close_icon);
        mDefaultCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // In force mode the stored location is not returned; the alert is shown and the
                // screen stays open.
                if (force) {
                    alertDialog.show();
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    // The stored location code and city name go back to the caller as the result.
                    intent.putExtra("region_code", SharedUtils.getInstance().getLocationAdCode());//地区编码
                    intent.putExtra("city", SharedUtils.getInstance().getLocationCity());//城市名字
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mCitylv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                currentImage = (ImageView) v.findViewById(R.id.location_item_right);
                // Returning false keeps the default handling, so the group still expands or
                // collapses, and the listeners below run with currentImage already set.
                return false;
            }
        });

        mCitylv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps only one group open: every other group gets its arrow reset and is
                // collapsed. getChildAt returns visible rows and may give null for rows off
                // screen, hence the null checks. A group's row is found from its flat list
                // position; rows after the newly expanded group are not laid out yet, so its
                // children are not counted for them.
                int groupCount = mCitylv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        // For example, with group 0 collapsed and group 1 just expanded with 3
                        // children, group 2 reports flat position 5. Subtracting 3 gives 2, the
                        // row it occupies until the list lays out the new children.
                        int flatPos = mCitylv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i));
                        if (i > groupPosition) {
                            flatPos -= mCitylv.getExpandableListAdapter().getChildrenCount(groupPosition);
                        }
                        View v = mCitylv.getChildAt(flatPos - mCitylv.getFirstVisiblePosition());
                        if (v != null) {
                            ImageView right = (ImageView) v.findViewById(R.id.location_item_right);
                            if (right != null) {
                                right.setImageResource(R.drawable.commen_right);
                            }
                        }
                        // Collapsing another group fires onGroupCollapse, which sets currentImage
                        // back to the right arrow.
                        if (mCitylv.isGroupExpanded(i)) {
                            mCitylv.collapseGroup(i);
                        }
                    }
                }
                // Set after the loop so the down arrow overrides the reset made by those collapse
                // callbacks.
                currentImage.setImageResource(R.drawable.locaton_below_icon);
            }
        });

        mCitylv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Only the most recently tapped group's arrow changes, including when the expand
                // loop collapses some other group.
                currentImage.setImageResource(R.drawable.commen_right);
            }
        });
    }

    @Override
    public void initData() {
        // In force mode the title's back control is hidden, and onBackPressed shows a toast
        // instead of closing.
        force = this.getIntent().getBooleanExtra("force", false);
        // clickListener is a field initialised with the instance, so it is already set when the
        // dialog is built here.
        alertDialog = DialogUtils.MyLowDialog(this, R.string.alerm_text, R.string.location_alert_text, clickListener);
        if (force) {
            mTitleBar.setLeftVisible(false);
        } else {
            mTitleBar.setLeftVisible(true);
        }
        // Without a network only the notice is shown: no progress dialog, list or presenter is
        // created, and the list stays empty.
        if (NetUtils.isNetworkAvailable()) {
            checkNet.setVisibility(View.GONE);
            gps = SharedUtils.getInstance().getLocationCity();
            if (!TextUtils.isEmpty(gps)) {
                mDefaultCity.setText(gps);
            }
            mPressDialog = DialogUtils.MyProgressDialog(context);
            citiesList = new ArrayList<>();
            locationPresenter = new LocationPresenterImpl(this);
            // The presenter is constructed with this activity as its LocationView.
            locationPresenter.getRegion(null);
        } else {
            checkNet.setVisibility(View.VISIBLE);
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

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "====url====" + url + "====error====" + error);
    }

    @Override
    public void setRegion(Location location) {
        // The list from the result replaces the previous one. The group indicator is removed so
        // that only each row's own arrow image shows.
        citiesList.clear();
        citiesList = location.getResult();
        adapter = new LocationCityAdapter(context, citiesList, this);
        mCitylv.setAdapter(adapter);
        mCitylv.setGroupIndicator(null);
    }

    @Override
    public void setCheckRegion(String value) {

    }

    @Override
    public void checkLocationGroup(ViewGroup group, int groupPosition, ImageView imageView, Location.Cities c) {

    }

    @Override
    public void checkLocationChild(ViewGroup top, int groupPosition, int childPosition, ImageView imageView, Location.Cities.Region r, ImageView typeIv) {
        // Shows this child's mark and hides the previous one passed in as typeIv, unless it is the
        // same view.
        imageView.setVisibility(View.VISIBLE);
        if (typeIv != null && typeIv.getVisibility() == View.VISIBLE && typeIv != imageView) {
            typeIv.setVisibility(View.GONE);
        }
        // The region code comes from the child and the city name from its parent_name; the screen
        // then closes with this result.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("region_code", r.getCode());//地区编码
        intent.putExtra("city", r.getParent_name());//城市名字
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // In force mode back only shows a toast, so the screen stays open until a region is
        // picked.
        if (force) {
            ToastUtils.showBottomToast(context, getString(R.string.please_chose_city));
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Used by the alert dialog; it only closes the alert and leaves the user on this screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            alertDialog.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * These lifecycle overrides only report each event to the tracing agent before the usual super
     * call.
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
