/*
 * Shows the user's orders with state code 2001 in a pull-to-refresh expandable list. Loading,
 * paging and the empty view are handed to OrderUtils, five orders per page. The second row action
 * opens TransferActivity for commenting with request code 52. A result code 53 coming back, or a
 * message with what 1 on comHandler, resets to page 1 and requests again. A static reference to
 * the instance that first inflated its view is kept for getInstance.
 */
package com.selritra.longran.view.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.util.OrderUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.listener.inteface.OrderClickInterFace;

/**
 * 待评价
 */

public class WaitToCommentFragment extends BaseFragment implements OrderClickInterFace {

    public static final String TAG = WaitToCommentFragment.class.getName();
    private View view;


    @ViewInject(R.id.order_expandable_lv)
    private PullToRefreshExpandableListView order_exlv;
    @ViewInject(R.id.order_empty_layout)
    private LinearLayout orderEmpty;
    private int[] codeArray;
    /**
     * Set in initView on first inflation; getInstance returns null until then.
     */
    private static WaitToCommentFragment instance;
    private OrderUtils orderUtils;

    public static WaitToCommentFragment newInstance(){
        return new WaitToCommentFragment();
    }
    public static WaitToCommentFragment getInstance(){
        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is kept across calls, and it is removed from any previous parent first
        // because a view can belong to only one parent at a time.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_order,null);
            ViewUtils.inject(this,view);
            instance = this;
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null){
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        codeArray = new int[]{2001};
        orderUtils = new OrderUtils(context, order_exlv);
        orderUtils.setCodeArray(codeArray);
        orderUtils.setOrderClickInterFace(this);
        orderUtils.setmEmpty(orderEmpty);
        // The shared page counter is incremented before the first request, so the counter holds
        // the page just asked for.
        orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(), ++orderUtils.page, 5, codeArray);
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
    }


    @Override
    public void checkOne(Integer state, Order.OrderResult.OrderData orderData) {
        // With state 2001 the first action only clears the static isFromDetail flag; a null state
        // does nothing.
        if(state != null){
            OrderUtils.isFromDetail = false;
            switch (state){
                case 2001:
                    //已经评价
                    break;
            }
        }
    }



    @Override
    public void checkTwo(Integer state, Order.OrderResult.OrderData orderData) {
        if(state != null){
            OrderUtils.isFromDetail = false;
            switch (state){
                case 2001:
                    //去评价
                    Intent intent = new Intent(context, TransferActivity.class);
                    intent.putExtra("order_code", orderData.getOrder_code());
                    intent.putExtra("order_id", orderData.getId());
                    // Request code 52 pairs with the check in onActivityResult below.
                    context.startActivityForResult(intent, 52);
                    break;
            }

        }
    }



    //回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 52 && resultCode == 53){
            //刷新
            orderUtils.requestFlag = 1;
            orderUtils.page = 1;
            orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(), orderUtils.page, 5, codeArray);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public Handler comHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Message what 1 triggers the same reload from page 1; other values are ignored.
                case 1:
                    //刷新
                    orderUtils.requestFlag = 1;
                    orderUtils.page = 1;
                    orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(), orderUtils.page, 5, codeArray);

                    break;
            }
            super.handleMessage(msg);
        }
    };
}
