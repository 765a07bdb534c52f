package com.selritra.longran;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fentatra.magicwall.sdk.ProjectManager;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.model.bean.MainBottom;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.model.bean.Vcode;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.presenter.BottomPresenter;
import com.selritra.longran.presenter.LoginPresenter;
import com.selritra.longran.presenter.MessagePresenter;
import com.selritra.longran.presenter.impl.BottomPresenterImpl;
import com.selritra.longran.presenter.impl.LoginPresenterImpl;
import com.selritra.longran.presenter.impl.MessagePresenterImpl;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.home.HomeFragment;
import com.selritra.longran.view.interview.BottomView;
import com.selritra.longran.view.interview.LoginView;
import com.selritra.longran.view.interview.MessageView;
import com.selritra.longran.view.mine.MineFragment;
import com.selritra.longran.view.mine.appointmentmall.PointMallActivity;
import com.selritra.longran.view.product.ChoseFragment;
import com.selritra.longran.view.prototype.BrandInitialActivity;
import com.selritra.longran.view.prototype.PrototypeRoomFragment;
import com.selritra.longran.view.shopcar.ShopCarFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the five bottom tabs. Tab index i means mTabs[i], tabIds[i], tvIds[i] and
 * fragments.get(i): 0 home, 1 chose, 2 shop car, 3 mine, 4 model room.
 */
@NBSInstrumented
public class MainActivity extends BaseActivity implements View.OnClickListener, LoginView, BottomView, MessageView,
        TraceFieldInterface {

    /**
     * Maps a tab index to a fragment tag. The tag is the key for findFragmentByTag, so a fragment
     * is added once and only hidden or shown after that.
     */
    private static Map<Integer, String> fragments;

    /**
     * Set in initView. Other screens reach this activity through it.
     */
    public static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @ViewInject(R.id.main_container)
    private FrameLayout container;

    @ViewInject(R.id.frame_home)
    private FrameLayout fra_home;  // 首页

    @ViewInject(R.id.frame_chose)
    private FrameLayout fra_chose;  // 甄选

    @ViewInject(R.id.frame_shopcar)
    private FrameLayout fra_shopcar;  // 购物车

    @ViewInject(R.id.frame_mine)
    private FrameLayout fra_mine;  // 我的

    // 样板房
    @ViewInject(R.id.frame_prototype)
    private FrameLayout fra_prototype;

    /**
     * fragment
     */
    public HomeFragment homeFragment;  //首页

    public ChoseFragment choseFragment;  // 甄选

    public ShopCarFragment shopCarFragment;  // 购物车

    public MineFragment mineFragment;  // 个人中心

    public PrototypeRoomFragment prototypeRoomFragment; // 样板房

    /**
     * 底部图标
     **/

    // 首页
    @ViewInject(R.id.main_home_tab)
    private ImageView home_tab;

    // 精选
    @ViewInject(R.id.main_chose_tab)
    private ImageView chose_tab;

    // 购物车
    @ViewInject(R.id.main_shopcar_tab)
    private ImageView shopcar_tab;

    // 个人中心
    @ViewInject(R.id.main_mine_tab)
    private ImageView mine_tab;

    // 样板房
    @ViewInject(R.id.main_prototype_tab)
    private ImageView prototype_tab;

    /**
     * 底部文字
     **/
    // 首页
    @ViewInject(R.id.main_home_text)
    private TextView home_tv;

    // 精选
    @ViewInject(R.id.main_chose_text)
    private TextView chose_tv;

    // 购物车
    @ViewInject(R.id.main_shopcar_text)
    private TextView shopcar_tv;

    // 个人中心
    @ViewInject(R.id.main_mine_text)
    private TextView mine_tv;

    // 样板房
    @ViewInject(R.id.main_prototype_text)
    private TextView prototype_tv;

    /**
     * Same order as the fragments map. The selected state here tracks the visible tab.
     */
    private FrameLayout[] mTabs;

    private FragmentManager mFragManager;

    /**
     * Index of the tab on screen now. changeFragment reads it as the "from" side before it is
     * overwritten.
     */
    private int currentTabIndex;
    private int index;

    private ImageView[] tabIds;
    private TextView[] tvIds;

    private Map<Integer, ImageView> tabs = new HashMap<Integer, ImageView>();
    private Map<Integer, TextView> tvs = new HashMap<Integer, TextView>();

    /**
     * Static, so it is shared by every instance. The timer in exitByDoubleClick sets it back to
     * false on a background thread.
     */
    private static Boolean isExit = false;  //退出

    /**
     * Filled only by setMainBottom. Until that response arrives it stays empty, and setColorAndPic
     * does nothing.
     */
    private List<MainBottom.MainBottomData> bottomDatas;

    /**
     * Color string from the bottom-bar response, passed to Color.parseColor. A null or unparseable
     * value throws when a tab is selected.
     */
    private String mainColor;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // The @ViewInject fields stay null until this runs, so it must come before the arrays
        // below are built.
        ViewUtils.inject(this);
        instance = this;

        // These two arrays and mTabs must keep the same order as the fragments map.
        tabIds = new ImageView[]{home_tab, chose_tab, shopcar_tab, mine_tab, prototype_tab};
        tvIds = new TextView[]{home_tv, chose_tv, shopcar_tv, mine_tv, prototype_tv};
        fragments = new HashMap<Integer, String>();
        for (int i = 0; i < tabIds.length; i++) {
            tabs.put(i, tabIds[i]);
            tvs.put(i, tvIds[i]);
        }
        fragments.put(0, HomeFragment.TAG);
        fragments.put(1, ChoseFragment.TAG);
        fragments.put(2, ShopCarFragment.TAG);
        fragments.put(3, MineFragment.TAG);
        fragments.put(4, PrototypeRoomFragment.TAG);

        mFragManager = getSupportFragmentManager();
        mTabs = new FrameLayout[]{fra_home, fra_chose, fra_shopcar, fra_mine, fra_prototype};
    }

    @Override
    public void setListener() {

        fra_home.setOnClickListener(this);
        fra_chose.setOnClickListener(this);
        fra_shopcar.setOnClickListener(this);
        fra_mine.setOnClickListener(this);

        fra_prototype.setOnClickListener(this);
    }

    private LoginPresenter loginPresenter;
    private BottomPresenter bottomPresenter;
    private MessagePresenter messagePresenter;

    @Override
    public void initData() {

        // Sends the saved-information request only on the first launch. The flag is cleared at the
        // end of initData.
        if (SharedUtils.getInstance().getFirst()) {  // 首次开启APP
            loginPresenter = new LoginPresenterImpl(this);
            loginPresenter.getSaveInformation(PublicUtils.getBandParams(context, null));
        }

        bottomDatas = new ArrayList<>();

        bottomPresenter = new BottomPresenterImpl(this);
        bottomPresenter.getMainBottom(null);

        // The unread-message count is fetched only for a logged-in user.
        if (SharedUtils.getInstance().getLogin()) {
            try {
                messagePresenter = new MessagePresenterImpl(this);
                messagePresenter.getMessageNum(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Shows the home tab on start. Icons and colors are not updated yet because bottomDatas is
        // still empty.
        resetButon();

        // Cleared after the request is sent, so later launches skip it.
        SharedUtils.getInstance().setFirst(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 读取待切换的页面序号
         */
        index = SharedUtils.getInstance().getInt("currentIndex");
        // -1 means no tab switch is pending. Other screens store a tab index under "currentIndex"
        // to pick the tab shown on return.
        if (index != -1) {
            // Consumed once, so the next onResume does not switch again.
            SharedUtils.getInstance().setInt("currentIndex", -1);

            // Must run before currentTabIndex is updated, so the old tab is the one that gets
            // hidden.
            changeFragment(currentTabIndex, index);
            // 高亮显示
            mTabs[currentTabIndex].setSelected(false);
            mTabs[index].setSelected(true);
            currentTabIndex = index;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // 跳转到积分商城界面
        boolean isMine = intent.getBooleanExtra("point", false);
        if (isMine) {
            Intent in = new Intent(context, PointMallActivity.class);
            startActivity(in);
        }

        super.onNewIntent(intent);
    }

    /**
     * Forces tab 0 as both source and target. changeFragment then hides and shows the home
     * fragment in one transaction, which leaves it shown.
     */
    public void resetButon() {
        currentTabIndex = 0;
        index = 0;
        changeFragment(currentTabIndex, index);
        mTabs[currentTabIndex].setSelected(true);
    }

    /**
     * Switches to a tab index from 0 to 4. It moves the selection highlight and reloads the icons
     * and text colors.
     */
    public void refreshUI(int currentIndex) {
        index = currentIndex;

        // Uses the previous currentTabIndex as "from". Reassigning it first would hide the target
        // tab.
        changeFragment(currentTabIndex, index);

        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);

        currentTabIndex = index;
        setColorAndPic(index);
    }

    /**
     * Hides the "from" fragment and shows the "to" one. If the "to" fragment is not in the manager
     * yet, it is created and added under its tag.
     */
    public void changeFragment(int from, int to) {
        FragmentTransaction transaction = mFragManager.beginTransaction();
        Fragment tofragment = mFragManager.findFragmentByTag(fragments.get(to));
        if (tofragment == null) {
            tofragment = getFragmentFromFactory(fragments.get(to));
        }
        Fragment fromfragment = mFragManager.findFragmentByTag(fragments.get(from));
        if (fromfragment != null) {
            transaction.hide(fromfragment);
        }

        // Adding only when not yet added keeps one instance per tag in main_container.
        if (!tofragment.isAdded()) {
            transaction.add(R.id.main_container, tofragment, fragments.get(to));
        }

        // commitAllowingStateLoss lets this run from onResume, onActivityResult or a Handler
        // message, even after the state has been saved.
        transaction.show(tofragment).commitAllowingStateLoss();
    }

    /**
     * Creates each tab fragment lazily and caches it in its public field, so every later call
     * returns the same instance.
     */
    private Fragment getFragmentFromFactory(String tag) {
        Fragment fragment = null;

        if (HomeFragment.TAG.equals(tag)) {
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
            }
            fragment = homeFragment;
        } else if (ChoseFragment.TAG.equals(tag)) {
            if (choseFragment == null) {
                choseFragment = ChoseFragment.newInstance();
            }
            fragment = choseFragment;
        } else if (ShopCarFragment.TAG.equals(tag)) {
            if (shopCarFragment == null) {
                shopCarFragment = ShopCarFragment.newInstance();
            }
            fragment = shopCarFragment;
        } else if (MineFragment.TAG.equals(tag)) {
            if (mineFragment == null) {
                mineFragment = MineFragment.newInstance();
            }
            fragment = mineFragment;
        } else if (PrototypeRoomFragment.TAG.equals(tag)) {
            if (prototypeRoomFragment == null) {
                prototypeRoomFragment = PrototypeRoomFragment.newInstance();
            }
            fragment = prototypeRoomFragment;
        }


        // null when the tag matches none of the five tabs.
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Every path out of this method must call onClickEventExit to match this enter.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.frame_home: {  // 首页
                index = 0;
                refreshUI(index);
            }
            break;
            case R.id.frame_chose: {  // 甄选
                index = 1;
                refreshUI(index);
            }
            break;
            case R.id.frame_shopcar: { // 购物车
                index = 2;
                refreshUI(index);
            }
            break;
            case R.id.frame_mine: { // 个人中心
                index = 3;
                refreshUI(index);
            }
            break;


            case R.id.frame_prototype: {  // 样板房
                index = 4;

                // The model-room tab needs a login. Without one, the login screen opens with
                // request code 37 and the tab stays unchanged.
                if (!SharedUtils.getInstance().getLogin()) {  // 样板房跳转条件

                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 37);
                    // Called here as well because the early return skips the exit call at the end.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                jumpToChose();

                break;
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 品牌选择页返回后为 true 时回到首页
    public boolean isIntoRo = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the brand-selection screen opened by jumpToChose. If isIntoRo is true, home is
        // shown instead of the model room.
        if (requestCode == 101) {
            if (!isIntoRo) {
                refreshUI(4);
            } else {
                refreshUI(0);
            }
            // Reset so the next return from brand selection shows the model room again.
            isIntoRo = false;
        }

        // 登录后跳转
        if (requestCode == 37 && resultCode == 66) {
            // Only the login request (37) that returns result code 66 goes on to the model-room
            // flow.
            jumpToChose();
        }

        if (requestCode == PrototypeRoomFragment.SCENE_REQUEST_CODE) {
            // Closes the current scene after 500 ms through message 0 of the handler.
            handler.sendEmptyMessageDelayed(0, 500);
        }


    }

    /**
     * Shows the model-room tab only when a non-empty "CurrentBrand" list is stored. A null or
     * empty list opens brand selection (101) first.
     */
    public void jumpToChose() {
        List<BrandChildTable> brandChildList = SharedUtils.getInstance().getInfo("CurrentBrand");
        if (brandChildList != null) {
            if (!brandChildList.isEmpty()) {
                refreshUI(4);
            } else {
                startActivityForResult(new Intent(MainActivity.this, BrandInitialActivity.class), 101);
            }
        } else {
            startActivityForResult(new Intent(MainActivity.this, BrandInitialActivity.class), 101);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s, String url) {
        L.e(TAG, "------url------>" + url + "------error------>" + s);
    }

    @Override
    public void setMessage(com.selritra.longran.model.bean.Message data) {

    }

    @Override
    public void setMessageNum(Result result) {
        // A null result leaves the stored has-message flag unchanged.
        if (result.getResult() != null) {
            // The count must arrive as a Double. For example 3.0 sets the flag, and 0.0 clears it.
            double num = (double) result.getResult();
            if (num > 0) {
                SharedUtils.getInstance().setHasMessage(true);
                L.e(TAG, "------Msg_num------>" + num);
            } else {
                SharedUtils.getInstance().setHasMessage(false);
            }
        }

    }

    @Override
    public void setClear(String result) {

    }

    @Override
    public void setMainBottom(MainBottom bottom) {
        mainColor = bottom.getColumn_value();
        // A response without a result list keeps the previous bottomDatas.
        if (bottom.getResult() != null) {
            bottomDatas = bottom.getResult();
        }
    }

    @Override
    public void setUserInfo(User data) {

    }

    @Override
    public void setImageVcode(Vcode data) {

    }

    @Override
    public void setSaveInfoSuccess(String s) {

    }

    @Override
    public void setOnStatus(MessageState state) {

    }

    @Override
    public void setUpdateOnStatus() {

    }

    @Override
    public void setModifyReadState(String result) {

    }

    /**
     * 界面刷新
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 0 closes the scene, 1 to 3 select home, shop car and mine, and 4 follows the same
            // login check as the model-room tab.
            switch (msg.what) {
                //关闭场景
                case 0:
                    L.e("MainCloseScene", "关闭场景=================>" + PrototypeRoomFragment.SCENE_REQUEST_CODE);
                    ProjectManager.CloseCurScene();
                    break;

                case 1: {  // 首页
                    refreshUI(0);
                }
                break;
                case 2: {  // 购物车
                    refreshUI(2);
                }
                break;
                case 3: { // 个人中心
                    refreshUI(3);
                }
                break;
                // After the login check, this case runs on into default, which only breaks.
                case 4: {
                    if (!SharedUtils.getInstance().getLogin()) {  // 样板房跳转条件
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivityForResult(intent, 37);
                    } else {
                        jumpToChose();
                    }
                }
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Super is never called and false is returned, so the default back handling is skipped.
        // The app is left only by a second back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByDoubleClick();
        }
        return false;
    }

    /**
     * double click exit
     */
    private void exitByDoubleClick() {

        // A second back press within 2000 ms of the first ends the app. After that time the timer
        // clears isExit and the next press only shows the toast again.
        if (!isExit) {
            isExit = true;
            ToastUtils.showBottomToast(this, R.string.confirm_exit);  // 再按back键退出
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Closes the app's activities through BaseApplication, then ends the process.
            BaseApplication.instance.exit();
            System.exit(0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending tab index so a new MainActivity does not switch to a stale tab.
        SharedUtils.getInstance().setInt("currentIndex", -1);
    }

    /**
     * Selected tab gets getSelected_url and mainColor, the others get getSelect_url and
     * fontcolorsmall. bottomDatas is ordered differently from the tabs: entry 2 is the model room,
     * 3 the shop car and 4 mine. For example, tab 4 uses bottomDatas.get(2).
     */
    public void setColorAndPic(int index) {
        // A non-empty list must hold at least five entries, or get(4) throws.
        if (bottomDatas != null && bottomDatas.size() > 0) {
            switch (index) {
                case 0:
                    PicassoUtils.setImageUrl(context, bottomDatas.get(index).getSelected_url(), home_tab);
                    home_tv.setTextColor(Color.parseColor(mainColor));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(1).getSelect_url(), chose_tab);
                    chose_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(2).getSelect_url(), prototype_tab);
                    prototype_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(3).getSelect_url(), shopcar_tab);
                    shopcar_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(4).getSelect_url(), mine_tab);
                    mine_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));
                    break;

                case 1:
                    PicassoUtils.setImageUrl(context, bottomDatas.get(index).getSelected_url(), chose_tab);
                    chose_tv.setTextColor(Color.parseColor(mainColor));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(0).getSelect_url(), home_tab);
                    home_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(2).getSelect_url(), prototype_tab);
                    prototype_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(3).getSelect_url(), shopcar_tab);
                    shopcar_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(4).getSelect_url(), mine_tab);
                    mine_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));
                    break;

                case 2:
                    PicassoUtils.setImageUrl(context, bottomDatas.get(3).getSelected_url(), shopcar_tab);
                    shopcar_tv.setTextColor(Color.parseColor(mainColor));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(1).getSelect_url(), chose_tab);
                    chose_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(index).getSelect_url(), prototype_tab);
                    prototype_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(0).getSelect_url(), home_tab);
                    home_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(4).getSelect_url(), mine_tab);
                    mine_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));
                    break;

                case 3:
                    PicassoUtils.setImageUrl(context, bottomDatas.get(4).getSelected_url(), mine_tab);
                    mine_tv.setTextColor(Color.parseColor(mainColor));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(1).getSelect_url(), chose_tab);
                    chose_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(2).getSelect_url(), prototype_tab);
                    prototype_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(index).getSelect_url(), shopcar_tab);
                    shopcar_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(0).getSelect_url(), home_tab);
                    home_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));
                    break;

                case 4:
                    PicassoUtils.setImageUrl(context, bottomDatas.get(2).getSelected_url(), prototype_tab);
                    prototype_tv.setTextColor(Color.parseColor(mainColor));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(1).getSelect_url(), chose_tab);
                    chose_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(0).getSelect_url(), home_tab);
                    home_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(3).getSelect_url(), shopcar_tab);
                    shopcar_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));

                    PicassoUtils.setImageUrl(context, bottomDatas.get(index).getSelect_url(), mine_tab);
                    mine_tv.setTextColor(context.getResources().getColor(R.color.fontcolorsmall));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each tracing call runs before super so it is recorded ahead of the lifecycle step.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
