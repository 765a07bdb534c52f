/*
 * Shows one combined promotion whose id arrives as the "promotion_id" intent extra. initData
 * requests the promotion detail, and setUniteDetail fills the banner pager, countdown, texts,
 * prices and a two-column brand grid from the reply. The banner auto-advances through a
 * self-reposting mRunnable on firstHandler, which sends the next page number to secondHandler;
 * MyPagerChange writes the selected page back into the shared num and redraws the dots, and the
 * touch listener pauses or restarts the cycle. The title-bar share action asks the H5 presenter
 * for a link; setJumpConnection opens the share sheet, and a completed share requests share points
 * for a logged-in user.
 */
package com.selritra.longran.view.home.promotion.unite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.UniteBrandAdapter;
import com.selritra.longran.adapter.UnitePagerAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShareItem;
import com.selritra.longran.model.bean.UniteCash;
import com.selritra.longran.model.bean.UniteDetail;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.SharePresenter;
import com.selritra.longran.presenter.UnitePresenter;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.presenter.impl.SharePresenterImpl;
import com.selritra.longran.presenter.impl.UnitePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.OneKeyShareUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.NoScrollViewPager;
import com.selritra.longran.util.customeview.TimerTextView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.util.recycleview.FullyGridLayoutManager;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.interview.ShareView;
import com.selritra.longran.view.interview.UniteView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合优惠界面
 */
@ContentView(R.layout.activity_unite_promotion)
@NBSInstrumented
public class UnitePromotionActivity extends BaseActivity implements UniteView, H5View, ShareView, TraceFieldInterface {
    @ViewInject(R.id.unite_promotion_title)
    private TitleBar mTitleBar;                              //标题栏
    @ViewInject(R.id.unite_promotion_vp)
    private NoScrollViewPager mViewPager;                     //广告条
    @ViewInject(R.id.unite_promotion_point_group)
    private LinearLayout mPointGroup;                           //点容器
    @ViewInject(R.id.unite_promotion_rv)
    private RecyclerView recyclerView;                 //品牌
    @ViewInject(R.id.unite_promotion_countdown)
    private TimerTextView mTimerView;                                   //倒计时
    @ViewInject(R.id.unite_promotion_name)
    private TextView mName;                                                 //名称
    @ViewInject(R.id.unite_promotion_start)
    private TextView mStart;                                                 //开始时间
    @ViewInject(R.id.unite_promotion_end)
    private TextView mEnd;                                                    //结束时间
    @ViewInject(R.id.unite_promotion_rule)
    private TextView mRule;                                                   //规则
    @ViewInject(R.id.unite_promotion_value)
    private TextView mValue;                                                            //应付金额
    @ViewInject(R.id.unite_promotion_price)
    private TextView mPrice;                                                            //实付金额
    @ViewInject(R.id.unite_promotion_discount)
    private TextView mDiscount;                                                            //折扣
    @ViewInject(R.id.unite_promotion_discountGroup)
    private LinearLayout mDiscountGroup;
    @ViewInject(R.id.unite_promotion_buy)
    private Button mBuyBtn;                                                                   //立即购买
    @ViewInject(R.id.unite_promotion_timerGroup)
    private RelativeLayout mTimerGroup;

    /**
     * Built in initData; shown and dismissed through the presenter's showLoading and hideLoading
     * callbacks.
     */
    private Dialog mProgressDialog;
    /**
     * Share image: set only from the first banner URL, and only when that entry is non-empty, so
     * it can stay null.
     */
    private String logoUrl;
    private List<String> adverDatas;                        //广告图数组
    /**
     * Stays null until initVpDot runs, which happens only when the banner has more than one image;
     * onPageSelected checks for null.
     */
    private ImageView[] mdotImageViews = null;              //广告点
    private List<ImageView> imageList;                      //顶部广告图
    private UnitePagerAdapter adapter;                       //广告条数据适配器
    /**
     * Holds 0 when the launching intent has no extra; getRequestParam then leaves promotion_id out
     * of the request.
     */
    private Integer promotion_id;                          //组合优惠ID
    private UniteBrandAdapter brandAdapter;                                            //品牌适配器
    private UnitePresenter unitePresenter;                                                 //组合优惠请求
    private H5Presenter h5Presenter;                                                   //H5请求
    private SharePresenter sharePresenter;
    /**
     * Share title taken from the detail's name; null until a non-empty name has arrived.
     */
    private String uniteName;
    /**
     * Set in setJumpConnection and read again in onComplete for the share-point title.
     */
    private ShareItem shareItem;

    /**
     * Page counter shared by the auto-play runnable, which increments it, and onPageSelected,
     * which overwrites it, so after a manual swipe auto-play continues from the page the user
     * chose.
     */
    private int num;


    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must run before mTitleBar is used on the next line, or the field would still
        // be null.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.brand_promotion_text);
    }

    @Override
    public void setListener() {
        // The share icon does not share directly: it requests a jump link (type 25 with the
        // promotion id as text), and the reply arrives in setJumpConnection.
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.unite_share_icon) {
            @Override
            public void performAction(View view) {
                JSONObject share_param = PublicUtils.getH5Params();
                h5Presenter.getJumpConnection(PublicUtils.getFinalParams(25, null, String.valueOf(promotion_id), false, share_param));
            }
        });
    }

    @Override
    public void initData() {
        promotion_id = getIntent().getIntExtra("promotion_id", 0);
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        unitePresenter = new UnitePresenterImpl(this);
        h5Presenter = new H5PresenterImpl(this);
        adverDatas = new ArrayList<>();
        imageList = new ArrayList<>();
        // The reply is delivered to setUniteDetail.
        unitePresenter.getUniteDetail(getRequestParam());
    }

    /**
     * Builds the detail request: customer_id is added only when logged in with a non-zero user id,
     * and promotion_id only when non-zero, so a guest with no id sends an empty object. A
     * JSONException is printed and the partly filled object is returned.
     */
    public JSONObject getRequestParam() {
        JSONObject requestParam = new JSONObject();
        try {
            if (SharedUtils.getInstance().getLogin()) {
                if (SharedUtils.getInstance().getUserID() != 0) {
                    requestParam.put("customer_id", SharedUtils.getInstance().getUserID());
                }
            }
            if (promotion_id != 0) {
                requestParam.put("promotion_id", promotion_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestParam;
    }

    @OnClick({R.id.unite_promotion_buy})
    public void onClick(View view) {
        // The NBS enter and exit calls bracket the click handling for tracing.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.unite_promotion_buy:
                // Buying is handled by CashDetailActivity, which receives the same promotion id.
                Intent intent = new Intent(context, CashDetailActivity.class);
                intent.putExtra("promotion_id", promotion_id);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showLoading() {
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mProgressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged; no message is shown to the user.
        L.d(TAG, "=======url=======>" + url + "=======error=======>" + error);
    }

    @Override
    public void setInveiteCode(Invite invite) {

    }

    @Override
    public void setSharePoint(String state) {

    }

    @Override
    public void setJumpUrl(H5Result h5Result) {

    }

    @Override
    public void setJumpConnection(Result result) {
        // A null result opens no share sheet; otherwise the link text becomes the share URL with
        // uniteName as title and logoUrl as image, and platformActionListener handles the outcome.
        if (result.getResult() != null) {
            shareItem = PublicUtils.getShareItem(2, uniteName, logoUrl, result.getResult().toString());
            OneKeyShareUtils.getInstance().showShare(this, shareItem, platformActionListener);
        }
    }

    @Override
    public void setUniteDetail(UniteDetail uniteDetail) {
        // A detail without a result leaves the whole screen unchanged.
        if (uniteDetail.getResult() != null) {
            //广告条
            if (uniteDetail.getResult().getTopImages() != null && uniteDetail.getResult().getTopImages().size() > 0) {
                // The previous list is emptied before the field is pointed at the response's own
                // list.
                adverDatas.clear();
                adverDatas = uniteDetail.getResult().getTopImages();
                imageList.clear();
                if (adverDatas.size() > 0) {
                    for (int i = 0; i < adverDatas.size(); i++) {
                        // Empty URLs are skipped, so imageList can be shorter than the response:
                        // for ["", a, b] it holds two views and logoUrl stays unset.
                        if (!TextUtils.isEmpty(adverDatas.get(i))) {
                            if (i == 0) {
                                logoUrl = adverDatas.get(0);
                            }
                            ImageView sdv = new ImageView(context);
                            sdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            PicassoUtils.setImageUrl(context, adverDatas.get(i), sdv);
                            imageList.add(sdv);
                        }
                    }
                }
                if (imageList != null && imageList.size() > 0) {
                    adapter = new UnitePagerAdapter(context, imageList);
                    mViewPager.setAdapter(adapter);
                    // With two or more images the pager can swipe, gets dots and a page listener,
                    // and auto-play starts after 5000 ms; a single image locks the pager.
                    if (imageList.size() > 1) {
                        mViewPager.setNoScroll(false);
                        initVpDot(imageList.size());
                        mViewPager.setOnPageChangeListener(new MyPagerChange());
                        firstHandler.postDelayed(mRunnable, 5000);
                    } else {
                        mViewPager.setNoScroll(true);
                    }
                    // Installed for one image too; there the listener consumes touches so nothing
                    // moves.
                    mViewPager.setOnTouchListener(onTouchListener);
                }
            }
            // The countdown group appears only when a cash time is present; otherwise it is
            // hidden.
            if (uniteDetail.getResult().getCash_time() != null) {
                mTimerGroup.setVisibility(View.VISIBLE);
                mTimerView.setTimes(uniteDetail.getResult().getCash_time());
                mTimerView.startCountdown();
            } else {
                mTimerGroup.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(uniteDetail.getResult().getName())) {
                mName.setText(uniteDetail.getResult().getName());
                // Kept for the share title used in setJumpConnection.
                uniteName = uniteDetail.getResult().getName();
            }
            if (!TextUtils.isEmpty(uniteDetail.getResult().getStart_time())) {
                mStart.setText(uniteDetail.getResult().getStart_time());
            }
            if (!TextUtils.isEmpty(uniteDetail.getResult().getEnd_time())) {
                mEnd.setText(uniteDetail.getResult().getEnd_time());
            }
            if (!TextUtils.isEmpty(uniteDetail.getResult().getRule())) {
                mRule.setText(uniteDetail.getResult().getRule());
            }
            if (uniteDetail.getResult().getCash_value() != null) {
                // The value goes through PublicUtils.double2int before being shown as text.
                mValue.setText(String.valueOf(PublicUtils.double2int(uniteDetail.getResult().getCash_value())));
            }
            if (uniteDetail.getResult().getPrice() != null) {
                mPrice.setText(String.valueOf(PublicUtils.double2int(uniteDetail.getResult().getPrice())));
            }
            if (uniteDetail.getResult().getDiscount() != null) {
                int disconut = PublicUtils.double2int(uniteDetail.getResult().getDiscount());
                // A discount of 0 or 10 hides the discount group; any other value, for example 7,
                // shows it as "7". A null discount also hides it.
                if (disconut == 0 || disconut == 10) {
                    mDiscountGroup.setVisibility(View.GONE);
                } else {
                    mDiscountGroup.setVisibility(View.VISIBLE);
                    mDiscount.setText(String.valueOf(disconut));
                }
            } else {
                mDiscountGroup.setVisibility(View.GONE);
            }
            // A null cash state leaves the button with its layout text.
            if (uniteDetail.getResult().getCash_state() != null) {
                if (uniteDetail.getResult().getCash_state()) {
                    mBuyBtn.setText(R.string.you_has_cash_text);
                } else {
                    mBuyBtn.setText(R.string.right_now_text);
                }
            }
            if (uniteDetail.getResult().getBrands() != null && uniteDetail.getResult().getBrands().size() > 0) {
                // The adapter also receives promotion_id; the brands are laid out in two columns
                // with a divider drawable.
                brandAdapter = new UniteBrandAdapter(uniteDetail.getResult().getBrands(), context, R.layout.unite_brand_item, promotion_id);
                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addItemDecoration(new DividerGridItemDecoration(context, 2, R.drawable.promotion_brand_diver));
                recyclerView.setAdapter(brandAdapter);
            }
        }
    }

    @Override
    public void setUniteCash(UniteCash uniteCash) {

    }

    /*****************************************广告条组件********************************************************/
    //按广告图数量初始化指示点
    public void initVpDot(int lenght) {
        // Clearing the container first keeps repeated calls from stacking extra dots; the first
        // dot starts selected and the rest unselected.
        mPointGroup.removeAllViews();
        mdotImageViews = new ImageView[lenght];
        for (int i = 0; i < mdotImageViews.length; i++) {
            mdotImageViews[i] = new ImageView(context);
            if (i == 0) {
                mdotImageViews[i].setImageResource(R.drawable.viewpager_pre);
            } else {
                mdotImageViews[i].setImageResource(R.drawable.viewpager_nor_white);
            }
            mPointGroup.addView(mdotImageViews[i]);
        }
    }

    //广告栏监听
    class MyPagerChange implements ViewPager.OnPageChangeListener {
        /**
         * Keeps num and the dot highlight in step with the page the pager reports.
         */
        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            num = position;
            if (mdotImageViews != null) {
                // The position is taken modulo the dot count, so position 5 with 3 dots highlights
                // dot 2.
                int current = position % mdotImageViews.length;
                for (int i = 0; i < mdotImageViews.length; i++) {
                    if (i == current) {
                        mdotImageViews[i].setImageResource(R.drawable.viewpager_pre);
                    } else {
                        mdotImageViews[i].setImageResource(R.drawable.viewpager_nor_white);
                    }
                }
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Schedules mRunnable; onDestroy and the touch listener remove it from this handler.
     */
    public Handler firstHandler = new Handler();

    /**
     * Moves the pager to the page number carried in msg.what.
     */
    private Handler secondHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mViewPager.setCurrentItem(msg.what);
        }
    };

    //自动播放
    public Runnable mRunnable = new Runnable() {
        // Reposts itself before sending, so the cycle repeats every 5000 ms until removeCallbacks
        // is called; each tick sends ++num, moving one page past the last selected one.
        public void run() {
            firstHandler.postDelayed(mRunnable, 5000);
            secondHandler.sendEmptyMessage(++num);
        }
    };

    //拖动时暂停自动播放，松开后恢复
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // A move removes the pending auto-play; up or cancel removes any pending one and schedules
        // a fresh one 5000 ms later. With one image these events return true so the pager ignores
        // them; otherwise false lets the pager handle the swipe.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (imageList.size() > 1) {
                        firstHandler.removeCallbacks(mRunnable);
                        firstHandler.postDelayed(mRunnable, 5000);
                    } else {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (imageList.size() > 1) {
                        firstHandler.removeCallbacks(mRunnable);
                    } else {
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    /*****************************************分享********************************************************/
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        // Each outcome shows a toast; only a completed share by a logged-in user sends a
        // share-point request, titled with the shared item's title.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.showBottomToast(context, getString(R.string.share_success));
            if (SharedUtils.getInstance().getLogin()) {
                sharePresenter = new SharePresenterImpl(UnitePromotionActivity.this);
                sharePresenter.getSharePoint(getPointParam(shareItem.getTitle()));
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showBottomToast(context, getString(R.string.share_faild));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showBottomToast(context, getString(R.string.share_cancel));
        }
    };

    /**
     * 获取分享积分参数
     */
    public JSONObject getPointParam(String title) {
        // Builds the share-point request from the current user id and the share title; a
        // JSONException is printed and the object is returned as far as it got.
        JSONObject param = new JSONObject();

        try {
            param.put("customer_id", SharedUtils.getInstance().getUserID());
            param.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Stops a running countdown and removes the pending auto-play before the activity goes away;
     * because mRunnable reposts itself, removing it here is what ends the loop.
     */
    @Override
    protected void onDestroy() {
        // 如果倒计时动画正在运行中，则先将其停止
        if (mTimerView.isRun()) {
            mTimerView.stopCountdown();
        }
        firstHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the event to the NBS trace engine before the superclass runs.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        // Reports post-resume to the NBS trace engine before the superclass runs.
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Tells the NBS state monitor this activity has started.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // Tells the NBS state monitor this activity has stopped.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
