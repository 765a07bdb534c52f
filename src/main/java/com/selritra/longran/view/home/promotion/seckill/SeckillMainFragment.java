/*
 * Shows one flash-sale promotion as a horizontal strip of time slots above a paged product list,
 * with a header that carries an image, a countdown and a notice text. initData reads the
 * promotion, slot and product ids from the host activity's intent and asks the presenter for the
 * slots. setSeckillTime picks the current slot and requests page 1, and setSeckillProduct builds
 * the list from the first page and appends later ones. Picking a slot, adding or cancelling a
 * reminder, or a -1 message to handler each clear the adapter and request page 1 again. Scrolling
 * to the end posts a 1 message after a one-second delay, which loads the next page while
 * currentCount is below total.
 */
package com.selritra.longran.view.home.promotion.seckill;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SeckillProductAdapter;
import com.selritra.longran.adapter.SeckillTimeAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.presenter.SeckillPresenter;
import com.selritra.longran.presenter.impl.SeckillPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TimerTextView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.util.recycleview.RecyclerViewUtils;
import com.selritra.longran.view.interview.SeckillView;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;
import com.selritra.longran.view.product.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillMainFragment extends BaseFragment implements SeckillView, SeckillInterFace {

    public static final String TAG = SeckillMainFragment.class.getName();
    private View view;
    /**
     * True while the next product response should rebuild the list rather than append to it; every
     * reset to page 1 sets it back, and showError reads it to tell a failed next page from a
     * failed first page.
     */
    private boolean isFirst = true;
    private SeckillPresenter seckillPresenter;
    /**
     * Set once setCurrentTime finds a slot to select; while it is false, setCurrentTime falls back
     * to the first slot.
     */
    private boolean hasSeckill = false;
    private Dialog mProgressDialog;
    /**
     * Holds the fragment that last inflated its view, so getInstance can return it to other
     * screens such as the reminder list; onDetach clears it.
     */
    private static SeckillMainFragment instance;

    public static SeckillMainFragment newInstance() {
        return new SeckillMainFragment();
    }

    /**
     * Creates a new, unattached fragment only when no instance is stored.
     */
    public static SeckillMainFragment getInstance() {
        if (instance == null) {
            instance = new SeckillMainFragment();
        }
        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The layout is inflated and injected only once per fragment; on later calls the cached
        // view is first detached from its old parent, because a view that still has a parent
        // cannot be added to a new one.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_seckill_main, null);
            ViewUtils.inject(this, view);
            instance = this;
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @ViewInject(R.id.seckill_time_rv)
    private RecyclerView recyclerView;
    @ViewInject(R.id.seckill_time_tabGroup)
    private RecyclerView tabGroup;
    private SeckillProductAdapter productAdapter;
    private SeckillTimeAdapter timeAdapter;
    // type 1:未开始 ；0：进行中；-1：已结束
    private Integer state;

    private List<SeckillTime.SeckillTimeData> timeList;
    private DividerItemDecoration divider;
    private View header;
    private ImageView imageView;
    private TimerTextView timer;
    private TextView alerm;
    /**
     * Promotion id from the intent and part of every request; when it is 0, no slot request is
     * made and the screen stays empty.
     */
    private int pid;
    //	分别记为时间Id、商品ID
    public int time_id;
    /**
     * Added to the product query only when it is not 0.
     */
    private int product_id;


    @Override
    public void setListener(View view, Bundle savedInstanceState) {


    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // All three extras default to 0 when absent; a 0 pid sends no request, a 0 time_id lets
        // setCurrentTime pick the running slot, and a 0 product_id adds no product filter.
        pid = context.getIntent().getIntExtra("promotion_id", 0);
        time_id = context.getIntent().getIntExtra("time_id", 0);
        product_id = context.getIntent().getIntExtra("product_id", 0);
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        seckillPresenter = new SeckillPresenterImpl(this);
        timeList = new ArrayList<>();
        divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.item_diver);
        // The header is inflated on its own and attached to the product list only when the first
        // page arrives.
        header = context.getLayoutInflater().inflate(R.layout.seckill_main_header, null);
        imageView = (ImageView) header.findViewById(R.id.seckill_time_img);
        timer = (TimerTextView) header.findViewById(R.id.seckill_time_countdown);
        alerm = (TextView) header.findViewById(R.id.seckill_time_alerm);

        if (pid != 0) {
            try {
                seckillPresenter.getSeckillTiem(new JSONObject().put("pid", pid));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initTitle(View view, Bundle savedInstanceState) {

    }

    @Override
    public void checkTime(SeckillTime.SeckillTimeData data, int position) {
        // Runs setCurrentTime over the whole slot list, so the chosen entry is checked, the
        // countdown restarted and state updated before the reload; because isFirst is true, the
        // reload builds a new adapter that uses the new state.
        if (data != null) {
            time_id = data.getTime_id();
//			设置新的数据源
            setCurrentTime(timeList);
//			重新请求数据
            page = 1;
            isFirst = true;
            if (productAdapter != null) {
                productAdapter.clear();
            }
            seckillPresenter.getSeckillProduct(getProcuctParam(time_id, page));
        }
    }

    @Override
    public void checkProductBtn(SeckillProduct.SeckillProductResult.SeckillProductData data, int timeState) {
        // State 0 opens product details, state 1 adds or cancels a reminder, and any other state
        // does nothing.
        switch (timeState) {
            case 0:
            if (data.getProduct_id() != null){
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("pid", data.getProduct_id());
                startActivity(intent);
            }
            break;
            case 1:
                if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
                    // A note state of 0 means no reminder exists yet, so one is added; otherwise
                    // the existing note id is sent to cancel it, and without a note id nothing is
                    // sent.
                    if (data.getNote_state() == 0) {
                        JSONObject param = new JSONObject();
                        try {
                            param.put("customer_id", SharedUtils.getInstance().getUserID());
                            param.put("product_id", data.getProduct_id());
                            param.put("pid", pid);
                            param.put("time_id", time_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        seckillPresenter.getAddSeckillNote(param);
                    } else {
                        if (data.getNote_id() != null){
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("id", data.getNote_id());
                                    params.put("product_id", data.getProduct_id());
                                    params.put("pid", pid);
                                    params.put("time_id", time_id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                seckillPresenter.getCancelSeckillNote(params);

                        }
                    }
                } else {
                    // Reached when the user is not logged in or has a user id of 0; the login
                    // screen opens for a result with request code 68.
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 68);
                }
                break;
        }
    }

    @Override
    public void checkProduct(Integer productId, int position) {
        // A null product id opens nothing.
        if (productId != null){
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("pid", productId);
            startActivity(intent);
        }
    }

    @Override
    public void checkNoteBtn(SeckillNote.SeckillNoteData.SeckillNoteProduct data) {

    }

    @Override
    public void showLoading() {
        // The dialog is shown only when the context passes isValidContext and the dialog is not
        // already showing, so repeated loading calls do not stack it.
        if (isValidContext(context) && mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(mProgressDialog);
        }
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "-----url----->" + url + "-----error----->" + error);
        // A failed next-page load of the products gives back its page number and frees the footer.
        if (!isFirst && PublicUtils.substring("https://www.shop.example/shop-web/app/queryplatformpromotionproductforpage").equals(url)) {
            // For example, if page 3 fails, page steps back to 2, so the next scroll asks for page
            // 3 again.
            page--;
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }


    @Override
    public void setSeckillTime(SeckillTime seckillTime) {
        // A null result leaves the slot strip untouched and requests no products.
        if (seckillTime.getResult() != null) {
            timeList.clear();
            timeList.addAll(seckillTime.getResult());
//			设置提醒图片
            if (timeList.size() > 0) {
                // The header image always comes from the first slot, whichever slot is selected.
                if (!TextUtils.isEmpty(timeList.get(0).getImgurl()))
                    PicassoUtils.setImageUrl(context, timeList.get(0).getImgurl(), imageView);

            }
//			设置当前时间段
            setCurrentTime(timeList);

            // A new slot adapter is built for every response, after setCurrentTime has marked the
            // checked entry.
            timeAdapter = new SeckillTimeAdapter(timeList, context, R.layout.seckill_time_item, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabGroup.setLayoutManager(linearLayoutManager);
            tabGroup.setAdapter(timeAdapter);
//			开始拉取数据
            seckillPresenter.getSeckillProduct(getProcuctParam(time_id, page));
        }

    }

    @Override
    public void setSeckillProduct(SeckillProduct seckillProduct) {
        if (seckillProduct.getResult() != null && seckillProduct.getResult().getData() != null) {
            // On the first page, total and currentCount start fresh and the whole list setup is
            // redone with a new adapter; later pages only append rows and add to the count.
            if (isFirst) {
                total = seckillProduct.getResult().getTotal();
                currentCount = seckillProduct.getResult().getData().size();
                // A slot without a state passes 2, which matches no button state in the adapter.
                productAdapter = new SeckillProductAdapter(seckillProduct.getResult().getData(),
                        context, R.layout.seckill_product_item, state == null ? 2 : state, this);
                // Removing the divider before adding it means a rebuild after a reset does not add
                // a second divider.
                recyclerView.removeItemDecoration(divider);
                recyclerView.addItemDecoration(divider);
                HeaderAndFooterRecyclerViewAdapter gridFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(productAdapter);
                recyclerView.setAdapter(gridFooterAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                RecyclerViewUtils.setHeaderView(recyclerView, header);
                recyclerView.addOnScrollListener(mScrollListener);
                isFirst = false;
            } else {
                productAdapter.addAll((ArrayList) seckillProduct.getResult().getData());
                // With a total of 12 and a page size of 5, the pages bring 5, 5 and 2 rows, so
                // currentCount goes 5, 10, 12 and the next scroll shows the end footer.
                currentCount += seckillProduct.getResult().getData().size();
                // Setting the footer back to Normal is needed because onLoadNextPage ignores
                // scrolls while the footer is Loading.
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            }
        }
    }

    @Override
    public void setSeckillNote(SeckillNote seckillNote) {
    }

    /**
     * Reloading from page 1 brings back each product's current note state and note id, which the
     * next tap in checkProductBtn depends on.
     */
    @Override
    public void setAddSeckillNote(Result result) {
//		提示成功
        ToastUtils.showCenterDIYToast(context, R.string.setting_success, true);
//		重新请求刷新
        page = 1;
        isFirst = true;
        productAdapter.clear();
        seckillPresenter.getSeckillProduct(getProcuctParam(time_id, page));
    }

    /**
     * Uses the same reload as adding, so the button shows the cancelled reminder.
     */
    @Override
    public void setCancelSeckillNote(Result result) {
//		提示成功
        ToastUtils.showCenterDIYToast(context, R.string.setting_success, true);
//		重新请求刷新
        page = 1;
        isFirst = true;
        productAdapter.clear();
        seckillPresenter.getSeckillProduct(getProcuctParam(time_id, page));
    }

    /**
     * handler  加载数据*
     */
    private int page = 1;
    /**
     * Each request sends page, which starts at 1, is increased before a next-page request and is
     * stepped back by showError, together with this fixed size of 5, which the footer helper also
     * gets.
     */
    private int pageSize = 5;
    /**
     * total is the item count reported by the first page and currentCount is the number of items
     * loaded so far; while currentCount is below total, another page is requested.
     */
    private int total;
    private int currentCount;

    /**
     * Created without a Looper argument, so it runs on the thread that created the fragment, and
     * messages from requestData's worker thread come back there before the views or the presenter
     * are touched.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // refresh from the first page
                case -1:
                    page = 1;
                    isFirst = true;
//		    		清除列表数据
                    if (productAdapter != null) {
                        productAdapter.clear();
                    }
                    seckillPresenter.getSeckillProduct(getProcuctParam(time_id, page));
                    break;
                // load the next page
                case 1:
                    // The count is checked again when the message arrives, not only when it was
                    // posted.
                    if (currentCount < total) {
                        seckillPresenter.getSeckillProduct(getProcuctParam(time_id, ++page));
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sleeps one second on a new thread and then posts message 1 to handler, so the Loading footer
     * stays visible before the next page is requested.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Puts the filters (pid, slot, region code, customer id and the optional product id) inside
     * param, with page and pageSize beside it; for example, slot 7 and page 2 give a param with
     * time_id 7 next to page 2 and pageSize 5. The time_id parameter hides the field, and callers
     * pass the field.
     */
    public JSONObject getProcuctParam(int time_id, int page) {
        JSONObject request = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("pid", pid);
            param.put("time_id", time_id);
            param.put("region_code", SharedUtils.getInstance().getAdCode());
            param.put("customer_id", SharedUtils.getInstance().getUserID());
            if (product_id != 0) {
                param.put("product_id", product_id);
            }
            request.put("param", param);
            request.put("page", page);
            request.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Entries with a null id are skipped, and every entry whose id equals time_id is selected
     * through logic. When time_id is 0, the first running slot (state 0) is selected and its id
     * becomes time_id; for example, ids 3, 4, 5 with states -1, 0, 1 give time_id 4.
     */
    private void setCurrentTime(List<SeckillTime.SeckillTimeData> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTime_id() != null) {
                if (time_id == list.get(i).getTime_id().intValue()) {
                    hasSeckill = true;
//					有当前时间段，设置状态
                    logic(list, i);
                } else if (time_id == 0 && list.get(i).getState() != null && list.get(i).getState() == 0) {
                    hasSeckill = true;
                    time_id = list.get(i).getTime_id();
                    logic(list, i);
                }
            }
        }
        // If no slot was selected, the first slot is used; an empty list leaves time_id as it was.
        if (!hasSeckill && !list.isEmpty()) {
            time_id = list.get(0).getTime_id();
            logic(list, 0);
        }
    }

    /**
     * Codes other than -1, 0 and 1 leave the notice text unchanged.
     */
    private void setAlermText(int stateCode) {
        switch (stateCode) {
            case -1:
                alerm.setText(R.string.promotion_finished);
                break;
            case 0:
                alerm.setText(R.string.align_finish_text);
                break;
            case 1:
                alerm.setText(R.string.align_begin_text);
                break;
        }
    }

    /**
     * Marks the entry as checked and restarts the countdown from its longtime when it has one; it
     * then copies the entry's state into the field that the next product adapter uses and updates
     * the notice text.
     */
    private void logic(List<SeckillTime.SeckillTimeData> list, int position) {
        list.get(position).setCheck(true);
        if (list.get(position).getLongtime() != null) {
            if (timer.isRun()) {
                timer.stopCountdown();
            }
//			设置时间
            timer.setTimes(list.get(position).getLongtime());
            timer.startCountdown();
        }
        state = list.get(position).getState();
        if (state != null) {
            setAlermText(state);
        }
    }

    /**
     * Called when the list reaches its end; a footer already in Loading means a page is on its
     * way, so the call returns and no second request is sent.
     */
    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (currentCount < total) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Clearing the static reference stops getInstance from returning this fragment after it has
     * been detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        instance = null;
    }

}
