/*
 * Lists the products of one order so each can be commented on. initData reads "order_code" and
 * "order_id" from the intent and sets up the adapter. When the code is not empty, it asks the
 * presenter for the transfer list, which comes back through setTransfer. Each row shows name, info
 * and image, and binds a comment button that is disabled once the item reports getPingjia as true.
 * A result with request code 50 and result code 51 reloads the list. Leaving by the title's left
 * button or the back key sets result code 53 for the caller.
 */
package com.selritra.longran.view.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.presenter.OrderPresenter;
import com.selritra.longran.presenter.impl.OrderPresenterImpl;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.interview.OrderView;
import com.selritra.longran.view.listener.CommentClickListener;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_transfer)
@NBSInstrumented
public class TransferActivity extends BaseActivity implements OrderView, TraceFieldInterface {

    @ViewInject(R.id.transfer_title)
    private TitleBar mTitleBar;

    private List<Transfer.TransferData> transferList;
    private CommonAdapter<Transfer.TransferData> adapter;
    @ViewInject(R.id.transfer_lv)
    private ListView transferLv;

    private OrderPresenter orderPresenter;
    private String order_code;
    /**
     * Defaults to 0 when the intent has no "order_id" extra; it is passed to every row's comment
     * listener.
     */
    private Integer order_id;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.go_to_comment);
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Result code 53 is what WaitToCommentFragment checks for, together with its
                // request code 52, before reloading its list.
                setResult(53);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void initData() {
        order_id = getIntent().getIntExtra("order_id", 0);
        order_code = getIntent().getStringExtra("order_code");
        orderPresenter = new OrderPresenterImpl(this);
        transferList = new ArrayList<>();

        //填充适配器
        adapter = new CommonAdapter<Transfer.TransferData>(context, transferList, R.layout.transfer_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, Transfer.TransferData item) {

                holder.setText(R.id.transfer_item_title, item.getProduct_name());
                holder.setText(R.id.transfer_item_attrs, item.getInfo());
                ImageView sdv = holder.getView(R.id.transfer_item_img);
                TextView btn = holder.getView(R.id.transfer_item_btn);

                if(item.getImage_url()!= null){
                    PicassoUtils.setImageUrl(context, item.getImage_url(), sdv);
                }

                //设置是否可以评价
                if(item.getPingjia()){
                    btn.setEnabled(false);
                }else {
                    btn.setEnabled(true);
                }

                //评论
                btn.setOnClickListener(new CommentClickListener(context, item, order_id));

            }
        };
        transferLv.setAdapter(adapter);

        // Without an order code no request is sent and the list stays empty.
        if(!TextUtils.isEmpty(order_code)){
            try {
                orderPresenter.getTransfer(new JSONObject().put("order_code", order_code));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loading and errors are not shown on this screen; these callbacks are left empty, as are the
     * order result callbacks below apart from setTransfer.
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
    public void setOrderDetail(OrderDetails details) {

    }

    @Override
    public void setCancelOrder(String msg) {

    }

    @Override
    public void setConfirmOrder(String msg) {

    }

    @Override
    public void setRemoveOrder(String msg) {

    }

    @Override
    public void setOrderTracing(Tracing tracing) {

    }

    @Override
    public void setTransfer(Transfer transfer) {
        transferList.clear();
        // A null result leaves the list empty, and notifying anyway clears the rows from an
        // earlier load.
        if(transfer.getResult() != null){
            transferList.addAll(transfer.getResult());
        }
        //更新
        adapter.notifyDataSetChanged();


    }

    @Override
    public void setOrderNum(OrderNum orderNum) {

    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-requests the list with the same order code, so the rows and each comment button's
        // enabled state follow the newly returned data.
        if (requestCode == 50 && resultCode == 51){
            try {
                orderPresenter.getTransfer(new JSONObject().put("order_code", order_code));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Sets result code 53 before finishing, the same as the title's left button.
        setResult(53);
        finish();
        super.onBackPressed();
    }

    /**
     * The lifecycle overrides report each event to the tracing engine before calling the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
