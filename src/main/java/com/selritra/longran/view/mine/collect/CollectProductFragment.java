/*
 * Shows the user's favourited products in a two-column paged grid, with keyword search,
 * pull-to-refresh, endless scrolling and a bottom bar for select-all and batch removal.
 * getCollectProduct is the single loader: isFirst decides whether a response rebuilds the adapter
 * or appends to it, and currentCount against total decides whether another page is requested.
 * Reaching the end of the grid runs onLoadNextPage, then a 500 ms background thread, then handler
 * message 1, which raises currentPage and loads the next page. Edit mode is entered and left by
 * checkCollectEdit, and is also left through handler message -1 or after a successful delete; each
 * exit resets editFlag, isSelectAll and the select-all label together.
 */
package com.selritra.longran.view.mine.collect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CollectProductAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.CollectProduct;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.HeaderSpanSizeLookup;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.util.retrofit.GetHttpResult;
import com.selritra.longran.view.listener.inteface.CollectInterFace;
import com.selritra.longran.view.product.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏的产品列表
 */
public class CollectProductFragment extends BaseFragment implements CollectInterFace {

    public static final String TAG = CollectProductFragment.class.getName();

    /**
     * Returns a new fragment on every call and does not touch the static instance field that
     * getInstance reads.
     */
    public static  CollectProductFragment newInstance(){
        return  new CollectProductFragment();
    }
    /**
     * Set by getInstance when it is empty, and overwritten by initView the first time a fragment
     * inflates its view, so it holds whichever of those happened last.
     */
    public static CollectProductFragment instance = null;

    /**
     * Creates an instance with no arguments only when none is stored yet; otherwise returns the
     * stored one, even if its view has never been created.
     */
    public static CollectProductFragment getInstance() {
        if (instance == null) {
            instance = new CollectProductFragment();
        }
        return instance;
    }

    /**
     * Cached so that inflation and view injection run only once for each fragment object, however
     * many times initView is called.
     */
    private View view;
    TitleBar titleBar;
    @ViewInject(R.id.collet_product_group)
    LinearLayout LinearGroup;
    @ViewInject(R.id.collet_product_layout_continer)
    RelativeLayout mainContiner;
    @ViewInject(R.id.collet_product_recyclerView)
    RecyclerView productRecyclerView;
    private CollectProductAdapter adapter;
    /**
     * One-based page number sent with each request; pageSize is the number of items asked for per
     * page.
     */
    private int currentPage = 1;
    private int pageSize = 8;
    /**
     * total is the count reported by the server and currentCount is the number of items loaded so
     * far; a next page is requested only while currentCount < total.
     */
    private int total;
    private int currentCount;
    /**
     * While true, the next successful response replaces the adapter and grid setup instead of
     * appending to the current list.
     */
    private boolean isFirst = true;
    private DividerGridItemDecoration diver;
    private String keyWord = "";
    private RetroactionView mRetroactionView;
    /**
     * True while the title's right button reads "edit"; the next checkCollectEdit then enters edit
     * mode and sets this to false.
     */
    private boolean editFlag = true;
    TextView sellectAllTv;
    private boolean isSelectAll = false;
    private String reginCode;
    private int userId;
    @ViewInject(R.id.collet_product_none_continer)
    LinearLayout noneContiner;
    @ViewInject(R.id.collet_product_serach_edit)
    EditText productEdit;
    //加载中提示框
    Dialog loadingDialog;
    @ViewInject(R.id.collet_product_swiperefrsh_layout)
    SwipeRefreshLayout swiperefrshLayout;

    @Override
    public View initView(LayoutInflater inflater) {
        // On a later call the cached view is reused with its injected fields, so the fields stay
        // bound to the same widgets.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_collect_product, null);
            ViewUtils.inject(this, view);
            instance = this;
        }
        // The cached view may still be attached to an earlier container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
        // The title bar is looked up in the host activity, not in this fragment's own view.
        titleBar = (TitleBar) context.findViewById(R.id.collect_title);
        //添加分割线
        diver = new DividerGridItemDecoration(context, 2, R.drawable.collect_item_diver);
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {
        productEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed; for any other action the method returns
                // false so default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) productEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A search restarts at page 1 with isFirst set, so the success callback builds
                    // a fresh adapter from the filtered results.
                    if (adapter != null) {
                        adapter.clear();
                    }
                    isFirst = true;
                    currentPage = 1;
                    getCollectProduct();
                    if (mRetroactionView.isShown()) {
                        mRetroactionView.dismissBottom();
                    }
                    //更改标题栏
                    titleBar.setRightText(R.string.shopcar_edit_text);
                    editFlag = true;
                    flag = true;
                }
                return flag;
            }
        });

        //刷新监听事件
        swiperefrshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from page 1 without clearing the old adapter first; the
                // first-page path replaces it when the response arrives.
                swiperefrshLayout.setRefreshing(true);
                isFirst = true;
                currentPage = 1;
                getCollectProduct();
                titleBar.setRightText(R.string.shopcar_edit_text);
                editFlag = true;
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog must exist before the first load, because getCollectProduct and both of its
        // callbacks use it.
        loadingDialog= DialogUtils.MyProgressDialog(context);
        swiperefrshLayout.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow);
        getCollectProduct();
        loadingDialog.show();
        //弹出层显示
        View view = LayoutInflater.from(context).inflate(R.layout.collect_product_popmenu_layout, null);
        // The bottom bar stays hidden until edit mode; it is added to mainContiner aligned to the
        // bottom so it overlays the grid.
        mRetroactionView = new RetroactionView(context, view, 1);
        //全选按钮
        sellectAllTv = (TextView) mRetroactionView.findViewById(R.id.select_all_tv);
        sellectAllTv.setOnClickListener(new MyOnclickListener());
        //删除按钮
        TextView deleteTv = (TextView) mRetroactionView.findViewById(R.id.delete_tv);
        deleteTv.setOnClickListener(new MyOnclickListener());
        //设置显示位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mainContiner.addView(mRetroactionView, layoutParams);
    }

    /**
     * 查询我的收藏的产品
     */
    private void getCollectProduct() {
        // Region code, user id and keyword are read again on every call, so each page uses the
        // search text that is in the box at the moment it is requested.
        reginCode = SharedUtils.getInstance().getAdCode();
        userId = SharedUtils.getInstance().getUserID();
        keyWord = productEdit.getText().toString().trim();
        GetHttpResult.getInstance().getCollectProduct(new GetHttpResult.IHttpResult<CollectProduct>() {
            @Override
            public void success(CollectProduct collectProduct) {
                swiperefrshLayout.setRefreshing(false);
                List<CollectProduct.CollectProductData> collectProductDataList = collectProduct.getResult().getData();
                // When the server sends no total, the previous value is kept; the first value
                // stays 0, which stops paging.
                if (collectProduct.getResult().getTotal() != null) {
                    total = Integer.parseInt(collectProduct.getResult().getTotal());
                }
                if (collectProductDataList != null) {
                    // First-page path: the divider is removed before it is added so that reloading
                    // does not stack dividers, and HeaderSpanSizeLookup lets header and footer
                    // rows span both grid columns.
                    if (isFirst) {
                        currentCount = collectProduct.getResult().getData().size();
                        adapter = new CollectProductAdapter(collectProductDataList, context, R.layout.collet_product_list_item_layout);
                        productRecyclerView.removeItemDecoration(diver);
                        productRecyclerView.addItemDecoration(diver);
                        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(adapter);
                        productRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) productRecyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
                        productRecyclerView.setLayoutManager(gridLayoutManager);
                        productRecyclerView.addOnScrollListener(mScrollListener);
                        isFirst = false;
                    } else {
                        adapter.addData(collectProductDataList);
                        currentCount = currentCount + collectProductDataList.size();
                        RecyclerViewStateUtils.setFooterViewState(productRecyclerView,LoadingFooter.State.Normal);
                    }

                    //条目点击监听
                    adapter.setiItemClick(new CollectProductAdapter.IItemClick() {
                        @Override
                        public void itemClick(CollectProduct.CollectProductData collectProduct) {
                            //跳转到产品详情
                            startActivity(new Intent(context, ProductDetailActivity.class).putExtra("pid", Integer.parseInt(collectProduct.getProduct_id())));
                        }
                    });
                    loadingDialog.dismiss();
                    //数据获取成功
                    swiperefrshLayout.setEnabled(true);
                    // Any successful load clears the select-all state, because a rebuilt or
                    // extended list has no items checked.
                    sellectAllTv.setText("全选");
                    isSelectAll = false;
                    // The empty view is shown, and pull-to-refresh disabled, only when page 1
                    // comes back with no items; an empty later page changes nothing here.
                    if (collectProductDataList.isEmpty() && currentPage==1){
                        noneContiner.setVisibility(View.VISIBLE);
                        swiperefrshLayout.setEnabled(false);
                    }

                }
            }

            @Override
            public void fail(String errorInfo) {
                ToastUtils.showBottomToast(context,errorInfo);
                loadingDialog.dismiss();
                swiperefrshLayout.setRefreshing(false);
                // When a later page fails, currentPage is moved back so the next scroll asks for
                // the same page again; a failed first load leaves the list as it was.
                if (!isFirst) {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    RecyclerViewStateUtils.setFooterViewState(productRecyclerView, LoadingFooter.State.Normal);
                }
            }
        }, currentPage, pageSize, reginCode, userId, keyWord, null);
        // Shown after the request is started; each callback dismisses it, except that a successful
        // load with a null data list leaves it showing.
        loadingDialog.show();
    }

    /**
     * 批量清除收藏的产品
     *
     * @param pids 要清除的产品id列表
     */
    private void getClearCollectProduct(List<String> pids) {
        GetHttpResult.getInstance().getClearCollectProduct(new GetHttpResult.IHttpResult<String>() {
            @Override
            public void success(String jsonString) {
                //清除成功
                if (jsonString.contains("0") && jsonString.contains("成功")) {


                    if (adapter != null) {
                        adapter.clear();
                    }
                    isFirst = true;
                    currentPage = 1;
                    getCollectProduct();
                    mRetroactionView.dismissBottom();
                    //更改标题栏
                    titleBar.setRightText(R.string.shopcar_edit_text);
                    editFlag = true;
                    sellectAllTv.setText("全选");
                    isSelectAll = false;
                } else {
                    ToastUtils.showBottomToast(context, "清除失败，请重试");
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void fail(String errorInfo) {
                ToastUtils.showBottomToast(context, "清除失败，请重试");
                loadingDialog.dismiss();
            }
        },pids);
        loadingDialog.show();
    }

    /**
     * Handler built with no Looper argument, so it runs messages on the looper of the thread that
     * creates the fragment; this is how requestData's background thread gets back to that thread.
     * Message -1 leaves edit mode and message 1 loads the next page.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //退出编辑状态
                case -1:
                    if (mRetroactionView.isShow) {
                        mRetroactionView.dismissBottom();
                    }
                    if (adapter != null) {
                        adapter.setEditState(false);
                        adapter.removeAllData();
                        adapter.setAllCheck(false);
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                    //更改标题栏
                    titleBar.setRightText(R.string.shopcar_edit_text);
                    editFlag = true;
                    if (adapter != null) {
                        adapter.setAllCheck(false);
                        adapter.removeAllData();
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                    sellectAllTv.setText("全选");
                    isSelectAll = false;
                    break;
                // 加载下一页
                case 1:
                    // The limit is checked again here, because total or currentCount may have
                    // changed during the 500 ms delay.
                    if (currentCount < total) {
                        currentPage++;
                        getCollectProduct();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(productRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Returns early while the footer already shows Loading, so repeated scroll events at the
     * bottom do not send duplicate page requests.
     */
    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置加载更多状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(productRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (currentCount < total) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(context, productRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(context, productRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 延迟后通知加载下一页
     */
    private void requestData() {
        // The thread waits 500 ms before posting message 1; if it is interrupted, it only logs and
        // still posts, so a page is requested anyway.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();

    }

    @Override
    public void checkCollectEdit() {
        //更改标题，选项
        if (adapter == null) {
            return;
        }
        if (editFlag) {
            //显示编辑框
            mRetroactionView.showBottom();
            adapter.setEditState(true);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            //更改标题栏
            titleBar.setRightText(R.string.shopcar_finish_text);
            editFlag = false;
        } else {
            mRetroactionView.dismissBottom();
            adapter.setEditState(false);
            adapter.removeAllData();
            adapter.setAllCheck(false);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            //编辑
            titleBar.setRightText(R.string.shopcar_edit_text);
            editFlag = true;
            adapter.setAllCheck(false);
            adapter.removeAllData();
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            sellectAllTv.setText("全选");
            isSelectAll = false;
        }
    }

    /**
     * Finishes the host activity and then sends message 1 to MainActivity's static handler.
     */
    @OnClick({R.id.collet_product_to_index})
    private void onClick(View v) {
        switch (v.getId()) {
            //跳转到首页
            case R.id.collet_product_to_index:
                context.finish();
                MainActivity.getInstance().handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * all click event
     */
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //全选
                case R.id.select_all_tv:
                    // Toggles between checking every item and clearing every check, and flips the
                    // label and isSelectAll to match.
                    if (isSelectAll) {
                        adapter.setAllCheck(false);
                        adapter.removeAllData();
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        sellectAllTv.setText("全选");
                        isSelectAll = false;
                    } else {
                        adapter.removeAllData();
                        adapter.setAllCheck(true);
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        sellectAllTv.setText("全不选");
                        isSelectAll = true;
                    }
                    break;
                //删除
                case R.id.delete_tv:
                    // The values of the adapter's product map are used as the product ids to
                    // remove and its keys are ignored; a null or empty map means nothing is
                    // selected, so no request is sent.
                    Map<String, String> map = adapter.getmProductMap();
                    if (map == null || map.isEmpty()) {
                        return;
                    }
                    //所有产品id
                    List<String> pids=new ArrayList<>();
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        Object value = entry.getValue();
                        pids.add(value.toString());
                    }
                    getClearCollectProduct(pids);
                    break;
                default:
                    break;
            }
        }
    }
}
