/*
 * Builds a brand page from brand_id and an optional promotion_id taken from the intent. The page
 * has a header filled by setBrandHead, a row of brand-info entries, deposit tiers, and a ViewPager
 * of BaseBrandFragment pages with tabs. BrandPresenterImpl is asked for the head, deposit and
 * filter data, which are shown through the BrandView methods here. Filter choices from the right
 * drawer and the title-bar search both reach the all-products page as Handler messages through
 * sendToProduct. Login, search and shop selection are startActivityForResult round trips with
 * request codes 62, 42 and 67, handled in onActivityResult; picking a deposit tier and then a shop
 * opens PayActivity.
 */
package com.selritra.longran.view.product.brand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandEarnestAdapter;
import com.selritra.longran.adapter.BrandFilterArrayAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseBrandFragment;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.model.bean.BrandHead;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.presenter.BrandPresenter;
import com.selritra.longran.presenter.impl.BrandPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.PagerSlidingTabStrip;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.home.appointment.ShopActivity;
import com.selritra.longran.view.interview.BrandView;
import com.selritra.longran.view.listener.inteface.BrandFilterInterface;
import com.selritra.longran.view.listener.inteface.EarnestInterface;
import com.selritra.longran.view.product.brand.info.BrandInfoActivity;
import com.selritra.longran.view.product.classify.SearchActivity;
import com.selritra.longran.view.shopcar.CommitOrderActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌主页：头部（品牌、关注、品牌信息入口、预付定金）下是首页、全部商品、新品（有 promotion_id 时加促销）
 * 几个页面，它们从本页的 intent 读取 brand_id / promotion_id。右侧抽屉筛选全部商品，标题栏搜索品牌内商品。
 */
@ContentView(R.layout.activity_brand)
public class BrandActivity extends BaseActivity implements BrandView, EarnestInterface, BrandFilterInterface {

    @ViewInject(R.id.brand_rightMenu)
    private DrawerLayout rightMenu;
    @ViewInject(R.id.brand_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.brand_head_bg)
    private ImageView headBg;
    @ViewInject(R.id.brand_head_logo)
    private ImageView headLogo;
    @ViewInject(R.id.brand_head_name)
    private TextView headName;
    @ViewInject(R.id.brand_head_fans)
    private TextView headFans;
    @ViewInject(R.id.brand_head_focus)
    private TextView btnFocus;//关注
    @ViewInject(R.id.brand_info_group)
    private LinearLayout infoGroup;//品牌信息入口
    @ViewInject(R.id.brand_earnest_layout)
    private LinearLayout earnestLayout;
    @ViewInject(R.id.brand_earnest_rv)
    private RecyclerView earnestRv;//定金档位
    @ViewInject(R.id.brand_tabs)
    private PagerSlidingTabStrip tabs;
    @ViewInject(R.id.brand_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.brand_filter_lv)
    private ListView filterLv;

    /**
     * 0 when the intent has no brand_id; in that case no header, deposit or filter data is
     * requested.
     */
    private int brand_id;
    /**
     * 0 means no promotion page is added.
     */
    private int promotion_id;
    private BrandPresenter brandPresenter;
    private Dialog mProgressDialog;
    /**
     * Set only from the server's collect_state in setBrandHead; the focus button reads it to
     * choose between focus and unfocus.
     */
    private boolean isFocus = false;//是否已关注
    /**
     * Parallel lists: a page and its tab title share an index, and the pager adapter reads both by
     * that index.
     */
    private List<BaseBrandFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private BrandProductFragment productFragment;
    /**
     * Refilled in place by setBrandFilter; the same object is given to filterAdapter and read when
     * the filter is confirmed.
     */
    private List<BrandFilter.BrandFilterData> filterList = new ArrayList<>();
    private BrandFilterArrayAdapter filterAdapter;
    /**
     * Kept from clickEarnest until the shop result arrives in onActivityResult, which builds the
     * payment from it.
     */
    private int earnestId;//选中的定金档位
    private String earnestPrice;

    @Override
    public void initView(Bundle savedInstanceState) {
        brand_id = getIntent().getIntExtra("brand_id", 0);
        promotion_id = getIntent().getIntExtra("promotion_id", 0);
        initTitleBar(mTitleBar, R.string.brand_text);
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.brand_search_text)) {
            @Override
            public void performAction(View view) {
                // 品牌内搜索，结果由 onActivityResult 交给全部商品页
                startActivityForResult(new Intent(context, SearchActivity.class).putExtra("isFromBrand", true), 42);
            }
        });
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.brand_filter_text)) {
            @Override
            public void performAction(View view) {
                rightMenu.openDrawer(Gravity.RIGHT);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        brandPresenter = new BrandPresenterImpl(this);
        // 品牌信息入口，position 为 BrandInfoActivity 的页
        String[] infos = getResources().getStringArray(R.array.brand_info);
        // One TextView per entry of R.array.brand_info; the loop index is copied to a final local
        // so each click listener sends its own entry's index as position.
        for (int i = 0; i < infos.length; i++) {
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(infos[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.fontcolordeep));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, BrandInfoActivity.class).putExtra("brand_id", brand_id).putExtra("position", position));
                }
            });
            // Width 0 with weight 1 gives each entry an equal share of the row.
            infoGroup.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        filterAdapter = new BrandFilterArrayAdapter(context, filterList, this);
        filterLv.setAdapter(filterAdapter);

        // Pages go in this order: home, all products, new, then promotion only when promotion_id
        // is set; sendToProduct finds the products page with indexOf, not a fixed index.
        addPage(BrandIndexFragment.newInstance(), R.string.main_home_text);
        productFragment = BrandProductFragment.newInstance();
        addPage(productFragment, R.string.brand_all_product_text);
        addPage(BrandNewFragment.newInstance(), R.string.brand_new_text);
        if (promotion_id != 0) {
            addPage(BrandPromotionFragment.newInstance(), R.string.brand_promotion_text);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // 所有页面常驻，筛选和搜索的消息发给全部商品页时它已建好
        viewPager.setOffscreenPageLimit(fragments.size());
        if (promotion_id != 0) {
            // With a promotion there are four pages, and the pager opens on the last one, index 3.
            viewPager.setCurrentItem(fragments.size() - 1);
        }
        tabs.setViewPager(viewPager);

        if (brand_id != 0) {
            // put only declares JSONException; only the header request carries customer_id,
            // through getParam.
            try {
                brandPresenter.getBrandHead(getParam());
                brandPresenter.getBrandEarnest(new JSONObject().put("brand_id", brand_id));
                brandPresenter.getBrandFilter(new JSONObject().put("brand_id", brand_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void addPage(BaseBrandFragment fragment, int title) {
        fragments.add(fragment);
        titles.add(getString(title));
    }

    /**
     * brand_id，登录时加 customer_id
     */
    private JSONObject getParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("brand_id", brand_id);
            if (SharedUtils.getInstance().getLogin()) {
                // Added only when logged in; otherwise the request carries brand_id alone.
                param.put("customer_id", SharedUtils.getInstance().getUserID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 切到全部商品页并发消息：99 筛选条件（JSONArray），98 搜索内容
     */
    private void sendToProduct(int what, Object obj) {
        // Switches first so the user sees the page that handles the message; obtainMessage with
        // sendToTarget queues it on the fragment's handler instead of calling the fragment
        // directly.
        viewPager.setCurrentItem(fragments.indexOf(productFragment));
        productFragment.handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * Returns true when logged in; otherwise shows a toast, starts LoginActivity for request 62
     * and returns false so the caller drops its action.
     */
    private boolean checkLogin() {
        if (SharedUtils.getInstance().getLogin()) {
            return true;
        }
        ToastUtils.showBottomToast(context, R.string.please_login_first);
        startActivityForResult(new Intent(context, LoginActivity.class), 62);
        return false;
    }

    @OnClick({R.id.brand_head_focus, R.id.brand_filter_clear, R.id.brand_filter_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brand_head_focus:
                if (checkLogin()) {
                    // The current isFocus picks which request is sent; the follow-up callbacks
                    // reload the header, which sets isFocus again.
                    if (isFocus) {
                        brandPresenter.getUnFocusBrand(getParam());
                    } else {
                        brandPresenter.getFocusBrand(getParam());
                    }
                }
                break;
            case R.id.brand_filter_clear:
                filterAdapter.clearFilter();
                break;
            case R.id.brand_filter_sure:
                rightMenu.closeDrawer(Gravity.RIGHT);
                // 选中的系列名作为筛选条件
                JSONArray ids = new JSONArray();
                for (BrandFilter.BrandFilterData data : filterList) {
                    // Groups without a series list are skipped, and every checked category adds
                    // its name: two checked categories give a two-element array. An empty array is
                    // still sent when nothing is checked.
                    if (data.getBrandSeries() == null) continue;
                    for (BrandFilter.BrandFilterData.Category category : data.getBrandSeries()) {
                        if (category.getCheck()) {
                            ids.put(category.getName());
                        }
                    }
                }
                sendToProduct(99, ids);
                break;
        }
    }

    @Override
    public void clickEarnest(int id, String price) {
        // 选定金后选门店，门店返回（67）后去支付
        if (checkLogin()) {
            // Stored before the shop screen opens because the payment is built only when that
            // result returns.
            earnestId = id;
            earnestPrice = price;
            startActivityForResult(new Intent(context, ShopActivity.class).putExtra("isFromBrand", true).putExtra("brand_id", brand_id), 67);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录后刷新关注状态
        if (requestCode == 62 && resultCode == 66) {
            // Result code 66 from the login screen triggers a header reload, now with customer_id
            // in the parameters.
            brandPresenter.getBrandHead(getParam());
        }
        // The search text comes back in the "searchcontent" extra and goes to the products page as
        // message 98.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK && data != null) {
            sendToProduct(98, data.getStringExtra("searchcontent"));
        }
        // Both the request code and the result code must be 67; the shop id is read from the
        // "shopId" extra.
        if (requestCode == 67 && resultCode == 67 && data != null) {
            // 店铺余额充值（定金）
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("pay_type", 4);
            intent.putExtra("shop_id", data.getStringExtra("shopId"));
            intent.putExtra("type_id", String.valueOf(earnestId));
            intent.putExtra("price", earnestPrice);
            // A single CommitResult with order code "0" and the deposit as its price is passed as
            // the "orderPay" list. parseDouble needs earnestPrice to be a numeric string; a
            // non-numeric price throws NumberFormatException here.
            OrderCommitResult.CommitResult result = new OrderCommitResult.CommitResult();
            result.setOrder_code("0");
            result.setOrder_price(Double.parseDouble(earnestPrice));
            List<OrderCommitResult.CommitResult> commitResults = new ArrayList<>();
            commitResults.add(result);
            intent.putExtra("orderPay", (Serializable) commitResults);
            CommitOrderActivity.refreshFlag = false;
            startActivity(intent);
        }
        // Forwarded to the superclass after the codes are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "=====url=====" + url + "=====error=====" + error);
    }

    @Override
    public void showLoading() {
        // Shown only if not already showing, and only while isValidContext accepts the context.
        if (!mProgressDialog.isShowing() && isValidContext(context)) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Dismissal goes through PublicUtils and is skipped once the context is no longer valid.
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(mProgressDialog);
        }
    }

    @Override
    public void setBrandHead(BrandHead brandHead) {
        BrandHead.BrandHeadData data = brandHead.getResult();
        // A missing result leaves the header as it was.
        if (data == null) {
            return;
        }
        if (data.getBrand_name() != null) {
            mTitleBar.setTitle(data.getBrand_name());
            headName.setText(data.getBrand_name());
        }
        if (!TextUtils.isEmpty(data.getLogo())) {
            PicassoUtils.setImageUrl(context, data.getLogo(), headLogo);
        }
        if (!TextUtils.isEmpty(data.getBg_image())) {
            PicassoUtils.setImageUrl(context, data.getBg_image(), headBg);
        }
        // A null fan count is shown as 0.
        headFans.setText(getString(R.string.brand_fans_text, data.getFans_num() == null ? 0 : data.getFans_num()));
        // Only a collect_state of exactly 1 counts as focused; null or any other value, for
        // example 0, gives focus_brand_text and an unselected button.
        isFocus = data.getCollect_state() != null && data.getCollect_state() == 1;
        btnFocus.setText(isFocus ? R.string.brand_focused_text : R.string.focus_brand_text);
        btnFocus.setSelected(isFocus);
    }

    @Override
    public void setFocusBrand(Result result) {
        ToastUtils.showBottomToast(context, R.string.brand_focus_success);
        // The header is reloaded instead of flipping isFocus locally, so the button text,
        // selection and fan count come from the server.
        brandPresenter.getBrandHead(getParam());
    }

    @Override
    public void setUnFocusBrand(Result result) {
        ToastUtils.showBottomToast(context, R.string.brand_unfocus_success);
        brandPresenter.getBrandHead(getParam());
    }

    @Override
    public void setBrandEarnest(BrandEarnest brandEarnest) {
        List<BrandEarnest.BrandEarnestData> list = brandEarnest.getResult();
        // A null or empty tier list hides the whole deposit area.
        if (list == null || list.size() == 0) {
            earnestLayout.setVisibility(View.GONE);
            return;
        }
        earnestLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        earnestRv.setLayoutManager(manager);
        // The adapter gets this activity as its EarnestInterface, whose method here is
        // clickEarnest.
        earnestRv.setAdapter(new BrandEarnestAdapter(list, context, R.layout.brand_earnest_item, this));
    }

    @Override
    public void setBrandFilter(BrandFilter brandFilter) {
        // Cleared even when the new result is null, which leaves the drawer empty.
        filterList.clear();
        if (brandFilter.getResult() != null) {
            filterList.addAll(brandFilter.getResult());
        }
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkTitleWhole(int position, RecyclerView recyclerView, BrandFilter.BrandFilterData data, TextView whole) {
        // Toggles the group's whole flag; the arrow points up when the flag is set and down
        // otherwise, and the list redraws from the changed data.
        data.setWhole(!data.getWhole());
        whole.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.getWhole() ? R.drawable.brand_alow_up : R.drawable.brand_alow_down, 0);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkChildFilter(int whichNubmer, BrandFilter.BrandFilterData.Category category, int position) {
        // 选中状态已由 BrandCategoryClickListener 切换，确定时统一收集
    }

    @Override
    public void setBrandIndex(BrandIndex brandIndex) {

    }

    @Override
    public void setBrandProduct(BrandProduct brandProduct) {

    }

    @Override
    public void setBrandCoupon(BrandCoupon brandCoupon) {

    }

    @Override
    public void setBrandPromotion(BrandPromotion brandPromotion) {

    }

    @Override
    public void setBrandNew(BrandNew brandNew) {

    }

    @Override
    public void setBrandRedbag(BrandRedBag brandRedBag) {

    }

    @Override
    public void setGetCoupon(Result result) {

    }
}
