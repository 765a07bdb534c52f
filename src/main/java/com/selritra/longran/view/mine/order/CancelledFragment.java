/*
 * Lists only cancelled orders, status 4000, using the same layout and OrderUtils flow as the all
 * orders tab. initData sets up OrderUtils with that single code and requests the first page.
 * cancelHandler message 1 reloads from page 1. The only row action is deleting a cancelled order
 * through the remove dialog.
 */
package com.selritra.longran.view.mine.order;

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
 * 订单模块：已取消
 */
public class CancelledFragment extends BaseFragment implements
		OrderClickInterFace {
	/**
	 * Set on first inflation; getInstance returns null until then, so cancelHandler cannot be
	 * reached through it earlier.
	 */
	private static CancelledFragment instance;
	private View view;
	private int[] codeArray;

	@ViewInject(R.id.order_expandable_lv)
	private PullToRefreshExpandableListView order_exlv;
	@ViewInject(R.id.order_empty_layout)
	private LinearLayout orderEmpty;

	private OrderUtils orderUtils;
	public static final String TAG = CancelledFragment.class.getName();

	public static CancelledFragment newInstance() {
		return new CancelledFragment();
	}

	public static CancelledFragment getInstance() {
		return instance;
	}

	/**
	 * Message 1 resets requestFlag and page before asking again for page 1 of status 4000 orders;
	 * other message codes do nothing.
	 */
	public Handler cancelHandler = new Handler() {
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
	public View initView(LayoutInflater inflater) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_order, null);
			ViewUtils.inject(this, view);
			instance = this;
		}

		// The cached view is detached from any earlier parent, because adding a view that still
		// has a parent throws.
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
		// A single code, so every request here fetches only cancelled orders.
		codeArray = new int[] { 4000 };
		orderUtils = new OrderUtils(context, order_exlv);
		orderUtils.setCodeArray(codeArray);
		orderUtils.setOrderClickInterFace(this);
		orderUtils.setmEmpty(orderEmpty);
		// Advances orderUtils.page in place and requests that page with a count of 5, the same as
		// the refresh handler.
		orderUtils.requsetOrderData(SharedUtils.getInstance().getUserID(),
				++orderUtils.page, 5, codeArray);
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {

	}

	@Override
	public void checkOne(Integer status, Order.OrderResult.OrderData orderData) {
		// The first button has no action on this tab; it only clears the detail flag when a status
		// is given.
		if (status != null) {
			orderUtils.isFromDetail = false;
		}
	}

	@Override
	public void checkTwo(Integer status, Order.OrderResult.OrderData orderData) {
		if (status != null) {
			orderUtils.isFromDetail = false;
			switch (status) {
			case 4000:// 已取消：删除订单
				// The order code is stored before the dialog opens so the delete acts on this
				// row's order; statuses other than 4000 are ignored.
				orderUtils.order_code = orderData.getOrder_code();
				orderUtils.removeDialog.show();
				break;
			default:
				break;
			}
		}
	}

}
