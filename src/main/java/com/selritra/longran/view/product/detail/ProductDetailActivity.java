/*
 * Shows one product, taken from the "pid" extra, and drives buying it through a chain of presenter
 * callbacks. initData asks for the detail and the first-level attributes. setProductAttrs then
 * asks for the second level of the first entry, and setSecondProductAttrs asks for the chosen
 * combination. On its first run setSelectAttrs builds the attribute popup, after which
 * isFirstInDetail switches each of these steps to refreshing. Add-to-cart and buy-now need a login
 * and a shop_id; without a shop, ShopActivity is opened and onActivityResult sends the cart
 * request when gotoNext is set. initView must run before the other setup methods, since its
 * injection fills every view field they use.
 */
package com.selritra.longran.view.product.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.adapter.DetailCouponAdapter;
import com.selritra.longran.adapter.DetailFragmentAdapter;
import com.selritra.longran.adapter.DetailImageAdapter;
import com.selritra.longran.adapter.ProductAttrsAdapter;
import com.selritra.longran.adapter.SecondProductAttrsAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.Graphic;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.bean.Message;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.PopItem;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.model.bean.ProductAttrs;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.model.bean.ProductCase;
import com.selritra.longran.model.bean.ProductDetail;
import com.selritra.longran.model.bean.ProductParams;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;
import com.selritra.longran.model.bean.ShareItem;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.message.MessageClassifyActivity;
import com.selritra.longran.presenter.CouponPresenter;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.MessagePresenter;
import com.selritra.longran.presenter.ProductPresenter;
import com.selritra.longran.presenter.SharePresenter;
import com.selritra.longran.presenter.impl.CouponPresenterImpl;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.presenter.impl.MessagePresenterImpl;
import com.selritra.longran.presenter.impl.ProductPresenterImpl;
import com.selritra.longran.presenter.impl.SharePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.OneKeyShareUtils;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.PopularWindow;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.CustScrollView;
import com.selritra.longran.util.customeview.DragLayout;
import com.selritra.longran.util.customeview.NoScrollViewPager;
import com.selritra.longran.util.customeview.PagerSlidingTabStrip;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.SoftKeyboardStateHelper;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.home.appointment.ShopActivity;
import com.selritra.longran.view.home.promotion.unite.UnitePromotionActivity;
import com.selritra.longran.view.interview.CouponView;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.interview.MessageView;
import com.selritra.longran.view.interview.ProductView;
import com.selritra.longran.view.interview.ShareView;
import com.selritra.longran.view.listener.DetailLunClickListener;
import com.selritra.longran.view.listener.RightNowBuyListener;
import com.selritra.longran.view.listener.inteface.AttrsInterface;
import com.selritra.longran.view.listener.inteface.BrandCouponInterface;
import com.selritra.longran.view.listener.inteface.MenuInterFace;
import com.selritra.longran.view.listener.inteface.NumInterface;
import com.selritra.longran.view.listener.inteface.PhotoInterface;
import com.selritra.longran.view.listener.inteface.ShowImageInterFace;
import com.selritra.longran.view.massage.ChatActivity;
import com.selritra.longran.view.mine.footprint.MineFootprintActivity;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.product.image.ShowImageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class:商品详情
 */
@ContentView(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity implements ProductView,CouponView,MessageView,H5View,
        View.OnClickListener,AttrsInterface,NumInterface,BrandCouponInterface,MenuInterFace,PhotoInterface,ShowImageInterFace,
        ShareView{

    /**
     * Image carousel; setProductDetail allows swiping only when more than one image view was
     * built.
     */
    @ViewInject(R.id.product_detail_vp)
    private NoScrollViewPager viewPager;

    /**
     * Root layout; the soft-keyboard helper watches it, and the attribute and coupon popups are
     * given it when they are built.
     */
    @ViewInject(R.id.product_detail_root)
    private RelativeLayout root;

    /**
     * Lower pager for the three detail tabs; its adapter is set only the first time the user drags
     * to the next page.
     */
    @ViewInject(R.id.product_detail_viewpager)
    private NoScrollViewPager gr_viewPager;

    /**
     * Its slide callback reports the value that fades the title bar in setListener.
     */
    @ViewInject(R.id.product_detail_scv)
    private CustScrollView mScrollview;

    @ViewInject(R.id.product_detail_titleBar)
    private TitleBar mTitleBar;

    @ViewInject(R.id.product_detail_tabs)
    private PagerSlidingTabStrip tabStrip;

    //图片
    @ViewInject(R.id.product_detail_flag_ly)
    private LinearLayout mflagLy;

    //促销
    @ViewInject(R.id.product_detail_shop_group)
    private RelativeLayout mShopGroup;
    /**
     * Shows the shop picked in ShopActivity once onActivityResult receives a non-empty name.
     */
    @ViewInject(R.id.product_detail_shop_name)
    private TextView mShopName;//店铺

    @ViewInject(R.id.product_detail_coupon_group)
    private RelativeLayout mCouponGroup;
    /**
     * Hidden unless the detail carries a union title; a tap opens the union promotion only when
     * unionPromotionId is not 0.
     */
    @ViewInject(R.id.product_detail_promotion_title)
    private TextView mPromotionTitle;
    //获取评论内容的地方
    @ViewInject(R.id.product_detail_comment_group)
    private RelativeLayout mCommentGroup;
    @ViewInject(R.id.product_detail_comment_num)
    private TextView mCommentNum;//评论个数
    @ViewInject(R.id.product_detail_comment_body)
    private RelativeLayout mBody;
    @ViewInject(R.id.product_detail_comment_nick)
    private TextView mCNick;
    @ViewInject(R.id.product_detail_comment_attrs)
    private TextView mCAttrs;
    @ViewInject(R.id.product_detail_comment_time)
    private TextView mCTime;
    @ViewInject(R.id.product_detail_comment_content)
    private TextView mContent;
    /**
     * Holds up to five comment pictures, filled in order by setProductDetail.
     */
    @ViewInject(R.id.product_detail_comment_pictureGroup)
    private LinearLayout mPicGroup;
    @ViewInject(R.id.product_detail_comment_one)
    private ImageView mPicOne;
    @ViewInject(R.id.product_detail_comment_two)
    private ImageView mPicTow;
    @ViewInject(R.id.product_detail_comment_three)
    private ImageView mPicThree;
    @ViewInject(R.id.product_detail_comment_four)
    private ImageView mPicFour;
    @ViewInject(R.id.product_detail_comment_five)
    private ImageView mPicFive;
    @ViewInject(R.id.product_detail_comment_whole)
    private TextView mWhole;

    //详情参数属性
    @ViewInject(R.id.product_detail_title)
    private TextView mTitle;
    @ViewInject(R.id.product_detail_price)
    private TextView mPrice;
    @ViewInject(R.id.product_detail_unit)
    private TextView mUnit;
    /**
     * createPromotionView appends one tag per promotion type to this row.
     */
    @ViewInject(R.id.product_detail_price_group)
    private LinearLayout mPriceGroup;
    @ViewInject(R.id.product_detail_oldprice)
    private TextView mOldPrice;
    /**
     * Struck through together with mOldPrice when a promotion price is present.
     */
    @ViewInject(R.id.product_detail_oldprice_flag)
    private TextView mOldFlag;
    @ViewInject(R.id.product_detail_oldunit)
    private TextView mOldUnit;
    @ViewInject(R.id.product_detail_salenum)
    private TextView mSaleNum;
    @ViewInject(R.id.product_detail_share)
    private TextView mShare;
    @ViewInject(R.id.product_detail_attrs_group)
    private RelativeLayout mAttrsGroup;
    /**
     * Shows the chosen first-level and second-level values joined by the fen_flag separator,
     * rewritten each time the attribute popup is closed.
     */
    @ViewInject(R.id.product_detail_attrs_name)
    private TextView mAttrsName;

    //底部
    @ViewInject(R.id.product_detail_under)
    private LinearLayout underView;
    @ViewInject(R.id.product_detail_add_shopcar)
    private TextView mAddShopcar;
    @ViewInject(R.id.product_detail_right_now)
    private TextView mRightNow;
    //collect imgview
    @ViewInject(R.id.product_detail_collect_tab)
    private ImageView collectImg;
    /**
     * Opens mChoseDialog, which exists only after setProductDetail has run.
     */
    @ViewInject(R.id.frame_phone)
    private FrameLayout mPhone;
    @ViewInject(R.id.frame_brand)
    private FrameLayout mBrand;
    @ViewInject(R.id.frame_collect)
    private FrameLayout mCollect;

    //拖动界面
    @ViewInject(R.id.product_detail_drag)
    private DragLayout dragLayout;

    /**
     * Tab titles from the detail_tab array, loaded on the first drag to the next page.
     */
    private String[] titleList;
    /**
     * Static, so every instance of this activity shares it; onDragNext reassigns it with the three
     * fragment tags.
     */
    private static String[] fragments;
    //viewpager的小点
    private ImageView[] mdotImageViews = null;
    //适配器
    private DetailImageAdapter adapter;
    //数据
    private List<String> imageDatas;//图片数据
    /**
     * Only non-empty URLs get a view here, so this list can be shorter than imageDatas.
     */
    private List<ImageView> imageList;//图片的控件
    private List<String> firstAttrs;//一级属性
    private List<SecondProductAttrs.AttrsData> secondAttrs;//二级属性
    /**
     * Replaced on each coupon load and handed to the adapter built in setBrandCoupon.
     */
    private List<BrandCoupon.BrandCouponData> couponDatas;//优惠券数据
    /**
     * Stays true until setSelectAttrs builds the attribute popup; while true, the attribute
     * callbacks build new adapters instead of refreshing the existing ones.
     */
    private boolean isFirstInDetail = true;//是否第一次弹出
    /**
     * Set when the cart request waits for a shop pick; onActivityResult then sends it, and
     * setAddShopCar or a failed add-cart request clears it.
     */
    private boolean gotoNext = false;//去服务中心
    /**
     * Read in setAddShopCar to choose between the success toast and the order flow.
     */
    private boolean isShopCar = false;//true--加入购物车，false--立即购买
    /**
     * Flipped before the collect or cancel request is sent; the icon itself changes only in the
     * success callbacks.
     */
    private boolean isCollect = false;//true--已收藏，false--未收藏
    /**
     * When false, setBrandCoupon refreshes the open coupon list instead of building a new popup,
     * then sets this back to true.
     */
    private boolean lanuchCoupon = true;//是否第一次拉取优惠券列表
    /**
     * True while the title bar is fully opaque, so setAddShopCar can pick the cart icon that
     * matches that state.
     */
    private boolean isWhite = false;//是否为白色
    /**
     * Once true, the scroll handler keeps showing the cart icon variant that marks an added item.
     */
    private boolean isAdded = false;//是否已经添加
    /**
     * Passed to the attribute popup when it is built; stays empty if the detail has no person
     * count.
     */
    private String personNum = "";//总购人数

    //pop
    ProductAttrsAdapter attrsAdapter;
    /**
     * Built on the first second-level result and refreshed in place afterwards.
     */
    SecondProductAttrsAdapter secondAdapter;
    private DetailCouponAdapter detailCouponAdapter;//优惠券适配器

    /**
     * Built lazily on the first tap of the menu icon and reused on later taps.
     */
    private PopularWindow popupWindow; //自定义popupwindow
    private List<PopItem> popList = new ArrayList<PopItem>();//菜单数据
    private PopupWindow mPop;
    private SoftKeyboardStateHelper softhelper;

    /**
     * Quantity field inside the attribute popup; null until setSelectAttrs builds the popup, which
     * is why callers check it.
     */
    private EditText numTv;//本界面的变量
    /**
     * Views of the attribute popup handed over by the attribute adapters; setSelectAttrs writes
     * the selected price, stock and label into them.
     */
    private TextView priceTv,stockTv,attrsTv;
    private ImageView colorImg;

    /**
     * Full opacity for the title bar icons; the scroll handler subtracts the tripled slide value
     * from it.
     */
    private int alphaMax = 255;//透明度控制
    /**
     * First-level value chosen by the user, or the first entry when nothing was chosen yet.
     */
    private String currentAttrs;//当前的属性
    /**
     * Standard of the chosen second-level entry; setSecondProductAttrs fills it from the first
     * entry when empty.
     */
    private String currentSecond;//当前的二级
    /**
     * Created once in setSelectAttrs; before that it is null, so the open calls do nothing until
     * the attributes have loaded.
     */
    private RetroactionView myAttrsWindow;//属性提示
    /**
     * Button of the coupon last asked to be received; disabled when the receive succeeds.
     */
    private TextView currentCouponTv;//当前优惠券提示

    /** 遮罩 **/
    @ViewInject(R.id.product_detail_view_mask)
    private View viewMask;

    /** 传递参数 **/
    private int pid;//产品ID
    /**
     * Sent as sales_property_id with the cart request; 0 means no second-level entry is picked
     * yet.
     */
    private int defaultSaleId = 0;//初始的第一个属性的ID

    private Dialog mProgressDialog; //等待框
    private ProductPresenter productPresenter;//商品
    private CouponPresenter couponPresenter;//优惠券
    private MessagePresenter messagePresenter;//消息提示
    private H5Presenter h5Presenter;//h5连接

    /** 是否存在消息  **/
    private boolean hasMessage = false;

    /**
     * Stays 0 when the detail has no union promotion, and a tap on the promotion title then does
     * nothing.
     */
    private int unionPromotionId;//联合促销的ID
    /**
     * Updated on every tab change and used as the starting tab when the tabs are built.
     */
    private int currentIndex = 0;//当前viewPager3的index
    /**
     * Guards onDragNext so the tab adapter is set only once.
     */
    private boolean isFirst = true;//是否viewPager3第一次定位

    /** 提示内容 **/
    private String hotLine;
    /**
     * Built in setProductDetail; the phone button does nothing until then.
     */
    private Dialog mChoseDialog;

    /** 分享 **/
    ShareItem shareItem;
    private SharePresenter sharePresenter;//分享

    /**
     * brand_id and shop_id stay 0 until set by the detail or by the shop pick; stockNum comes from
     * setSelectAttrs and caps the quantity.
     */
    private int brand_id,shop_id,stockNum;
    /**
     * Used for the share item and the chat extras; filled by setProductDetail.
     */
    private String productImg,productName;
    /**
     * Handles the two buttons of mChoseDialog: the left one opens chat with the shop, the right
     * one calls the hotline.
     */
    private View.OnClickListener choseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_dialog_cancle_tv://左
                    //联系客服
                    mChoseDialog.dismiss();
                    // A logged-out user is sent to login with request 35, which onActivityResult
                    // does not handle, so chat has to be chosen again afterwards.
                    if(!SharedUtils.getInstance().getLogin()){
                        ToastUtils.showBottomToast(context, R.string.please_login_first);
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivityForResult(intent, 35);
                    }else{
                        L.e("AAAAA","shop_id--------->"+shop_id);
                        // Chat needs a shop; without one only a toast is shown.
                        if(shop_id!=0) {
                            startActivity(new Intent(ProductDetailActivity.this, ChatActivity.class)
                                    .putExtra("ShopId", shop_id)
                                    .putExtra("Product_Img", productImg)
                                    .putExtra("Product_Name", productName)
                                    .putExtra("Product_Id", productId)
                                    .putExtra("Product_Price", productPrice));
                        }else{
                            ToastUtils.showBottomToast(ProductDetailActivity.this,R.string.choose_shop);
                        }
                    }
                    break;
                // The right button places the call directly through ACTION_CALL, which needs the
                // CALL_PHONE permission; without it the dialer opens instead. An empty hotline
                // does nothing.
                case R.id.choose_dialog_sure_tv://右
                    //拨打电话
                    mChoseDialog.dismiss();
                    if(!TextUtils.isEmpty(hotLine)) {
                        Intent in = new Intent();
                        in.setAction(ContextCompat.checkSelfPermission(ProductDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                        in.setData(Uri.parse("tel:" + hotLine));
                        startActivity(in);
                    }
                    break;
            }
        }
    };
    /**
     * Product id and price as returned by the detail, sent to ChatActivity; they stay 0 and null
     * until setProductDetail sets them.
     */
    private int productId;
    private String productPrice;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills every @ViewInject field from the layout; setListener and initData rely on these
        // fields being non-null.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar,"");
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftImageResource(R.drawable.product_back_icon);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //购物车
        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(R.drawable.product_shopcar_icon) {
            @Override
            public void performAction(View view) {
                //跳转至我的购物车
                startActivity(new Intent(context, ShopCarActivity.class));
            }
        };
        // Right action one is the cart icon that the scroll handler and setAddShopCar later swap.
        mTitleBar.addRightImageActionOne(imageAction, 0);
        //右边第二个插入菜单
        mTitleBar.addRightImageActionTwo(new TitleBar.ImageAction(R.drawable.product_more_icon) {
            @Override
            public void performAction(View view) {
                // When not logged in, PublicUtils.addItem adds the menu items before the window is
                // built; when logged in, setMessageNum is where they are added.
                if (popupWindow == null) {
                    if(!SharedUtils.getInstance().getLogin()){
                        PublicUtils.addItem(ProductDetailActivity.this,popList);
                    }
                    popupWindow = new PopularWindow(ProductDetailActivity.this, popList,ProductDetailActivity.this);
                    mPop = popupWindow.createPopupWindow();
                }
                // Places the menu under the bar's right edge: x is the bar's left plus its width
                // minus 130dp, y is its top plus its height minus 8dp; a 1080px bar at x 0 with
                // 3px per dp gives x 690.
                int[] pos = new int[2];
                mTitleBar.getLocationOnScreen(pos);
                mPop.showAtLocation(mTitleBar,Gravity.NO_GRAVITY,
                        pos[0] + mTitleBar.getWidth() - ScreenUtils.dp2px(context,130),
                        pos[1] + mTitleBar.getHeight() - ScreenUtils.dp2px(context,8));
            }
        },1);
        //弹框
        viewMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the mask closes whichever popup is open; closing the attribute popup
                // also writes the current choice to mAttrsName.
                if (myAttrsWindow != null&&myAttrsWindow.isShow) {
                    myAttrsWindow.dismissBottom();
                    mAttrsName.setText(currentAttrs+getString(R.string.fen_flag)+currentSecond);
                }
                if(couponWindow!=null&&couponWindow.isShow){
                    couponWindow.dismissBottom();
                }
            }
        });
        //ViewPager3
        dragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // The tab pager is built lazily on the first drag, so its fragments are not
                // created until the user reaches that page.
                if(isFirst){
                    titleList = getResources().getStringArray(R.array.detail_tab);
                    fragments = new String[]{GraphicInfoFragment.TAG,
                            ProductCaseFragment.TAG, ProductParamsFragment.TAG};
                    gr_viewPager.setAdapter(new DetailFragmentAdapter(getSupportFragmentManager(),
                            titleList, fragments));
                    // Keeps all three tabs alive so switching between them does not recreate them.
                    gr_viewPager.setOffscreenPageLimit(titleList.length);
                    gr_viewPager.setCurrentItem(currentIndex);
                    tabStrip.setViewPager(gr_viewPager);
                    tabStrip.setSelectedTextColor(currentIndex);
                    isFirst = false;
                }
            }
        });
        //设置透明度 ScrollView
        mScrollview.setOnTouchEventMoveListenre(new CustScrollView.OnTouchEventMoveListenre() {
            @Override
            public void onSlideUp(int vhh, int hh) {
            }

            @Override
            public void onSlideDwon(int vhh, int hh) {
            }

            @Override
            public void onSlide(int alpha) {
                // The slide value is tripled: 40 gives background 120 and icons 135, while 85 or
                // more gives background 255 and icons 0, which enters the white branch.
                int a1 = alpha*3;
                int a2 = alphaMax-a1;
                if(a2<0){
                    a2 = 0;
                }
                if(a1>255){
                    a1 = 255;
                }
                //改变 -----------------> Title Alpha
                mTitleBar.setLeftAlpha(a2);
                mTitleBar.setRightOneAlpha(a2);
                mTitleBar.setRightTwoAlpha(a2);
                mTitleBar.getBackground().setAlpha(a1);
                // At full opacity the white icons are shown and their alpha is raised back to 255,
                // since the a2 values set just above made them invisible.
                if(a2 ==0&&a1==255){
                    isWhite = true;
                    if(hasMessage){
                        mTitleBar.setRightTowImageResource(R.drawable.product_more_red);
                    }else{
                        mTitleBar.setRightTowImageResource(R.drawable.product_more_white);
                    }
                    // isAdded and hasMessage pick the marked variants, so a state set earlier
                    // survives the icon swap in both branches.
                    if(isAdded){
                        mTitleBar.setRightOneImageResource(R.drawable.product_shopcar_red);
                    }else{
                        mTitleBar.setRightOneImageResource(R.drawable.product_shopcar_white);
                    }
                    mTitleBar.setLeftImageResource(R.drawable.product_back_white);
                    mTitleBar.setLeftAlpha(a1);
                    mTitleBar.setRightOneAlpha(a1);
                    mTitleBar.setRightTwoAlpha(a1);
                }else{
                    isWhite = false;
                    if(hasMessage){
                        mTitleBar.setRightTowImageResource(R.drawable.product_more_has);
                    }else{
                        mTitleBar.setRightTowImageResource(R.drawable.product_more_icon);
                    }
                    if(isAdded){
                        mTitleBar.setRightOneImageResource(R.drawable.product_shopcar_has);
                    }else{
                        mTitleBar.setRightOneImageResource(R.drawable.product_shopcar_icon);
                    }
                    mTitleBar.setLeftImageResource(R.drawable.product_back_icon);
                }
            }
        });
        gr_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }
        });
        //监听软键盘
        softhelper = new SoftKeyboardStateHelper(root);
        // Closing the keyboard takes focus from the quantity field, which fires its focus listener
        // and caps the number at stockNum; being non-focusable, the field then has to go through
        // the detail_pop_num click to be edited again.
        softhelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }
            @Override
            public void onSoftKeyboardClosed() {
                if(numTv!=null){
                    numTv.clearFocus();
                    numTv.setFocusable(false);
                }
            }
        });
        // Every click registered below goes to onClick, which switches on the view id.
        mShare.setOnClickListener(this);
        mCouponGroup.setOnClickListener(this);
        mShopGroup.setOnClickListener(this);
        mAttrsGroup.setOnClickListener(this);
        mAddShopcar.setOnClickListener(this);
        mRightNow.setOnClickListener(this);
        mBrand.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mWhole.setOnClickListener(this);
        mCommentGroup.setOnClickListener(this);
        mPromotionTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        /** 传递参数 **/
        pid = getIntent().getIntExtra("pid",0);
        /** 基础 **/
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        /** Presenter **/
        productPresenter = new ProductPresenterImpl(this);
        couponPresenter = new CouponPresenterImpl(this);
        messagePresenter = new MessagePresenterImpl(this);
        h5Presenter = new H5PresenterImpl(this);
        //默认底色
        mTitleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_bg_draw));
        mTitleBar.setLeftAlpha(alphaMax);
        mTitleBar.setRightOneAlpha(alphaMax);
        mTitleBar.setRightTwoAlpha(alphaMax);
        mTitleBar.getBackground().setAlpha(0);
        /** 数据 **/
        imageDatas = new ArrayList<String>();
        imageList = new ArrayList<ImageView>();
        firstAttrs = new ArrayList<String>();
        secondAttrs = new ArrayList<SecondProductAttrs.AttrsData>();
        couponDatas = new ArrayList<BrandCoupon.BrandCouponData>();
        //获取消息数量
        if(SharedUtils.getInstance().getLogin()){
            try {
                // The count arrives in setMessageNum, which also fills the menu items.
                messagePresenter.getMessageNum(new JSONObject().put("customer_id",SharedUtils.getInstance().getUserID()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Without a pid extra, pid is 0 and nothing is requested.
        if (pid != 0) {//获取产品详情
            try {
                // The same param carries customer_id only for a logged-in user, and it is reused
                // for the footprint record.
                JSONObject param = new JSONObject();
                param.put("product_id",pid);
                if(SharedUtils.getInstance().getLogin()){
                    param.put("customer_id",SharedUtils.getInstance().getUserID());
                }
                productPresenter.getProductDetail(param);
                /** 添加足迹 **/
                if(SharedUtils.getInstance().getLogin()) {
                    productPresenter.getAddHistory(param);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isFirstInDetail) {//一级属性
                try {
                    // The first-level attributes are asked for with the key "id"; the answer
                    // starts the chain that ends in setSelectAttrs building the popup.
                    productPresenter.getProductAttrs(new JSONObject().put("id",pid));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Created for every click and used by the shop branches; the promotion branch replaces it
        // with its own intent.
        Intent intent =new Intent(context,ShopActivity.class);
        switch (v.getId()){
            //1、关闭优惠券
            case R.id.detail_coupon_btn:
                couponWindow.dismissBottom();
                break;
            //3、跳转品牌
            case R.id.frame_brand:
                startActivity(new Intent(context, BrandActivity.class).putExtra("brand_id",brand_id));
                break;
            //4、收藏和取消收藏
            case R.id.frame_collect://点击了按钮，就要取消或者填充
                // firstToLogin also requires a non-zero user id; request 39 is not handled in
                // onActivityResult.
                if(!firstToLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivityForResult(i, 39);
                }else {
                    // The flag is toggled first, so the request matches the new state: false
                    // becomes true and sends collect, true becomes false and sends cancel.
                    isCollect = isCollect?false:true;
                    if(isCollect){
                        try {
                            productPresenter.getCollectProduct(new JSONObject().put("customer_id",SharedUtils.getInstance().getUserID()).put("product_id",pid));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            productPresenter.getCancelProduct(new JSONObject().put("customer_id",SharedUtils.getInstance().getUserID()).put("product_id",pid));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            //5、打电话
            case R.id.frame_phone:
                // The dialog exists only once the detail has loaded.
                if(mChoseDialog!=null) {
                    mChoseDialog.show();
                }
                break;
            //6、加入购物车
            case R.id.product_detail_add_shopcar:
                if(!firstToLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivityForResult(i, 39);
                }else {
                    // isShopCar remembers which button opened the popup so setAddShopCar reacts to
                    // it; setVisibleMethod gets true here and false from the attribute row.
                    isShopCar = true;
                    PopWindowUtils.setVisibleMethod(context,true);
                    if(myAttrsWindow!=null) {
                        myAttrsWindow.showBottom();
                    }
                }
                break;
            //7、立即购买
            case R.id.product_detail_right_now:
                if(!firstToLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivityForResult(i, 39);
                }else {
                    isShopCar = false;
                    PopWindowUtils.setVisibleMethod(context,true);
                    if(myAttrsWindow!=null) {
                        myAttrsWindow.showBottom();
                    }
                }
                break;
            //8、分享视图
            case R.id.product_detail_share:
                // The link comes back in setJumpConnection, which opens the share sheet.
                JSONObject share_param = PublicUtils.getH5Params();
                h5Presenter.getJumpConnection(PublicUtils.getFinalParams(8,null,String.valueOf(pid),false,share_param));
                break;

            //9、促销
            case R.id.product_detail_promotion_title:
                //跳转至联合促销的页面
                if(unionPromotionId!=0) {
                    intent = new Intent(context, UnitePromotionActivity.class);
                    intent.putExtra("promotion_id", unionPromotionId);
                    context.startActivity(intent);
                }
                break;
            //10、获取优惠券
            case R.id.product_detail_coupon_group:
                // brand_id is sent only when known; the list arrives in setBrandCoupon with
                // lanuchCoupon true, so a new popup is built and shown.
                JSONObject param = new JSONObject();
                try {
                    if(brand_id!=0) {
                        param.put("brand_id",brand_id);
                    }
                    param.put("customer_id",SharedUtils.getInstance().getUserID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                couponPresenter.getBrandCoupon(param);
                break;
            //11、查看评论
            case R.id.product_detail_comment_group:
            case R.id.product_detail_comment_whole:
                // Both the comment header and the whole-comments link open the full list for this
                // pid.
                Intent intent1 = new Intent(context, CommentListActivity.class);
                intent1.putExtra("product_id", pid);
                startActivity(intent1);
                break;
            /** 详情弹框内容 **/
            case R.id.detail_pop_close://关闭
                if(myAttrsWindow!=null) {
                    myAttrsWindow.dismissBottom();
                }
                // The label is rewritten even when the popup is null.
                mAttrsName.setText(currentAttrs+getString(R.string.fen_flag)+currentSecond);
                break;
            case R.id.detail_pop_num://数量
                // Restores the focusability that onSoftKeyboardClosed removed, then brings up the
                // keyboard.
                numTv.setFocusable(true);
                numTv.setFocusableInTouchMode(true);
                numTv.requestFocus();
                numTv.findFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.detail_pop_shopcar://确定并且加入购物车
                // The three confirm buttons share one flow: close the popup, require login, then
                // either add to the cart directly or pick a shop first with request 8.
                isShopCar = true;
                //选择关闭
                if(myAttrsWindow!=null) {
                    myAttrsWindow.dismissBottom();
                    mAttrsName.setText(currentAttrs+getString(R.string.fen_flag)+currentSecond);
                }
                if(!firstToLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivityForResult(i, 39);
                }else {
                    // With a shop known the cart request goes out now; otherwise gotoNext defers
                    // it until onActivityResult gets a shop.
                    if (shop_id != 0) {
                        productPresenter.getAddShopCar(getAddShopCarParam(shop_id));
                    } else {
                        gotoNext = true;
                        if (brand_id != 0) {
                            intent.putExtra("brand_id", brand_id);
                        }
                        intent.putExtra("isFromDetail", true);
                        startActivityForResult(intent, 8);
                    }
                }
                break;
            case R.id.detail_pop_right_now://确定并且立即购买
                isShopCar = false;
                //选择关闭
                if(myAttrsWindow!=null) {
                    myAttrsWindow.dismissBottom();
                    mAttrsName.setText(currentAttrs+getString(R.string.fen_flag)+currentSecond);
                }
                if(!firstToLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivityForResult(i, 39);
                }else {
                    if (shop_id != 0) {
                        productPresenter.getAddShopCar(getAddShopCarParam(shop_id));
                    } else {
                        gotoNext = true;
                        if (brand_id != 0) {
                            intent.putExtra("brand_id", brand_id);
                        }
                        intent.putExtra("isFromDetail", true);
                        startActivityForResult(intent, 8);
                    }
                }
                break;
            // Finish keeps the isShopCar value set by whichever bottom button opened the popup.
            case R.id.detail_pop_finish://完成
                if(myAttrsWindow!=null) {
                    myAttrsWindow.dismissBottom();
                    mAttrsName.setText(currentAttrs+getString(R.string.fen_flag)+currentSecond);
                }
                if(!firstToLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivityForResult(i, 39);
                }else {
                    if (shop_id != 0) {
                        productPresenter.getAddShopCar(getAddShopCarParam(shop_id));
                    } else {
                        gotoNext = true;
                        if (brand_id != 0) {
                            intent.putExtra("brand_id", brand_id);
                        }
                        intent.putExtra("isFromDetail", true);
                        startActivityForResult(intent, 8);
                    }
                }
                break;
            // Picking a shop here does not set gotoNext, so on return onActivityResult only
            // updates the shop unless an add is already pending.
            case R.id.product_detail_shop_group:
                if (brand_id != 0) {
                    intent.putExtra("brand_id", brand_id);
                }
                intent.putExtra("isFromDetail", true);
                startActivityForResult(intent, 8);
                break;
            case R.id.product_detail_attrs_group:
                // Opened from the attribute row, isShopCar keeps its last value.
                PopWindowUtils.setVisibleMethod(context,false);
                if(myAttrsWindow!=null) {
                    myAttrsWindow.showBottom();
                }
                break;
            default:
                break;
        }
    }
    
    //是否已经登录
    private boolean firstToLogin(){
        // The saved login flag and a non-zero user id are both required; either one alone counts
        // as logged out.
        return SharedUtils.getInstance().getLogin()&&SharedUtils.getInstance().getUserID()!=0;
    }

    /** 请求返回 **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the shop pick, request 8 with result 9, is handled. shopId comes back as a string
        // and is parsed, "12" giving shop_id 12, before any deferred cart request is sent.
        if (requestCode == 8 && resultCode == 9) {
            if (data != null) {
                if (data.getStringExtra("shopId") != null) {
                    shop_id = Integer.parseInt(data.getStringExtra("shopId"));
                }
                if(!TextUtils.isEmpty(data.getStringExtra("shopName"))){
                    mShopName.setText(data.getStringExtra("shopName"));
                }
                //如果是去服务中心，接着调加入购物车的接口
                if (gotoNext) {
                    productPresenter.getAddShopCar(getAddShopCarParam(shop_id));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //选择一级属性
    @Override
    public void checkAttrs(String attrsInfo, TextView priceTv, TextView stockTv, TextView attrsTv, ImageView imageView) {
        //获取对应的参数
        this.priceTv = priceTv;
        this.stockTv = stockTv;
        this.attrsTv = attrsTv;
        colorImg = imageView;
        //重置SaleId
        defaultSaleId = 0;
        this.currentAttrs = attrsInfo;
        try {
            //获取二级属性接口
            JSONObject param = new JSONObject();
            // With defaultSaleId just reset to 0, setSecondProductAttrs picks the first
            // second-level entry of this new first-level value and requests its combination.
            productPresenter.getSecondProductAttrs(param.put("color_model",attrsInfo).put("product_id",pid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkSecondAttrs(SecondProductAttrs.AttrsData second, TextView priceTv, TextView stockTv,
                                 TextView attrsTv, ImageView imageView) {
        //获取对应的参数,并且记录以记录
        this.priceTv = priceTv;
        this.stockTv = stockTv;
        this.attrsTv = attrsTv;
        this.colorImg = imageView;
        // A non-zero defaultSaleId makes setSecondProductAttrs keep this pick on later loads.
        this.currentSecond = second.getStandard();
        this.defaultSaleId = second.getId();
        try {
            productPresenter.getSelectAttrs(new JSONObject().put("product_id",pid).put("id",second.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //检查数量
    @Override
    public void checkPlusFlag(TextView plus,TextView minus,EditText numText) {
        // An empty field counts as 1. With stockNum 3, "3" becomes 4, exceeds the stock, disables
        // plus and keeps the text 3; "2" becomes 3 and is written back.
        int finalNum = TextUtils.isEmpty(numText.getText().toString().trim()) ? 1 : Integer.parseInt(numText.getText().toString().trim());
        minus.setEnabled(true);
        finalNum++;
        if(finalNum>this.stockNum){
            plus.setEnabled(false);
            ToastUtils.showBottomToast(context,R.string.product_stock_not_enough);
        }else {
            numText.setText(String.valueOf(finalNum));
            // Keeps the cursor at the end of the new text.
            numText.setSelection(numText.getText().toString().length());
        }
    }

    @Override
    public void checkMinusFlag(TextView plus,TextView minus,EditText numText) {
        // An empty field counts as 1, so minus on it or on "1" gives 0, which disables minus and
        // leaves the text unchanged; "4" becomes 3.
        int finalNum = TextUtils.isEmpty(numText.getText().toString().trim()) ? 1 : Integer.parseInt(numText.getText().toString().trim());
        plus.setEnabled(true);
        finalNum--;
        if(finalNum<1){
            minus.setEnabled(false);
            ToastUtils.showBottomToast(context,R.string.cont_minus_text);
        }else {
            numText.setText(String.valueOf(finalNum));
            numText.setSelection(numText.getText().toString().length());
        }
    }

    //品牌优惠券
    @Override
    public void checkGet(final Integer state, int position, Integer coupon_id,TextView getCoupon) {
        // A logged-out user is sent to login with request 72 instead.
        if(SharedUtils.getInstance().getLogin()) {
            // State 1 marks a coupon already received; any other value sends the receive request
            // and remembers the button to disable on success.
            if (state != 1) {//未领取
                this.currentCouponTv = getCoupon;
                try {
                    couponPresenter.getReceiveBrandCoupon(new JSONObject()
                            .put("customer_id", SharedUtils.getInstance().getUserID())
                            .put("coupons_id", coupon_id));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showCenterDIYToast(this, R.string.already_receive_text, false);
            }
        }else{
            startActivityForResult(new Intent(context, LoginActivity.class), 72);
        }
    }

    //加载进度
    @Override
    public void showLoading() {
        //加载框
        if (mProgressDialog != null && !mProgressDialog.isShowing() && isValidContext(context)) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        //隐藏加载框
        if(isValidContext(context)){
            PublicUtils.dismisProgressDialog(mProgressDialog);
        }
    }

    @Override
    public void showError(String errorMessage,String url) {
        // A failed add-cart request clears gotoNext, so a later shop pick does not send the add
        // again.
        if(url.equals(PublicUtils.substring("https://api.example/shop-web/app/addcart"))){
            gotoNext = false;
        }
        L.e(TAG,"=====url====="+url+"=====error====="+errorMessage);
    }

    @Override
    public void setInveiteCode(Invite invite) {

    }

    @Override
    public void setSharePoint(String message) {

    }

    @Override
    public void setJumpUrl(H5Result h5Result) {

    }

    @Override
    public void setJumpConnection(Result result) {
        // A null result leaves the share sheet closed; otherwise the returned link goes into the
        // share item together with the product name and first image.
        if(result.getResult()!=null){
            shareItem = PublicUtils.getShareItem(1,productName,productImg,result.getResult().toString());
            OneKeyShareUtils.getInstance().showShare(context,shareItem,platformActionListener);
        }
    }

    @Override
    public void setMessage(Message msg) {

    }

    @Override
    public void setClear(String arg) {

    }


    @Override
    public void setOnStatus(MessageState onStatus) {

    }

    @Override
    public void setUpdateOnStatus() {

    }

    @Override
    public void setModifyReadState(String arg) {

    }

    @Override
    public void setMessageNum(Result arg) {
        //1、消息ICON提示问题
        if(arg.getResult()!=null){
            // The count is read as a Double; a value above 0 marks the menu icon and sets the has
            // flag on the menu entry at index 1.
            if((Double)arg.getResult()>0){
                hasMessage = true;
                mTitleBar.setRightTowImageResource(R.drawable.product_more_has);
                PublicUtils.addItem(this, popList);
                popList.get(1).setHas(true);
            }else{
                hasMessage = false;
                mTitleBar.setRightTowImageResource(R.drawable.product_more_icon);
                PublicUtils.addItem(this, popList);
            }
        }
    }

    /** 品牌优惠券 **/
    private RetroactionView couponWindow;//优惠券提示
    @Override
    public void setBrandCoupon(BrandCoupon arg) {
        // The list is replaced by the new result; a null result keeps the cleared list.
        couponDatas.clear();
        if (arg.getResult() != null) {
            couponDatas = arg.getResult();
        }
        //加载优惠券
        if (lanuchCoupon) {
            // On a normal tap a fresh adapter and popup are built and shown.
            detailCouponAdapter = new DetailCouponAdapter(couponDatas, context, R.layout.detail_coupon_item, this);
            couponWindow = PopWindowUtils.MyDetailCouponPopWindow(this,R.string.coupon_text,
                    detailCouponAdapter, this, root, viewMask);
            couponWindow.showBottom();
        } else {
            // After a receive, the open popup's adapter is refreshed in place, and the flag goes
            // back to true so the next tap builds a new popup.
            lanuchCoupon = true;//设置之后反馈第二次应当进入另外的分支
            detailCouponAdapter.clear();
            detailCouponAdapter.addAll(couponDatas);
            detailCouponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setReceiveBrandCoupon(Result arg) {
        // Disables the button of the coupon just received.
        if(currentCouponTv!=null) {
            currentCouponTv.setEnabled(false);
        }
        ToastUtils.showCenterDIYToast(this,R.string.get_coupon_success,true);
        //重新获取优惠券数据
        lanuchCoupon = false;
        //拉取
        JSONObject param = new JSONObject();
        try {
                if(brand_id!=0){
                    param.put("brand_id",brand_id);
                }
                param.put("customer_id",SharedUtils.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This reload reaches setBrandCoupon with lanuchCoupon false.
        couponPresenter.getBrandCoupon(param);
    }

    @Override
    public void setClassify(Classify classify) {

    }

    @Override
    public void setHotBrand(HotBrand hotBrand) {

    }

    @Override
    public void setDefaultPush(Product product) {

    }

    @Override
    public void setSearchProduct(Product product, String brandName) {

    }

    @Override
    public void setProductBrand(ProductBrand productBrand) {

    }

    @Override
    public void setProductFilter(Filter arg) {

    }

    /** 1、产品详情 **/
    @Override
    public void setProductDetail(ProductDetail arg) {
        // Requires arg.getResult() to be non-null. Both image lists are cleared so a reload
        // replaces the carousel instead of appending to it.
        imageList.clear();
        imageDatas.clear();
        // Null fields leave the earlier values, so brand_id, hotLine and personNum keep 0, null
        // and the empty string.
        if(arg.getResult().getBrand_id()!=null){
            brand_id = arg.getResult().getBrand_id();
        }
        if(arg.getResult().getHot_line()!=null){
            hotLine = arg.getResult().getHot_line();
        }
        if(arg.getResult().getPerson_product_num()!=null){
            personNum = String.valueOf(arg.getResult().getPerson_product_num());
        }
        // The contact dialog is rebuilt with each detail so it dials the hotline just read.
        mChoseDialog = DialogUtils.MyChoseDialog(this,choseListener, R.string.make_phone_call, R.string.make_phone_call, R.string.chat_online);
        //收藏的数据
        if(arg.getResult().getCollect_state()!=null) {
            // Collect state 1 means collected; any other non-null value means not collected.
            if (arg.getResult().getCollect_state() == 1) {
                this.isCollect = true;
                collectImg.setImageResource(R.drawable.product_collen_sel);
            } else {
                this.isCollect = false;
                collectImg.setImageResource(R.drawable.product_collen_nor);
            }
        }
        if(arg.getResult().getImages()!=null){
            imageDatas.addAll(arg.getResult().getImages());
        }
        // Index i is the position in imageDatas, the same list checkImage passes to the viewer, so
        // a tap opens the right picture even when empty URLs are skipped.
        for(int i =0;i<imageDatas.size();i++){
            String imageUrl = imageDatas.get(i);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView sdv = new ImageView(context);
                sdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PicassoUtils.setImageUrl(context,imageUrl,sdv);
                sdv.setOnClickListener(new DetailLunClickListener(this,i));
                imageList.add(sdv);
            }
        }
        if (imageList != null && imageList.size() > 0) {
            adapter = new DetailImageAdapter(context, imageList);
            viewPager.setAdapter(adapter);
            // One picture disables swiping and gets no dots; more than one adds the dots and the
            // listener that moves them.
            if (imageList.size() > 1) {
                viewPager.setNoScroll(false);
                initVpDot(imageList.size());
                viewPager.setOnPageChangeListener(new MyPagerChange());
            } else {
                viewPager.setNoScroll(true);
            }
        }
        //详情部分
        if(arg.getResult().getProduct_name()!=null){
            mTitle.setText(arg.getResult().getProduct_name());
        }
        //联合促销是否需要显示
        if(arg.getResult().getUnion_title()!=null){
            // A non-null union title shows the underlined promotion link; otherwise the link is
            // hidden.
            mPromotionTitle.setVisibility(View.VISIBLE);
            mPromotionTitle.setText(arg.getResult().getUnion_title());
            mPromotionTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mPromotionTitle.getPaint().setAntiAlias(true);
        }else{
            mPromotionTitle.setVisibility(View.GONE);
        }
        //获取促销信息
        if(arg.getResult().getUnion_promotion_id()!=null){
            unionPromotionId = arg.getResult().getUnion_promotion_id();
        }
        //价格的显示
        if(!TextUtils.isEmpty(arg.getResult().getMin_promotion_price())) {
            // With a promotion price, that price is the main one and the regular price is shown
            // struck through; without one, the regular price is the main one and the old price
            // views are hidden.
            mPrice.setText(arg.getResult().getMin_promotion_price());
            if(!TextUtils.isEmpty(arg.getResult().getPrice())){
                mOldFlag.setVisibility(View.VISIBLE);
                mOldPrice.setVisibility(View.VISIBLE);
                mOldPrice.setText(arg.getResult().getPrice());
                // OR-ing in the strike flag keeps the paint's existing flags.
                mOldPrice.getPaint().setFlags(mOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mOldFlag.getPaint().setFlags(mOldFlag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }else{
            mOldFlag.setVisibility(View.GONE);
            mOldPrice.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(arg.getResult().getPrice())){
                mPrice.setText(arg.getResult().getPrice());
            }
        }
        if(!TextUtils.isEmpty(arg.getResult().getUnit())){
            mUnit.setText(getString(R.string.product_detail_unit_before)+arg.getResult().getUnit());
            // The old unit follows the old price's visibility, which the block above has already
            // set.
            if(mOldPrice.getVisibility()==View.VISIBLE){
                mOldUnit.setVisibility(View.VISIBLE);
                mOldUnit.setText(getString(R.string.product_detail_unit_before)+arg.getResult().getUnit());
            }else{
                mOldUnit.setVisibility(View.GONE);
            }
        }else{
            mUnit.setVisibility(View.GONE);
        }
        if(arg.getResult().getSales_num()!=null){
            mSaleNum.setText(String.valueOf(arg.getResult().getSales_num()));
        }
        if(arg.getResult().getPromotion_types()!=null){
            // One tag per promotion type is appended to the price row.
            createPromotionView(arg.getResult().getPromotion_types());
        }
        //评论的数据
        if(arg.getResult().getEvaluation_num()!=null){
            mCommentNum.setText(String.valueOf(arg.getResult().getEvaluation_num()));
        }
        if(arg.getResult().getEvaluation()!=null) {
            // Builds the attribute line from color, model and standard; each present part adds its
            // label, and color and model also add the fen_flag separator after them.
            StringBuffer attrs = new StringBuffer();
            if (arg.getResult().getEvaluation().getCustomer_name() != null) {
                mCNick.setText(arg.getResult().getEvaluation().getCustomer_name());
            }
            if (arg.getResult().getEvaluation().getCreate_time() != null) {
                mCTime.setText(arg.getResult().getEvaluation().getCreate_time());
            }
            if (arg.getResult().getEvaluation().getEva_content() != null) {
                mContent.setText(arg.getResult().getEvaluation().getEva_content());
            }
            if (arg.getResult().getEvaluation().getColor() != null) {
                attrs.append(getString(R.string.color_comment_text)+arg.getResult().getEvaluation().getColor());
                attrs.append(getString(R.string.fen_flag));
            }
            if (arg.getResult().getEvaluation().getModel() != null) {
                attrs.append(getString(R.string.model_comment_text)+arg.getResult().getEvaluation().getModel());
                attrs.append(getString(R.string.fen_flag));
            }
            if (arg.getResult().getEvaluation().getStandard() != null) {
                attrs.append(getString(R.string.standard_comment_text)+arg.getResult().getEvaluation().getStandard());
            }
            mCAttrs.setText(attrs);
            //图片展示
            if (arg.getResult().getEvaluation().getEva_images() != null && arg.getResult().getEvaluation().getEva_images().size() > 0) {
                List<String> commentImages = arg.getResult().getEvaluation().getEva_images();
                mPicGroup.setVisibility(View.VISIBLE);
                // Sizes one to five fill that many slots in order, skipping null URLs.
                switch (commentImages.size()) {
                    case 1:
                        if (commentImages.get(0) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(0), mPicOne);
                        }
                        break;
                    case 2:
                        if (commentImages.get(0) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(0), mPicOne);
                        }
                        if (commentImages.get(1) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(1), mPicTow);
                        }
                        break;
                    case 3:
                        if (commentImages.get(0) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(0), mPicOne);
                        }
                        if (commentImages.get(1) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(1), mPicTow);
                        }
                        if (commentImages.get(2) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(2), mPicThree);
                        }
                        break;
                    case 4:
                        if (commentImages.get(0) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(0), mPicOne);
                        }
                        if (commentImages.get(1) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(1), mPicTow);
                        }
                        if (commentImages.get(2) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(2), mPicThree);
                        }
                        if (commentImages.get(3) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(3), mPicFour);
                        }
                        break;
                    case 5:
                        if (commentImages.get(0) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(0), mPicOne);
                        }
                        if (commentImages.get(1) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(1), mPicTow);
                        }
                        if (commentImages.get(2) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(2), mPicThree);
                        }
                        if (commentImages.get(3) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(3), mPicFour);
                        }
                        if (commentImages.get(4) != null) {
                            PicassoUtils.setImageUrl(context, commentImages.get(4), mPicFive);
                        }
                        break;
                }
            } else {
                mPicGroup.setVisibility(View.GONE);
            }
        }else{
            // Without an evaluation the whole comment body is hidden.
            mBody.setVisibility(View.GONE);
        }
        // This reads the first image as the share and chat picture when the images list is
        // present and not empty.
        if(arg.getResult().getImages()!=null && arg.getResult().getImages().size()>0) {
            this.productImg = arg.getResult().getImages().get(0);
        }
        if(arg.getResult().getProduct_name()!=null) {
            this.productName = arg.getResult().getProduct_name();
        }
        if(arg.getResult().getPrice()!=null) {
            this.productPrice = arg.getResult().getPrice();
        }
        if(arg.getResult().getProduct_id()!=null) {
            this.productId = arg.getResult().getProduct_id();
        }
    }
    /** 2、一级属性 **/
    @Override
    public void setProductAttrs(ProductAttrs arg) {
        // A null result leaves an empty list, and then no second-level request is made.
        firstAttrs.clear();
        if (arg.getResult() != null) {
            firstAttrs = arg.getResult();
        }
        // Only the initial load builds the adapter and requests the second level for the first
        // entry.
        if (isFirstInDetail) {
            attrsAdapter = new ProductAttrsAdapter(firstAttrs, context, R.layout.detail_pop_item, this);
            try {
                if (firstAttrs.size() > 0) {
                    // A first-level value already chosen is kept; otherwise the first entry
                    // becomes current.
                    if(TextUtils.isEmpty(currentAttrs)){
                        currentAttrs = firstAttrs.get(0);
                    }
                    productPresenter.getSecondProductAttrs(new JSONObject()
                            .put("color_model", firstAttrs.get(0)).put("product_id", pid));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /** 3、二级属性 **/
    @Override
    public void setSecondProductAttrs(SecondProductAttrs arg) {
        secondAttrs.clear();
        if (arg.getResult() != null) {
            secondAttrs = arg.getResult();
        }
        // Before the popup exists each result builds a new adapter, which setSelectAttrs then
        // hands to the popup; afterwards the same adapter is refreshed in place.
        if (isFirstInDetail) {
            secondAdapter = new SecondProductAttrsAdapter(secondAttrs, context, R.layout.detail_pop_item, this);
        } else {
            secondAdapter.clear();
            secondAdapter.addAll(secondAttrs);
            secondAdapter.notifyDataSetChanged();
        }
        if (secondAttrs.size() > 0) {
            // defaultSaleId is 0 only on the first load or right after checkAttrs resets it. In
            // that case the first second-level entry becomes the sale id sent with add-to-cart and
            // the second-level label. A user's explicit pick in checkSecondAttrs is kept.
            if (defaultSaleId == 0) {//这里只是初始数据的获取
                defaultSaleId = secondAttrs.get(0).getId();
                currentSecond = secondAttrs.get(0).getStandard();
            }
            try {
                if(TextUtils.isEmpty(currentSecond)){
                    currentSecond = secondAttrs.get(0).getStandard();
                }
                // The request uses defaultSaleId, so it is either the user's pick or the first
                // entry.
                productPresenter.getSelectAttrs(new JSONObject().put("product_id",pid).put("id",defaultSaleId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /** 4、具体属性 **/
    @Override
    public void setSelectAttrs(SelectAttrs arg) {
        // The label joins the first and second level with the fen_flag separator.
        String attrs = currentAttrs+getString(R.string.fen_flag)+currentSecond;
        if(arg.getResult()!=null && arg.getResult().getStock()!=null){
            // The stock string is parsed to cap the quantity; "5" sets stockNum to 5.
            stockNum = Integer.parseInt(arg.getResult().getStock());
        }
        if(arg.getResult()!=null) {
            if (isFirstInDetail) {
                // The first combination result builds the popup with both adapters and the status
                // listener that shows and hides the mask.
                myAttrsWindow = PopWindowUtils.MyProductDetailPopWindow(this,
                        arg.getResult().getPrice(), arg.getResult().getStock(),
                        arg.getResult().getColor_url(),attrs,personNum,attrsAdapter,
                        secondAdapter,this,statusListener,root, this);
                numTv = (EditText) myAttrsWindow.findViewById(R.id.detail_pop_num);
                numTv.setOnClickListener(this);
                numTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On losing focus, a typed number above the stock is cut back: 12 with
                        // stockNum 5 becomes 5.
                        if(!hasFocus && !TextUtils.isEmpty(numTv.getText().toString().trim())){
                            int num = Integer.parseInt(numTv.getText().toString().trim());
                            if(num>stockNum){
                                ToastUtils.showBottomToast(context,R.string.the_num_over);
                                numTv.setText(String.valueOf(stockNum));
                            }
                        }
                    }
                });
                // From here on the attribute callbacks refresh instead of rebuilding.
                isFirstInDetail = false;
            } else {
                // Later results write into the views handed over in checkAttrs or
                // checkSecondAttrs; only non-null values replace what is shown.
                if (arg.getResult().getPrice() != null) {
                    priceTv.setText(arg.getResult().getPrice());
                }
                if (arg.getResult().getStock() != null) {
                    stockTv.setText(arg.getResult().getStock());
                }
                if (arg.getResult().getColor_url() != null) {
                    PicassoUtils.setImageLow(context, arg.getResult().getColor_url(), colorImg);
                }
                attrsTv.setText(attrs);
            }
        }
    }
    /** 5、图文详情 **/
    @Override
    public void setProductGraphic(Graphic arg) {

    }
    /** 6、商品案例 **/
    @Override
    public void setProductCase(ProductCase arg) {

    }
    /** 7、商品参数 **/
    @Override
    public void setProductParams(ProductParams arg) {

    }

    @Override
    public void setCollectProduct(Result arg, String url) {
        // The icon changes only on success; isCollect was already flipped in onClick.
        collectImg.setImageResource(R.drawable.product_collen_sel);
    }

    @Override
    public void setCancelProduct(Result arg, String url) {
        collectImg.setImageResource(R.drawable.product_collen_nor);
    }

    //7、加入购物车
    @Override
    public void setAddShopCar(Result arg) {
        // Clears the deferred flag and resets the quantity to 1 for the next purchase.
        gotoNext = false;
        // The result is read as a Double cart id; buy-now converts it with PublicUtils.double2int
        // and opens the order flow through RightNowBuyListener.
        Double shopcarId = (Double) arg.getResult();//购物车编号
        if(numTv!=null){
            numTv.clearFocus();//加入购物车之后，应当释放掉焦点
            numTv.setText("1");
        }
        if(isShopCar) {
            ToastUtils.showCenterDIYToast(this, R.string.add_shopcar_success,true);
            // The cart icon variant follows the title bar's current white state, and isAdded keeps
            // it marked through later scrolling.
            if(isWhite) {
                mTitleBar.setRightOneImageResource(R.drawable.product_shopcar_red);
            }else{
                mTitleBar.setRightOneImageResource(R.drawable.product_shopcar_has);
            }
            isAdded = true;
        }else{//立即购买--进入订单页
            if(shopcarId!=null){
                RightNowBuyListener rightNowBuy = new RightNowBuyListener(context,PublicUtils.double2int(shopcarId));
                rightNowBuy.getShopcarSingle();
            }
        }
    }

    @Override
    public void setAddHistory(Result obj) {
        if(obj.getMessage()!=null){
            L.e(TAG,"------success------->"+obj.getMessage());
        }
    }

    /** 监听 **/
    private RetroactionView.onStatusListener statusListener = new RetroactionView.onStatusListener() {
        // Passed into the attribute popup; it shows the mask while the popup is open, so a tap
        // outside closes it.
        @Override
        public void onShow() {
            viewMask.setVisibility(View.VISIBLE);
        }
        @Override
        public void onDismiss() {
            viewMask.setVisibility(View.GONE);
        }
    };

    /** 构造 **/
    private JSONObject getAddShopCarParam(Integer shop_id){
        // The quantity defaults to 1 while the popup, and so numTv, has not been built yet, or
        // while the field is empty.
        int numTotal = 1;
        if(numTv!=null && !TextUtils.isEmpty(numTv.getText().toString().trim())) {
            numTotal = Integer.parseInt(numTv.getText().toString().trim());
        }
        // Sends the picked sales property and quantity: shop 7, pid 10, sale id 55 and a field
        // reading "2" give shop_id 7, product_id 10, sales_property_id 55 and num 2.
        JSONObject param = new JSONObject();
        try {
            param.put("customer_id",SharedUtils.getInstance().getUserID());
            param.put("shop_id",shop_id);
            param.put("product_id",pid);
            param.put("sales_property_id",defaultSaleId);
            param.put("num",numTotal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Rebuilds one dot per image in mflagLy, with the first marked as current to match page 0.
     */
    public void initVpDot(int vpLength) {
        mflagLy.removeAllViews();
        mdotImageViews = new ImageView[vpLength];
        for (int i = 0; i < mdotImageViews.length; i++) {
            mdotImageViews[i] = new ImageView(context);
            if(i==0){
                mdotImageViews[i].setImageResource(R.drawable.viewpager_pre);
            }else {
                mdotImageViews[i].setImageResource(R.drawable.viewpager_nor_white);
            }
            mflagLy.addView(mdotImageViews[i]);
        }
    }

    /**
     * Marks the dot of the selected page and unmarks the others.
     */
    class MyPagerChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int page) {
            if (mdotImageViews != null) {
                // The modulo keeps the index inside the dot array; with three dots, page 4 marks
                // dot 1.
                int position = page % mdotImageViews.length;
                for (int i = 0; i < mdotImageViews.length; i++) {
                    if (i == position) {
                        mdotImageViews[i]
                                .setImageResource(R.drawable.viewpager_pre);
                    } else {
                        mdotImageViews[i]
                                .setImageResource(R.drawable.viewpager_nor_white);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    //根据促销信息，创建促销标签
    private void createPromotionView(List<Integer> types){
        // Each type becomes a 36dp-wide tag; PublicUtils maps the type to its text and background.
        for(int i = 0; i<types.size();i++){
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context,36),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, 0, 10, 0); // options. values: left, top, right, bottom

            textView.setPadding(ScreenUtils.dp2px(context,2), ScreenUtils.dp2px(context,1),
                    ScreenUtils.dp2px(context,2), ScreenUtils.dp2px(context,1));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(8f);
            textView.setText(PublicUtils.getHotFlag(types.get(i)));
            textView.setBackgroundDrawable(context.getResources().getDrawable(PublicUtils.getHotColor(types.get(i))));
            textView.setGravity(Gravity.CENTER);
            mPriceGroup.addView(textView, lp);
        }
    }

    //index
    @Override
    public void checkIndex() {
        // Returns to the main screen and sends message 1 to its handler;
        // MainActivity.getInstance() must return an instance at that point.
        startActivity(new Intent(this,MainActivity.class));
        finish();
        MainActivity.getInstance().handler.sendEmptyMessage(1);
    }

    //Message
    @Override
    public void checkMessage() {
        // Logged-out users go to login with request 28, which is not handled in onActivityResult.
        if(!SharedUtils.getInstance().getLogin()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 28);
        }else{
            startActivity(new Intent(this, MessageClassifyActivity.class));
        }
    }

    //Share
    @Override
    public void checkShare() {
        // Shares through a link built from the pid under the key "p"; the reply reaches
        // setJumpConnection just like the share button's.
        JSONObject param = new JSONObject();
        try {
            param.put("p",pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(8,null,null,false,param));
    }

    //Foot
    @Override
    public void checkFoot() {
        // Logged-out users go to login with request 31, which is not handled in onActivityResult.
        if(!SharedUtils.getInstance().getLogin()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 31);
        }else{
            startActivity(new Intent(this,MineFootprintActivity.class));
        }
    }

    //监听分享
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        // A successful share asks for points for a logged-in user, titled with the share item's
        // title; a new SharePresenterImpl is made for each share.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.showBottomToast(context, getString(R.string.share_success));
            if(SharedUtils.getInstance().getLogin()) {
                sharePresenter = new SharePresenterImpl(ProductDetailActivity.this);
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

    @Override
    public void checkImageItem(View v, int position,List<String> mList) {
        // Opens the viewer on the given list at the given position, with a zoom transition.
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("imageList",(Serializable)mList);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
    }

    @Override
    public void checkImage(int position) {
        // Uses imageDatas, whose indexes match those given to DetailLunClickListener.
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("imageList",(Serializable)imageDatas);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
    }

    /** 拿取积分参数构造 **/
    public JSONObject getPointParam(String title){
        // Built after a successful share to request points for the current user.
        JSONObject param = new JSONObject();
        try {
            param.put("customer_id",SharedUtils.getInstance().getUserID());
            param.put("title",title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}
