/*
 * Lists the current user's flash-sale reminders and lets the user cancel them. initData requests
 * the notes by customer id, and setSeckillNote flattens each time group into a title row followed
 * by its products, or shows the empty layout when there are none. A cancel sends the note id
 * together with the promotion id and the slot id selected in the main fragment. After a successful
 * cancel, or a -1 message to handler, the notes are requested again.
 */
package com.selritra.longran.view.home.promotion.seckill;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SeckillNoteAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;
import com.selritra.longran.presenter.SeckillPresenter;
import com.selritra.longran.presenter.impl.SeckillPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.view.interview.SeckillView;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillNoteFragment extends BaseFragment implements SeckillView, SeckillInterFace{

	public static final String TAG = SeckillNoteFragment.class.getName();
	private View view;
	private int pid;

	private SeckillPresenter seckillPresenter;
	private Dialog mProgressDialog;
	/**
	 * Holds the fragment that last inflated its view, for getInstance; onDetach clears it.
	 */
	private static SeckillNoteFragment instance;

	public static SeckillNoteFragment newInstance() {
		return new SeckillNoteFragment();
	}
	
	public static SeckillNoteFragment getInstance() {
		if (instance == null) {
			instance = new SeckillNoteFragment();
		}
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The layout is inflated once, and the cached view is detached from its old parent before
		// it is returned again.
		if (null == view) {
			view = inflater.inflate(R.layout.fragment_seckill_note, null);
			ViewUtils.inject(this, view);
			instance = this;
		}

		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@ViewInject(R.id.seckill_note_rv)
	private RecyclerView recyclerView;
	@ViewInject(R.id.seckill_note_empty)
	private LinearLayout emptyLayout;
	private SeckillNoteAdapter adapter;

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
		
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Defaults to 0 when the intent lacks it, and is only forwarded in cancel requests.
		pid = context.getIntent().getIntExtra("promotion_id", 0);
		mProgressDialog = DialogUtils.MyProgressDialog(context);
		seckillPresenter = new SeckillPresenterImpl(this);

		try {
			// Unlike the handler's refresh, this first request does not check login and sends
			// whatever user id is stored.
			seckillPresenter.getSeckillNote(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {

	}

	@Override
	public void checkTime(SeckillTime.SeckillTimeData data, int position) {
	}

	@Override
	public void checkProductBtn(SeckillProduct.SeckillProductResult.SeckillProductData data, int timeState) {


	}

	@Override
	public void checkProduct(Integer productId, int position) {

	}

	@Override
	public void checkNoteBtn(SeckillNote.SeckillNoteData.SeckillNoteProduct data) {
		// Only rows that carry a note id can be cancelled; for other rows nothing is sent.
		if (data.getNote_id() != null) {
			JSONObject params = new JSONObject();
			try {
				params.put("id", data.getNote_id());
				params.put("product_id", data.getProduct_id());
				params.put("pid", pid);
				// Reads the slot id from the main fragment's stored instance, which reflects the
				// slot last selected there, or 0 when getInstance has to create a fresh fragment.
				params.put("time_id", SeckillMainFragment.getInstance().time_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			seckillPresenter.getCancelSeckillNote(params);
		}
	}

	@Override
	public void showLoading() {
		if (isValidContext(context) && mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (isValidContext(context)) {
			PublicUtils.dismisProgressDialog(mProgressDialog);
		}
	}

	/**
	 * Errors are only logged; the list and the empty layout stay as they were.
	 */
	@Override
	public void showError(String error, String url) {
		L.e(TAG, "-----url----->" + url + "-----error----->" + error);
	}

	@Override
	public void setSeckillTime(SeckillTime seckillTime) {

	}

	@Override
	public void setSeckillProduct(SeckillProduct seckillProduct) {

	}

	@Override
	public void setSeckillNote(SeckillNote seckillNote) {
		// A null result changes nothing, while an empty list hides the list and shows the empty
		// layout.
		if (seckillNote.getResult() != null) {
			if(seckillNote.getResult().size() > 0){
				emptyLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				// The adapter, layout manager and divider are set up only once; later responses
				// replace the adapter's rows in place, so the divider is not added again.
				if(adapter == null){
					adapter = new SeckillNoteAdapter(context, getNewList(seckillNote.getResult()), this);
					recyclerView.setLayoutManager(new LinearLayoutManager(context));
					recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.item_diver));
					recyclerView.setAdapter(adapter);
				}else{
					adapter.clear();
					adapter.addAll(getNewList(seckillNote.getResult()));
					adapter.notifyDataSetChanged();
				}
				
			}else{
				emptyLayout.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds one flat list for the adapter: each group adds a row whose product name holds the
	 * group's strtime, followed by that group's products. For example, two groups with 2 and 1
	 * products give 5 rows: title, product, product, title, product.
	 */
	private ArrayList<SeckillNote.SeckillNoteData.SeckillNoteProduct> getNewList(List<SeckillNote.SeckillNoteData> data){
		ArrayList<SeckillNote.SeckillNoteData.SeckillNoteProduct> productList = new ArrayList<SeckillNote.SeckillNoteData.SeckillNoteProduct>();
		for (int i=0; i<data.size(); i++){
			SeckillNote.SeckillNoteData.SeckillNoteProduct new_data = new SeckillNote.SeckillNoteData.SeckillNoteProduct();
			new_data.setProduct_name(data.get(i).getStrtime());
			productList.add(new_data);
			for (int j=0; j<data.get(i).getProduct().size(); j++ ) {
				productList.add(data.get(i).getProduct().get(j));
			}
		}
		return productList;
	}

	@Override
	public void setAddSeckillNote(Result result) {

	}

	/**
	 * After a cancel, the whole note list is fetched again instead of the row being removed
	 * locally.
	 */
	@Override
	public void setCancelSeckillNote(Result result) {
//		提示成功
		ToastUtils.showCenterDIYToast(context, R.string.setting_success, true);
//		重新请求刷新
		try {
			seckillPresenter.getSeckillNote(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 提醒页刷新那个情况*/
	public Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Message -1 refreshes the list only for a logged-in user with a non-zero id; any
			// other message does nothing.
			switch (msg.what) {
			case -1:
//	    			刷新提醒页面
				if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
					
					try {
						seckillPresenter.getSeckillNote(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the static reference stops getInstance from returning this fragment after it
		// has been detached.
		instance = null;
	}
}
