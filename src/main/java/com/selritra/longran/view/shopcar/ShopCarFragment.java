/*
 * Shows the logged-in user's shopping cart as an expandable list of shop groups, each holding
 * product children, and lets the user tick items, change quantities, delete items and start
 * checkout. A load starts in requestShopCarData, goes through the presenter and comes back in
 * setShopCar, which refills the shared groups list and rebuilds the adapter over it and over the
 * textViews map of per-group subtotal labels. Check, quantity and long-press callbacks from the
 * adapter change the flags and counts stored in groups. They then post numbered messages to
 * shopHandler to redraw subtotals and call calculate for the overall total. The flag field
 * switches the commit button between checkout and delete, and initEditerstate resets that mode; it
 * uses mTitleBar, btnCommit and shopCarEditInterface, so initView and initData must have run
 * before it.
 */
package com.selritra.longran.view.shopcar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.adapter.ShopcarAdapter;
import com.selritra.longran.base.LazyFragment;
import com.selritra.longran.model.bean.CashCoupon;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayMent;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.model.bean.ShopCarCoupon;
import com.selritra.longran.presenter.ShopCarPresenter;
import com.selritra.longran.presenter.impl.ShopCarPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.view.interview.ShopCarView;
import com.selritra.longran.view.listener.ShopcarEditClickListener;
import com.selritra.longran.view.listener.inteface.CheckInterface;
import com.selritra.longran.view.listener.inteface.ModityInterface;
import com.selritra.longran.view.listener.inteface.ShopCarEditInterface;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view callback target, as the adapter's check and quantity listener, and
 * as the click listener for the bottom bar, the retry button and the confirm dialog's two buttons.
 */
public class ShopCarFragment extends LazyFragment implements ShopCarView ,View.OnClickListener,CheckInterface, ModityInterface {

    public static final String TAG = ShopCarFragment.class.getName();

    /**
     * These fields are filled by ViewUtils.inject in initView and stay null until it has run, so
     * no other lifecycle method may touch them earlier.
     */
    @ViewInject(R.id.shopcar_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.shopcar_show_empty)
    private LinearLayout emptyLayout;
    @ViewInject(R.id.shopcar_show_car)
    private RelativeLayout shopcarLayout;
    @ViewInject(R.id.shopcar_expandable_lv)
    private ExpandableListView shopcar_exlv;

    @ViewInject(R.id.shopcar_select_all)
    public CheckBox cbSelectAll;
    @ViewInject(R.id.shopcar_total_price)
    public TextView tvTotalPrice;
    @ViewInject(R.id.shopcar_commit)
    private TextView btnCommit;
    @ViewInject(R.id.shopcar_goto_home)
    private TextView goToHome;

    /**
     * No-network panel; whenever it is shown, both the cart layout and the empty layout are
     * hidden.
     */
    @ViewInject(R.id.no_net_group)
    private LinearLayout chechNet;

    @ViewInject(R.id.no_refresh_try)
    private TextView btnRefresh;

    /**
     * Caches the inflated root so that later initView calls reuse the same view and the same
     * injected widgets.
     */
    private View view;

    /**
     * Returns a fresh fragment that is not stored in instance.
     */
    public static ShopCarFragment newInstance(){
        return new ShopCarFragment();
    }

    /**
     * Holds the last fragment whose initView inflated a view, or the one getInstance created when
     * nothing was stored yet.
     */
    private static ShopCarFragment instance;

    public static ShopCarFragment getInstance() {
        if (instance == null)
            instance = new ShopCarFragment();
        return instance;
    }


    /**
     * Confirm dialog built with this fragment as its click listener, so its sure and cancel taps
     * arrive in onClick.
     */
    private Dialog mChoseDialog;
    private Dialog mProgressDialog;

    private ShopcarAdapter adapter;
    /**
     * Shared with ShopcarAdapter; setShopCar refills it in place with clear and addAll, so the
     * adapter and every method here read the same list instance.
     */
    private List<ShopCar.ShopCarData> groups;
    /**
     * Product picked by a long press; read only when the confirm dialog is accepted with
     * deleteFlag 2 or 3.
     */
    private ShopCar.ShopCarData.ShopCarProduct remove_product;
    /**
     * Static running total, reset to zero and summed again by every calculate call.
     */
    public static double totalPrice = 0.00;// 购买的商品总价
    /**
     * Read from the "type" argument; the value 1 gives the title a back arrow and makes go-home
     * start MainActivity instead of switching tabs.
     */
    private int show_type;
    /**
     * True while the cart is in edit mode, where the commit button deletes checked items and title
     * or product taps do not navigate.
     */
    private boolean flag = false;
    /**
     * Set true by any quantity change and passed to the edit listener each time edit mode is
     * toggled.
     */
    public static boolean isEdited = false;
    /**
     * Chooses what the confirm dialog deletes: 1 means every checked product, 2 or 3 mean only
     * remove_product; it must be set before mChoseDialog is shown.
     */
    private int deleteFlag = 0;

    private ShopCarPresenter shopCarPresenter;
    private ShopCarEditInterface shopCarEditInterface;
    private ShopcarEditClickListener shopcarEditClickListener;

    /**
     * Both this and isVisible must be true for lazyLoad to request data.
     */
    private boolean isPrepared;

    public void setShopCarEditInterface(ShopCarEditInterface shopCarEditInterface) {
        this.shopCarEditInterface = shopCarEditInterface;
    }

    /**
     * Inflates and injects only once, then detaches the cached view from any earlier parent,
     * because Android refuses to add a view that is still attached to another container.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        if(view == null){
            view = inflater.inflate(R.layout.fragment_shopcar,null);
            ViewUtils.inject(this, view);
            instance = this;
        }
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    /**
     * Adds the edit action to the title bar, consumes group clicks, and routes the four bottom and
     * retry buttons to onClick.
     */
    @Override
    public void setListener(View view, Bundle savedInstanceState) {
        TitleBar.TextAction mEdiAction = new TitleBar.TextAction(context.getString(R.string.shopcar_edit_text)) {
            @Override
            public void performAction(View view) {
                // Each tap flips the mode; the first tap switches the button to the remove text
                // and the title to finish, and a second tap restores commit and edit.
                flag = !flag;
                if (flag) {
                    btnCommit.setText(context.getResources().getString(R.string.shopcar_remove_text));
                    mTitleBar.setRightText(context.getResources().getString(R.string.shopcar_finish_text));

                } else {
                    btnCommit.setText(getActivity().getResources().getString(R.string.shopcar_commit_text));
                    mTitleBar.setRightText(getActivity().getResources().getString(R.string.shopcar_edit_text));
                }
                // Reports the new mode and whether any quantity changed since the last reset.
                shopCarEditInterface.shopCarClickEdit(flag, isEdited);
            }
        };
        mTitleBar.addLeftTextAction(mEdiAction,0);

        shopcar_exlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true stops the list from collapsing or expanding the group, so the
                // groups stay open as setShopCar left them.
                return true;//屏蔽了groupitem的点击事件（但子项的点击事件会被执行）
            }
        });
        btnCommit.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
        goToHome.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    /**
     * Sets the cart title and, when the fragment was opened with type 1, adds a back arrow that
     * finishes the hosting activity.
     */
    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.main_shopcar_text);
        if (getArguments() != null) {
            show_type = getArguments().getInt("type", 0);
            if (show_type == 1) {
                mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
                mTitleBar.setLeftImagePadding(12);
                mTitleBar.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        context.finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
        mTitleBar.setActionTextColor(getResources().getColor(R.color.fontcolordeep));
    }

    /**
     * Creates the list, dialogs, edit listener and presenter before initEditerstate, because that
     * call needs shopCarEditInterface and the title bar; data is requested only when the network
     * is up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        groups = new ArrayList<ShopCar.ShopCarData>();
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        mChoseDialog = DialogUtils.MyChoseDialog(context, this, R.string.sure_to_delete_text);
        shopcarEditClickListener = new ShopcarEditClickListener();
        setShopCarEditInterface(shopcarEditClickListener);
        shopCarPresenter = new ShopCarPresenterImpl(this);
        initEditerstate();
        // The map must exist before the first setShopCar, which clears it and hands it to the
        // adapter.
        textViews = new HashMap<Integer, TextView>();
        if (NetUtils.isNetworkAvailable()) {
            chechNet.setVisibility(View.GONE);
            lazyLoad();
        } else {
            chechNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the cart on every resume when online and logged in; logged-out users see the empty
     * layout, and offline users see only the no-network panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetUtils.isNetworkAvailable()) {
            chechNet.setVisibility(View.GONE);
            if (SharedUtils.getInstance().getLogin()) {
                requestShopCarData();
            } else {
                setEmptyLayout(true);
            }

        } else {
            chechNet.setVisibility(View.VISIBLE);
            shopcarLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same checks as onResume when the fragment is shown again, and also leaves edit mode
     * before reloading.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (NetUtils.isNetworkAvailable()) {
                chechNet.setVisibility(View.GONE);
                if (SharedUtils.getInstance().getLogin()) {
                    initEditerstate();
                    requestShopCarData();
                } else {
                    setEmptyLayout(true);
                }

            } else {
                chechNet.setVisibility(View.VISIBLE);
                shopcarLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends customer_id only when the stored user ID is not 0 and region_code only when an ad code
     * exists, so a guest with no region sends an empty JSON object; the answer returns through
     * setShopCar.
     */
    public void requestShopCarData() {
        JSONObject params = new JSONObject();
        try {
            if (SharedUtils.getInstance().getUserID() != 0)
                params.put("customer_id", SharedUtils.getInstance().getUserID());
            if (SharedUtils.getInstance().getAdCode() != null)
                params.put("region_code", SharedUtils.getInstance().getAdCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shopCarPresenter.getShopCar(params);
    }

    /**
     * Shows exactly one of the cart layout and the empty layout.
     */
    public void setEmptyLayout(boolean isEmpty) {
        if (isEmpty) {
            shopcarLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            shopcarLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The trace enter and exit calls bracket the whole handler, which is why the early returns in
     * the commit branch call onClickEventExit first.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.choose_dialog_cancle_tv:
                PublicUtils.dismisProgressDialog(mChoseDialog);
                break;
            // The dialog is dismissed before any request; which items go to doDelete depends on
            // the deleteFlag set by whatever opened the dialog.
            case R.id.choose_dialog_sure_tv:
                PublicUtils.dismisProgressDialog(mChoseDialog);
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject;
                // Deletes in one request: every checked product across all groups becomes one
                // object with customer, sales property and product IDs; with nothing checked an
                // empty array is still sent.
                if (deleteFlag == 1) {
                    List<ShopCar.ShopCarData> selectList = new ArrayList<ShopCar.ShopCarData>();
                    selectList.addAll(groups);
                    List<ShopCar.ShopCarData.ShopCarProduct> products = getSelectList(selectList);
                    for (int i = 0; i < products.size(); i++) {
                        ShopCar.ShopCarData.ShopCarProduct product = products.get(i);
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
                            jsonObject.put("sales_property_id", product.getSales_property().getId());
                            jsonObject.put("product_id", product.getProduct_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                    shopCarPresenter.doDelete(jsonArray);
                } else if (deleteFlag == 2) {
                    if (remove_product != null) {
                        JSONArray jsonArray1 = new JSONArray();
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
                            jsonObject.put("sales_property_id", remove_product.getSales_property().getId());
                            jsonObject.put("product_id", remove_product.getProduct_id());
                            jsonArray1.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        shopCarPresenter.doDelete(jsonArray1);
                    } else {
                        break;
                    }
                } else if (deleteFlag == 3) {
                    if (remove_product != null) {
                        JSONArray jsonArray1 = new JSONArray();
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
                            jsonObject.put("sales_property_id", remove_product.getSales_property().getId());
                            jsonObject.put("product_id", remove_product.getProduct_id());
                            jsonArray1.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        shopCarPresenter.doDelete(jsonArray1);
                    } else {
                        break;
                    }
                }
                break;
            // With type 1 it opens MainActivity, finishes the hosting activity and sends message 1
            // to MainActivity's handler; otherwise it asks the running MainActivity to show tab 0.
            case R.id.shopcar_goto_home:
                if(show_type == 1){
                    Intent intent = new Intent(context,MainActivity.class);
                    startActivity(intent);//页面跳转
                    context.finish();
                    MainActivity.getInstance().handler.sendEmptyMessage(1);
                }else {
                    MainActivity.getInstance().refreshUI(0);
                }
                break;
            // The click has already toggled the box, so its state is applied to every group and
            // product, and commit is enabled only when the box ended up checked.
            case R.id.shopcar_select_all:
                doCheckAll(cbSelectAll.isChecked());
                if (cbSelectAll.isChecked()) {
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
                break;
            // In edit mode the commit button asks to delete all checked items; otherwise it builds
            // the order from the checked items.
            case R.id.shopcar_commit:
                if (flag) {
                    deleteFlag = 1;
                    mChoseDialog.show();
                } else {
                    // Copies the group references so that getCommit works on a separate list,
                    // though the group objects themselves are shared.
                    List<ShopCar.ShopCarData> commitDatas = new ArrayList<ShopCar.ShopCarData>();
                    for (int i = 0; i < groups.size(); i++) {
                        commitDatas.add(groups.get(i));
                    }
                    //结算前,筛选出将要结算的组
                    List<ShopCar.ShopCarData> orderList = getCommit(commitDatas);
                    // Checkout goes ahead only when all selected groups share one region code and
                    // all selected products share one buy type; each failure shows its own toast.
                    if (!checkCity(orderList)) {
                        ToastUtils.showCenterToast(context, R.string.other_city_validate_text);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (!checkSeckill(orderList)) {
                        ToastUtils.showCenterToast(context, R.string.seckill_validate_text);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Passes the filtered groups under "commit_list", sets
                    // CommitOrderActivity.refreshFlag and resets the edit state before the new
                    // screen opens.
                    Intent intent = new Intent(context, CommitOrderActivity.class);
                    intent.putExtra("commit_list", (Serializable) orderList);
                    CommitOrderActivity.refreshFlag = true;
                    initEditerstate();
                    startActivity(intent);
                }
                break;
            // Retry runs the same online, login and offline checks as onHiddenChanged.
            case R.id.no_refresh_try:
                if (NetUtils.isNetworkAvailable()) {
                    chechNet.setVisibility(View.GONE);
                    if (SharedUtils.getInstance().getLogin()){
                        initEditerstate();
                        requestShopCarData();
                    } else {
                        setEmptyLayout(true);
                    }
                } else {
                    chechNet.setVisibility(View.VISIBLE);
                    shopcarLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * 验证已勾选商品所属城市是否都相同 相同返回true 否则false
     */
    private boolean checkCity(List<ShopCar.ShopCarData> orderList) {
        // Compares every group's region with every collected region, so any two different codes
        // give false; for regions a, a, b the pair i=0, j=2 fails, and an empty list returns true.
        List<String> regions = new ArrayList<String>();
        for (int i = 0; i < orderList.size(); i++) {
            regions.add(orderList.get(i).getRegion_code());
        }
        for (int i = 0; i < orderList.size(); i++) {
            for (int j = 0; j < regions.size(); j++) {
                if (!orderList.get(i).getRegion_code().equals(regions.get(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 验证所选商品的购买类型（是否秒杀）是否都相同
     */
    private boolean checkSeckill(List<ShopCar.ShopCarData> orderList) {
        // Collects the buy type of every product in the selected groups, then returns false as
        // soon as one product differs from any collected entry; an empty selection returns true.
        List<Boolean> seckills = new ArrayList<Boolean>();
        for (int i = 0; i < orderList.size(); i++) {
            for (int j = 0; j < orderList.get(i).getChildrenCount(); j++) {
                seckills.add(orderList.get(i).getProducts().get(j).getBuy_type());
            }
        }
        for (int i = 0; i < orderList.size(); i++) {
            for (int j = 0; j < orderList.get(i).getChildrenCount(); j++) {
                for (int k = 0; k < seckills.size(); k++) {
                    if (seckills.get(k) != orderList.get(i).getProducts().get(j).getBuy_type()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Dispatches by what: 1 reloads after a delete, 3 redraws one group's subtotal after a group
     * tick, 4 after a child or quantity change, 5 after select-all, 6 zeroes every label; posting
     * means these run after the sender has finished.
     */
    @SuppressLint("HandlerLeak")
    public Handler shopHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Requests fresh data and redraws the current adapter; setShopCar replaces the
                    // adapter once the answer arrives.
                    requestShopCarData();
                    adapter.notifyDataSetChanged();
                    break;
                case 3://组选择
                    boolean isChecked = (Boolean) msg.obj;
                    int groupsition = msg.arg1;
                    // textViews maps group positions to their subtotal labels; when it is empty,
                    // nothing is redrawn.
                    if (textViews != null && textViews.size() > 0) {
                        if (isChecked) {
                            // A ticked group shows calshop's sum formatted to two places, so 12.5
                            // becomes "12.50"; an unticked one shows "0.00".
                            textViews.get(groupsition).setText(String.format("%.2f", calshop(groupsition)));
                        } else {
                            textViews.get(groupsition).setText(String.format("%.2f", 0.00));
                        }
                    }
                    break;
                case 4://单子选择
                    groupsition = msg.arg1;
                    if (textViews != null && textViews.size() > 0) {
                        // Writes the label only when its tag equals the group position it is
                        // stored under.
                        int taggedPosition = (Integer) textViews.get(groupsition).getTag();
                        if (groupsition == taggedPosition) {
                            textViews.get(groupsition).setText(String.format("%.2f", calshop(groupsition)));
                        }
                    }
                    break;
                case 5://全选
                    boolean isAllchose = (Boolean) msg.obj;
                    if (isAllchose) {
                        // Walks positions 0 up to the map size minus one and writes each group's
                        // subtotal, or "0.00" when select-all was cleared.
                        for (int i = 0; i < textViews.size(); i++) {
                            textViews.get(i).setText(String.format("%.2f", calshop(i)));
                        }
                    } else {
                        for (int i = 0; i < textViews.size(); i++) {
                            textViews.get(i).setText(String.format("%.2f", 0.00));
                        }
                    }
                    break;
                case 6:
                    for (int i = 0; i < textViews.size(); i++) {
                        textViews.get(i).setText(String.format("%.2f", 0.00));
                    }
                    break;
            }
        }
    };

    /**
     * Shows and hides the progress dialog only when isValidContext accepts the current context.
     */
    @Override
    public void showLoading() {
        if (isValidContext(context))
            mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context))
            PublicUtils.dismisProgressDialog(mProgressDialog);
    }

    /**
     * Errors are only logged, with the request URL and the message.
     */
    @Override
    public void showError(String error, String url) {
        L.e(TAG, "======url======>" + url + "======error======>" + error);
    }

    /**
     * Tags crash reports with the user when logged in, refills groups, builds a new adapter wired
     * to this fragment, and always ends by resetting edit mode, the select-all box, the total and
     * the commit button.
     */
    @Override
    public void setShopCar(ShopCar shopCar) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID",SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        // The old labels belong to the old positions, so the map is cleared together with the list
        // before the new adapter fills it.
        groups.clear();
        textViews.clear();
        groups.addAll(shopCar.getResult());
        if (groups != null) {
            // A non-empty cart gets a new adapter; an empty result shows the empty layout instead.
            if (groups.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                shopcarLayout.setVisibility(View.VISIBLE);
                adapter = new ShopcarAdapter(context, groups, textViews);
                adapter.setEditInterface(shopcarEditClickListener);
                adapter.setCheckInterface(this);
                adapter.setModityInterface(this);
                shopcar_exlv.setAdapter(adapter);
                // Every group is expanded here because setListener consumes group clicks and the
                // user cannot expand them.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    shopcar_exlv.expandGroup(i);
                }
                // Removes the expand arrow, since groups are always open.
                shopcar_exlv.setGroupIndicator(null);
                //布局加载后，滑动到最后
                shopcar_exlv.smoothScrollToPosition(shopcar_exlv.getCount() - 1);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                shopcarLayout.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            shopcarLayout.setVisibility(View.GONE);
        }
        initEditerstate();
    }

    /**
     * The quantity, order, coupon and payment callbacks of the view interface do nothing in this
     * fragment.
     */
    @Override
    public void setNumOk(String message) {

    }

    /**
     * After a successful delete the select-all box is cleared and message 1 reloads the cart from
     * the server.
     */
    @Override
    public void setDeleteOk(String message) {
        ToastUtils.showBottomToast(context, R.string.delete_success_text);
        cbSelectAll.setChecked(false);
        Message msg = shopHandler.obtainMessage();
        msg.what = 1;
        shopHandler.sendMessage(msg);
    }

    @Override
    public void setOrderCommitResult(OrderCommitResult result) {

    }

    @Override
    public void setShopCarCoupon(ShopCarCoupon shopCarCoupon) {

    }

    @Override
    public void setPayMent(Object object) {

    }

    @Override
    public void setCash(CashCoupon cashCoupon) {

    }

    @Override
    public void setRemoveCoupon(Result result) {

    }

    @Override
    public void setCalculate(PayMent payMent) {

    }

    /**
     * 选择组
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        // Only the children are changed here; the group's own flag is read below as it already
        // stands.
        ShopCar.ShopCarData group = groups.get(groupPosition);
        for (int i = 0; i < group.getChildrenCount(); i++) {
            group.getChildItem(i).setChecked(isChecked);
        }
        // isAllGroupCheck stays true when every group matches the new state; isallFalse turns
        // false as soon as any group is unticked, so select-all ends on only when every group is
        // ticked.
        boolean isAllGroupCheck = true;
        boolean isallFalse = true;
        for (int i = 0;i < groups.size();i++) {
            if (groups.get(i).getChecked() != isChecked)
                isAllGroupCheck = false;
            if (groups.get(i).getChecked() != true)
                isallFalse = false;
        }
        // Example: with three groups, ticking the last while the others are ticked sets select-all
        // on; unticking any group sets it off.
        if (isAllGroupCheck) {
            if (isChecked) {
                cbSelectAll.setChecked(true);
            } else {
                cbSelectAll.setChecked(false);
            }
        }
        if (isallFalse != true)
            cbSelectAll.setChecked(false);
        // Commit is enabled only while at least one product is checked.
        if (getCheckNum()) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
        // The subtotal redraw is posted, while the adapter refresh and the total run at once.
        Message message = shopHandler.obtainMessage();
        message.what = 3;
        message.obj = isChecked;
        message.arg1 = groupPosition;
        shopHandler.sendMessage(message);
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 选择子项
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        // The group becomes ticked only when every child matches a ticked state; for example,
        // ticking the third of three products when two are ticked ticks the group, and any
        // mismatch leaves it unticked.
        boolean allChildSameState = true;
        ShopCar.ShopCarData group = groups.get(groupPosition);
        List<ShopCar.ShopCarData.ShopCarProduct> childs = group.getProducts();

        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).getChecked() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChecked(isChecked);
        } else {
            group.setChecked(false);
        }
        // Same rule as in checkGroup but over every product: select-all is on only when every
        // product in the cart is checked.
        boolean allChildtotalState = true;
        boolean isallFalse = true;
        for (int i = 0;i < groups.size();i++) {
            for (int j = 0;j < groups.get(i).getChildrenCount();j++) {
                if (groups.get(i).getChildItem(j).getChecked() != isChecked) {
                    allChildtotalState = false;
                }
                if (groups.get(i).getChildItem(j).getChecked() != true) {
                    isallFalse = false;
                }
            }
        }
        if (allChildtotalState) {
            if (isChecked) {
                cbSelectAll.setChecked(true);
            } else {
                cbSelectAll.setChecked(false);
            }
        }
        if (isallFalse != true) {
            cbSelectAll.setChecked(false);
        }

        if (getCheckNum()) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
        // Message 4 redraws only this group's subtotal label before the total is recalculated.
        Message message = shopHandler.obtainMessage();
        message.what = 4;
        message.arg1 = groupPosition;
        shopHandler.sendMessage(message);
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * Group position to subtotal label, shared with the adapter and cleared on every setShopCar.
     */
    public Map<Integer, TextView> textViews;

    /**
     * Raises the quantity by one in the local model only, bounded by stock, then updates the shown
     * seckill price and, for a checked product, the group subtotal and total.
     */
    @Override
    public void clickPlus(int groupPosition, ShopCar.ShopCarData.ShopCarProduct product, TextView editNum,
                          TextView numTv, TextView plus, TextView minus, TextView price) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        // Records that a quantity changed; the flag is passed to the edit listener when edit mode
        // is toggled.
        isEdited = true;
        minus.setEnabled(true);
        // Example: with num 5 and stock 5 the new value 6 exceeds stock, so plus is disabled, a
        // toast shows and num stays 5.
        int finalNum = product.getNum();
        finalNum++;
        //判断库存
        if (finalNum > product.getSales_property().getStock()) {
            plus.setEnabled(false);
            ToastUtils.showBottomToast(context, R.string.product_stock_not_enough);
        } else {
            editNum.setText(String.valueOf(finalNum));
            numTv.setText(String.valueOf(finalNum));
            product.setNum(finalNum);
            //购物中秒杀商品的实时价格
            if (product.getBuy_type() && product.getPerson_product_num() != null) {
                // For a seckill product with a per-person limit, a count above the limit shows the
                // regular price and a count within it shows new_price when present; with limit 2,
                // going from 2 to 3 switches to the regular price.
                if (product.getNum() > product.getPerson_product_num()) {
                    price.setText(String.format("%.2f", product.getSales_property().getPrice()));
                } else {
                    if (product.getSales_property().getNew_price() != null) {
                        price.setText(String.format("%.2f", product.getSales_property().getNew_price()));
                    }
                }
            }
            // Unchecked products do not count toward any total, so only checked ones trigger a
            // redraw.
            if (product.getChecked()) {
                Message message = shopHandler.obtainMessage();
                message.what = 4;
                message.arg1 = groupPosition;
                shopHandler.sendMessage(message);
                adapter.notifyDataSetChanged();
                calculate();
            }
        }
    }

    /**
     * Lowers the quantity by one, never below 1, with the same price and total updates as
     * clickPlus.
     */
    @Override
    public void clickMinus(int groupPosition, ShopCar.ShopCarData.ShopCarProduct product, TextView editNum,
                           TextView numTv, TextView plus, TextView minus, TextView price) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        isEdited = true;
        plus.setEnabled(true);
        int finalNum = product.getNum();
        finalNum--;
        // Example: from num 1 the new value 0 is below 1, so minus is disabled, a toast shows and
        // num stays 1.
        if (finalNum < 1) {
            minus.setEnabled(false);
            ToastUtils.showBottomToast(context, R.string.cont_minus_text);
        } else {
            editNum.setText(String.valueOf(finalNum));
            numTv.setText(String.valueOf(finalNum));
            product.setNum(finalNum);
            //购物中秒杀商品的实时价格
            if (product.getBuy_type() && product.getPerson_product_num() != null) {
                if (product.getNum() > product.getPerson_product_num()) {
                    price.setText(String.format("%.2f", product.getSales_property().getPrice()));
                } else {
                    if (product.getSales_property().getNew_price() != null) {
                        price.setText(String.format("%.2f", product.getSales_property().getNew_price()));
                    }
                }
            }

            if (product.getChecked()) {
                Message message = shopHandler.obtainMessage();
                message.what = 4;
                message.arg1 = groupPosition;
                shopHandler.sendMessage(message);
                adapter.notifyDataSetChanged();
                calculate();
            }
        }
    }

    /**
     * A long press marks a single product for deletion; the actual request is sent from onClick
     * after the user confirms.
     */
    @Override
    public void productlongClick(int groupPosition, int childPosition, ShopCar.ShopCarData.ShopCarProduct product) {
        deleteFlag = 3;
        remove_product = product;
        mChoseDialog.show();
    }

    /**
     * Opens the brand page only outside edit mode; brand_id must be a decimal string, because
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    @Override
    public void clickTitle(ShopCar.ShopCarData group) {
        if (!flag) {
            if (SharedUtils.getInstance().getLogin()) {
                if (SharedUtils.getInstance().getUserID() != 0) {
                    NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
                    NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
                }
            }
            Intent intent = new Intent(context, BrandActivity.class);
            intent.putExtra("brand_id", Integer.parseInt(group.getBrand_id()));
            startActivity(intent);
        }
    }

    /**
     * Opens the product detail page for the given ID only outside edit mode.
     */
    @Override
    public void clickProduct(Integer childId) {
        if (!flag) {
            if (SharedUtils.getInstance().getLogin()) {
                if (SharedUtils.getInstance().getUserID() != 0) {
                    NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
                    NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
                }
            }
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("pid", childId);
            startActivity(intent);
        }
    }

    /**
     * Flattens the checked products of all groups in list order; a null list gives an empty
     * result.
     */
    private List<ShopCar.ShopCarData.ShopCarProduct> getSelectList(List<ShopCar.ShopCarData> datas) {
        List<ShopCar.ShopCarData.ShopCarProduct> toBeDeleteCombo = new ArrayList<ShopCar.ShopCarData.ShopCarProduct>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                for (int j = 0; j < datas.get(i).getChildrenCount(); j++) {
                   ShopCar.ShopCarData.ShopCarProduct product = datas.get(i).getChildItem(j);
                    if (product.getChecked()) {
                        toBeDeleteCombo.add(product);
                    }
                }
            }
        }
        return toBeDeleteCombo;
    }

    /**
     * 得到已勾选商品的组数据
     */
    private List<ShopCar.ShopCarData> getCommit(List<ShopCar.ShopCarData> shopCarDatas) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID",SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        List<ShopCar.ShopCarData> toBeDeleteGroups = new ArrayList<ShopCar.ShopCarData>();
        for (int i = 0; i < shopCarDatas.size(); i++) {
            List<ShopCar.ShopCarData.ShopCarProduct> toBeDeleteCombos = new ArrayList<ShopCar.ShopCarData.ShopCarProduct>();
            List<ShopCar.ShopCarData.ShopCarProduct> childs = shopCarDatas.get(i).getProducts();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).getChecked()) {
                    toBeDeleteCombos.add(childs.get(j));
                }
            }
            // Example: a group with three products of which one is checked yields a copy carrying
            // the header fields and that one product.
            if (toBeDeleteCombos.size() > 0) {
                ShopCar.ShopCarData commitGroup = new ShopCar.ShopCarData();
                getCommitGroup(shopCarDatas.get(i), commitGroup);
                commitGroup.setProducts(toBeDeleteCombos);
                toBeDeleteGroups.add(commitGroup);
            }
        }
        return toBeDeleteGroups;
    }

    /**
     * 给已经勾选的组赋值
     */
    private void getCommitGroup(ShopCar.ShopCarData resources, ShopCar.ShopCarData commitGroup) {
        commitGroup.setChecked(resources.getChecked());
        commitGroup.setBrand_id(resources.getBrand_id());
        commitGroup.setHaveCoupons(resources.getHaveCoupons());
        commitGroup.setHaveRedbags(resources.getHaveRedbags());
        commitGroup.setPromotion(resources.getPromotion());
        commitGroup.setRegion_code(resources.getRegion_code());
        commitGroup.setShop_id(resources.getShop_id());
        commitGroup.setShop_name(resources.getShop_name());
    }

    /**
     * 全选和反选
     */
    private void doCheckAll(boolean allCheck) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        setCbSelectState(allCheck);
        Message message = shopHandler.obtainMessage();
        message.what = 5;
        message.obj = cbSelectAll.isChecked();
        shopHandler.sendMessage(message);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        calculate();
    }

    private void setCbSelectState(boolean state) {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setChecked(state);
            for (int j = 0; j < groups.get(i).getChildrenCount(); j++) {
                groups.get(i).getChildItem(j).setChecked(state);
            }
        }
    }

    /**
     * 计算总额度
     */
    private void calculate() {
        if (SharedUtils.getInstance().getLogin()) {
            if (SharedUtils.getInstance().getUserID() != 0) {
                NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
                NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
            }
        }
        // Resetting first keeps repeated calls from adding up the same items twice.
        totalPrice = 0.00;
        for (int i = 0; i < groups.size(); i++) {
            ShopCar.ShopCarData group = groups.get(i);
            List<ShopCar.ShopCarData.ShopCarProduct> childs = group.getProducts();
            for (int j = 0; j < childs.size(); j++) {
                ShopCar.ShopCarData.ShopCarProduct product = childs.get(j);
                if (product.getChecked()) {
                    // A product with a null buy type is checked but adds nothing to the total.
                    if (product.getBuy_type() != null) {
                        if (product.getBuy_type()) {
                            // Seckill rule: above the per-person limit the whole quantity is
                            // charged at the regular price, otherwise at new_price, or nothing if
                            // new_price is null; with price 10, new_price 6 and limit 2, a count
                            // of 3 adds 30 and a count of 2 adds 12.
                            if (product.getPerson_product_num() != null && product.getNum() > product.getPerson_product_num()) {
                                totalPrice += product.getSales_property().getPrice() * product.getNum();
                            } else {
                                if (product.getSales_property().getNew_price() != null) {
                                    totalPrice += product.getSales_property().getNew_price() * product.getNum();
                                }
                            }
                        } else {
                            // Non-seckill products use new_price when it is present and the
                            // regular price otherwise.
                            if (product.getSales_property().getNew_price() != null) {
                                //不是秒杀商品采用Newprice

                                totalPrice += product.getSales_property().getNew_price() * product.getNum();
                            } else {
                                totalPrice += product.getSales_property().getPrice() * product.getNum();
                            }
                        }
                    }
                }
            }
        }
        tvTotalPrice.setText(String.format("%.2f", totalPrice));
    }

    /**
     * 计算选中的商品子项单个子组中金额
     *
     * @param groupsition 组位置
     */
    public double calshop(int groupsition) {
        if (SharedUtils.getInstance().getLogin()) {
            if (SharedUtils.getInstance().getUserID() != 0) {
                NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
                NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
            }
        }
        // A group with no checked products, or only ones with a null buy type, returns 0.0.
        double result = 0.00;
        ShopCar.ShopCarData shopCar = groups.get(groupsition);
        for (int j = 0; j < shopCar.getChildrenCount(); j++) {
            ShopCar.ShopCarData.ShopCarProduct product = shopCar.getChildItem(j);
            if (product.getChecked()) {
                if (product.getBuy_type() != null) {
                    if (product.getBuy_type()) {
                        if (product.getPerson_product_num() != null && product.getNum() > product.getPerson_product_num()) {
                            result += product.getSales_property().getPrice() * product.getNum();
                        } else {
                            if (product.getSales_property().getNew_price() != null) {
                                result += product.getSales_property().getNew_price() * product.getNum();
                            }
                        }
                    } else {
                        if (product.getSales_property().getNew_price() != null) {
                            result += product.getSales_property().getNew_price() * product.getNum();
                        } else {
                            result += product.getSales_property().getPrice() * product.getNum();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stops at the first checked product, so it only answers whether anything is selected.
     */
    private boolean getCheckNum() {
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getChildrenCount(); j++) {
                if (groups.get(i).getProducts().get(j).getChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *初始化编辑状态
     */
    private void initEditerstate() {
        flag = false;
        mTitleBar.setRightText(context.getResources().getString(R.string.shopcar_edit_text));
        btnCommit.setText(context.getResources().getString(R.string.shopcar_commit_text));
        shopCarEditInterface.shopCarClickEdit(false, false);
        cbSelectAll.setChecked(false);
        tvTotalPrice.setText(R.string.shopcar_start_price);
        btnCommit.setEnabled(false);
    }


    /**
     * Requests data only when isPrepared and isVisible are both true; otherwise it does nothing.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        requestShopCarData();
    }

}
