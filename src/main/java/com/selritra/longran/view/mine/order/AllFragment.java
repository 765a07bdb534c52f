/*
 * Lists the user's orders across seven status codes in an expandable pull to refresh list.
 * initData creates an OrderUtils over the list, gives it the status codes, the empty view and this
 * fragment as click handler, then requests the first page. allHandler message 1 restarts from page
 * 1. checkOne and checkTwo turn a row's two buttons into actions chosen by the order's status:
 * dialogs run through OrderUtils, or screens for tracking, paying, transferring and details.
 * Before a dialog is shown, the order code is stored on OrderUtils so the dialog acts on that
 * order.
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
 * 订单模块
 */
@SuppressWarnings("unused")
public class AllFragment extends BaseFragment implements OrderClickInterFace {
	/**
	 * Set when the view is first inflated. getInstance returns null before that, so callers of
	 * allHandler must check.
	 */
	private static AllFragment instance;
	/**
	 * Kept across calls so the inflated list and its injection are reused.
	 */
	private View view;
	private int[] codeArray;

	@ViewInject(R.id.order_expandable_lv)
	private PullToRefreshExpandableListView order_exlv;
	@ViewInject(R.id.order_empty_layout)
	private LinearLayout orderEmpty;

	private OrderUtils orderUtils;
	public static final String TAG = AllFragment.class.getName();

	public static AllFragment newInstance() {
		return new AllFragment();
	}

	public static AllFragment getInstance() {
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_order, null);
			ViewUtils.inject(this, view);
			instance = this;
		}

		// A view can have only one parent. The cached view is removed from its old container so it
		// can be added again without an exception.
		ViewGroup vGroup = (ViewGroup) view.getParent();
		if (vGroup != null) {
			vGroup.removeView(view);
		}
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The status codes this tab covers; the same array is passed to OrderUtils and to each
		// request.
		codeArray = new int[] { 1000, 1001, 2000, 2001, 3000, 4000, 7000 };
		orderUtils = new OrderUtils(context, order_exlv);
		orderUtils.setCodeArray(codeArray);
		orderUtils.setOrderClickInterFace(this);
		orderUtils.setmEmpty(orderEmpty);
		// The prefix increment advances orderUtils.page in place and sends the new value. Later
		// paging therefore continues from the page just requested, and 5 matches the count used by
		// the refresh handler.
		orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(),
				++orderUtils.page, 5, codeArray);
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {

	}

	/**
	 * Message 1 resets paging and reloads page 1 with the same status codes; every other message
	 * code is ignored.
	 */
	public Handler allHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				// 从第一页重新请求订单
				orderUtils.requestFlag = 1;
				orderUtils.page = 1;
				orderUtils.requsetOrderData(SharedUtils.getInstance()
						.getUserID(), orderUtils.page,
						5, codeArray);
				break;

			default:
				break;
			}
			super.handleMessage(message);
		}
	};

	@Override
	public void checkOne(Integer status, Order.OrderResult.OrderData orderData) {
		// A null status does nothing. Otherwise the detail flag and order code are set before the
		// switch, so whichever dialog opens acts on this row's order.
		if (status != null) {
			orderUtils.isFromDetail = false;
			orderUtils.order_code = orderData.getOrder_code();
			switch (status) {
			// Statuses not listed below (1001, 2001, 4000, 7000) have no first button action here.
			case 1000:// 待付款：取消订单
				orderUtils.cancelDialog.show();
				break;
			case 2000:// 待收货：查看物流
				Intent tracingIntent = new Intent(context,
						TracingActivity.class);
				tracingIntent.putExtra("order_code", orderData.getOrder_code());
				context.startActivity(tracingIntent);
				break;
			case 3000:// 已完成：删除订单
				orderUtils.removeDialog.show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void checkTwo(Integer status, Order.OrderResult.OrderData orderData) {
		if (status != null) {
			orderUtils.isFromDetail = false;
			orderUtils.order_code = orderData.getOrder_code();
			switch (status) {
			// The pay screen receives a one-element list holding this order's code and price, with
			// pay_type 1.
			case 1000:// 待付款---立即支付
				// 跳转到支付界面
				Intent payIntent = new Intent(context, PayActivity.class);
				OrderCommitResult.CommitResult payResult = new OrderCommitResult.CommitResult();
				payResult.setOrder_code(orderData.getOrder_code());
				payResult.setOrder_price(orderData.getOrder_price());
				List<OrderCommitResult.CommitResult> commitresult = new ArrayList<OrderCommitResult.CommitResult>();
				commitresult.add(payResult);
				payIntent.putExtra("pay_type", 1);
				payIntent.putExtra("orderPay",
						(Serializable) (commitresult));
				// Reads only the first product. An order with an empty product list would throw
				// here, and buy_type 1 marks the payment as a seckill.
				if(orderData.getProducts().get(0).getBuy_type() == 1){
					payIntent.putExtra("isSeckill", true);
				}
				CommitOrderActivity.refreshFlag = false;
				startActivity(payIntent);
				break;
			case 1001:// 订单跟踪
				Intent tracingIntent = new Intent(context,
						TracingActivity.class);
				tracingIntent.putExtra("order_code", orderData.getOrder_code());
				context.startActivity(tracingIntent);
				break;
			case 2000:// 确认收货
				// An order still in its deposit stage gets the choice dialog, built with the
				// deposit price; any other order gets the plain confirm dialog.
				if (orderData.getIsdeposit()) {// 订金阶段判断
					orderUtils.setmChoseDialog(orderData.getDeposit_price());
					orderUtils.mChoseDialog.show();
				} else {
					orderUtils.confirmDialog.show();
				}
				break;
			case 2001:// 转订单
				Intent transIntent = new Intent(context,
						TransferActivity.class);
				transIntent.putExtra("order_code", orderData.getOrder_code());
				transIntent.putExtra("order_id", orderData.getId());
				// The activity is started from the host context with request code 52, so the
				// result goes to that activity's onActivityResult, not to this fragment.
				context.startActivityForResult(transIntent,
						52);
				break;
			case 3000:// 已完成：查看订单详情
				Intent evalutionIntent = new Intent(context,
						OrderDetailActivity.class);
				evalutionIntent.putExtra("order_code", orderData.getOrder_code());
				context.startActivity(evalutionIntent);
				break;
			case 4000:// 已取消：删除订单
				orderUtils.removeDialog.show();
				break;
			// 6000 and 7000 open order tracking the same way 1001 does.
			case 6000:// 订单跟踪
				context.startActivity(new Intent(context, TracingActivity.class).putExtra("order_code", orderData.getOrder_code()));
				break;
			case 7000:// 订单跟踪
				context.startActivity(new Intent(context, TracingActivity.class).putExtra("order_code", orderData.getOrder_code()));
				break;
			default:
				break;
			}
		}
	}

}
