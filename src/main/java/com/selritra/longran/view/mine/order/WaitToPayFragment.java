/*
 * Lists the signed-in user's orders with status code 1000 in a pull-to-refresh expandable list,
 * and handles the two actions on each row. initView inflates and injects the layout once and
 * publishes the instance. initData then wires an OrderUtils to the list, the empty view and this
 * click listener, and requests the next page of five orders. checkOne stores the row's order code
 * on that OrderUtils and shows its cancel dialog, and checkTwo opens PayActivity for the row.
 * payHandler reloads from page one when it receives message 1.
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
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.util.OrderUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.listener.inteface.OrderClickInterFace;
import com.selritra.longran.view.shopcar.CommitOrderActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: WaitToPayFragment<br/>
 * Description: 待付款订单<br/>
 */
public class WaitToPayFragment extends BaseFragment implements OrderClickInterFace {
	public final static String TAG = WaitToPayFragment.class.getName();
	@ViewInject(R.id.order_expandable_lv)
	private PullToRefreshExpandableListView order_exlv;
	@ViewInject(R.id.order_empty_layout)
	private LinearLayout orderEmpty;

	/**
	 * Status codes sent with every order request. Here it holds only 1000, which is also the only
	 * state that checkOne and checkTwo act on.
	 */
	private int[] codeArray;
	private OrderUtils orderUtils;
	/**
	 * Set only when initView first inflates the layout, so getInstance returns null until then and
	 * afterwards returns the last fragment that inflated.
	 */
	private static WaitToPayFragment instance = null;
	private View view;

	/**
	 * Title: newInstance<br/>
	 * Description: 实例化Fragment对象<br/>
	 * 
	 * @return
	 */
	public static WaitToPayFragment newInstance() {
		return new WaitToPayFragment();
	}

	/**
	 * Code holding the instance from getInstance can post to this handler to reload the list.
	 */
	public Handler payHandler = new Handler() { public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 sets requestFlag and page back to 1, then requests page 1 with five orders
			// for the same status codes.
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
	 * Title: getInstance<br/>
	 * Description: 获取Fragment实例<br/>
	 * 
	 * @return
	 */
	public static WaitToPayFragment getInstance() {
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_order, null);
			ViewUtils.inject(this, view); // 注入view和事件
			instance = this;
		}

		// A cached view may still be attached to the container from an earlier pass, and Android
		// rejects adding a view that already has a parent, so it is detached before being
		// returned.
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
		codeArray = new int[] { 1000 };
		orderUtils = new OrderUtils(context, order_exlv);
		orderUtils.setCodeArray(codeArray);
		orderUtils.setOrderClickInterFace(this);
		orderUtils.setmEmpty(orderEmpty);
		// The pre-increment advances the page counter held by orderUtils and requests that new
		// page, five orders per page.
		orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(), ++orderUtils.page, 5, codeArray);
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
	}

	/**
	 * 取消订单
	 */
	@Override
	public void checkOne(Integer state, Order.OrderResult.OrderData orderData) {
		if (state != null) {
			// Clears the static OrderUtils flag before acting, marking the action as started from
			// this list.
			OrderUtils.isFromDetail = false;
			switch (state) {
			case 1000:
				// The row's order code goes into the shared order_code field before the cancel
				// dialog is shown, so the field names this order while the dialog is open.
				orderUtils.order_code = orderData.getOrder_code();
				orderUtils.cancelDialog.show();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 去支付
	 */
	@Override
	public void checkTwo(Integer state, Order.OrderResult.OrderData orderData) {
		if (state != null) {
			OrderUtils.isFromDetail = false;
			switch (state) {
			case 1000:
				Intent intent = new Intent(context, PayActivity.class);
				// PayActivity receives a one-element list of commit results carrying only this
				// order's code and price, plus pay_type 1. The cast selects the Serializable
				// overload of putExtra, which ArrayList satisfies.
				OrderCommitResult.CommitResult result = new OrderCommitResult.CommitResult();
				result.setOrder_code(orderData.getOrder_code());
				result.setOrder_price(orderData.getOrder_price());
				List<OrderCommitResult.CommitResult> commitresult = new ArrayList<OrderCommitResult.CommitResult>();
				commitresult.add(result);
				intent.putExtra("pay_type", 1);
				intent.putExtra("orderPay", (Serializable) commitresult);
				// Only the first product's buy_type is checked. A value of 1 adds isSeckill=true;
				// otherwise the extra is absent.
				if (orderData.getProducts().get(0).getBuy_type() == 1) {// 如果是秒杀的订单
					intent.putExtra("isSeckill", true);
				}
				// Clears the static CommitOrderActivity flag before payment starts.
				CommitOrderActivity.refreshFlag = false;
				startActivity(intent);

				break;

			default:
				break;
			}
		}
	}

}
