/*
 * Lists the user's orders with status code 2000 in the same pull-to-refresh list layout and
 * handles their two row actions. Setup matches the pay list: initView inflates once and publishes
 * the instance, and initData wires OrderUtils and loads the next page of five. checkOne opens
 * order tracking. checkTwo stores the order code and shows either a deposit choice dialog or a
 * plain confirm dialog. receiveHandler reloads from page one on message 1.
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
 * Title: WaitToReceiveFragment<br/>
 * Description: 待收货订单<br/>
 */
public class WaitToReceiveFragment extends BaseFragment implements OrderClickInterFace {
	public final static String TAG = WaitToReceiveFragment.class.getName();
	@ViewInject(R.id.order_expandable_lv)
	private PullToRefreshExpandableListView order_exlv;
	@ViewInject(R.id.order_empty_layout)
	private LinearLayout orderEmpty;

	private int[] codeArray;
	private View view;
	private OrderUtils orderUtils;
	/**
	 * Assigned on first inflate only, so getInstance returns null before initView has run.
	 */
	private static WaitToReceiveFragment instance = null;
	public Handler receiveHandler = new Handler() { public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 resets requestFlag and page to 1 and requests the first five orders again
			// with code 2000.
			orderUtils.requestFlag = 1;
			orderUtils.page = 1;
			orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(), orderUtils.page, 5, codeArray);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	};};

	/**
	 * Title: newInstance<br/>
	 * Description: 实例化Fragment对象<br/>
	 * 
	 * @return
	 */
	public static WaitToReceiveFragment newInstance() {
		return new WaitToReceiveFragment();
	}

	/**
	 * Title: getInstance<br/>
	 * Description: 获取Fragment实例<br/>
	 * 
	 * @return
	 */
	public static WaitToReceiveFragment getInstance() {
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_order, null);
			ViewUtils.inject(this, view); // 注入view和事件
			instance = this;
		}
		// Detaches a reused view from any earlier container before returning it, since a view with
		// a parent cannot be added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Only code 2000 is requested, and it is the only state the row actions handle.
		codeArray = new int[] { 2000 };
		orderUtils = new OrderUtils(context, order_exlv);
		orderUtils.setCodeArray(codeArray);
		orderUtils.setOrderClickInterFace(this);
		orderUtils.setmEmpty(orderEmpty);
		orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(), ++orderUtils.page, 5, codeArray);
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
	}

	/**
	 * 订单跟踪
	 */
	@Override
	public void checkOne(Integer state, Order.OrderResult.OrderData orderData) {
		if (state != null) {
			OrderUtils.isFromDetail = false;
			switch (state) {
			case 2000:
				// Tracking opens TracingActivity through the context, passing the row's order code
				// as the order_code extra.
				Intent intent = new Intent(context, TracingActivity.class);
				intent.putExtra("order_code", orderData.getOrder_code());
				context.startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 确认收货
	 */
	@Override
	public void checkTwo(Integer state, Order.OrderResult.OrderData orderData) {
		if (state != null) {
			OrderUtils.isFromDetail = false;
			// The code is stored for every non-null state, before the switch, so orderUtils holds
			// it even when the state is not 2000.
			orderUtils.order_code = orderData.getOrder_code();
			switch (state) {
			case 2000:
				// Deposit orders pass their deposit price to setmChoseDialog and then show that
				// dialog; other orders show the confirm dialog.
				if (orderData.getIsdeposit()) {
					orderUtils.setmChoseDialog(orderData.getDeposit_price());
					orderUtils.mChoseDialog.show();
				} else {
					orderUtils.confirmDialog.show();
				}
				break;

			default:
				break;
			}
		}
	}

}
