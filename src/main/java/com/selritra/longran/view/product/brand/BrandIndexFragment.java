/*
 * Builds a brand's home tab: a header with a banner carousel, its page dots and horizontal coupon
 * and red-bag rows, above a two-column product grid. initData runs initFirstData once, which reads
 * brand_id, inflates the header and asks BrandPresenter for coupons, red bags and the index; the
 * presenter answers through the BrandView set and show methods. Tapping a coupon reaches checkGet,
 * which either sends the user to login or claims the coupon; success or a login return reloads
 * both rows. The carousel is driven by two Handlers and the shared num field, which the page
 * listener and the touch listener keep in step.
 */
package com.selritra.longran.view.product.brand;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandCouponAdapter;
import com.selritra.longran.adapter.BrandIndexAdapter;
import com.selritra.longran.adapter.BrandPagerAdapter;
import com.selritra.longran.adapter.BrandRedBagAdapter;
import com.selritra.longran.base.BaseBrandFragment;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.model.bean.BrandHead;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.presenter.BrandPresenter;
import com.selritra.longran.presenter.impl.BrandPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.NoScrollViewPager;
import com.selritra.longran.util.customeview.WrapRecyclerView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.view.interview.BrandView;
import com.selritra.longran.view.listener.inteface.BrandCouponInterface;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandIndexFragment extends BaseBrandFragment implements BrandView, BrandCouponInterface {
    public static final String TAG = BrandIndexFragment.class.getName();
    private View view;
    private Dialog mProgessDialog;
    /**
     * Brand id from the launching Intent; 0 means none was passed, and then no data is requested.
     */
    private int brand_id;
    @ViewInject(R.id.brand_index_rv)
    private WrapRecyclerView recyclerView;
    private BrandPresenter brandPresenter;
    /**
     * Header view inflated once in initFirstData; it owns the carousel, dots and both promo rows,
     * and is added to the product grid as a header.
     */
    private View bunner;
    private NoScrollViewPager viewPager;
    private LinearLayout pointGroup;
    private BrandPagerAdapter imageAdapter;
    private List<ImageView> imageList;
    private List<BrandIndex.BrandIndexData.BrandBunner> adverDatas;
    /**
     * One dot per banner image; stays null until initVpDot runs, which only happens with more than
     * one image, so onPageSelected checks it.
     */
    private ImageView[] mdotImageViews = null;
    private List<BrandIndex.BrandIndexData.BrandIndexProduct> productList;
    private BrandIndexAdapter brandAdapter;
    private BrandRedBagAdapter redbagAdapter;
    private List<BrandRedBag.BrandRedBagData> redbagList;
    private WrapRecyclerView redbagView;
    private BrandCouponAdapter couponAdapter;
    private List<BrandCoupon.BrandCouponData> couponList;
    private WrapRecyclerView couponView;
    /**
     * Guards initFirstData so it runs once per fragment instance even if initData is called again.
     */
    private boolean initFlag = true;

    public static BrandIndexFragment newInstance() {
        return new BrandIndexFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is kept and reused across calls, so injection and inflation happen
        // only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_brand_index, null);
            ViewUtils.inject(this, view);
        }
        // A View can have only one parent, so a reused view still attached to an old container is
        // detached first; adding it again otherwise throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing the flag after the first load keeps later initData calls from rebuilding the
        // header and resending the three requests.
        if (initFlag) {
            initFirstData();
            initFlag = false;
        }
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
    }

    private void initFirstData() {
        brand_id = context.getIntent().getIntExtra("brand_id", 0);
        brandPresenter = new BrandPresenterImpl(this);
        // The dialog is created before the requests below, since showLoading may be called as soon
        // as one starts.
        mProgessDialog = DialogUtils.MyProgressDialog(context);
        bunner = context.getLayoutInflater().inflate(R.layout.brand_index_bunner, null);
        viewPager = (NoScrollViewPager) bunner.findViewById(R.id.brand_index_vp);
        pointGroup = (LinearLayout) bunner.findViewById(R.id.brand_index_group);
        couponView = (WrapRecyclerView) bunner.findViewById(R.id.brand_coupon_rv);
        redbagView = (WrapRecyclerView) bunner.findViewById(R.id.brand_redbag_rv);
        imageList = new ArrayList<>();
        adverDatas = new ArrayList<>();
        redbagList = new ArrayList<>();
        couponList = new ArrayList<>();
        productList = new ArrayList<>();
        // With no brand id, the lists stay empty and the tab shows nothing but the blank header
        // setup.
        if (brand_id != 0) {
            try {
                // Each request gets a fresh parameter object from getCouponParam, so the two calls
                // never share one JSONObject.
                brandPresenter.getBrandCoupon(getCouponParam());
                brandPresenter.getBrandRedbag(getCouponParam());
                brandPresenter.getBrandIndex(new JSONObject().put("brand_id", brand_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private JSONObject getCouponParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("brand_id", brand_id);
            // customer_id is sent only when a user id is stored, so a guest's request carries
            // brand_id alone.
            if (SharedUtils.getInstance().getUserID() != 0) {
                param.put("customer_id", SharedUtils.getInstance().getUserID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void checkGet(Integer state, int position, Integer coupon_id, TextView getCoupon) {
        // Both a nonzero user id and the login flag are required; either missing counts as logged
        // out.
        if (SharedUtils.getInstance().getUserID() != 0 && SharedUtils.getInstance().getLogin()) {
            // state null does nothing; 0 means not yet claimed and sends the claim request, and
            // any other value only tells the user it was already claimed.
            if (state != null) {
                if (state == 0) {
                    if (coupon_id != null) {
                        try {
                            brandPresenter.getReceiveCoupon(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()).put("coupons_id", coupon_id));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showCenterDIYToast(context, R.string.already_receive_text, false);
                }
            }
        } else {
            ToastUtils.showBottomToast(context, R.string.please_login_first);
            // Request code 64 is matched in onActivityResult to reload the promo rows after login.
            startActivityForResult(new Intent(context, LoginActivity.class), 64);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the login screen opened by checkGet with result code 66 reloads
        // coupons and red bags, so their claimed state reflects the new user.
        if (requestCode == 64 && resultCode == 66) {
            brandPresenter.getBrandCoupon(getCouponParam());
            brandPresenter.getBrandRedbag(getCouponParam());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // Showing is skipped if the dialog is missing, already visible or the host context is no
        // longer valid.
        if (mProgessDialog != null && !mProgessDialog.isShowing() && isValidContext(context))
            mProgessDialog.show();
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context))
            PublicUtils.dismisProgressDialog(mProgessDialog);
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "=======url=======>" + url + "=======error=======>" + error);
        if (url.equals("https://www.shop.example/shop-web/app/querybrandcoupons")) {
            couponView.setVisibility(View.GONE);
        } else if (url.equals("https://www.shop.example/shop-web/app/querybrandredbags")) {
            redbagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBrandIndex(BrandIndex brandIndex) {
        // The old lists are emptied, then replaced by the result's own lists when present; a null
        // result or field leaves them empty.
        adverDatas.clear();
        productList.clear();
        if (brandIndex.getResult() != null) {
            if (brandIndex.getResult().getBanner() != null) {
                adverDatas = brandIndex.getResult().getBanner();
            }
            if (brandIndex.getResult().getProductList() != null) {
                productList = brandIndex.getResult().getProductList();
            }
        }
        imageList.clear();
        if (adverDatas.size() > 0) {
            for (int i = 0; i < adverDatas.size(); i++) {
                BrandIndex.BrandIndexData.BrandBunner adverData = adverDatas.get(i);
                String imageUrl = adverData.getImgurl();
                // Banners with an empty image URL are skipped, so imageList can be shorter than
                // adverDatas, and each ImageView carries its banner bean as its tag.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageView sdv = new ImageView(context);
                    sdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    PicassoUtils.setImageUrl(context, imageUrl, sdv);
                    sdv.setTag(adverData);
                    imageList.add(sdv);
                }
            }
        }
        // The pager gets an adapter only when at least one image was built.
        if (imageList != null && imageList.size() > 0) {
            imageAdapter = new BrandPagerAdapter(context, imageList);
            viewPager.setAdapter(imageAdapter);
            // With two or more images, swiping, dots, the page listener and the 5-second autoplay
            // are enabled; a single image is fixed in place with none of these.
            if (imageList.size() > 1) {
                viewPager.setNoScroll(false);
                initVpDot(imageList.size());
                viewPager.setOnPageChangeListener(new MyPagerChange());
                firstHandler.postDelayed(mRunnable, 5 * 1000);
            } else {
                viewPager.setNoScroll(true);
            }
            // The touch listener is attached for one image too, where it consumes moves so the
            // pager cannot be dragged.
            viewPager.setOnTouchListener(onTouchListener);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The header is added here, after the index arrives, so the carousel and promo rows appear
        // with the grid.
        recyclerView.addHeaderView(bunner);
        brandAdapter = new BrandIndexAdapter(productList, context, R.layout.product_grid_item_layout);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(context, 2, R.drawable.brand_item_diver));
        recyclerView.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListner(new BaseRecycleViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(ViewGroup parent, View v, int position) {
                // Reads the product id carried as the item view's tag; items with no tag open
                // nothing.
                Integer pid = (Integer) v.getTag();
                if (pid != null) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("pid", pid);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setBrandHead(BrandHead brandHead) {

    }

    @Override
    public void setBrandProduct(BrandProduct brandProduct) {

    }

    @Override
    public void setBrandNew(BrandNew brandNew) {

    }

    @Override
    public void setBrandPromotion(BrandPromotion brandPromotion) {

    }

    @Override
    public void setBrandFilter(BrandFilter brandFilter) {

    }

    @Override
    public void setBrandCoupon(BrandCoupon brandCoupon) {
        // A null response or null list hides the row; an empty list leaves the row as it was.
        if (brandCoupon != null && brandCoupon.getResult() != null) {
            if (brandCoupon.getResult().size() > 0) {
                couponView.setVisibility(View.VISIBLE);
                couponList.clear();
                couponList = brandCoupon.getResult();
                // The first non-empty response builds the adapter and a horizontal layout; later
                // responses reuse that adapter and replace its contents.
                if (couponAdapter == null) {
                    couponAdapter = new BrandCouponAdapter(couponList, context, R.layout.brand_coupon_item, this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    couponView.setLayoutManager(linearLayoutManager);
                    couponView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.brand_coupon_diver));
                    couponView.setAdapter(couponAdapter);
                } else {
                    couponAdapter.clear();
                    couponAdapter.addAll(couponList);
                    couponAdapter.notifyDataSetChanged();
                }
            }
        } else {
            couponView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBrandRedbag(BrandRedBag brandRedbag) {
        // Same rules as setBrandCoupon: null hides the row, empty changes nothing, and the adapter
        // is built once then refilled.
        if (brandRedbag != null && brandRedbag.getResult() != null) {
            if (brandRedbag.getResult().size() > 0) {
                redbagView.setVisibility(View.VISIBLE);
                redbagList.clear();
                redbagList = brandRedbag.getResult();
                if (redbagAdapter == null) {
                    redbagAdapter = new BrandRedBagAdapter(redbagList, context, R.layout.brand_redbag_item, this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    redbagView.setLayoutManager(linearLayoutManager);
                    redbagView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.brand_coupon_diver));
                    redbagView.setAdapter(redbagAdapter);
                } else {
                    redbagAdapter.clear();
                    redbagAdapter.addAll(redbagList);
                    redbagAdapter.notifyDataSetChanged();
                }
            }
        } else {
            redbagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGetCoupon(Result result) {
        // After a successful claim both rows are reloaded so the claimed coupon shows its new
        // state.
        ToastUtils.showCenterDIYToast(context, R.string.get_coupon_success, true);
        brandPresenter.getBrandCoupon(getCouponParam());
        brandPresenter.getBrandRedbag(getCouponParam());
    }

    @Override
    public void setBrandEarnest(BrandEarnest brandEarnest) {

    }

    @Override
    public void setFocusBrand(Result result) {

    }

    @Override
    public void setUnFocusBrand(Result result) {

    }

    @Override
    public void onDestroy() {
        // Stopping the autoplay tick and dropping queued page moves keeps neither handler touching
        // viewPager after the fragment is destroyed.
        firstHandler.removeCallbacks(mRunnable);
        secondHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化点
     */
    public void initVpDot(int lenght) {
        // Old dots are removed first so a repeated index load does not stack dot rows.
        pointGroup.removeAllViews();
        mdotImageViews = new ImageView[lenght];
        for (int i = 0; i < mdotImageViews.length; i++) {
            mdotImageViews[i] = new ImageView(context);
            // Only the first dot starts highlighted, matching the pager's initial page 0; with 3
            // images the dots read highlighted, plain, plain.
            if (i == 0) {
                mdotImageViews[i].setImageResource(R.drawable.viewpager_pre);
            } else {
                mdotImageViews[i].setImageResource(R.drawable.viewpager_nor_white);
            }
            pointGroup.addView(mdotImageViews[i]);
        }
    }

    /**
     * Keeps num equal to the page the user or autoplay lands on and moves the dot highlight to it.
     */
    class MyPagerChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The tracing engine calls bracket the body, entering with the position and exiting
            // after the dots are updated.
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // Storing the page in num lets autoplay continue from a page the user swiped to, not
            // from where the timer last was.
            num = position;
            if (null != mdotImageViews) {
                // The modulo maps any position onto a dot; position 4 with 3 dots highlights dot
                // 1.
                int newPosition = position % mdotImageViews.length;
                for (int i = 0; i < mdotImageViews.length; i++) {
                    if (i == newPosition) {
                        mdotImageViews[i].setImageResource(R.drawable.viewpager_pre);
                    } else {
                        mdotImageViews[i].setImageResource(R.drawable.viewpager_nor_white);
                    }
                }
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }
    }

    /**
     * The same Handler both posts and removes mRunnable, which removeCallbacks needs to find the
     * pending tick.
     */
    public Handler firstHandler = new Handler();// 无限轮播用的定时器

    @SuppressLint("HandlerLeak")
    private Handler secondHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);// viewPager跳转到当前num

        }

    };
    /**
     * Current carousel page, shared by onPageSelected, which sets it, and mRunnable, which
     * advances it.
     */
    private int num;
    public Runnable mRunnable = new Runnable() {// 无限轮播用的

        @Override
        public void run() {
            // The runnable reschedules itself before advancing, so ticks repeat every 5 seconds
            // until removed.
            firstHandler.postDelayed(mRunnable, 5 * 1000);
            // Pre-increment sends the next page: with num at 2, page 3 is requested and num
            // becomes 3.
            secondHandler.sendEmptyMessage(++num);
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View arg0, MotionEvent event) {

            // Handles move, up and cancel; every other action returns false so the pager handles
            // it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:// 手动滑动的时候立即停掉无限轮播handler
                    // With several images a move cancels the pending tick, and break returns false
                    // so the pager still scrolls; a single image consumes the move instead.
                    if (imageList.size() > 1) {
                        firstHandler.removeCallbacks(mRunnable);
                        break;
                    }
                    return true;
                case MotionEvent.ACTION_UP:// 离开屏，handler重新计时
                case MotionEvent.ACTION_CANCEL:

                    // Removing before posting leaves exactly one pending tick, restarting the
                    // 5-second wait from the moment the finger lifts.
                    if (imageList.size() > 1) {
                        firstHandler.removeCallbacks(mRunnable);
                        firstHandler.postDelayed(mRunnable, 5 * 1000);
                        break;
                    }
                    return true;
            }
            return false;
        }
    };

}
