/*
 * Shows the signed-in user's profile header, order-count badges, wallet entries and a grid of
 * shortcut tiles, and routes each tap to another screen. Login state and the cached user come from
 * the SharedUtils singleton on every check, so the screen follows whatever was last stored there.
 * A tap that needs login while logged out opens LoginActivity with a request code tied to its
 * destination; onActivityResult uses that code to continue on to the destination. changeUserInfo
 * fills the header and asks OrderPresenter for order counts, and the presenter reports back
 * through setOrderNum, which sets the badges.
 */
package com.selritra.longran.view.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Operate;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.message.MessageClassifyActivity;
import com.selritra.longran.presenter.OrderPresenter;
import com.selritra.longran.presenter.impl.OrderPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.StringUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.GridViewForScrollView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.interview.OrderView;
import com.selritra.longran.view.mine.appointmentlist.AppointmentlistActivity;
import com.selritra.longran.view.mine.appointmentmall.MinePointActivity;
import com.selritra.longran.view.mine.collect.CollectProductActivity;
import com.selritra.longran.view.mine.construct.FindConstructActivity;
import com.selritra.longran.view.mine.construct.MineConstructActivity;
import com.selritra.longran.view.mine.coupon.CashActivity;
import com.selritra.longran.view.mine.coupon.CouponActivity;
import com.selritra.longran.view.mine.coupon.RedBagActivity;
import com.selritra.longran.view.mine.focus.FocusOnBrandActivity;
import com.selritra.longran.view.mine.footprint.MineFootprintActivity;
import com.selritra.longran.view.mine.help.HelpAndFeedBackActivity;
import com.selritra.longran.view.mine.order.OrderListActivity;
import com.selritra.longran.view.mine.setting.PersonInformationActivity;
import com.selritra.longran.view.mine.setting.SettingActivity;
import com.selritra.longran.view.mine.share.ShareFriendActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseFragment implements OrderView {

    public static final String TAG = MineFragment.class.getName();
    /**
     * Root view kept across initView calls so the fields injected below stay bound to the same
     * widgets when the fragment's view is rebuilt.
     */
    private View view;
    @ViewInject(R.id.mine_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.mine_hot_line_group)
    private RelativeLayout mHotLineGroup;
    @ViewInject(R.id.mine_head_icon)
    private ImageView headSdv;
    @ViewInject(R.id.mine_nick)
    private TextView nickTv;
    @ViewInject(R.id.mine_point_title)
    private TextView titleTv;
    @ViewInject(R.id.mine_point_num)
    private TextView pointTv;
    @ViewInject(R.id.mine_all_order)
    private RelativeLayout all_order;//所有的订单
    @ViewInject(R.id.order_waitPay_group)
    private RelativeLayout waitPay_group;//待支付的订单
    @ViewInject(R.id.order_waitDeliver_group)
    private RelativeLayout waitDeliver_group;//待发货的订单
    @ViewInject(R.id.order_waitReceive_group)
    private RelativeLayout waitReceive_group;//待收货的订单
    @ViewInject(R.id.order_refund_group)
    private RelativeLayout refund_group;//退款、售后
    @ViewInject(R.id.order_waitComment_group)
    private RelativeLayout waitComment_group;//待评价的订单
    @ViewInject(R.id.order_waitPay_num)
    private TextView payNum;//订单待支付的数量
    @ViewInject(R.id.order_waitDeliver_num)
    private TextView deliverNum;//订单待发货的数量
    @ViewInject(R.id.order_waitReceive_num)
    private TextView receiveNum;//订单待收货的数量
    @ViewInject(R.id.order_refund_num)
    private TextView refundNum;//退款、售后的数量
    @ViewInject(R.id.order_waitComment_num)
    private TextView commentNum;//待评价的数量
    @ViewInject(R.id.coupon_group)
    private RelativeLayout coupon_group;//优惠券
    @ViewInject(R.id.redbag_group)
    private RelativeLayout redbag_group;//红包
    @ViewInject(R.id.point_group)
    private RelativeLayout point_group;//积分
    @ViewInject(R.id.discount_group)
    private RelativeLayout discount_group;//返现
    @ViewInject(R.id.mine_operate_gv)
    private GridViewForScrollView operate_gv;
    /**
     * Its displayed text is read twice: once when the call dialog is built and again at dial time
     * in choseListener.
     */
    @ViewInject(R.id.mine_hot_line_number)
    private TextView hotNumber;
    private CommonAdapter<Operate> adapter;
    /**
     * Created in initData; changeUserInfo and the request-54 branch of onActivityResult
     * dereference it, so they depend on initData having run first.
     */
    private OrderPresenter orderPresenter;
    /**
     * Snapshot of the stored user, replaced on each changeUserInfo call.
     */
    private User.UserData user;
    /**
     * Built once in initData, so its prompt shows the hot line number as it read at that moment.
     */
    private Dialog mChoseDialog;
    /**
     * Parallel to names: entry i of draws and entry i of names form one grid tile; the loop in
     * initData runs over draws.length, so names must be at least as long.
     */
    private int[] draws;
    private int[] names;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Inflates and injects only on the first call; later calls return the cached view. A View can
     * have only one parent, so it is first detached from any previous container, because adding a
     * view that still has a parent throws IllegalStateException.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine, null);
            ViewUtils.inject(this, view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * The translucent status flag is always set, but the title bar is told to leave room for the
     * status bar only from KitKat (API 19) on, where that flag takes effect.
     */
    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTitleBar.setImmersive(true);
        } else {
            mTitleBar.setImmersive(false);
        }
    }

    /**
     * Puts a settings action on the left of the title bar and a message action on the right.
     * Settings is opened with request code 12, so onActivityResult can see its result code 13 and
     * reset the header after a logout.
     */
    @Override
    public void setListener(View view, Bundle savedInstanceState) {

        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(R.drawable.setting_icon) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(context, SettingActivity.class);
                startActivityForResult(intent, 12);
            }
        };
        mTitleBar.addLeftTextAction(imageAction, 0);

        // Read once here, so the message icon shows the new-message state as it stood when the
        // listener was installed.
        boolean hasMessage = SharedUtils.getInstance().getHasMessage();
        mTitleBar.addAction(new TitleBar.ImageAction(hasMessage ? R.drawable.message_white_new : R
                .drawable.message_white) {
            @Override
            public void performAction(View view) {
                // Logged-out users go to login with request code 14; a result of 66 then opens the
                // message screen from onActivityResult.
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 14);
                } else {
                    startActivity(new Intent(context, MessageClassifyActivity.class));
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The refund and after-sales row is drawn at 40% opacity.
        refund_group.setAlpha(0.4f);
        // The presenter gets this fragment as its OrderView, which is how order counts come back
        // through setOrderNum.
        orderPresenter = new OrderPresenterImpl(this);
        // The header is filled only when logged in; otherwise it keeps whatever the layout shows.
        if (SharedUtils.getInstance().getLogin()) {
            changeUserInfo();
        }

        // The dialog text joins the call prompt string with the trimmed hot line number;
        // choseListener is passed in to handle its buttons.
        mChoseDialog = DialogUtils.MyChoseDialog(context, choseListener, context.getString(R.string
                .call_telephoen_text) + StringUtils.trimString(hotNumber.getText()));

        draws = new int[]{
                R.drawable.mine_appointment_icon,
                R.drawable.mine_find_construct_icon,
                R.drawable.mine_construct_icon,
                R.drawable.mine_history_icon,
                R.drawable.mine_collect_icon,
                R.drawable.mine_brand_icon,
                R.drawable.mine_share_icon,
                R.drawable.mine_help_icon
        };

        names = new int[]{
                R.string.my_appointment_text,
                R.string.find_construct_text,
                R.string.my_construct_text,
                R.string.my_foot_text,
                R.string.collect_product_text,
                R.string.focus_brand_text,
                R.string.share_friend_text,
                R.string.help_text
        };

        // Pairs each icon with its label: for example, i = 0 gives the appointment icon with
        // my_appointment_text.
        List<Operate> operates = new ArrayList<Operate>();
        for (int i = 0; i < draws.length; i++) {
            Operate operate = new Operate();
            operate.setImg(draws[i]);
            operate.setName(names[i]);
            operates.add(operate);
        }
        // Each tile's label TextView carries its string resource id as a tag, and
        // itemClickListener reads that tag back to choose a destination, so the label id also
        // serves as the action key. All tiles share one listener instance.
        adapter = new CommonAdapter<Operate>(context, operates, R.layout.mine_operate_item) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, Operate
                    item) {
                TextView textView = (TextView) holder.getView(R.id.operate_item_name);
                textView.setTag(item.getName());
                textView.setText(context.getResources().getString(item.getName()));
                holder.setImageById(R.id.operate_item_img, item.getImg());
                holder.getConvertView().setOnClickListener(itemClickListener);
            }
        };
        operate_gv.setAdapter(adapter);
    }

    /**
     * Hide and show transactions do not resume the fragment, so coming back into view is where a
     * logged-in user's header and counts are refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && SharedUtils.getInstance().getLogin()) {
            changeUserInfo();
        }
    }

    /**
     * Routes results from the screens this fragment launched. For example, tapping the wait-pay
     * row while logged out opens login with code 16; if the login screen returns 66, user info is
     * refreshed and the order list opens at position 1 with code 54; when that list closes, the 54
     * branch fetches fresh counts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result 66 with a request code outside this switch, such as 6 from the header or
        // nickname, only refreshes user info.
        if (66 == resultCode) {
            changeUserInfo();
            // Built before the switch but used only by the five order cases (7 and 16 to 19),
            // which map to list positions 0 to 4, the same positions onClick uses.
            Intent orderintent = new Intent(context, OrderListActivity.class);
            switch (requestCode) {
                case 7:
                    orderintent.putExtra("position", 0);
                    startActivityForResult(orderintent, 54);
                    break;
                case 16:
                    orderintent.putExtra("position", 1);
                    startActivityForResult(orderintent, 54);
                    break;
                case 17:
                    orderintent.putExtra("position", 2);
                    startActivityForResult(orderintent, 54);
                    break;
                case 18:
                    orderintent.putExtra("position", 3);
                    startActivityForResult(orderintent, 54);
                    break;
                case 19:
                    orderintent.putExtra("position", 4);
                    startActivityForResult(orderintent, 54);
                    break;
                case 14:
                    startActivity(new Intent(context, MessageClassifyActivity.class));
                    break;
                case 33:
                    startActivity(new Intent(context, AppointmentlistActivity.class));
                    break;
                case 38:
                    startActivity(new Intent(context, MineConstructActivity.class));
                    break;
                case 31:
                    startActivity(new Intent(context, MineFootprintActivity.class));
                    break;
                case 35:
                    startActivity(new Intent(context, CollectProductActivity.class));
                    break;
                case 32:
                    startActivity(new Intent(context, FocusOnBrandActivity.class));
                    break;
                case 29:
                    startActivity(new Intent(context, ShareFriendActivity.class));
                    break;
                case 21:
                    startActivity(new Intent(context, CouponActivity.class));
                    break;
                case 22:
                    startActivity(new Intent(context, RedBagActivity.class));
                    break;
                case 34:
                    startActivity(new Intent(context, MinePointActivity.class));
                    break;
                case 36:
                    startActivity(new Intent(context, CashActivity.class));
                    break;
            }
        }
        // Request 12 comes from the settings action. Result 13 means the login state may have
        // changed: if logged out, the header falls back to the placeholder avatar and login
        // prompt, the points title is hidden, and the pay, deliver, receive and comment badges are
        // removed.
        if (requestCode == 12) {
            switch (resultCode) {
                case 13:
                    if (!SharedUtils.getInstance().getLogin()) {
                        headSdv.setImageResource(R.drawable.user_head_unlogin);
                        nickTv.setText(R.string.login_register_text);
                        titleTv.setVisibility(View.INVISIBLE);
                        pointTv.setText("");
                        payNum.setVisibility(View.GONE);
                        deliverNum.setVisibility(View.GONE);
                        receiveNum.setVisibility(View.GONE);
                        commentNum.setVisibility(View.GONE);
                    } else {
                        changeUserInfo();
                    }
                    break;
            }
        }

        // Request 45 is the profile screen opened from the avatar; result 46 reloads the header
        // from storage.
        if (requestCode == 45 && resultCode == 46) {
            changeUserInfo();
        }
        // Any return from the order list, whatever its result code, re-fetches counts, because
        // orders may have changed state there. The customer id is read from SharedUtils at this
        // moment.
        if (requestCode == 54) {
            try {
                orderPresenter.getOrderNum(new JSONObject()
                        .put("customer_id", SharedUtils.getInstance().getUserID()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * xUtils binds each listed view id to this method when ViewUtils.inject runs in initView.
     */
    @OnClick({R.id.mine_head_icon, R.id.mine_nick, R.id.mine_point_title, R.id
            .mine_hot_line_group, R.id.coupon_group, R.id.redbag_group, R.id.point_group, R.id
            .discount_group, R.id.mine_all_order, R.id.order_waitPay_group, R
            .id.order_waitDeliver_group, R.id.order_waitReceive_group, R.id.order_waitComment_group,
            R.id.order_refund_group, R.id.mine_point_num})
    public void onClick(View view) {

        // Prepared for the order-list branches; the other branches create their own intents.
        Intent intent = new Intent(context, OrderListActivity.class);
        switch (view.getId()) {
            // Logged in opens the profile screen with code 45, so changes made there reload the
            // header; logged out opens login with code 6.
            case R.id.mine_head_icon:
                if (SharedUtils.getInstance().getLogin()) {
                    Intent intent1 = new Intent(context, PersonInformationActivity.class);
                    startActivityForResult(intent1, 45);
                } else {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent1, 6);
                }
                break;
            // Tapping the nickname does something only when logged out; it shows the login prompt
            // in that state.
            case R.id.mine_nick:
                if (!SharedUtils.getInstance().getLogin()) {
                    // 未登录，跳转登录
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 6);
                }
                break;
            // The points title and number open the points screen without a login check, unlike
            // point_group below.
            case R.id.mine_point_title:
            case R.id.mine_point_num:
                startActivity(new Intent(context, MinePointActivity.class));
                break;
            case R.id.mine_hot_line_group:
                mChoseDialog.show();
                break;
            // Each gated wallet entry uses the same request code that onActivityResult maps back
            // to its screen: 21 coupon, 22 red bag, 34 points, 36 cash.
            case R.id.coupon_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 21);
                } else {
                    startActivity(new Intent(context, CouponActivity.class));
                }
                break;
            case R.id.redbag_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 22);
                } else {
                    startActivity(new Intent(context, RedBagActivity.class));
                }
                break;
            case R.id.point_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 34);
                } else {
                    startActivity(new Intent(context, MinePointActivity.class));
                }
                break;
            case R.id.discount_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 36);
                } else {
                    startActivity(new Intent(context, CashActivity.class));
                }
                break;
            // Order rows pass the list tab as "position", from 0 for all orders to 4 for waiting
            // for comment, and use request code 54 so counts refresh on return.
            case R.id.mine_all_order:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 7);
                } else {
                    intent.putExtra("position", 0);
                    startActivityForResult(intent, 54);
                }
                break;
            case R.id.order_waitPay_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 16);
                } else {
                    intent.putExtra("position", 1);
                    startActivityForResult(intent, 54);
                }
                break;
            case R.id.order_waitDeliver_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 17);
                } else {
                    intent.putExtra("position", 2);
                    startActivityForResult(intent, 54);
                }
                break;
            case R.id.order_waitReceive_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 18);
                } else {
                    intent.putExtra("position", 3);
                    startActivityForResult(intent, 54);
                }
                break;
            case R.id.order_waitComment_group:
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 19);
                } else {
                    intent.putExtra("position", 4);
                    startActivityForResult(intent, 54);
                }
                break;
        }
    }

    /**
     * The header is filled only when a stored user exists and the login flag is set. The avatar
     * falls back to the default image when its URL is empty, and the nickname falls back to the
     * phone number when the name is empty. The order-count request is sent independently of the
     * user check, whenever the login flag is set.
     */
    public void changeUserInfo() {
        user = SharedUtils.getInstance().getUser();
        if (user != null && SharedUtils.getInstance().getLogin()) {
            if (!TextUtils.isEmpty(user.getCustomer_head())) {
                PicassoUtils.setCircleImageUrl(context, user.getCustomer_head(), headSdv);
            } else {
                headSdv.setImageResource(R.drawable.default_user_head);
            }
            titleTv.setVisibility(View.VISIBLE);
            nickTv.setText(TextUtils.isEmpty(user.getCustomer_name()) ? user
                    .getCustomer_phone() : user.getCustomer_name());
            // This cached value may later be replaced by the point count that setOrderNum
            // receives.
            pointTv.setText(user.getCustomer_point());
        }
        try {
            if (SharedUtils.getInstance().getLogin()) {
                // The request body is a JSON object holding only customer_id; the answer arrives
                // asynchronously through setOrderNum.
                orderPresenter.getOrderNum(new JSONObject()
                        .put("customer_id", SharedUtils.getInstance().getUserID()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the clicked tile's label, unboxes the string resource id stored as its tag in convert,
     * and switches on it. Finding constructors and help open without login; every other tile is
     * gated, with request codes 33, 38, 31, 35, 32 and 29 matching the cases in onActivityResult.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v.findViewById(R.id.operate_item_name);
            // The tag must be an Integer set by convert; a tile whose tag was never set would fail
            // this unboxing.
            int nameId = (Integer) textView.getTag();
            switch (nameId) {
                case R.string.my_appointment_text:
                    // 我的预约
                    if (!SharedUtils.getInstance().getLogin()) {
                        ToastUtils.showBottomToast(context, R.string.please_login_first);
                        startActivityForResult(new Intent(context, LoginActivity.class), 33);
                    } else {
                        startActivity(new Intent(context, AppointmentlistActivity.class));
                    }
                    break;
                case R.string.find_construct_text:
                    // 寻找施工方
                    startActivity(new Intent(context, FindConstructActivity.class));
                    break;
                case R.string.my_construct_text:
                    // 我的施工方
                    if (!SharedUtils.getInstance().getLogin()) {
                        ToastUtils.showBottomToast(context, R.string.please_login_first);
                        startActivityForResult(new Intent(context, LoginActivity.class), 38);
                    } else {
                        startActivity(new Intent(context, MineConstructActivity.class));
                    }
                    break;
                case R.string.my_foot_text:
                    // 浏览足迹
                    if (!SharedUtils.getInstance().getLogin()) {
                        ToastUtils.showBottomToast(context, R.string.please_login_first);
                        startActivityForResult(new Intent(context, LoginActivity.class), 31);
                    } else {
                        startActivity(new Intent(context, MineFootprintActivity.class));
                    }
                    break;
                case R.string.collect_product_text:
                    // 收藏商品
                    if (!SharedUtils.getInstance().getLogin()) {
                        ToastUtils.showBottomToast(context, R.string.please_login_first);
                        startActivityForResult(new Intent(context, LoginActivity.class), 35);
                    } else {
                        startActivity(new Intent(context, CollectProductActivity.class));
                    }
                    break;
                case R.string.focus_brand_text:
                    if (!SharedUtils.getInstance().getLogin()) {
                        ToastUtils.showBottomToast(context, R.string.please_login_first);
                        startActivityForResult(new Intent(context, LoginActivity.class), 32);
                    } else {
                        startActivity(new Intent(context, FocusOnBrandActivity.class));
                    }
                    break;
                case R.string.share_friend_text:
                    if (!SharedUtils.getInstance().getLogin()) {
                        ToastUtils.showBottomToast(context, R.string.please_login_first);
                        startActivityForResult(new Intent(context, LoginActivity.class), 29);
                    } else {
                        startActivity(new Intent(context, ShareFriendActivity.class));
                    }
                    break;
                case R.string.help_text:
                    // 帮助与反馈
                    startActivity(new Intent(context, HelpAndFeedBackActivity.class));
                    break;
            }

        }
    };

    /**
     * Handles the two buttons of the hot line dialog. The number is read again from hotNumber at
     * click time rather than taken from the dialog text. Cancel only dismisses; confirm dismisses
     * and then dials.
     */
    private View.OnClickListener choseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String phone = StringUtils.trimString(hotNumber.getText());
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    mChoseDialog.dismiss();
                    break;
                case R.id.choose_dialog_sure_tv:
                    mChoseDialog.dismiss();
                    // An empty or missing number still dismisses the dialog but starts no call.
                    if (phone != null && !phone.equals("")) {
                        // ACTION_CALL dials directly without showing the dialer first, so it
                        // requires the CALL_PHONE permission; without it the dialer opens instead.
                        intent.setAction(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                    break;
            }

        }
    };


    /**
     * The fragment only calls getOrderNum, so setOrderNum is the only callback that updates this
     * screen; the other OrderView callbacks, including loading and error, have no effect here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error, String url) {

    }

    @Override
    public void setOrder(Order order) {

    }

    @Override
    public void setOrderDetail(OrderDetails orderDetail) {

    }

    @Override
    public void setCancelOrder(String str) {

    }

    @Override
    public void setConfirmOrder(String str) {

    }

    @Override
    public void setRemoveOrder(String str) {

    }

    @Override
    public void setOrderTracing(Tracing tracing) {

    }

    @Override
    public void setTransfer(Transfer transfer) {

    }

    /**
     * Skips everything when the result is null or the user logged out before the response arrived,
     * so stale counts never reappear after logout. Each badge is shown with its count only when
     * above zero: for example, needpayNum 3 shows "3" on the pay badge, while 0 removes it. The
     * counts are read with intValue(), so each must be present. A non-null point count replaces
     * the cached points text.
     */
    @Override
    public void setOrderNum(OrderNum orderNum) {

        OrderNum.NumResult result = orderNum.getResult();
        if (result != null && SharedUtils.getInstance().getLogin()) {
            if (result.getNeedpayNum().intValue() > 0) {
                payNum.setVisibility(View.VISIBLE);
                payNum.setText(String.valueOf(result.getNeedpayNum()));
            } else {
                payNum.setVisibility(View.GONE);
            }
            if (result.getNeedDeliveryNum().intValue() > 0) {
                deliverNum.setVisibility(View.VISIBLE);
                deliverNum.setText(String.valueOf(result.getNeedDeliveryNum()));
            } else {
                deliverNum.setVisibility(View.GONE);
            }
            if (result.getNeedReciveNum().intValue() > 0) {
                receiveNum.setVisibility(View.VISIBLE);
                receiveNum.setText(String.valueOf(result.getNeedReciveNum()));
            } else {
                receiveNum.setVisibility(View.GONE);
            }
            if (result.getNeedCommentNum().intValue() > 0) {
                commentNum.setVisibility(View.VISIBLE);
                commentNum.setText(String.valueOf(result.getNeedCommentNum()));
            } else {
                commentNum.setVisibility(View.GONE);
            }
            if (result.getPointNum() != null) {
                pointTv.setText(String.valueOf(result.getPointNum()));
            }
        }
    }

}
