/*
 * Shows the user's orders with state codes 1001, 6000 and 7000 in a pull-to-refresh expandable
 * list. Loading, paging and the empty view are handed to OrderUtils, five orders per page. Its
 * view is inflated once, kept, and detached from any old parent before it is returned again. For
 * each of the three states, the second row action opens TracingActivity with the order code. It is
 * started without a request code, so nothing here reloads when that screen closes.
 */
package com.selritra.longran.view.mine.order;

import android.content.Intent;
import android.os.Bundle;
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
 * 待发货
 */

public class WaitToDeliverFragment extends BaseFragment implements OrderClickInterFace {

    public static final String TAG = WaitToDeliverFragment.class.getName();
    private View view;


    @ViewInject(R.id.order_expandable_lv)
    private PullToRefreshExpandableListView order_exlv;
    @ViewInject(R.id.order_empty_layout)
    private LinearLayout orderEmpty;
    private int[] codeArray;
    private OrderUtils orderUtils;

    public static WaitToDeliverFragment newInstance(){
        return new WaitToDeliverFragment();
    }


    @Override
    public View initView(LayoutInflater inflater) {
        // The view is inflated and injected only once; later calls return the same view after
        // removing it from its old parent, since a view can have only one parent.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_order,null);
            ViewUtils.inject(this,view);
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
        codeArray = new int[]{1001, 6000, 7000};
        orderUtils = new OrderUtils(context, order_exlv);
        orderUtils.setCodeArray(codeArray);
        orderUtils.setOrderClickInterFace(this);
        orderUtils.setmEmpty(orderEmpty);
        // The page counter is incremented before this first request, as in WaitToCommentFragment.
        orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(), ++orderUtils.page, 5, codeArray);
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
    }

    /**
     * The first row action is unused on this list.
     */
    @Override
    public void checkOne(Integer state, Order.OrderResult.OrderData orderData) {

    }

    @Override
    public void checkTwo(Integer state, Order.OrderResult.OrderData orderData) {
        // The order code is stored on OrderUtils before the state check, so it is set even when
        // the state is null or unmatched.
        orderUtils.order_code = orderData.getOrder_code();
        if(state != null){
            // All three states lead to the same tracing screen; other codes do nothing.
            switch (state){
                case 1001:
                    //查看物流
                    Intent flIntent = new Intent(context, TracingActivity.class);
                    flIntent.putExtra("order_code", orderData.getOrder_code());
                    context.startActivity(flIntent);
                    break;
                case 7000:
                    Intent intent = new Intent(context, TracingActivity.class);
                    intent.putExtra("order_code", orderData.getOrder_code());
                    context.startActivity(intent);
                    break;

                case 6000:
                    Intent tuikuanIntent = new Intent(context, TracingActivity.class);
                    tuikuanIntent.putExtra("order_code", orderData.getOrder_code());
                    context.startActivity(tuikuanIntent);
                    break;
            }
        }
    }
}
