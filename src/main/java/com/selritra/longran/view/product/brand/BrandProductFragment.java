/*
 * Shows one brand's products as a paged list that can be viewed either as a single-column list or
 * a two-column grid, sorted by default order, sales, newest or price. Sort tab clicks and handler
 * messages carrying filter ids or search text reset paging and call the presenter's
 * getBrandProduct with a JSON body built by getRequsetParam. Responses arriving through
 * setBrandProduct go to logic. The shared switchFlag decides what logic does: 1 rebuilds both
 * adapters from a first page, and 2 appends a later page. Scrolling near the end of either view
 * sets its footer to Loading and starts a one-second background wait, then posts MSG_CODE_LOADMORE
 * so the next page is requested from the handler.
 */
package com.selritra.longran.view.product.brand;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandProductGridAdapter;
import com.selritra.longran.adapter.BrandProductListAdapter;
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
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.BrandPresenter;
import com.selritra.longran.presenter.impl.BrandPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.HeaderSpanSizeLookup;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.interview.BrandView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌商品列表
 */
public class BrandProductFragment extends BaseBrandFragment implements BrandView{
    public static final String TAG = BrandProductFragment.class.getName();
    private static final int MSG_CODE_LOADMORE = 1;
    /**
     * Set by getInstance when it is null and overwritten by initView with whichever fragment
     * inflates its view, so it refers to the most recently inflated fragment.
     */
    private static BrandProductFragment instance;

    /**
     * Lazily creates a shared fragment; because initView also assigns instance, this can return a
     * fragment that was made by newInstance.
     */
    public static BrandProductFragment getInstance() {
        if (instance == null) {
            instance = new BrandProductFragment();
        }
        return instance;
    }

    /**
     * Always returns a fresh fragment and leaves instance untouched until that fragment inflates
     * its view.
     */
    public static BrandProductFragment newInstance(){return new BrandProductFragment();}

    @ViewInject(R.id.brand_product_list_rv) private RecyclerView mListRecyclerView;//商品列表
    @ViewInject(R.id.brand_product_grid_rv) private RecyclerView mGirdRecyclerView;//缩略视图

    @ViewInject(R.id.brand_product_hot) private TextView mHotTv; //默认
    @ViewInject(R.id.brand_product_sale) private TextView mSaleTv; //销量
    @ViewInject(R.id.brand_product_price) private TextView mPriceTv; //价格
    @ViewInject(R.id.brand_product_new) private TextView mNewTv; //新品
    @ViewInject(R.id.brand_product_change) private ImageView mChangeIv; //切换列表/缩略视图

    private BrandPresenter brandPresenter;
    private BrandProductListAdapter adapter;
    private BrandProductGridAdapter gridAdapter;
    private HeaderAndFooterRecyclerViewAdapter listFooterAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter gridFooterAdapter = null;
    private View view;
    private Dialog mProgressDialog;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * Set only from a first-page response (0 when the result is null) and compared with
     * mCurrentCounter to decide whether another page exists.
     */
    private Integer total = 0; //总条数
    /**
     * Number of items loaded so far: the first page's size, plus the size of each appended page.
     */
    private int mCurrentCounter = 0;
    private int switchFlag = 1; //1:重新加载第一页 2：加载更多
    private int page = 1;
    /**
     * Sent as pageSize in every request and also passed to the footer state helper by both scroll
     * listeners.
     */
    private int pageSize = 6;
    /**
     * Chosen by the sort tabs: 1 default, 2 sales, 3 new, 4 price; filter and search messages keep
     * the current value.
     */
    private int select_id = 1;
    /**
     * 0 leaves price_sort out of the request; the price tab sets 1 when isUp is true and 2
     * otherwise.
     */
    private int price_sort = 0;


    /**
     * Replaced by handler message 98 and sent as param.searchcontent on every later request.
     */
    private String searchcontent = "";
    /**
     * Filter ids replaced by handler message 99 and sent under arrModel.ids; starts as an empty
     * array in initData.
     */
    private JSONArray arrayModel;
    /**
     * Keeps the grid divider decoration from being added again, since each first-page rebuild
     * reuses the same RecyclerView and added decorations accumulate.
     */
    private boolean isFirst = true;
    private boolean isList = false;//true:列表视图 false:缩略视图

    /**
     * Read from the host's intent in initData; it is 0 when the extra is missing.
     */
    private Integer brand_id;

    private boolean isUp = false;//升序降序判断

    /**
     * Inflates and injects the layout only once and reuses it afterwards; the cached view is
     * detached from any old parent first, because returning a view that still has a parent would
     * make the new container's addView throw.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        if(view == null){
            view = inflater.inflate(R.layout.fragment_brand_product,null);
            ViewUtils.inject(this,view);
            instance = this;
        }
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent != null){
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {

    }

    /**
     * Makes initData's setup and first request run once per fragment object, matching the cached
     * view from initView.
     */
    private boolean initFlag = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        if(initFlag) {
            mProgressDialog = DialogUtils.MyProgressDialog(context);
            brandPresenter = new BrandPresenterImpl(this);
            arrayModel = new JSONArray();
            // context is used as an Activity here, because the brand id comes from the launching
            // intent.
            brand_id = context.getIntent().getIntExtra("brand_id", 0);
            productList = new ArrayList();
            mHotTv.setSelected(true);
            mSaleTv.setSelected(false);
            mPriceTv.setSelected(false);
            mNewTv.setSelected(false);
            switchFlag = 1;
            // The first request asks for page 1 with select_id 1 and no price sort; switchFlag 1
            // makes logic build the adapters.
            brandPresenter.getBrandProduct(getRequsetParam(page, select_id, price_sort));
            initFlag = false;
        }
    }

    /**
     * Replaced by the first page's data list in logic, and emptied by every reset before a new
     * first page is requested.
     */
    private ArrayList<BrandProduct.BrandPageData.BrandProductData> productList;

    /**
     * Returns whichever RecyclerView the view toggle currently shows, so the caller gets the
     * visible one.
     */
    @Override
    public View getScrollableView() {
        return isList ? mListRecyclerView : mGirdRecyclerView;
    }

    @OnClick({R.id.brand_product_hot,R.id.brand_product_sale,R.id.brand_product_price,R.id.brand_product_new,R.id.brand_product_change})
    public void onClick(View v){
        switch (v.getId()){
            case  R.id.brand_product_hot:

                mHotTv.setSelected(true);
                mSaleTv.setSelected(false);
                mNewTv.setSelected(false);
                mPriceTv.setSelected(false);

                // Emptying the list and notifying any existing adapters clears the screen until
                // the response arrives and logic builds new adapters.
                productList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page = 1;
                select_id = 1;
                price_sort = 0;

                brandPresenter.getBrandProduct(getRequsetParam(page, select_id, price_sort));
                break;
            case R.id.brand_product_sale:
                mSaleTv.setSelected(true);
                mHotTv.setSelected(false);
                mNewTv.setSelected(false);
                mPriceTv.setSelected(false);

                productList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page = 1;
                select_id = 2;
                price_sort = 0;

                brandPresenter.getBrandProduct(getRequsetParam(page, select_id, price_sort));
                break;
            case R.id.brand_product_price:
                //价格排序在 1 和 2 之间切换，默认0
                isUp = !isUp;
                mPriceTv.setSelected(true);
                mHotTv.setSelected(false);
                mSaleTv.setSelected(false);
                mNewTv.setSelected(false);

                productList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page = 1;
                select_id = 4;
                if(isUp) {
                    price_sort = 1;
                    mPriceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.price_up_icon), null);
                }
                else {
                    price_sort = 2;
                    mPriceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.price_down_icon), null);
                }
                brandPresenter.getBrandProduct(getRequsetParam(page, select_id, price_sort));
                break;
            case R.id.brand_product_new:
                mNewTv.setSelected(true);
                mHotTv.setSelected(false);
                mSaleTv.setSelected(false);
                mPriceTv.setSelected(false);

                productList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page = 1;
                select_id = 3;
                price_sort = 0;

                brandPresenter.getBrandProduct(getRequsetParam(page, select_id, price_sort));
                break;
            case R.id.brand_product_change:
                // No reload is needed, because logic fills the list and grid adapters with the
                // same data.
                isList = isList ? false:true;

                if(isList) {
                    mChangeIv.setImageResource(R.drawable.change_block_icon);
                    mListRecyclerView.setVisibility(View.VISIBLE);
                    mGirdRecyclerView.setVisibility(View.GONE);
                }else {
                    mChangeIv.setImageResource(R.drawable.change_list_icon);
                    mListRecyclerView.setVisibility(View.GONE);
                    mGirdRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @SuppressWarnings("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_LOADMORE:
                    // Checked again because the count may have changed during the one-second wait;
                    // ++page advances before the request, and showError rolls it back on failure.
                    if (mCurrentCounter < total) {
                        // loading more
                        brandPresenter.getBrandProduct(getRequsetParam(++page,select_id,price_sort));
                    } else {
                        //the end
                        if(isList) {
                            RecyclerViewStateUtils.setFooterViewState(mListRecyclerView, LoadingFooter.State.TheEnd);
                        }else {
                            RecyclerViewStateUtils.setFooterViewState(mGirdRecyclerView, LoadingFooter.State.TheEnd);
                        }
                    }
                    break;
                // New filter ids restart paging from page 1 but keep the current sort and search
                // text.
                case 99: //筛选条件
                    arrayModel = (JSONArray) msg.obj;
                    productList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
                    switchFlag = 1;
                    page = 1;
                    brandPresenter.getBrandProduct(getRequsetParam(page,select_id,price_sort));
                    break;
                // New search text restarts paging the same way and keeps the current sort and
                // filter ids.
                case 98: //品牌搜索
                    searchcontent = (String) msg.obj;
                    productList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
                    switchFlag = 1;
                    page = 1;
                    brandPresenter.getBrandProduct(getRequsetParam(page,select_id,price_sort));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The background thread sleeps one second and then sends MSG_CODE_LOADMORE, so the page
     * request follows the Loading footer by about a second; an interrupted sleep still sends the
     * message.
     */
    private void requestData() {
        new Thread(){
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(MSG_CODE_LOADMORE);
            }
        }.start();
    }

    /**
     * Load-more listener for the list view; logic attaches it on every first-page rebuild.
     */
    private EndlessRecyclerOnScrollListener mlistScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 正在加载时不重复请求
            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mListRecyclerView);
            // The footer stays Loading until a response or error resets it to Normal, so further
            // scrolls in the meantime cannot queue a duplicate page request.
            if (state == LoadingFooter.State.Loading) {
                L.d("@PageLoader", "the state is Loading, just wait..");
                return;
            }

            // For example, with total 20 and pageSize 6, pages 1 to 3 give 18 items, so page 4 is
            // requested; after it the count is 20 and the footer shows TheEnd.
            if (mCurrentCounter < total) {
                // 当前已有数目小于总数，继续加载更多
                RecyclerViewStateUtils.setFooterViewState(context, mListRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();

            } else {
                // 当前已有数目多于或等于总数，显示已全部加载
                RecyclerViewStateUtils.setFooterViewState(context, mListRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    /**
     * Same load-more logic as the list listener, but reading and setting the grid view's footer.
     */
    private EndlessRecyclerOnScrollListener mgridScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 正在加载时不重复请求
            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mGirdRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                L.d("@PageLoader", "the state is Loading, just wait..");
                return;
            }

            if (mCurrentCounter < total) {
                // 当前已有数目小于总数，继续加载更多
                RecyclerViewStateUtils.setFooterViewState(context, mGirdRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();

            } else {
                // 当前已有数目多于或等于总数，显示已全部加载
                RecyclerViewStateUtils.setFooterViewState(context, mGirdRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    /**
     * Shows the progress dialog only when it exists, is not already showing and isValidContext
     * accepts the context.
     */
    @Override
    public void showLoading() {
        if(mProgressDialog != null && !mProgressDialog.isShowing()){
            if(isValidContext(context)) {
                mProgressDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses through PublicUtils only when isValidContext accepts the context.
        if(isValidContext(context)) {
            PublicUtils.dismisProgressDialog(mProgressDialog);
        }
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG,"=====url====="+url+"=====error====="+error);
        // Only a failed load-more (switchFlag 2) is undone: page goes back one so the next scroll
        // asks for the same page again, and both footers return to Normal so the listeners can
        // trigger again. A failed first page leaves switchFlag at 1.
        if (switchFlag == 2) {
            if (page > 1) {
                page--;
            }
            RecyclerViewStateUtils.setFooterViewState(mListRecyclerView, LoadingFooter.State.Normal);
            RecyclerViewStateUtils.setFooterViewState(mGirdRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void setBrandIndex(BrandIndex brandIndex) {

    }

    @Override
    public void setBrandHead(BrandHead brandHead) {

    }

    /**
     * The only BrandView callback this fragment handles; the other callbacks are empty.
     */
    @Override
    public void setBrandProduct(BrandProduct brandProduct) {
        logic(brandProduct);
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

    }

    @Override
    public void setBrandRedbag(BrandRedBag brandRedbag) {

    }

    @Override
    public void setGetCoupon(Result result) {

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


    /**
     * Handles each product response according to switchFlag and then always sets it to 2, so later
     * responses append until a reset sets it back to 1.
     */
    private void logic(BrandProduct brandProduct) {

        if(switchFlag == 1){
            // A null result gives total 0, so the listeners show TheEnd at once.
            total = brandProduct.getResult() != null ? brandProduct.getResult().getTotal() : 0;
            // When the data is missing, productList keeps its previous contents, which is usually
            // the list a reset just emptied, so the count becomes 0.
            if (brandProduct.getResult()!= null && brandProduct.getResult().getData() != null) {
                productList = (ArrayList<BrandProduct.BrandPageData.BrandProductData>) brandProduct.getResult().getData();
            }
            mCurrentCounter = productList.size();
            // Both adapters and layout managers are created again on every first page, so a new
            // sort or filter replaces all shown items instead of appending to them.
            adapter = new BrandProductListAdapter(context);
            adapter.addAll(productList);
            listFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
            mListRecyclerView.setAdapter(listFooterAdapter);
            linearLayoutManager = new LinearLayoutManager(context);
            mListRecyclerView.setLayoutManager(linearLayoutManager);
            mListRecyclerView.addOnScrollListener(mlistScrollListener);

            gridAdapter = new BrandProductGridAdapter(context);
            gridAdapter.addAll(productList);
            if(isFirst) {
                // Two-column divider added only on the first build; isFirst is cleared at the end
                // of this branch.
                mGirdRecyclerView.addItemDecoration(new DividerGridItemDecoration(context, 2, R.drawable.brand_item_diver));
            }
            gridFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(gridAdapter);

            mGirdRecyclerView.setAdapter(gridFooterAdapter);
            gridLayoutManager = new GridLayoutManager(context, 2);
            // 页眉页脚占满整行
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mGirdRecyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
            mGirdRecyclerView.setLayoutManager(gridLayoutManager);
            mGirdRecyclerView.addOnScrollListener(mgridScrollListener);
            isFirst = false;
        }
        else{
            // Appends the same page to both adapters so toggling views shows the same items.
            // mCurrentCounter grows by the page's actual size, for example 6 + 6 = 12 after page
            // 2. Both footers then go back to Normal.
            if(brandProduct.getResult()!= null && brandProduct.getResult().getData() != null) {
                adapter.addAll((ArrayList<BrandProduct.BrandPageData.BrandProductData>) brandProduct.getResult().getData());
                gridAdapter.addAll((ArrayList<BrandProduct.BrandPageData.BrandProductData>) brandProduct.getResult().getData());

                mCurrentCounter += brandProduct.getResult().getData().size();
                RecyclerViewStateUtils.setFooterViewState(mListRecyclerView, LoadingFooter.State.Normal);
                RecyclerViewStateUtils.setFooterViewState(mGirdRecyclerView, LoadingFooter.State.Normal);
            }
        }

        switchFlag = 2;
    }

    /**
     * Builds the request body, e.g.
     * {"arrModel":{"ids":[..]},"page":2,"pageSize":6,"param":{"select_id":4,"searchcontent":..,"brand_id":..,"price_sort":1}}.
     */
    private JSONObject getRequsetParam(int page,int select_id,int price_sort) {
        JSONObject parma = new JSONObject();
        JSONObject arrModel = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            arrModel.put("ids",arrayModel);

            param.put("select_id",select_id);
            param.put("searchcontent",searchcontent);
            param.put("brand_id",brand_id);
            // price_sort 0 means no price sort, so the key is omitted rather than sent as 0.
            if(price_sort != 0){
                param.put("price_sort",price_sort);
            }
            parma.put("arrModel",arrModel);
            parma.put("page", page);
            parma.put("pageSize",pageSize);
            parma.put("param", param);
        } catch (Exception e){
            e.printStackTrace();
        }
        return parma;
    }
}
