/*
 * Shows the products of one category as a list or a grid, with sort tabs (hot, sales, new, price)
 * and a right-hand drawer of brand, attribute and price filters. Requests go through
 * ProductPresenter, which calls back into this ProductView: setDefaultPush and setSearchProduct
 * both feed logic(), which appends into the single productList that both adapters wrap. Shared
 * paging state (page, totalPage, switchFlag, select_id, price_sort) is reset by each tab or the
 * Sure button before a new first-page request. Scrolling near the end calls addMoreData, whose
 * delayed message makes the handler request further pages. Filter picks arrive through
 * FilterInterface callbacks into brandSet and arrayMap, and getClickParam turns them into the
 * request body.
 */
package com.selritra.longran.view.product.classify;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.FilterArrayAdapter;
import com.selritra.longran.adapter.FilterBrandAdapter;
import com.selritra.longran.adapter.ProductGridAdapter;
import com.selritra.longran.adapter.ProductListAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.Graphic;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.model.bean.ProductAttrs;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.model.bean.ProductCase;
import com.selritra.longran.model.bean.ProductDetail;
import com.selritra.longran.model.bean.ProductParams;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;
import com.selritra.longran.presenter.ProductPresenter;
import com.selritra.longran.presenter.impl.ProductPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.GridViewForScrollView;
import com.selritra.longran.util.customeview.ListViewForScrollView;
import com.selritra.longran.view.interview.ProductView;
import com.selritra.longran.view.listener.inteface.FilterInterface;
import com.selritra.longran.view.product.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容：商品列表界面
 */
@ContentView(R.layout.activity_product_list)
public class ProductListActivity extends BaseActivity implements ProductView,FilterInterface, AdapterView.OnItemClickListener {

    @ViewInject(R.id.product_list_root)
    private RelativeLayout root;
    @ViewInject(R.id.product_list_titlebar)
    private RelativeLayout mTitleBar;
    @ViewInject(R.id.product_list_back)
    private ImageView back;
    @ViewInject(R.id.product_list_centerTv)
    private TextView mCenter;
    @ViewInject(R.id.product_list_change)
    private ImageView mChangeIv;
    @ViewInject(R.id.product_list_filter)
    private ImageView mFilter;
    @ViewInject(R.id.product_list_lv)
    private ListView mListView;
    @ViewInject(R.id.product_list_gv)
    private GridView  mGridView;
    @ViewInject(R.id.product_list_hot)
    private TextView mHotTv;
    @ViewInject(R.id.product_list_sale)
    private TextView mSaleTv;
    @ViewInject(R.id.product_list_new)
    private TextView mNewTv;
    @ViewInject(R.id.product_list_price)
    private TextView mPriceTv;

    //右侧筛选菜单
    @ViewInject(R.id.product_list_rightMenu)
    private DrawerLayout rightMenu;

    /**
     * Footer row attached only to the ListView; it shows either a loading spinner with text or the
     * last-page text, and onItemClick ignores taps on it.
     */
    private View mFooter;

    //筛选控件
    @ViewInject(R.id.product_filter_brand_gv)
    private GridViewForScrollView brandGridView;
    @ViewInject(R.id.product_filter_lv)
    private ListViewForScrollView filterListView;
    @ViewInject(R.id.product_filter_brand_max)
    private EditText maxEdit;
    @ViewInject(R.id.product_filter_brand_min)
    private EditText minEdit;
    @ViewInject(R.id.product_filter_brand_whole)
    private TextView brandWhole;
    @ViewInject(R.id.product_filter_clear)
    private Button btnClear;
    @ViewInject(R.id.product_filter_sure)
    private Button btnSure;

    //ListView
    private ProductListAdapter adapter;
    //GridView
    private ProductGridAdapter gridAdapter;
    //GridView品牌
    private FilterBrandAdapter filterBrandAdapter;
    //筛选条件数据
    private List<Filter.FilterData>filterList;
    /**
     * Rebuilt each time setProductFilter runs; checkTitleWhole refreshes it, so it must exist
     * before the drawer's group headers are tapped.
     */
    private FilterArrayAdapter filterAdapter;
    //保存筛选条件
    private Map<Integer, Set<String>>arrayMap;
    //保存筛选品牌id
    private Set<Integer>brandSet;

    //状态切换标字
    private int switchFlag = 1;
    //当前请求页
    private int page=1;
    //pageSize
    private int pageSize =6;
    //总页数
    private int totalPage=0;
    //分类id
    private Integer class_id;
    //点击label
    private int select_id = 0;
    //价格排序
    private int price_sort = 0;
    //记录标字，记录是否是第一次设置标题
    private boolean isFirst =true;
    //记录切换标字,true为List false为grid
    private boolean isList =false;
    //价格排序按钮状态标字
    private boolean isUp =false;
    //List记录标题，防止请求数据重复
    private boolean listRequestFlag = true;
    //grid记录标字 防止请求重复数据
    private boolean gridRequestFlag = true;

    /**
     * Created in initData; showLoading and hideLoading use it, so they rely on initData having run
     * first.
     */
    private Dialog mProgressDialog;

    /**
     * One list shared by both adapters, so clearing or appending here changes the ListView and the
     * GridView together after a notify.
     */
    private List<Product.PageData.PageResult.ProductData>productList;
    /**
     * Filled by setProductBrand and handed to FilterBrandAdapter, which reports checks back
     * through checkBrand.
     */
    private List<ProductBrand.ProductBrandData>brandList;

    //presenter
    private ProductPresenter productPresenter;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        // List and grid each keep their own request flag, so a scroll in one view does not block
        // loading from the other.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the first visible row is eight or fewer rows before the end. The flag
                // stops repeated calls until logic() receives data.
                if(firstVisibleItem>=totalItemCount-8){
                    // Without the flag every onScroll call near the end would start another
                    // addMoreData thread; logic() sets it back to true once new rows arrive.
                    if(listRequestFlag){
                        addMoreData();
                        listRequestFlag =false;
                    }
                }
            }
        });
        // Same threshold as the list. With few items it fires at once: totalItemCount 6 gives 6-8
        // = -2, so firstVisibleItem 0 already passes.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 12 items the check passes when the first visible item is at
                // position 4 or later.
                if(firstVisibleItem>=totalItemCount-8){
                    if(gridRequestFlag){
                        addMoreData();
                        gridRequestFlag =false;
                    }
                }
            }
        });

        // LOCK_MODE_LOCKED_CLOSED after closing stops the user from swiping the drawer open;
        // openDrawer from the filter button still works, and the lock is lifted while it is open.
        rightMenu.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                rightMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {


                rightMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // One handler serves both views; it reads the product id from the row id rather than from
        // productList.
        mListView.setOnItemClickListener(this);
        mGridView.setOnItemClickListener(this);

    }

    /**
     * Requests the first page of products only for a real category, while brand and filter data
     * are requested in every case.
     */
    @Override
    public void initData() {
        //progressDialog
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        //presenter
        productPresenter  = new ProductPresenterImpl(this);

        //footer
        mFooter = getLayoutInflater().inflate(R.layout.product_footer_layout, null);

        //获取传值id
        class_id = getIntent().getIntExtra("class_id",0);

        //new Data
        productList = new ArrayList<>();
        // Collections are created before any request so the presenter callbacks and filter
        // callbacks never see null.
        brandList = new ArrayList<>();
        filterList = new ArrayList<>();
        arrayMap = new HashMap<>();
        brandSet = new HashSet<>();

        //设置选中状态
        mHotTv.setSelected(true);
        mSaleTv.setSelected(false);
        mPriceTv.setSelected(false);
        mNewTv.setSelected(false);

        //获取列表数据
        if(class_id!=0) {
            // class_id is 0 when the intent carries no "class_id" extra, and then no default
            // product request is made.
            productPresenter.getDefaultPush(getRequestParam(page));
        }

        // JSONObject.put declares JSONException, so both request bodies are built inside one try;
        // a failure in the first skips the filter request too.
        try {
            //获取品牌数据
            productPresenter.getProductBrand(new JSONObject().put("region_code",SharedUtils.getInstance().getAdCode())
                    .put("class_id",class_id));
            //获取筛选条件数据
            productPresenter.getProductFilter(new JSONObject().put("region_code",SharedUtils.getInstance().getAdCode())
                    .put("class_id",class_id));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //ListView,GridView Click
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The footer is a row of the ListView, so a tap on it would otherwise start the detail
        // screen with the footer's id.
        if(itemView==mFooter){
            return;
        }
        // The row id supplied by the adapter is narrowed to int and passed as "pid" to
        // ProductDetailActivity.
        int pid = (int)id;
        Intent intent = new Intent(context,ProductDetailActivity.class);
        intent.putExtra("pid",pid);
        startActivity(intent);
    }

    //Listener
    @OnClick({2131558996, 2131558997, 2131558998, 2131558995, 2131558993, 2131558999, 2131559000, 2131559010,
            2131559009, 2131559004})
    public void onClick(View view) {
        // Each sort tab clears the shared list, resets page to 1 and switchFlag to 1 so logic()
        // treats the next response as a fresh first page, then requests with its select_id: hot 1,
        // sales 2, new 3, price 4.
        switch (view.getId()) {
            case R.id.product_list_back:
                //返回
                finish();
                break;
            case R.id.product_list_filter:
                // The filter button toggles the right-hand drawer open or closed.
                if(rightMenu.isDrawerOpen(Gravity.RIGHT)){
                    rightMenu.closeDrawer(Gravity.RIGHT);
                }else{
                    rightMenu.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.product_list_hot:
                //热门
                mHotTv.setSelected(true);
                mSaleTv.setSelected(false);
                mNewTv.setSelected(false);
                mPriceTv.setSelected(false);
                //清空数据
                productList.clear();
                // Both adapters exist only after logic() has handled a first page, so before that
                // there is nothing to notify.
                if(adapter!=null&&gridAdapter!=null){
                    adapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                }
                switchFlag = 1;
                page=1;
                select_id = 1;
                price_sort = 0;
                //获取列表数据
                productPresenter.getSearchProduct(getClickParam(page,select_id,price_sort));
                break;
            case R.id.product_list_sale:
                //销售
                mSaleTv.setSelected(true);
                mHotTv.setSelected(false);
                mNewTv.setSelected(false);
                mPriceTv.setSelected(false);
                //清空数据
                productList.clear();
                if(adapter!=null&&gridAdapter!=null){
                    adapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                }
                switchFlag = 1;
                page=1;
                select_id = 2;
                price_sort = 0;
                //获取列表数据
                productPresenter.getSearchProduct(getClickParam(page,select_id,price_sort));

                break;
            case R.id.product_list_new:
                //最新
                mNewTv.setSelected(true);
                mHotTv.setSelected(false);
                mSaleTv.setSelected(false);
                mPriceTv.setSelected(false);
                //清空数据
                productList.clear();
                if(adapter!=null&&gridAdapter!=null){
                    adapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                }

                switchFlag = 1;
                page=1;
                select_id = 3;
                price_sort = 0;
                //获取列表数据
                productPresenter.getSearchProduct(getClickParam(page,select_id,price_sort));

                break;
            case R.id.product_list_price:
                //价格
                isUp = !isUp;
                mPriceTv.setSelected(true);
                mHotTv.setSelected(false);
                mSaleTv.setSelected(false);
                mNewTv.setSelected(false);
                //清空数据
                productList.clear();
                if(adapter!=null&&gridAdapter!=null){
                    adapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                }

                switchFlag = 1;
                page=1;
                select_id = 4;
                if(isUp){
                    price_sort=1;
                    Drawable up = getResources().getDrawable(R.drawable.price_up_icon);
                    mPriceTv.setCompoundDrawablesWithIntrinsicBounds(null,null,up,null);
                }else {
                    price_sort=2;
                    Drawable down = getResources().getDrawable(R.drawable.price_down_icon);
                    mPriceTv.setCompoundDrawablesWithIntrinsicBounds(null,null,down,null);
                }
                //获取列表数据
                productPresenter.getSearchProduct(getClickParam(page,select_id,price_sort));

                break;
            case R.id.product_list_change:
                // isList starts false, so the first tap shows the ListView and hides the GridView,
                // and the icon switches to the grid symbol.
                isList = !isList;
                if(isList){
                    mChangeIv.setImageResource(R.drawable.change_block_icon);
                    mListView.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                }else{
                    mChangeIv.setImageResource(R.drawable.change_list_icon);
                    mListView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                }
                break;
            // Clears the checked state kept by both filter adapters and the local brand and
            // condition sets; no new request is made until Sure is pressed.
            case R.id.product_filter_clear:
                //清空品牌数据，条件数据
                if(filterBrandAdapter!=null){
                    filterBrandAdapter.clearBrand();
                }
                brandSet.clear();
                if(filterAdapter!=null){
                    filterAdapter.clearFilter();
                }
                arrayMap.clear();
            break;
            // Applies the drawer's filters as a fresh first-page search using the current sort and
            // price_sort.
            case R.id.product_filter_sure:
                if(rightMenu.isDrawerOpen(Gravity.RIGHT)){
                rightMenu.closeDrawer(Gravity.RIGHT);
                }
                productList.clear();
                if(adapter!=null&&gridAdapter!=null){
                    adapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                }
                switchFlag=1;
                page=1;
                // select_id is still 0 when no tab has been tapped, so the search is sent with
                // select_id 1, the hot sort.
                if(select_id==0){
                    productPresenter.getSearchProduct(getClickParam(page,1,price_sort));
                }else {
                    productPresenter.getSearchProduct(getClickParam(page,select_id,price_sort));
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is shown only when isValidContext accepts the context.
        if(isValidContext(context)) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(isValidContext(context)) {
            PublicUtils.dismisProgressDialog(mProgressDialog);
        }
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged with the request url; the list is left unchanged.
        L.e(TAG,"=====url====="+url+"=====error====="+error);
    }

    @Override
    public void setClassify(Classify classify) {

    }

    @Override
    public void setHotBrand(HotBrand hotBrand) {

    }

    @Override
    public void setDefaultPush(Product product) {
        // A null url marks the response as coming from the default request, which logic() uses to
        // choose how to load the next page.
        logic(product,null);
    }

    @Override
    public void setSearchProduct(Product product, String url) {
        logic(product,url);
    }

    @Override
    public void setProductBrand(ProductBrand productBrand) {
        // The adapter is rebuilt on each response and given this activity as FilterInterface, so
        // brand checks reach checkBrand.
        brandList.clear();
        if(productBrand.getResult()!=null){
            brandList.addAll(productBrand.getResult());
        }
        filterBrandAdapter = new FilterBrandAdapter(context,brandList,this);
        brandGridView.setAdapter(filterBrandAdapter);
    }

    @Override
    public void setProductFilter(Filter filter) {
        // When the result is non-null, filterList is replaced by that list object; otherwise the
        // cleared list is kept and the adapter shows no groups.
        filterList.clear();
        if(filter.getResult()!=null){
            filterList = filter.getResult();
        }
        filterAdapter = new FilterArrayAdapter(context,filterList,this);
        filterListView.setAdapter(filterAdapter);
    }

    @Override
    public void setProductDetail(ProductDetail detail) {

    }

    @Override
    public void setProductAttrs(ProductAttrs productAttrs) {

    }

    @Override
    public void setSecondProductAttrs(SecondProductAttrs secondProductAttrs) {

    }

    @Override
    public void setSelectAttrs(SelectAttrs selectAttrs) {

    }

    @Override
    public void setProductGraphic(Graphic graphic) {

    }

    @Override
    public void setProductCase(ProductCase productCase) {

    }

    @Override
    public void setProductParams(ProductParams productParams) {

    }

    @Override
    public void setCollectProduct(Result result, String url) {

    }

    @Override
    public void setCancelProduct(Result result, String url) {

    }

    @Override
    public void setAddShopCar(Result result) {

    }

    @Override
    public void setAddHistory(Result result) {

    }

    /**
     * brandSet holds the ids of checked brands; being a set, checking the same brand twice keeps
     * one id and unchecking removes it.
     */
    @Override
    public void checkBrand(int position, ProductBrand.ProductBrandData brandData) {
        if(brandData.getCheck()){
            brandSet.add(brandData.getBrand_id());
        }else {
            brandSet.remove(brandData.getBrand_id());
        }
    }

    @Override
    public void checkTitleWhole(int position, RecyclerView recyclerView, Filter.FilterData data, TextView whole) {
        // Flips the group's whole flag, sets the arrow icon to match, and redraws the filter list
        // so the group's expanded state is shown.
        data.setWhole(!data.getWhole());

        if(data.getWhole()) {
            whole.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.brand_alow_up, 0);
        }
        else{
            whole.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.brand_alow_down, 0);
        }
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkChildFilter(int position, Filter.FilterData.ConditionData data, int parentPosition) {
        // arrayMap is keyed by the group's position in the filter list, and each value is the set
        // of chosen condition values for that group.
        if(arrayMap.get(parentPosition)!=null){
            if(data.getCheck()) {
                Set<String>click = arrayMap.get(parentPosition);
                click.add(data.getValue());
                // Remove then put stores the same set object again under the same key.
                arrayMap.remove(parentPosition);
                arrayMap.put(parentPosition,click);
            }else{
                arrayMap.get(parentPosition).remove(data.getValue());
                // When the last value of a group is unchecked, the group is dropped, so
                // getClickParam sends no empty array for it.
                if(arrayMap.get(parentPosition).size()==0){
                    arrayMap.remove(parentPosition);
                }
            }
        }else {
            // A group seen for the first time starts with this value.
            Set<String>valueSet = new HashSet<>();
            valueSet.add(data.getValue());
            arrayMap.put(parentPosition,valueSet);
        }
    }
    /**
     * 列表数据处理
     * @param product
     */
    private void logic(Product product,String url) {
        // Does nothing unless the response has result, its page and its data; switchFlag 1 means
        // this is the first page of a new query.
        if(product.getResult()!=null&&product.getResult().getResultPage()!=null
                &&product.getResult().getResultPage().getData()!=null){
            if(switchFlag==1){
                Integer total = product.getResult().getResultPage().getTotal();
                if(total!=null){
                    // Rounds up: total 13 with pageSize 6 gives 13 % 6 = 1, so totalPage = 2 + 1 =
                    // 3.
                    totalPage = total%pageSize==0?total/pageSize:total/pageSize+1;
                }
                if(product.getResult()!=null&&product.getResult().getResultPage()!=null
                        &&product.getResult().getResultPage().getData()!=null){
                    productList.addAll(product.getResult().getResultPage().getData());
                }
                //初始化adapter
                adapter = new ProductListAdapter(productList,context);
                //初始化GridAdapter
                gridAdapter = new ProductGridAdapter(context,productList);

                //判断是否显示Footer
                if(total!=null) {
                    TextView mShowTv = (TextView) mFooter.findViewById(R.id.product_list_tv);
                    ProgressBar progressBar = (ProgressBar) mFooter.findViewById(R.id.product_list_pb);
                    //显示Footer数据
                    mListView.removeFooterView(mFooter);
                    // page 1 with totalPage 1 shows the last-page text with no spinner; otherwise
                    // the loading text and spinner are shown.
                    if (page >= totalPage) {
                        //显示已经为最后一页
                        mShowTv.setText(R.string.home_last_text);
                        progressBar.setVisibility(View.GONE);
                        mListView.addFooterView(mFooter);//添加footer
                    }else {
                        mShowTv.setText(R.string.pull_foot_loading);
                        progressBar.setVisibility(View.VISIBLE);
                        mListView.addFooterView(mFooter);//添加footer
                    }
                }
                // The footer is added before setAdapter, so the ListView includes it with the new
                // adapter.
                mListView.setAdapter(adapter);

                //设置GridAdapter
                mGridView.setAdapter(gridAdapter);

            }else{
                // Pages after the first are only appended; the adapters and footer text are left
                // as they were.
                if(product.getResult()!=null&&product.getResult().getResultPage()!=null
                        &&product.getResult().getResultPage().getData()!=null) {
                    productList.addAll(product.getResult().getResultPage().getData());
                }
            }

            // The title is set only from the first response that carries a class name, because
            // isFirst is then set to false.
            if(!TextUtils.isEmpty(product.getResult().getClass_name())&&isFirst){
                mCenter.setText(product.getResult().getClass_name());
                isFirst=false;
            }

            // Re-adding the footer keeps a single copy, and resetting both flags lets the next
            // scroll near the end trigger another load.
            if(productList!=null&&productList.size()>0) {
                mListView.removeFooterView(mFooter);
                mListView.addFooterView(mFooter);//添加footer
                //刷新适配器
                adapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                //标字
                listRequestFlag = true;
                gridRequestFlag = true;
            }
            //是否需要从下一页补充数据
            if(switchFlag==1&&url!=null) {
                if (page < totalPage) {
                    //获取列表数据
                    productPresenter.getSearchProduct(getClickParam(++page,select_id,price_sort));
                    switchFlag = 2;
                }
            }else if(switchFlag==1&&url==null){
                if(page<totalPage) {
                    //获取列表数据
                    productPresenter.getDefaultPush(getRequestParam(++page));
                    switchFlag = 2;
                }
            }
        }
    }

    /**
     * 上拉加载数据
     */
    private void addMoreData() {
        // A background thread waits 1300 ms and then sends message 1 to the handler, so the page
        // requests run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1300);
                } catch (Exception e) {
                }finally{
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }


    /**
     * 网络请求业务模块Handler
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //页标
                    if(page<totalPage) {
                        // select_id 0 means no tab or filter search has run, so paging continues
                        // with the default request; otherwise the search request is used with the
                        // current sort.
                        if(select_id==0) {
                            //获取列表数据
                            productPresenter.getDefaultPush(getRequestParam(++page));
                            //继续请求下一页数据
                            if (page < totalPage) {
                                //获取列表数据
                                productPresenter.getDefaultPush(getRequestParam(++page));
                            }
                        }else{
                            //获取列表数据
                            productPresenter.getSearchProduct(getClickParam(++page,select_id,price_sort));
                            //继续请求下一页数据
                            if (page < totalPage) {
                                //获取列表数据
                                productPresenter.getSearchProduct(getClickParam(++page,select_id,price_sort));
                            }
                        }
                    }else {
                        // With no pages left the footer switches to the last-page text and hides
                        // its spinner.
                        TextView mShowTv = (TextView) mFooter.findViewById(R.id.product_list_tv);
                        ProgressBar progressBar = (ProgressBar) mFooter.findViewById(R.id.product_list_pb);
                        mShowTv.setText(R.string.home_last_text);
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds {"page", "pageSize", "param": {"region_code", "class_id"}} for the default product
     * request.
     */
    private JSONObject getRequestParam(int page){
        JSONObject param = new JSONObject();
        JSONObject other = new JSONObject();
        try {
            param.put("page", page);
            param.put("pageSize",pageSize);

            other.put("region_code", SharedUtils.getInstance().getAdCode());
            other.put("class_id", class_id);
            param.put("param",other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Builds the search body {"arrModel": {"brand_id", "value_ids"}, "page", "pageSize", "param":
     * {...}}; the price fields are read from the drawer at call time, so later pages use whatever
     * they hold then.
     */
    private JSONObject getClickParam(int page,int select_id,int price_sort){
        String minPrice = minEdit.getText().toString().trim();
        String maxPrice = maxEdit.getText().toString().trim();
        JSONObject param = new JSONObject();

        //筛选参数
        JSONObject arrModel = new JSONObject();

        //other
        JSONObject other = new JSONObject();

        //品牌ids
        JSONArray brandIds = new JSONArray();
        //条件ids
        JSONArray valueIds = new JSONArray();

        // Brand ids are sent in the set's iteration order, which is not the order they were
        // checked.
        if(brandSet.size()>0){
            Iterator<Integer> iterator = brandSet.iterator();
            while (iterator.hasNext()){
                brandIds.put(iterator.next());
            }
        }

        // Each group's values become one inner array of value_ids; groups follow HashMap iteration
        // order, not their position in the filter list.
        if(arrayMap.size()>0){
            List<Set<String>> listData = new ArrayList<>();
            Iterator<Map.Entry<Integer,Set<String>>> iterator = arrayMap.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<Integer, Set<String>> entry = iterator.next();
                listData.add(entry.getValue());
            }
            for (int i = 0; i < listData.size(); i++) {
                JSONArray array = new JSONArray();
                for(String value :listData.get(i)){
                    array.put(value);
                }
                valueIds.put(array);
            }
        }

        try {
            arrModel.put("brand_id", brandIds);
            // With no condition chosen, value_ids is sent as an array holding one empty array
            // rather than as an empty array.
            if (valueIds.length()>0){
                arrModel.put("value_ids", valueIds);
            }else{
                valueIds.put(new JSONArray());
                arrModel.put("value_ids", valueIds);
            }

            //content
            other.put("region_code",SharedUtils.getInstance().getAdCode());
            other.put("select_id",select_id);
            other.put("class_id",class_id);

            if(TextUtils.isEmpty(minPrice)){
                minPrice = "";
            }
            // min_price and max_price are always sent, as an empty string when the field is blank.
            other.put("min_price",minPrice);

            if(TextUtils.isEmpty(maxPrice)){
                maxPrice = "";
            }
            other.put("max_price",maxPrice);
            // price_sort is left out while it is 0, which holds until the price tab has been
            // tapped.
            if(price_sort!=0) {
                other.put("price_sort",price_sort);
            }

            param.put("arrModel", arrModel);
            param.put("page", page);
            param.put("pageSize", pageSize);
            param.put("param", other);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The full request body is logged on every call, including the price and filter choices.
        L.e(TAG,"=========product_list=========="+param);
        return param;
    }

}
