/*
 * Hosts the standalone shopping cart screen. initView puts a ShopCarFragment with the argument
 * type 1 into shopcar_container, or reuses the one the fragment manager already holds. The
 * lifecycle overrides report each event to the NBS agent and then call super.
 */
package com.selritra.longran.view.product.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.view.shopcar.ShopCarFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 购物车页面，承载 ShopCarFragment
 * <br/>===========================================================
 */
@ContentView(R.layout.activity_shopcart)
@NBSInstrumented
public class ShopCarActivity extends BaseActivity implements TraceFieldInterface {

    private FragmentManager mFragManager;
    private Fragment tofragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds this activity's annotated fields; the layout comes from the @ContentView
        // annotation.
        ViewUtils.inject(this);

        mFragManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragManager.beginTransaction();

        // type = 1：独立的购物车页面
        tofragment = mFragManager.findFragmentById(R.id.shopcar_container);
        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // it is reused and no second copy is added to the container.
        if (tofragment == null) {
            tofragment = new ShopCarFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            tofragment.setArguments(bundle);
            transaction.add(R.id.shopcar_container, tofragment);
        }

        // When an existing fragment is found, the transaction only shows it.
        // commitAllowingStateLoss commits even after the state has been saved instead of throwing,
        // so this change may be lost if that saved state is later restored.
        transaction.show(tofragment).commitAllowingStateLoss();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The agent is notified of each lifecycle event first, then the normal handling in super
        // runs.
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
