/*
 * Drives the order confirmation screen. It turns the cart selection passed in the intent into
 * per-shop CommitData groups and shows them in an expandable list with a grand total. It picks a
 * delivery address, lets the user choose red packets, coupons, deposit payment or promotions per
 * shop, and submits the order. Each discount choice follows one cycle: a click handler records the
 * shop index in groupPosition and the kind in switchFlag, then asks the presenter for options. The
 * matching set callback opens a bottom popup, item clicks edit that shop's entry in
 * shopCarDataMap, and the popup confirm releases earlier discounts and requests a recalculation
 * that setCalculate writes back. After submit, orders that still cost money go to the payment
 * screen, otherwise a zero-price screen opens.
 */
package com.selritra.longran.view.shopcar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommitExpandListAdapter;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.adapter.ShopCarCouponAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.CashCoupon;
import com.selritra.longran.model.bean.CommitData;
import com.selritra.longran.model.bean.CommitProduct;
import com.selritra.longran.model.bean.CommitSales;
import com.selritra.longran.model.bean.Earnest;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayMent;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.model.bean.ShopCarCoupon;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.presenter.AddressPresenter;
import com.selritra.longran.presenter.ShopCarPresenter;
import com.selritra.longran.presenter.impl.AddressPresenterImpl;
import com.selritra.longran.presenter.impl.ShopCarPresenterImpl;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.AddressView;
import com.selritra.longran.view.interview.ShopCarView;
import com.selritra.longran.view.listener.EanrestItemClickListener;
import com.selritra.longran.view.listener.PromotionItemClickListener;
import com.selritra.longran.view.listener.inteface.CommitClickInterface;
import com.selritra.longran.view.listener.inteface.CouponClickInterface;
import com.selritra.longran.view.listener.inteface.EarnestClickInterface;
import com.selritra.longran.view.listener.inteface.PromotionClickInterface;
import com.selritra.longran.view.mine.setting.AddressListActivity;
import com.selritra.longran.wxapi.WXPayEntryActivity;
import com.networkbench.agent.impl.NBSAppAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the address and cart view callbacks the presenters answer into, plus the click
 * interfaces whose handlers are defined below; the list adapter gets this activity as its
 * CommitClickInterface, and the popup item listeners are constructed with it.
 */
@ContentView(R.layout.activity_commit_order)
public class CommitOrderActivity extends BaseActivity implements View.OnClickListener, AddressView,
        ShopCarView, CommitClickInterface, CouponClickInterface, EarnestClickInterface,PromotionClickInterface{

    //返回时是否刷新购物车
    public static boolean refreshFlag = false;

    /**
     * Fields marked with ViewInject are bound by ViewUtils.inject in initView, so they are null
     * before that call.
     */
    @ViewInject(value = R.id.commit_titlebar)
    private TitleBar mTitleBar;               //标题栏
    @ViewInject(value = R.id.commit_address_group)
    private RelativeLayout addressGroup;      //组件-地址
    @ViewInject(value = R.id.commit_address)
    private TextView mAddress;                //文本-地址
    @ViewInject(value = R.id.commit_phone)
    private TextView mPhoneNumber;            //文本-手机号码
    @ViewInject(value = R.id.commit_receiver)
    private TextView mReceiver;               //文本-收货人
    @ViewInject(value = R.id.commit_expandable_lv)
    private ExpandableListView mExpandLv;     //列表-展示商品
    @ViewInject(value = R.id.commit_root)
    private RelativeLayout root;              //布局-根布局
    @ViewInject(value = R.id.commit_commit_btn)
    private TextView btnCommit;               //提交，下单按钮
    @ViewInject(value = R.id.commit_total_price)
    private TextView tvTotalPrice;            //展示-总价组件
    @ViewInject(value = R.id.commit_view_mask)
    private View viewMask;                    //遮盖-当弹出优惠界面时

    private CommitExpandListAdapter adapter;  //展示-适配器
    private List<CommitData> commitData;      //提交的商品数据

    private AddressPresenter addressPresenter;  //地址Presenter
    private ShopCarPresenter shopCarPresenter;  //购物车Presenter
    private Dialog mPressDialog;                //加载动画
    /**
     * Stays null until setAddressList finds a matching address or the address picker returns one;
     * the commit button refuses both null and 0.
     */
    private Integer addressId = null;           //收货人地址ID

    /**
     * Built once in initData from the user ID plus PublicUtils.getFiveTradeNo(). It is sent with
     * the promotion, coupon, price-calculation and submit requests, and with any removal request
     * that carries something, so they all share one pre-order string; it is cleared in onDestroy.
     */
    private String preOrderStr;  //预订单时返回参数
    private Address.AddressData cityAddress = null;   //市级地址

    /**
     * Per-shop working state keyed by group index. It is handed to the adapter, and each handler
     * here reads the entry for groupPosition, mutates it and puts it back; on submit, its values
     * rather than the original commitData are what get sent.
     */
    private Map<Integer, CommitData> shopCarDataMap;  //以店铺序号为键购物车数据的Map
    /**
     * The bottom popup last built by an options reply; it is dismissed by selectCoupons, by the
     * mask or by the back key.
     */
    private RetroactionView mPopWindow;
    /**
     * Index of the shop whose discount row was clicked last; every popup handler, getCateParams
     * and setCalculate act on this shop only.
     */
    private int groupPosition;

    //秒杀标志
    private boolean isSeckill = false;
    private boolean seckillFlag = false;
    //优惠请求标志-红包：1；优惠券：2；订金：3；促销：4；0：默认
    private Integer switchFlag = 0;

    //优惠券列表
    private List<ShopCarCoupon.ShopCarCouponData> couponDList;
    //优惠券适配器
    private ShopCarCouponAdapter couponAdapter;

    //红包券列表
    private List<ShopCarCoupon.ShopCarCouponData> redbagDList;
    //红包券适配器
    private ShopCarCouponAdapter redbagAdapter;
    //支付方式适配器
    private CommonAdapter<Earnest> paymentAdapter;
    //标识红包是否二次可用，初始化为false
    private boolean setRedbagEnable = false;
    //是否有正常红包
    private boolean hasCommenRedBag = false;
    //促销活动列表
    private List<CashCoupon.CashCouponData> cashList;

    /**
     * Binds the annotated views before anything touches them, then sets the title text.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, getString(R.string.sure_order_text));
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
        mTitleBar.setLeftImagePadding(12);
        // The back arrow closes the screen and may reload the cart list.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitOrderActivity.this.finish();
                // refreshFlag is public and static, so its value can be set outside this activity;
                // the cart reload happens only when it is true.
                if(refreshFlag){
                    ShopCarFragment.getInstance().initData(null);
                }
            }
        });
        mExpandLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the groups expanded in initData cannot
                // be collapsed.
                return true;
            }
        });


        viewMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim mask behind the popup closes it only while it is showing.
                if(mPopWindow.isShow){
                    mPopWindow.dismissBottom();
                }
            }
        });

        // onClick is also wired through the OnClick annotation; either route ends in the same
        // switch.
        btnCommit.setOnClickListener(this);

    }

    /**
     * Builds the presenters and converts the intent's commit_list into CommitData groups. It seeds
     * each group's prices and flags, fills the list and the total, then asks for the address list,
     * whose answer arrives in setAddressList.
     */
    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        //购物车数据Map
        shopCarDataMap = new HashMap<>();

        shopCarPresenter = new ShopCarPresenterImpl(this);

        addressPresenter = new AddressPresenterImpl(this);

        //随机生成预订单时标识
        preOrderStr = SharedUtils.getInstance().getUserID() + PublicUtils.getFiveTradeNo();

        // The extra is cast to a List of ShopCar.ShopCarData; a missing extra gives getCommitDatas
        // null, which yields an empty group list and a 0.00 total.
        commitData = getCommitDatas((List<ShopCar.ShopCarData>) getIntent().getSerializableExtra("commit_list"));
        // Each shop starts with totalPrice and leftPrice both equal to its undiscounted sum, e.g.
        // 12.5 × 2 plus 8 × 1 gives 33.0 for both until setCalculate replaces them.
        // getShopTotalPrice reads commitData by index, so this loop must run after commitData is
        // assigned.
        for (int i = 0; i < commitData.size(); i++) {
            commitData.get(i).setTotalPrice(getShopTotalPrice(i));
            commitData.get(i).setLeftPrice(getShopTotalPrice(i));
            commitData.get(i).setSupportEarnest(getSupportEnt(commitData.get(i)));
            commitData.get(i).setSeckill(getSeckill(commitData.get(i)));
        }

        // The adapter shares commitData and shopCarDataMap with this activity and reports
        // discount-row clicks back through the CommitClickInterface methods below.
        adapter = new CommitExpandListAdapter(context, commitData, shopCarDataMap);
        adapter.setCommitClickInterface(this);
        mExpandLv.setAdapter(adapter);
        // Every shop is expanded up front, and the group click listener keeps them open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpandLv.expandGroup(i);
        }
        mExpandLv.setGroupIndicator(null);
        // The grand total comes from the adapter, formatted with two decimals; setCalculate
        // rewrites it the same way.
        tvTotalPrice.setText(String.format("%.2f", adapter.getTotalPrice()));

        couponDList = new ArrayList<>();

        redbagDList = new ArrayList<>();
        //获取收货地址列表
        try {
            // Sends the user ID and the stored region code; a JSONException is only logged, and
            // then no address request is sent at all.
            addressPresenter.getAddressList(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID())
                    .put("region_code", SharedUtils.getInstance().getAdCode()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick(value = {R.id.commit_address_group, R.id.commit_commit_btn})
    public void onClick(View v) {
        // The address row opens the picker for a result; the commit button builds and sends the
        // order only when an address is set.
        switch (v.getId()) {
            case R.id.commit_address_group: //地址组件
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("click",2);
                // Request code 43 is matched together with result code 44 in onActivityResult.
                startActivityForResult(intent, 43);
                break;
            case R.id.commit_commit_btn:    //提交按钮

                // onActivityResult stores 0 when the picker returned no address_id extra, so 0 is
                // treated like no address.
                if (addressId != null && addressId != 0) {

                    // commitData is rebuilt from the map values so the submitted groups carry
                    // every discount edit made through the popups. HashMap iteration decides the
                    // order of the orders in the request.
                    Iterator<Map.Entry<Integer, CommitData>> iterator = shopCarDataMap.entrySet().iterator();
                    commitData.clear();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, CommitData> entry = iterator.next();
                        CommitData value = entry.getValue();
                        commitData.add(value);
                    }
                    // A successful reply arrives in setOrderCommitResult.
                    shopCarPresenter.getCommitOrder(getCommitOrder(commitData));
                } else {
                    ToastUtils.showBottomToast(context, R.string.please_chose_address);
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's result code 44 counts; any other result leaves the current address
        // untouched.
        if (requestCode == 43 && resultCode == 44) {
            if (data != null) {
                // getIntExtra falls back to 0 when the extra is absent, and the single-address
                // request is sent with whatever id was stored; the labels refresh in
                // setSingleAddress.
                addressId = data.getIntExtra("address_id", 0);
                if (addressId != null) {
                    try {
                        addressPresenter.getSingleAddress(new JSONObject().put("id", addressId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void clickPromotion(int groupPosition, int childPosition, CommitData group) {
        // Flag 4 routes the later confirm and setCalculate handling to promotions.
        switchFlag = 4;
        this.groupPosition = groupPosition;
        //商品id列表
        JSONObject param = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            param.put("customer_id",SharedUtils.getInstance().getUserID());
            // Only the product IDs of the clicked shop go into productIdList.
            for(int i=0;i<group.getChildrenCount();i++){
                array.put(group.getChildItem(i).getProduct_id());
            }
            param.put("productIdList",array);
            param.put("preOrderStr",preOrderStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.d(TAG,"=====promotion=====>"+param);
        // The reply lands in setCash, which builds the promotion popup.
        shopCarPresenter.getCash(param);

    }

    @Override
    public void clickCoupons(int groupPosition, int childPosition, CommitData group) {
        // switchFlag must be set before getRequestCoupons runs, because that builder sends it as
        // isNeedRedbagorCoupons; 2 here asks for coupons.
        switchFlag = 2;
        this.groupPosition = groupPosition;
        // Coupons and red packets share this request and the setShopCarCoupon reply, which
        // branches on switchFlag.
        JSONObject param = getRequestCoupons(group);
        L.d(TAG,"=====coupons=====>"+param);
        shopCarPresenter.getShopCarCoupon(param);
    }

    @Override
    public void clickRedbag(int groupPosition, int childPosition, CommitData group) {
        // Same request as clickCoupons but with flag 1, so setShopCarCoupon builds the red-packet
        // popup instead.
        switchFlag = 1;
        this.groupPosition = groupPosition;
        JSONObject param = getRequestCoupons(group);
        L.d(TAG,"=====red=====>"+param);
        shopCarPresenter.getShopCarCoupon(param);
    }

    @Override
    public void clickEarnest(int groupPosition, int childPosition, CommitData group) {
        // Flag 3 marks a deposit choice; the payment request lists only this shop's products, and
        // the reply arrives in setPayMent.
        switchFlag = 3;
        this.groupPosition = groupPosition;
        JSONObject param = getRequestPayMent(group);
        L.d(TAG,"=====earnest=====>"+param);
        shopCarPresenter.getPayMent(param);
    }

    /**
     * @methodsName 方法名         getCommitOrder
     * @description 获取订单提交参数
     * @param: commitData  类型：描述：商品提交的列表数据
     * @return: 返回 类型：描述：获取订单提交参数
     */
    private JSONObject getCommitOrder(List<CommitData> commitData) {
        // Builds the submit body: one order per CommitData with shop, deposit flag, prices,
        // products and any chosen promotion, coupon and red packet, wrapped with preOrderStr,
        // customer and address. A JSONException is only logged, so a partly filled object can be
        // returned.
        JSONObject params = new JSONObject();
        JSONArray orders = new JSONArray();
        try {

            for (int i = 0; i < commitData.size(); i++) {
                JSONObject order = new JSONObject();
                order.put("shop_id", commitData.get(i).getShop_id());
                order.put("isdeposit", commitData.get(i).getUseEarnest());
                // With deposit payment, leftPrice goes out as deposit_price beside the full
                // order_price. For example, totalPrice 200.0 and leftPrice 50.0 send order_price
                // 200.0 and deposit_price 50.0; without deposit, deposit_price is 0.00.
                if (commitData.get(i).getUseEarnest()) {
                    order.put("order_price", commitData.get(i).getTotalPrice());
                    order.put("deposit_price", commitData.get(i).getLeftPrice());
                } else {
                    order.put("order_price", commitData.get(i).getTotalPrice());
                    order.put("deposit_price", 0.00);
                }
                order.put("memo", commitData.get(i).getShop_name());

                JSONArray products = new JSONArray();

                for (int j = 0; j < commitData.get(i).getChildrenCount(); j++) {
                    JSONObject product = new JSONObject();
                    product.put("product_id", commitData.get(i).getProducts().get(j).getProduct_id());
                    product.put("num", commitData.get(i).getProducts().get(j).getNum());
                    JSONObject sales = new JSONObject();
                    sales.put("id", commitData.get(i).getProducts().get(j).getSales_property().getId());
                    product.put("sales_properity", sales);

                    //buy_type(秒杀：true；其他：false)
                    product.put("buy_type", commitData.get(i).getProducts().get(j).getBuy_type() == true ? 1 : 0);
                    // Any flash-sale product in any shop sets isSeckill, which
                    // setOrderCommitResult passes on to the payment screen; only such products
                    // carry type_value.
                    if (commitData.get(i).getProducts().get(j).getBuy_type()) {
                        isSeckill = true;
                        product.put("type_value", commitData.get(i).getProducts().get(j).getType_value());
                    }
                    products.put(product);
                }
                order.put("products", products);

                JSONArray promotions = new JSONArray();
                // usedCashs may hold the whole promotion list, including the appended no-promotion
                // row whose id is null, so null IDs are skipped. promotion_id is omitted entirely
                // when usedCashs is null.
                if(commitData.get(i).getUsedCashs()!=null){
                    for(int k=0;k<commitData.get(i).getUsedCashs().size();k++){
                        if(commitData.get(i).getUsedCashs().get(k).getId()!=null){
                            promotions.put(commitData.get(i).getUsedCashs().get(k).getId());
                        }
                    }
                    order.put("promotion_id", promotions);
                }

                // Coupon and red-packet keys are sent only when one is selected, and the red
                // packet's type travels with its id.
                if (commitData.get(i).getUsedCoupons() != null) {
                    order.put("coupons_id", commitData.get(i).getUsedCoupons().getId());
                }

                if (commitData.get(i).getUsedRedBag() != null) {
                    order.put("redbag_id", commitData.get(i).getUsedRedBag().getId());
                    order.put("redbag_type", commitData.get(i).getUsedRedBag().getType());
                }

                orders.put(order);

            }
            // preOrderStr links this submit to the earlier option and price requests made with the
            // same string.
            params.put("preOrderStr", preOrderStr);
            params.put("customer_id", SharedUtils.getInstance().getUserID());
            params.put("customer_address_id", addressId);
            params.put("orders", orders);
            L.d(TAG, "=====commitParam======>" + params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }



    /**
     * methodsName 方法名：getRequestCoupons
     * description 描述：获取优惠券数据列表
     * param: 参数   类型：CommitData   描述：店铺提交数据
     * return: 类型：JSONObject   描述：优惠券数据列表字串
     */
    private JSONObject getRequestCoupons(CommitData data) {

        // Request for one shop's red-packet or coupon list. It reports what is already applied
        // (red packet, coupon, promotions) together with each product's quantity and sales
        // property id; a JSONException is only logged.
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray promotions = new JSONArray();
        try {
            //优惠券查询标识
            params.put("isNeedRedbagorCoupons",switchFlag);

            // isNeedRedbagorCoupons carries the current switchFlag, so the caller sets the flag
            // first.
            params.put("brand_id",data.getBrand_id());
            params.put("shop_id",data.getShop_id());
            params.put("preOrderStr",preOrderStr);
            params.put("customer_id",SharedUtils.getInstance().getUserID());

            // The red packet's type is sent with its id, as in the removal and calculation
            // requests.
            if (data.getUsedRedBag() != null) {
                params.put("usedRedBag", data.getUsedRedBag().getId());

                params.put("usedRedBagType",data.getUsedRedBag().getType());

            }
            if (data.getUsedCoupons() != null) {
                params.put("usedCoupons", data.getUsedCoupons().getId());
            }
            // Null-id entries, such as the appended no-promotion row, are left out of
            // usedPromotion.
            if (data.getUsedCashs() != null) {
                for(int j=0;j<data.getUsedCashs().size();j++){
                    if(data.getUsedCashs().get(j).getId()!=null){
                        promotions.put(data.getUsedCashs().get(j).getId());
                    }
                }
                params.put("usedPromotion",promotions);
            }

            // Each product needs a non-null sales property, since its id is read directly.
            for (int i = 0; i < data.getChildrenCount(); i++) {
                JSONObject product = new JSONObject();
                product.put("product_id", data.getChildItem(i).getProduct_id());
                product.put("num", data.getChildItem(i).getNum());
                product.put("sales_property", new JSONObject()
                        .put("id", data.getChildItem(i).getSales_property().getId()));
                array.put(product);
            }
            params.put("products", array);
        } catch (JSONException e){
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Deposit-option request: only the shop's products, quantities and sales property ids, with no
     * customer or pre-order fields.
     */
    private JSONObject getRequestPayMent(CommitData data){
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < data.getChildrenCount(); i++) {
                JSONObject product = new JSONObject();
                product.put("product_id", data.getChildItem(i).getProduct_id());
                product.put("num", data.getChildItem(i).getNum());
                product.put("sales_property", new JSONObject()
                        .put("id", data.getChildItem(i).getSales_property().getId()));
                array.put(product);
            }
            params.put("products", array);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return params;
    }

    /**
     * @methodsName 方法名         getRemoveCouponParams
     * @description 获取优惠券取消
     * @return: 返回 类型：JSONObject   描述：优惠券取消
     */
    private JSONObject getRemoveCouponParams() {
        // Decides which discounts the server must release before this shop is recalculated, clears
        // them from the shop's CommitData, and returns them with preOrderStr. An empty object
        // means nothing to release and sends the caller straight to selectCoupons. The entry for
        // groupPosition must exist, because getCash() is called on it directly.
        JSONObject params = null;
        CommitData data = shopCarDataMap.get(groupPosition);
        try{
            // With a promotion chosen, the applied coupon is always released, because
            // getCateParams sends no coupon for a promotion shop.
            if(data.getCash()){
                params = new JSONObject();
                if (data.getUsedCoupons() != null) {
                    params.put("needRemoveCoupons", data.getUsedCoupons().getId());
                    data.setUsedCoupons(null);
                }
                //关于红包记住的问题
                if(data.getUsedRedBag() != null&& data.getUsedRedBag().getType() == 3){
                    // Only a type 3 red packet is released here, and setRedbagEnable then lets
                    // selectCoupons reopen the red-packet row. Otherwise the red packet replaced
                    // in the last popup, held in lastRedBag, is released instead.
                    setRedbagEnable = true;
                    params.put("needRemoveRedBag", data.getUsedRedBag().getId());

                    params.put("needRemoveRedBagType",data.getUsedRedBag().getType());
                    data.setUsedRedBag(null);
                } else if(data.getLastRedBag() != null){

                    params.put("needRemoveRedBag",data.getLastRedBag().getId());
                    params.put("needRemoveRedBagType",data.getLastRedBag().getType());
                    data.setLastRedBag(null);
                }

            }else{
                // Without a promotion, any promotions are released first. Then comes the coupon:
                // the applied one when deposit is on, since getCateParams sends no coupon with
                // deposit, or the one just replaced when deposit is off. Last comes the replaced
                // red packet.
                params = new JSONObject();
                if(data.getUsedCashs()!=null){
                    JSONArray promotions = new JSONArray();
                    for(int i=0;i<data.getUsedCashs().size();i++){
                        if(data.getUsedCashs().get(i).getId()!=null){
                            promotions.put(data.getUsedCashs().get(i).getId());
                        }
                    }
                    params.put("needRemovePromotion",promotions);
                    data.setUsedCashs(null);
                }

                if(data.getUseEarnest()){
                    if(data.getUsedCoupons() != null){
                        params.put("needRemoveCoupons",data.getUsedCoupons().getId());
                        data.setUsedCoupons(null);
                    }
                } else {
                    if(data.getLastCoupons() != null){
                        params.put("needRemoveCoupons",data.getLastCoupons().getId());
                        data.setLastCoupons(null);
                    }
                }

                if(data.getLastRedBag() != null){

                    params.put("needRemoveRedBag",data.getLastRedBag().getId());
                    params.put("needRemoveRedBagType",data.getLastRedBag().getType());
                    data.setLastRedBag(null);
                }
            }
            // preOrderStr is added only when something is being removed, so length() still reports
            // 0 for the nothing-to-release case that onClickListener checks.
            if(params.length()>0){
                params.put("preOrderStr", preOrderStr);
            }
            L.e(TAG, "==========删除优惠参数============" + params);

        }catch(JSONException e){
            e.printStackTrace();
        }
        // Puts the edited object back under groupPosition, the pattern every handler here follows.
        shopCarDataMap.remove(groupPosition);
        shopCarDataMap.put(groupPosition,data);

        return params;
    }

    /**
     * @methodsName getCateParams
     * @description 获取计算价格参数
     * @param: data 类型：CommitData描述：计算参数
     * @return: 返回 类型：描述：获取计算价格参数
     */
    private JSONObject getCateParams(CommitData data) {
        // Builds the price-calculation request for one shop. A chosen promotion forces deposit off
        // and sends promotions plus only a type 1 red packet. Otherwise the coupon is sent only
        // without deposit, and any red packet is sent; the deposit flag and the products go out in
        // both cases.
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            params.put("preOrderStr", preOrderStr);
            params.put("customer_id", SharedUtils.getInstance().getUserID());
            params.put("region_code", SharedUtils.getInstance().getAdCode());
            params.put("brand_id",data.getBrand_id());
            if (data.getCash()) {
                // This changes the shop's stored state, not just the request, and isPrecentPayMent
                // below reports the new false value.
                data.setUseEarnest(false);
                if (data.getUsedCashs() != null) {
                    JSONArray promotionArray = new JSONArray();
                    for(int i=0;i<data.getUsedCashs().size();i++){
                        if(data.getUsedCashs().get(i).getId()!=null){
                            promotionArray.put(data.getUsedCashs().get(i).getId());
                        }
                    }
                    params.put("usedPromotion", promotionArray);
                }
                if (data.getUsedRedBag() != null && data.getUsedRedBag().getType() == 1) {
                    params.put("usedRedBag", data.getUsedRedBag().getId());

                    params.put("usedRedBagType",data.getUsedRedBag().getType());
                }
            } else {
                if (!data.getUseEarnest()) {
                    if (data.getUsedCoupons() != null) {
                        params.put("usedCoupons", data.getUsedCoupons().getId());
                    }
                }
                if (data.getUsedRedBag() != null) {
                    params.put("usedRedBag", data.getUsedRedBag().getId());
                    params.put("usedRedBagType",data.getUsedRedBag().getType());
                }
            }
            //是否使用预存款
            params.put("isPrecentPayMent", data.getUseEarnest());

            // Products are sent with quantity and sales property id, the same shape as the coupon
            // and payment requests.
            for (int i = 0; i < data.getChildrenCount(); i++) {

                JSONObject product = new JSONObject();
                product.put("product_id", data.getChildItem(i).getProduct_id());
                product.put("num", data.getChildItem(i).getNum());
                product.put("sales_property", new JSONObject().put("id", data.getChildItem(i).getSales_property().getId()));
                array.put(product);
            }
            params.put("products", array);
            L.e(TAG, "==========价格参数============" + params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The argument is stored back under groupPosition, so callers must pass the entry for that
        // index, as selectCoupons does.
        shopCarDataMap.remove(groupPosition);
        shopCarDataMap.put(groupPosition, data);
        return params;
    }

    /**
     * @methodsName getZeroOrder
     * @description 过滤出零元的订单
     * @param: commitresult 类型：List<OrderCommitResult.CommitResult>描述：提交结果
     * @return: 返回 类型：List<OrderCommitResult.CommitResult>描述：需要去支付的订单
     */
    private List<OrderCommitResult.CommitResult> getZeroOrder(List<OrderCommitResult.CommitResult> commitresult) {

        // Keeps only results whose zero-price flag is present and false, e.g. flags [false, true,
        // null] keep just the first. A null list gives an empty list, which setOrderCommitResult
        // treats as nothing to pay.
        List<OrderCommitResult.CommitResult> hasPrice = new ArrayList<>();

        if (commitresult != null) {
            for (int i = 0; i < commitresult.size(); i++) {
                if (commitresult.get(i).getZeroPriceOrder() != null) {
                    if (!commitresult.get(i).getZeroPriceOrder()) {
                        hasPrice.add(commitresult.get(i));
                    }
                }

            }
        }

        return hasPrice;
    }


    @Override
    public void showLoading() {
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Logs every failure. Only an error whose url equals PublicUtils.substring of the
        // order-submit address is shown as a toast, so failed option or price requests stay
        // silent; url must be non-null.
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
        String commitUrl = "https://www.shop.example/shop-web/app/addorder";

        if (url.equals(PublicUtils.substring(commitUrl))) {
            ToastUtils.showBottomToast(context, error);
        }
    }

    /**
     * No-op: this screen never asks for the cart, quantity changes or deletions.
     */
    @Override
    public void setShopCar(ShopCar shopCar) {

    }

    @Override
    public void setNumOk(String data) {

    }

    @Override
    public void setDeleteOk(String data) {

    }

    /**
     * Refreshes the address labels for the address picked in onActivityResult; addressId was
     * already set there, and null fields keep the previous text.
     */
    @Override
    public void setSingleAddress(SingleAddress address) {
        // When logged in, the user ID and phone are passed to NBSAppAgent.setUserCrashMessage;
        // most callbacks below open with the same block.
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        // address.getResult() is read without a check, so the reply must carry a result.
        SingleAddress.AddressData singleAddress = address.getResult();
        if (singleAddress.getPhone_num() != null) {
            mPhoneNumber.setText(singleAddress.getPhone_num());
        }
        if (singleAddress.getReceiver_name() != null) {
            mReceiver.setText(singleAddress.getReceiver_name());
        }
        if (singleAddress.getAddress_details() != null) {
            mAddress.setText(singleAddress.getAddress_details());
        }
    }

    @Override
    public void setAddressList(Address address) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        // Only addresses with a non-null isselfregion_area equal to 1 are candidates.
        List<Address.AddressData> addressList = address.getResult();
        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getIsselfregion_area() != null) {
                    if (addressList.get(i).getIsselfregion_area() == 1
                            && (cityAddress == null || cityAddress.getState() == null || !cityAddress.getState())) {
                        cityAddress = addressList.get(i);
                        // The default address whose isselfregion_area is 1 wins, otherwise the last
                        // such address. If none matches,
                        // addressId stays null and the commit button only shows a toast.
                        addressId = cityAddress.getId();
                        if (addressList.get(i).getState() != null) {
                            if (addressList.get(i).getState()) {
                                cityAddress = addressList.get(i);
                                addressId = cityAddress.getId();
                            }
                        }
                    }
                }
            }
        }

        // Labels are filled only when a candidate was found; otherwise they keep their layout text
        // until the user picks an address.
        if (cityAddress != null) {
            if (cityAddress.getPhone_num() != null) {
                mPhoneNumber.setText(cityAddress.getPhone_num());
            }
            if (cityAddress.getReceiver_name() != null) {
                mReceiver.setText(cityAddress.getReceiver_name());
            }
            if (cityAddress.getAddress_details() != null) {
                mAddress.setText(cityAddress.getAddress_details());
            }
        }
    }

    @Override
    public void setAddAddress(Result result) {

    }

    @Override
    public void setRemoveAddress(Result result) {

    }

    @Override
    public void setUpdateAddress(Result result) {

    }

    /**
     * Handles a successful submit. It drops zero-price orders, opens the payment screen with the
     * rest, or a zero-price screen when none are left, and closes this screen.
     */
    @Override
    public void setOrderCommitResult(OrderCommitResult result) {
        // Unlike the other callbacks, this one also requires a non-zero user ID before passing
        // crash details.
        if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID().intValue() != 0) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        ToastUtils.showBottomToast(context, R.string.commit_success_text);
        List<OrderCommitResult.CommitResult> commitresult = null;
        Intent intent = null;
        if (result.getResult() != null) {
            commitresult = result.getResult();
        }
        // After this call commitresult is never null, so size() is always safe.
        commitresult = getZeroOrder(commitresult);
        //全部为零元订单时无需支付
        if (commitresult.size() == 0) {
            // WXPayEntryActivity gets isZero true and no order data.
            intent = new Intent(context, WXPayEntryActivity.class);
            intent.putExtra("isZero", true);
        } else {
            // The paying orders go as a Serializable list with pay_type 1. isSeckill was set by
            // getCommitOrder and is true when any submitted product was a flash-sale item.
            intent = new Intent(context, PayActivity.class);
            intent.putExtra("orderPay", (Serializable) commitresult);
            intent.putExtra("pay_type", 1);
            if (isSeckill) {
               intent.putExtra("isSeckill", true);
            } else {
                intent.putExtra("isSeckill", false);
            }
        }

        startActivity(intent);
        finish();
    }

    /**
     * Shows the promotion popup for the clicked shop. It appends a no-promotion row to the
     * server's list and binds each row for clickCash; a null result shows nothing.
     */
    @Override
    public void setCash(CashCoupon cashCoupon) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        cashList = cashCoupon.getResult();
        if(cashList!=null){
            // The sentinel row has a null id, check true and cash false; picking it sets the
            // shop's cash flag false and leaves usedCashs as it was in clickCash.
            CashCoupon.CashCouponData no = new CashCoupon.CashCouponData();
            no.setCheck(true);
            no.setCash(false);
            no.setName(getString(R.string.no_promotion_text));
            cashList.add(no);
            CommonAdapter<CashCoupon.CashCouponData> cashAdapter = new CommonAdapter<CashCoupon.CashCouponData>(context,cashList,R.layout.commit_pop_promotion_item) {
                @Override
                public void convert(CommonViewHolder holder, ViewGroup parent, int position, CashCoupon.CashCouponData item) {
                    LinearLayout valueGroup = holder.getView(R.id.cash_item_value_group);
                    LinearLayout timeGroup = holder.getView(R.id.cash_item_time_group);
                    TextView mainText = holder.getView(R.id.cash_item_main_text);
                    TextView tvValue = holder.getView(R.id.cash_item_value);

                    CheckBox checkBox = holder.getView(R.id.cash_item_cb);
                    // Start and end times are reparsed from one date format into another; rows
                    // missing either keep the layout's own time text.
                    if(!TextUtils.isEmpty(item.getStart_time())&&!TextUtils.isEmpty(item.getEnd_time())){
                        Date start = DateUtils.str2Date(item.getStart_time(),getString(R.string.date_format_1));
                        Date end = DateUtils.str2Date(item.getEnd_time(),getString(R.string.date_format_1));
                        holder.setText(R.id.cash_item_start,DateUtils.date2Str(start,getString(R.string.date_format_2)));
                        holder.setText(R.id.cash_item_end,DateUtils.date2Str(end,getString(R.string.date_format_2)));
                    }
                    // The row view's tag carries the item, and clickCash reads it back with
                    // getTag.
                    holder.getConvertView().setTag(mList.get(position));
                    if(item.getCash_value()!=null){
                        tvValue.setText(String.valueOf(item.getCash_value()));
                    }
                    // Null-id rows, such as the sentinel, hide the value and time groups and show
                    // only the name.
                    if(item.getId() == null){
                        valueGroup.setVisibility(View.INVISIBLE);
                        timeGroup.setVisibility(View.INVISIBLE);
                        mainText.setText(item.getName());
                    }
                    // Only the first row and the last row, the appended sentinel, get a visible,
                    // clickable checkbox; other rows only display. With one server promotion, the
                    // choices are that promotion and none.
                    if(position == 0||position == cashList.size()-1){
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setOnClickListener(new PromotionItemClickListener(CommitOrderActivity.this,parent,holder.getConvertView(),position));
                        holder.getConvertView().setOnClickListener(new PromotionItemClickListener(CommitOrderActivity.this,parent,holder.getConvertView(),position));
                    }else {
                        checkBox.setVisibility(View.GONE);
                        checkBox.setEnabled(false);
                    }
                    // Clears any checked-change listener, so selection changes come only from the
                    // click listeners.
                    checkBox.setOnCheckedChangeListener(null);

                }
            };
            mPopWindow = PopWindowUtils.MyCommitPopWindow(this, R.string.commit_promotion_text, cashAdapter,
                    onClickListener, root,viewMask,getString(R.string.cash_alerm_text));
            mPopWindow.showBottom();
        }


    }

    /**
     * Shared reply for red packets and coupons; switchFlag, set by the click that sent the
     * request, picks which popup to build. Each list gets a none row with a null id so clickItem
     * can clear the selection.
     */
    @Override
    public void setShopCarCoupon(ShopCarCoupon shopCarCoupon) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }

        List<ShopCarCoupon.ShopCarCouponData> shopCarCouponDatas = shopCarCoupon.getResult();

        if(shopCarCouponDatas!=null){
            // Flags 3 and 4 build no popup here.
            switch (switchFlag){
                case 1:
                    redbagDList.clear();
                    redbagDList = shopCarCouponDatas;
                    ShopCarCoupon.ShopCarCouponData noRed = new ShopCarCoupon.ShopCarCouponData();
                    noRed.setCheck(true);
                    noRed.setName(getString(R.string.no_promotion_text));
                    redbagDList.add(noRed);
                    //是否有正常红包
                    hasCommenRedBag = false;
                    // hasCommenRedBag ends up true if any offered red packet has type 1;
                    // selectCoupons uses it to decide whether the red-packet row stays usable
                    // after a promotion is chosen.
                    for (int i=0;i<redbagDList.size();i++){
                        if(redbagDList.get(i).getType()!=null){
                            if(redbagDList.get(i).getType()==1){
                                hasCommenRedBag = true;
                            }
                        }
                    }
                    redbagAdapter=new ShopCarCouponAdapter(context,redbagDList);

                    redbagAdapter.setCouponClickInterface(this);
                    //展示PopWindow

                    mPopWindow = PopWindowUtils.MyCommitPopWindow(this, R.string.redbag_text, redbagAdapter,
                            onClickListener, root,viewMask,null);

                    mPopWindow.showBottom();
                    break;
                case 2:
                    // Coupons get the same none row but no type scan.
                    couponDList.clear();
                    couponDList = shopCarCouponDatas;
                    ShopCarCoupon.ShopCarCouponData noCoupon = new ShopCarCoupon.ShopCarCouponData();
                    noCoupon.setCheck(true);
                    noCoupon.setName(getString(R.string.no_promotion_text));
                    couponDList.add(noCoupon);
                    couponAdapter = new ShopCarCouponAdapter(context,couponDList);
                    couponAdapter.setCouponClickInterface(this);
                    //展示PopWindow
                    mPopWindow = PopWindowUtils.MyCommitPopWindow(this, R.string.coupon_text, couponAdapter,
                            onClickListener, root,viewMask,null);
                    mPopWindow.showBottom();
                    break;
            }
        }



    }

    /**
     * Shows the two payment choices for the clicked shop, full payment and deposit. The deposit
     * text uses the server's figure converted by PublicUtils.double2int.
     */
    @Override
    public void setPayMent(Object object) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }

        // The reply must be a Double or null; null leaves the deposit row's text empty.
        Double pay_double = (Double) object;
        int money = 0;
        if(pay_double!=null){
            money = PublicUtils.double2int(pay_double);
        }
        String info = "";
        if(pay_double!=null){
            info = getString(R.string.payment_text_above)+money+getString(R.string.payment_text_below);
        }
        // Row 0 is full payment (earnest false) and row 1 is deposit (earnest true); the checkbox
        // logic below depends on this order.
        List<Earnest> paymentList = new ArrayList<>();
        Earnest earnest = new Earnest();
        earnest.setContent(getString(R.string.whole_money_text));
        earnest.setEarnest(false);
        paymentList.add(earnest);
        Earnest earnest1 = new Earnest();
        earnest1.setContent(info);
        earnest1.setEarnest(true);
        paymentList.add(earnest1);
        // convert reads shopCarDataMap at bind time, so the checked row follows the shop's latest
        // useEarnest.
        paymentAdapter = new CommonAdapter<Earnest>(context,paymentList,R.layout.payment_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, Earnest item) {
                holder.setText(R.id.payment_item_tv,item.getContent());
                CheckBox checkBox = holder.getView(R.id.payment_item_cb);
                // The convert view's tag holds the row's Boolean earnest value, which clickEarnest
                // writes into the shop's useEarnest.
                checkBox.setTag(item.getCheck());
                holder.getConvertView().setTag(item.getEarnest());

                // The shop's stored useEarnest decides which row starts checked: false checks full
                // payment, true checks deposit.
                CommitData paymentGroup = shopCarDataMap.get(groupPosition);
                if(!paymentGroup.getUseEarnest()){
                    if(position==0){
                        checkBox.setChecked(true);
                    }else{
                        checkBox.setChecked(false);
                    }
                }else {
                    if(position==0){
                        checkBox.setChecked(false);
                    }else{
                        checkBox.setChecked(true);
                    }
                }
                // The checkbox gets click listeners only; a checked-change listener is cleared so
                // setChecked above triggers nothing.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setOnClickListener(new EanrestItemClickListener(CommitOrderActivity.this,parent,holder.getConvertView(),position));
                holder.getConvertView().setOnClickListener(new EanrestItemClickListener(CommitOrderActivity.this,parent,holder.getConvertView(),position));
            }
        };
        mPopWindow = PopWindowUtils.MyCommitPopWindow(this, R.string.pay_type_text, paymentAdapter,
                onClickListener,root,viewMask,getString(R.string.payment_alerm_text));
        mPopWindow.showBottom();

    }



    //设置删除优惠信息
    @Override
    public void setRemoveCoupon(Result result) {
        // Only code 0 goes on to recalculation and closes the popup. Any other code leaves the
        // popup open, while getRemoveCouponParams has already cleared those discounts in the
        // shop's data.
        if(result.getCode()==0){
            selectCoupons();
        }
    }

    /**
     * Applies a price-calculation reply to the shop at groupPosition. It sets the new total and
     * left price, then the label of the row matching switchFlag, and finally the grand total.
     */
    @Override
    public void setCalculate(PayMent payMent) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }

        CommitData currentGroup = shopCarDataMap.get(groupPosition);

        // payMent.getResult() is read without a check, and price is stored as returned.
        Double calculatePrice = payMent.getResult().getPrice();
        Double leftPrice = payMent.getResult().getLeftprice();
        currentGroup.setTotalPrice(calculatePrice);
        // Without leftprice, leftPrice falls back to the undiscounted sum from getShopTotalPrice,
        // e.g. 12.5 × 2 plus 8 × 1 gives 33.0.
        if (leftPrice!=null) {
            currentGroup.setLeftPrice(leftPrice);
        } else{
            currentGroup.setLeftPrice(getShopTotalPrice(groupPosition));
        }

        // Refreshes the list so the new per-shop prices show.
        adapter.notifyDataSetChanged();

        switch (switchFlag){

            case 1:
                // The red-packet row shows the price sign and value when a red packet is applied,
                // otherwise the has_used prompt in red.
                if(currentGroup.getUsedRedBag()!=null){
                    currentGroup.getRedbagTv().setText(getString(R.string.price_flag)+currentGroup.getUsedRedBag().getValue());
                    currentGroup.getRedbagTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                }else{
                    currentGroup.getRedbagTv().setText(R.string.has_used_text);
                    currentGroup.getRedbagTv().setTextColor(getResources().getColor(R.color.red));
                }
                break;
            case 2:
                // The coupon row shows its threshold, the minus text and the value, e.g. step 100
                // and value 10 read as the expression text, 100, minus text, 10.
                if(currentGroup.getUsedCoupons()!=null){
                    currentGroup.getCouponTv().setText(getString(R.string.coupon_expression_text)+
                            currentGroup.getUsedCoupons().getStep_value()+getString(R.string.minus_text)+currentGroup.getUsedCoupons().getValue());
                    currentGroup.getCouponTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                }else{
                    currentGroup.getCouponTv().setText(R.string.has_used_text);
                    currentGroup.getCouponTv().setTextColor(getResources().getColor(R.color.red));
                }
                break;
            case 3:
                // Deposit toggles the left-price title and the subtotal caption; the stored views
                // are touched only when all three exist.
                if (currentGroup.getUseEarnest()) {
                    if (currentGroup.getEarnestTv() != null && currentGroup.getLeftTitleTv() != null && currentGroup.getLittleTitleTv() != null) {
                        currentGroup.getEarnestTv().setText(getString(R.string.earnest_text));
                        currentGroup.getEarnestTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        currentGroup.getLeftTitleTv().setVisibility(View.VISIBLE);
                        currentGroup.getLittleTitleTv().setText(getString(R.string.earnest_total_text));
                        currentGroup.getLittleTitleTv().setTextColor(getResources().getColor(R.color.red));

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (currentGroup.getEarnestTv() != null && currentGroup.getLeftTitleTv() != null && currentGroup.getLittleTitleTv() != null) {
                        currentGroup.getEarnestTv().setText(getString(R.string.whole_money_text));
                        currentGroup.getEarnestTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        currentGroup.getLeftTitleTv().setVisibility(View.GONE);
                        currentGroup.getLittleTitleTv().setText(getString(R.string.shopcar_little_total_text));
                        currentGroup.getLittleTitleTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                    }
                }
                break;
            case 4:
                // With a promotion active, the promotion row shows the cash text; with none, it
                // prompts in red.
                if(currentGroup.getCash()){
                    if(currentGroup.getUsedCashs()!=null){
                        currentGroup.getPromotionTv().setText(getString(R.string.cash_main_text));
                        currentGroup.getPromotionTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                    }
                }else{
                    currentGroup.getPromotionTv().setText(getString(R.string.chose_promotion_text));
                    currentGroup.getPromotionTv().setTextColor(getResources().getColor(R.color.red));
                }
                // After a promotion change, the deposit row always reads full payment, matching
                // getCateParams turning deposit off for a chosen promotion.
                if (currentGroup.getEarnestTv() != null ) {
                    currentGroup.getEarnestTv().setText(getString(R.string.whole_money_text));
                    currentGroup.getEarnestTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                }

                if(currentGroup.getLeftTitleTv()!=null&&currentGroup.getLittleTitleTv()!=null){
                    currentGroup.getLeftTitleTv().setVisibility(View.GONE);
                    currentGroup.getLittleTitleTv().setText(getString(R.string.shopcar_little_total_text));
                    currentGroup.getLittleTitleTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                }

                break;
        }

        shopCarDataMap.remove(groupPosition);
        shopCarDataMap.put(groupPosition,currentGroup);
        // The grand total is reread from the adapter with two decimals.
        tvTotalPrice.setText(String.format("%.2f", adapter.getTotalPrice()));
    }


    /**
     * methodsName 方法名：selectCoupons
     * description 描述：按所选优惠重新计算价格，更新店铺优惠组件并关闭弹窗
     */
    private void selectCoupons() {
        // Second half of the popup confirm: requests a recalculation for the current shop, updates
        // which discount rows stay enabled for the chosen kind, and closes the popup. It is
        // reached from onClickListener directly or from setRemoveCoupon after a successful
        // release.
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        switch (switchFlag){
            // Flags 1 and 2 need no row changes here; setCalculate updates their labels when the
            // price returns.
            case 1:
                shopCarPresenter.getCalculate(getCateParams(shopCarDataMap.get(groupPosition)));
                break;
            case 2:
                shopCarPresenter.getCalculate(getCateParams(shopCarDataMap.get(groupPosition)));
                break;
            case 3:
                CommitData earnestGroup = shopCarDataMap.get(groupPosition);
                //计算价格
                shopCarPresenter.getCalculate(getCateParams(earnestGroup));
                // Deposit shuts the coupon and promotion rows with the no_user text; full payment
                // reopens both with red prompts.
                if(earnestGroup.getUseEarnest()){
                    if(earnestGroup.getCouponGroup()!=null&&earnestGroup.getCouponTv()!=null){
                        earnestGroup.getCouponTv().setText(R.string.no_user_text);
                        earnestGroup.getCouponTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        earnestGroup.getCouponGroup().setEnabled(false);
                        earnestGroup.getCouponGroup().setClickable(false);
                    }
                    if(earnestGroup.getPromotionGroup()!=null&&earnestGroup.getPromotionTv()!=null){
                        earnestGroup.getPromotionTv().setText(R.string.no_user_text);
                        earnestGroup.getPromotionTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        earnestGroup.getPromotionGroup().setEnabled(false);
                        earnestGroup.getPromotionGroup().setClickable(false);
                    }
                }else{

                    if(earnestGroup.getCouponGroup()!=null&&earnestGroup.getCouponTv()!=null){
                        earnestGroup.getCouponTv().setText(R.string.has_used_text);
                        earnestGroup.getCouponTv().setTextColor(getResources().getColor(R.color.red));
                        earnestGroup.getCouponGroup().setEnabled(true);
                        earnestGroup.getCouponGroup().setClickable(true);
                    }
                    if(earnestGroup.getPromotionGroup()!=null&&earnestGroup.getPromotionTv()!=null){
                        earnestGroup.getPromotionTv().setText(R.string.chose_promotion_text);
                        earnestGroup.getPromotionTv().setTextColor(getResources().getColor(R.color.red));
                        earnestGroup.getPromotionGroup().setEnabled(true);
                        earnestGroup.getPromotionGroup().setClickable(true);
                    }
                }
                shopCarDataMap.remove(groupPosition);
                shopCarDataMap.put(groupPosition,earnestGroup);
                break;
            case 4:
                CommitData cashGroup = shopCarDataMap.get(groupPosition);
                //计算价格
                shopCarPresenter.getCalculate(getCateParams(cashGroup));
                // A chosen promotion disables coupons and deposit. The red-packet row changes only
                // after a type 3 red packet was released (setRedbagEnable); it is then enabled if
                // a type 1 red packet was on offer, and disabled otherwise.
                if(cashGroup.getCash()){
                    if(cashGroup.getCouponGroup()!=null&&cashGroup.getCouponTv()!=null){
                        cashGroup.getCouponTv().setText(R.string.no_user_text);
                        cashGroup.getCouponTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        cashGroup.getCouponGroup().setEnabled(false);
                        cashGroup.getCouponGroup().setClickable(false);
                    }
                    if(cashGroup.getRedbagGroup()!=null&&cashGroup.getRedbagTv()!=null&& setRedbagEnable && hasCommenRedBag){
                        cashGroup.getRedbagTv().setText(R.string.has_used_text);
                        cashGroup.getRedbagTv().setTextColor(getResources().getColor(R.color.red));
                        cashGroup.getRedbagGroup().setEnabled(true);
                        cashGroup.getRedbagGroup().setClickable(true);
                    }else if(cashGroup.getRedbagGroup()!=null&&cashGroup.getRedbagTv()!=null && setRedbagEnable && !hasCommenRedBag){
                        cashGroup.getRedbagTv().setText(R.string.no_user_text);
                        cashGroup.getRedbagTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        cashGroup.getRedbagGroup().setEnabled(false);
                        cashGroup.getRedbagGroup().setClickable(false);
                    }
                    if(cashGroup.getEarnestGroup()!=null&&cashGroup.getEarnestTv()!=null){
                        cashGroup.getEarnestTv().setText(R.string.whole_money_text);
                        cashGroup.getEarnestTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        cashGroup.getEarnestGroup().setEnabled(false);
                        cashGroup.getEarnestGroup().setClickable(false);
                    }
                }else{
                    // With no promotion, the deposit row reopens, the red-packet row reopens if a
                    // type 3 red packet was released earlier, and the coupon row follows the
                    // deposit choice.
                    if(cashGroup.getEarnestGroup()!=null&&cashGroup.getEarnestTv()!=null){
                        cashGroup.getEarnestTv().setText(R.string.whole_money_text);
                        cashGroup.getEarnestTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                        cashGroup.getEarnestGroup().setEnabled(true);
                        cashGroup.getEarnestGroup().setClickable(true);
                    }

                    if(cashGroup.getRedbagGroup()!= null && cashGroup.getRedbagTv()!= null && setRedbagEnable){
                        cashGroup.getRedbagTv().setText(R.string.has_used_text);
                        cashGroup.getRedbagTv().setTextColor(getResources().getColor(R.color.red));
                        cashGroup.getRedbagGroup().setEnabled(true);
                        cashGroup.getRedbagGroup().setClickable(true);
                    }

                    if(cashGroup.getUseEarnest()){
                        if(cashGroup.getCouponGroup()!=null&&cashGroup.getCouponTv()!=null){
                            cashGroup.getCouponTv().setText(R.string.no_user_text);
                            cashGroup.getCouponTv().setTextColor(getResources().getColor(R.color.fontcolordeep));
                            cashGroup.getCouponGroup().setEnabled(false);
                            cashGroup.getCouponGroup().setClickable(false);
                        }
                    }else{
                        if(cashGroup.getCouponGroup()!=null&&cashGroup.getCouponTv()!=null){
                            // The coupon prompt is reset only if it still shows the no_user text,
                            // so a label showing an applied coupon keeps its text.
                            if(cashGroup.getCouponTv().getText().toString().trim().equals(getString(R.string.no_user_text))){
                                cashGroup.getCouponTv().setText(R.string.has_used_text);
                                cashGroup.getCouponTv().setTextColor(getResources().getColor(R.color.red));
                            }
                            cashGroup.getCouponGroup().setEnabled(true);
                            cashGroup.getCouponGroup().setClickable(true);
                        }
                    }
                }
                //以groupPosition为key,将修改过的数据重新放入map
                shopCarDataMap.remove(groupPosition);
                shopCarDataMap.put(groupPosition,cashGroup);
                break;
        }
        // Each caller of this method starts from a popup confirm, so mPopWindow has been built by
        // the time it runs.
        mPopWindow.dismissBottom();
    }

    //弹窗确认：先取消已用优惠，无需取消时直接计算价格
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getRemoveCouponParams clears the released discounts from the shop's data before the
            // server is asked, so local state and the removal request change together.
            JSONObject param = getRemoveCouponParams();
            if (param!=null&&param.length()>0){
                shopCarPresenter.getRemoveCoupon(param);
            }else{
                selectCoupons();
            }
        }
    };


    /**
     * Single-select for the promotion popup: checks the tapped row, unchecks every other child of
     * parent, then records the choice on the current shop.
     */
    @Override
    public void clickCash(ViewGroup parent, View view, int position) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        ((CheckBox) view.findViewById(R.id.cash_item_cb)).setChecked(true);
        // Only the children currently in parent are visited, and position is compared with their
        // child index.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i != position) {
                View otherView = parent.getChildAt(i);
                ((CheckBox) otherView.findViewById(R.id.cash_item_cb)).setChecked(false);
            }
        }
        CommitData cashGroup = shopCarDataMap.get(groupPosition);
        CashCoupon.CashCouponData current = (CashCoupon.CashCouponData) view.getTag();
        // A real promotion stores the entire fetched list as usedCashs, not only the tapped row,
        // and the request builders skip the null-id sentinel. Choosing the sentinel leaves
        // usedCashs as it was.
        if(current.getId()!=null){
            cashGroup.setUsedCashs(cashList);
        }

        // The cash flag comes from the row: it is false for the sentinel, as set in setCash, so
        // choosing none turns promotion mode off.
        cashGroup.setCash(current.getCash());
        shopCarDataMap.remove(groupPosition);
        shopCarDataMap.put(groupPosition,cashGroup);


    }

    /**
     * Single-select for the red-packet and coupon popups; the row view's tag is read as
     * ShopCarCouponData, and only flags 1 and 2 record a choice.
     */
    @Override
    public void clickItem(ViewGroup parent, View view,int position) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        ((CheckBox) view.findViewById(R.id.commit_pop_item_cb)).setChecked(true);
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i != position) {
                View otherView = parent.getChildAt(i);
                ((CheckBox) otherView.findViewById(R.id.commit_pop_item_cb)).setChecked(false);
            }
        }
        switch (switchFlag){
            case 1:
                ShopCarCoupon.ShopCarCouponData rdata = (ShopCarCoupon.ShopCarCouponData) view.getTag();

                CommitData rgroup = shopCarDataMap.get(groupPosition);
                // The previous choice goes into lastRedBag before being replaced, so
                // getRemoveCouponParams can ask the server to release it on confirm.
                rgroup.setLastRedBag(rgroup.getUsedRedBag());
                //编辑选中的对应ShopCarData
                if (rdata.getId() != null) {
                    // A null id marks the appended none row, which clears the selection.
                    rgroup.setUsedRedBag(rdata);
                }else {
                    rgroup.setUsedRedBag(null);
                }
                //最后修改后，将修改过的对应ShopCarData放入集合中
                shopCarDataMap.remove(groupPosition);
                shopCarDataMap.put(groupPosition,rgroup);
                break;

            case 2:

                ShopCarCoupon.ShopCarCouponData cdata = (ShopCarCoupon.ShopCarCouponData) view.getTag();

                CommitData cgroup = shopCarDataMap.get(groupPosition);
                // Coupons follow the same pattern, with lastCoupons holding the replaced coupon.
                cgroup.setLastCoupons(cgroup.getUsedCoupons());
                //编辑选中的对应ShopCarData
                if (cdata.getId() != null) {
                    cgroup.setUsedCoupons(cdata);
                }else {
                    cgroup.setUsedCoupons(null);
                }
                //最后修改后，将修改过的对应ShopCarData放入集合中
                shopCarDataMap.remove(groupPosition);
                shopCarDataMap.put(groupPosition,cgroup);
                break;
        }
    }

    /**
     * Single-select for the payment popup. The tapped row's Boolean tag, set in setPayMent,
     * becomes the shop's useEarnest, which selectCoupons and getCateParams read on confirm.
     */
    @Override
    public void clickEarnest(ViewGroup parent, View view,int position) {
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        ((CheckBox) view.findViewById(R.id.payment_item_cb)).setChecked(true);
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i != position) {
                View otherView = parent.getChildAt(i);
                ((CheckBox) otherView.findViewById(R.id.payment_item_cb)).setChecked(false);
            }
        }
        CommitData egroup = shopCarDataMap.get(groupPosition);

        egroup.setUseEarnest((Boolean) view.getTag());

        shopCarDataMap.remove(groupPosition);
        shopCarDataMap.put(groupPosition,egroup);

    }


    /**
     * methodsName 方法名：getShopTotalPrice 根据店铺序号获取该商铺总价
     * description 描述：
     * param: 参数   类型：int   描述：店铺序号
     * return: 类型：double   描述：店铺总价
     */
    public double getShopTotalPrice(int groupPosition) {
        // Sums price times quantity over the products of the shop at that index of commitData,
        // using new_price when present and price otherwise. Example: new_price 12.5 with num 2,
        // plus a product with no new_price, price 8 and num 1, gives 33.0; the index must exist in
        // commitData.
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("\u7528\u6237ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("\u7528\u6237\u624b\u673a",
                    SharedUtils.getInstance().getUser().getCustomer_phone());
        }

        double totalPrice = 0;
        if (commitData != null) {
            for (int i = 0; i < commitData.get(groupPosition).getProducts().size(); i++) {
                if (commitData.get(groupPosition).getProducts().get(i).getSales_property().getNew_price() != null) {
                    totalPrice = totalPrice + commitData.get(groupPosition).getProducts().get(i).getSales_property().getNew_price()
                            * commitData.get(groupPosition).getProducts().get(i).getNum();

                } else {
                    totalPrice = totalPrice + commitData.get(groupPosition).getProducts().get(i).getSales_property().getPrice()
                            * commitData.get(groupPosition).getProducts().get(i).getNum();
                }
            }
        }
        return totalPrice;
    }
    /**
     * methodsName 方法名：       getSupportEnt
     * description 描述：         判断店铺商品是否都支持预存款支付
     * param: 参数   类型：CommitData   描述：店铺提交数据
     * return: 类型：boolen   描述：是否支持预存款支付
     */
    public boolean getSupportEnt(CommitData data) {

        // True only when every product allows percentPay, and the first product without it returns
        // false at once. A shop with no products returns true, and a null shop returns false.
        boolean flag = false;

        if (data != null) {
            for(int i = 0; i < data.getChildrenCount(); i++){
                if (!data.getChildItem(i).getPercentPay()) {
                    return flag;
                }
            }
            return true;
        }
        return flag;
    }
    /**
     * methodsName 方法名：     getSeckill
     * description 描述：        获取是否是秒杀商品
     * param: 参数   类型：CommitData    描述：店铺提交数据
     * return: 类型：boolean   描述：是否是秒杀商品
     */
    public boolean getSeckill(CommitData data) {

        // Flash-sale only if every product has buy_type true, e.g. [true, false] gives false; an
        // empty shop gives true and null gives false.
        boolean isSeckill = true;

        if (data != null) {
            for (int i = 0; i < data.getChildrenCount(); i++) {
                if (!data.getChildItem(i).getBuy_type()) {
                    isSeckill = false;
                }
            }
        } else {
            isSeckill = false;
        }
        return isSeckill;
    }

    //获取提交的商品数据
    public List<CommitData> getCommitDatas(List<ShopCar.ShopCarData> datas) {
        // Copies each cart shop and its products into new CommitData, CommitProduct and
        // CommitSales objects field by field, so discount edits here change these copies. A null
        // input gives an empty list.
        List<CommitData> commitDatas = new ArrayList<>();

        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                CommitData commit = new CommitData();
                List<CommitProduct> products = new ArrayList<>();
                commit.setShop_id(datas.get(i).getShop_id());
                commit.setBrand_id(datas.get(i).getBrand_id());
                commit.setShop_name(datas.get(i).getShop_name());
                commit.setRegion_code(datas.get(i).getRegion_code());
                commit.setHaveCoupons(datas.get(i).getHaveCoupons());
                commit.setHaveRedbags(datas.get(i).getHaveRedbags());
                commit.setPromotion(datas.get(i).getPromotion());
                commit.setChecked(datas.get(i).getChecked());
                for (int j = 0; j < datas.get(i).getChildrenCount(); j++) {
                    CommitProduct product = new CommitProduct();
                    CommitSales sales = new CommitSales();
                    product.setProduct_id(datas.get(i).getChildItem(j).getProduct_id());
                    product.setProduct_name(datas.get(i).getChildItem(j).getProduct_name());
                    product.setImgurl(datas.get(i).getChildItem(j).getImgurl());
                    product.setInfo(datas.get(i).getChildItem(j).getInfo());
                    product.setNum(datas.get(i).getChildItem(j).getNum());
                    product.setPercentPay(datas.get(i).getChildItem(j).getPercentPay());

                    product.setBuy_type(datas.get(i).getChildItem(j).getBuy_type());
                    product.setType_value(datas.get(i).getChildItem(j).getType_value());
                    product.setPerson_product_num(datas.get(i).getChildItem(j).getPerson_product_num());
                    product.setChecked(datas.get(i).getChildItem(j).getChecked());

                    // Only the id, the two prices and the stock are copied from the sales
                    // property, which must be non-null.
                    sales.setId(datas.get(i).getChildItem(j).getSales_property().getId());
                    sales.setNew_price(datas.get(i).getChildItem(j).getSales_property().getNew_price());
                    sales.setPrice(datas.get(i).getChildItem(j).getSales_property().getPrice());
                    sales.setStock(datas.get(i).getChildItem(j).getSales_property().getStock());
                    product.setSales_property(sales);

                    products.add(product);
                }
                commit.setProducts(products);
                commitDatas.add(commit);
            }
        }

        return commitDatas;
    }

    @Override
    public void onBackPressed() {
        // Back with a popup open only dismisses the popup.
        if(mPopWindow!=null&&mPopWindow.isShow){
            mPopWindow.dismissBottom();
            return;
        }else{
            // Otherwise closes the screen and reloads the cart fragment when refreshFlag is set,
            // as the title bar's back arrow does.
            this.finish();
            if(refreshFlag){
                ShopCarFragment.getInstance().initData(null);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the pre-order string with the screen; the next initData generates a new one.
        preOrderStr = null;
        super.onDestroy();
    }

}
