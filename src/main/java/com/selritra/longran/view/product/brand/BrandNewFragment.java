/*
 * Shows a paged list of new items for one brand inside the brand screen. initData reads brand_id
 * from the hosting activity's intent, creates a BrandPresenterImpl bound to this view and asks for
 * page 1; results arrive in setBrandNew, which builds the list on the first page and appends on
 * later pages. Reaching the list end fires mScrollListener, which puts the footer into Loading and
 * calls requestData. A background thread then posts message 1 to handler, which asks for the next
 * page or marks the footer TheEnd. page, currentCount, total and isFirst are shared by all these
 * steps, and showError rolls page back when a load-more request fails.
 */
package com.selritra.longran.view.product.brand;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandNewAdapter;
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
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.interview.BrandView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandNewFragment extends BaseBrandFragment implements BrandView {
    public static final String TAG = BrandNewFragment.class.getName();
    /**
     * Cached so the layout is inflated and injected only once, even when initView is called again
     * for a recreated view hierarchy.
     */
    private View view;
    @ViewInject(R.id.brand_new_rv)
    private RecyclerView recyclerView;
    private Dialog mProgessDialog;
    /**
     * 分页页数
     */
    private int page = 1;
    /**
     * 分页页面大小
     */
    private int pageSize = 6;
    /**
     * 接口返回的总数据条数
     */
    private Integer total;

    /**
     * 品牌id
     */
    private int brand_id;
    /**
     * 第一次加载数据时初始化列表
     */
    private boolean isFirst = true;
    private BrandPresenter brandPresenter;

    private BrandNewAdapter adapter;
    /**
     * 当前已显示条数
     */
    private int currentCount = 0;

    @Override
    public View initView(LayoutInflater inflater) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_brand_new, null);
            ViewUtils.inject(this, view);
        }

        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned. Adding it again while still attached would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {

    }

    public static BrandNewFragment newInstance() {
        return new BrandNewFragment();
    }

    /**
     * Makes initData set up the dialog and presenter and send the first request only once, however
     * often the base class calls it.
     */
    private boolean initFlag = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (initFlag) {
            // Defaults to 0 when the extra is missing. In that case no request is sent and the
            // list is never built.
            brand_id = context.getIntent().getIntExtra("brand_id", 0);
            //progress
            mProgessDialog = DialogUtils.MyProgressDialog(context);
            brandPresenter = new BrandPresenterImpl(this);
            if (brand_id != 0) {
                brandPresenter.getBrandNew(getRequestParam(page, pageSize));
            }
            initFlag = false;
        }
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * 获取请求参数json
     */
    private JSONObject getRequestParam(int page, int pageSize) {
        // Builds a body shaped like {"page":2,"pageSize":6,"param":{"brand_id":N}}. The brand id
        // is nested under param, while the paging fields sit at the top level.
        JSONObject jsObj = new JSONObject();
        try {
            JSONObject param = new JSONObject();
            jsObj.put("page", page);
            jsObj.put("pageSize", pageSize);
            param.put("brand_id", brand_id);
            jsObj.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    @Override
    public void showLoading() {
        // Checks isShowing so overlapping requests do not show the same dialog twice.
        if (mProgessDialog != null && !mProgessDialog.isShowing() && isValidContext(context)) {
            mProgessDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(mProgessDialog);
        }
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "=======url=======>" + url + "=======error=======>" + error);
        // Rolls back only a failed load-more, which is recognised by the footer being in Loading.
        // For example, if page 3 fails, page returns to 2 and the footer goes back to Normal, so
        // the next scroll retries page 3. A failed first page leaves isFirst true and builds no
        // list.
        if (!isFirst && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            page--;
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void setBrandIndex(BrandIndex brandIndex) {

    }

    @Override
    public void setBrandHead(BrandHead brandHead) {
    }

    @Override
    public void setBrandProduct(BrandProduct brandProduct) {

    }

    @Override
    public void setBrandNew(BrandNew brandNew) {
        // A response with no result or no data changes nothing, including the footer state.
        if (brandNew.getResult() != null && brandNew.getResult().getData() != null) {
            if (isFirst) {
                // total is read only from the first page; later responses never update it.
                this.total = brandNew.getResult().getTotal();
                currentCount = brandNew.getResult().getData().size();
                adapter = new BrandNewAdapter(context);
                adapter.addAll((ArrayList) brandNew.getResult().getData());
                // The wrapper lets RecyclerViewStateUtils attach and switch the loading footer
                // below the items.
                HeaderAndFooterRecyclerViewAdapter listFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(listFooterAdapter);
                // The listener is attached only after total is set, so its currentCount < total
                // comparison always has a value to unbox.
                recyclerView.addOnScrollListener(mScrollListener);
                isFirst = false;
            } else {
                adapter.addAll((ArrayList) brandNew.getResult().getData());
                currentCount += brandNew.getResult().getData().size();
                // Returning the footer to Normal lets the next scroll to the end request another
                // page.
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            }
        }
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
     * Created with the Looper of the thread that constructs the fragment, so handleMessage runs
     * there. That is where the presenter call and the footer updates are made.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rechecks the count before requesting. For example, with total 14 and
                    // currentCount 12, page 3 is requested; once it brings currentCount to 14, the
                    // next trigger sets TheEnd.
                    if (currentCount < total) {
                        // The pre-increment advances page before the request is sent; showError
                        // undoes it if that request fails.
                        brandPresenter.getBrandNew(getRequestParam(++page, pageSize));
                    } else {
                        //the end
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Ignores repeated end-of-list triggers while a page is still loading, so each page is
            // requested at most once at a time.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                L.d("@Devon", "the state is Loading, just wait..");
                return;
            }
            // Chooses between starting a load and showing TheEnd. For example, with total 6 and a
            // first page of 6 items, no request is sent.
            if (currentCount < total) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                //去请求数据
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }

        }
    };


    /**
     * 请求数据
     */
    private void requestData() {
        // The worker thread never calls the presenter itself. It only posts message 1, so the
        // request is made on the handler's thread after about one second.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    //加载页面演示效果 预留loading状态
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();

    }
}
