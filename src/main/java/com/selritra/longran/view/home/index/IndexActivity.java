/*
 * Hosts three fragments in one container and switches between them by index: 0 for SpaceFragment,
 * 1 for StyleFragment and 2 for ClassifyFragment. A switch hides the fragment at the old index and
 * shows the one at the new index, adding it under its tag the first time. A static instance lets
 * fragments ask the activity to change tab through refreshUI. On resume, a stored "collectIndex"
 * other than -1 selects the tab once and is then reset to -1.
 */
package com.selritra.longran.view.home.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.SharedUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_index)
@NBSInstrumented
public class IndexActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Maps each tab index to a fragment tag. The tag is both the lookup key in the FragmentManager
     * and the key the factory uses.
     */
    private static Map<Integer, String> fragments;
    @ViewInject(R.id.index_container)
    private FrameLayout container;
    private FragmentManager mFragManager;
    public static IndexActivity instance;
    private int index; //索引
    private int currentTabIndex;

    public SpaceFragment spaceFragment; //空间fragment
    public StyleFragment styleFragment; //风格fragment
    public ClassifyFragment classifyFragment; //分类fragment


    public static IndexActivity getInstance() {
        return instance;
    }

    @Override
    public void initView(Bundle bundle) {

        ViewUtils.inject(this);
        // Set here so fragments can reach the activity through getInstance; it is cleared in
        // onDestroy.
        instance = this;
        mFragManager = getSupportFragmentManager();
        fragments = new HashMap<>();
        fragments.put(0, SpaceFragment.TAG);
        fragments.put(1, StyleFragment.TAG);
        fragments.put(2, ClassifyFragment.TAG);


    }

    @Override
    public void setListener() {


    }

    @Override
    public void initData() {

        resetButon();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The stored value is used only once: it is reset to -1 before the switch, so a later
        // resume keeps the current tab. For example, a stored 2 while on tab 0 hides tab 0, shows
        // ClassifyFragment and records 2 as the current tab.
        index = SharedUtils.getInstance().getInt("collectIndex");
        if (index != -1) {
            SharedUtils.getInstance().setInt("collectIndex", -1);//还原数据
            changeFragment(currentTabIndex, index);
            currentTabIndex = index;
        }
    }

    public void resetButon() {
        // From and to are both 0, so the same fragment is hidden and then shown in one transaction
        // and ends up visible.
        currentTabIndex = 0;
        index = 0;
        changeFragment(currentTabIndex, index);
    }

    /**
     * For example, on tab 0, refreshUI(1) hides SpaceFragment, shows StyleFragment and makes 1 the
     * current tab.
     */
    public void refreshUI(int index) {
        this.index = index;
        changeFragment(currentTabIndex, this.index);
        currentTabIndex = this.index;
    }


    /**
     * totab must be 0, 1 or 2; any other index maps to no tag, so the factory returns no fragment.
     */
    public void changeFragment(int fromtab, int totab) {
        FragmentTransaction ft = mFragManager.beginTransaction();
        // The manager is checked first, so a fragment it already holds is reused rather than
        // created again.
        Fragment tofragment = mFragManager.findFragmentByTag(fragments.get(totab));
        if (tofragment == null) {
            tofragment = getFragmentFromFactory(fragments.get(totab));
        }
        Fragment fromfragment = mFragManager.findFragmentByTag(fragments.get(fromtab));
        //前一级碎片不为空
        if (fromfragment != null) {
            ft.hide(fromfragment);
        }
        // Each fragment is added once and afterwards only hidden or shown, so its view and state
        // persist between switches.
        if (!tofragment.isAdded()) {
            ft.add(R.id.index_container, tofragment, fragments.get(totab));
        }
        // Allowing state loss lets the switch commit even after the activity has saved its state,
        // which a plain commit rejects with an exception.
        ft.show(tofragment).commitAllowingStateLoss();

    }

    /**
     * Caches one instance per tag in the public fields; an unknown tag returns null.
     */
    private Fragment getFragmentFromFactory(String tag) {
        if (SpaceFragment.TAG.equals(tag)) {
            if (spaceFragment == null) {
                spaceFragment = SpaceFragment.newInstance();
            }
            return spaceFragment;
        } else if (StyleFragment.TAG.equals(tag)) {
            if (styleFragment == null) {
                styleFragment = StyleFragment.newInstance();
            }
            return styleFragment;
        } else if (ClassifyFragment.TAG.equals(tag)) {
            if (classifyFragment == null) {
                classifyFragment = ClassifyFragment.newInstance();
            }
            return classifyFragment;
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedUtils.getInstance().setInt("collectIndex", -1);//首页销毁时，赋值为-1
        // The static reference is cleared only if it still points to this activity, so a newer
        // instance that set itself in initView is kept.
        if (instance == this) {
            instance = null;
        }
    }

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
