/*
 * Shows a paged product catalog that can be sorted by one of four tabs and drawn as either a list
 * or a grid, both backed by the same productList. Requests go to the SelectionPresenter as JSON
 * built by getRequestParam, and each response comes back through setSelection into logic. logic
 * appends the products, derives totalPage and sets the footer to a loading or last-page text.
 * switchFlag separates a fresh query (1: rebuild adapters and footer) from an appended page (2:
 * only add rows). Scrolling near the end of either view calls addMoreData, which posts message 1
 * to handler after a one-second delay to request further pages.
 */
package com.selritra.longran.view.product.classify;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SelectionGridAdapter;
import com.selritra.longran.adapter.SelectionListAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Selection;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.message.MessageClassifyActivity;
import com.selritra.longran.presenter.SelectionPresenter;
import com.selritra.longran.presenter.impl.SelectionPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.SelectionView;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@ContentView(R.layout.activity_product_selection)
@NBSInstrumented
public class ProductSelectionActivity extends BaseActivity implements AdapterView.OnItemClickListener, SelectionView,TraceFieldInterface {

    @ViewInject(R.id.selection_gv)
    private GridView mGridView;
    @ViewInject(R.id.selection_lv)
    private ListView mListView;
    @ViewInject(R.id.selection_hot)
    private TextView mHotTv;
    @ViewInject(R.id.selection_sale)
    private TextView mSaleTv;
    @ViewInject(R.id.selection_price)
    private TextView mPriceTv;
    @ViewInject(R.id.selection_new)
    private TextView mNewTv;
    @ViewInject(R.id.selection_change)
    private ImageView mChangeIv;
    @ViewInject(R.id.selection_title)
    private TitleBar mTitleBar;
    private View mFooter;
    private Dialog mProgressDialog;
    private SelectionListAdapter adapter;
    private SelectionGridAdapter gridAdapter;
    /**
     * switchFlag 1 makes the next response rebuild the adapters, and logic sets it to 2 once it
     * prefetches the second page. page is the last page requested, and pageSize 6 is sent with
     * every request and used to derive totalPage. select_id 1 to 4 stands for the hot, sale, new
     * and price tabs as set in onClick. price_sort 0 leaves the key out of the request, 1 sorts up
     * and 2 sorts down.
     */
    private int switchFlag=1,page=1,pageSize=6,totalPage=0,select_id=1,price_sort=0;
    /**
     * isList picks which view is visible, and isUp flips on each price tap. Each request flag
     * blocks repeated scroll-triggered loads for its own view and is reset to true in logic when
     * non-empty data arrives.
     */
    private boolean isList=false,isUp=false,listRequestFlag=true,gridRequestFlag=true;
    /**
     * Both adapters are built over this one list, so clearing it and notifying empties both views
     * at once.
     */
    private List<Selection.SelectionData.SelectionProduct> productList;
    private SelectionPresenter selectionPresenter;
    private String searchcontent;
    private View search_top;
    private TextView scbtn;
    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds the @ViewInject fields and the @OnClick handler to the layout's views.
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        // The message icon is chosen once from the stored flag, and nothing in this class swaps it
        // later.
        boolean hasMessage=SharedUtils.getInstance().getHasMessage();
        TitleBar.ImageAction productImg = new TitleBar.ImageAction(hasMessage?R.drawable.main_message_new_icon:R.drawable.main_message_icon) {
            @Override
            public void performAction(View view) {
                // A user who is not logged in is sent to LoginActivity with request code 14.
                // onActivityResult handles only code 55, so that result goes straight to super.
                if(!SharedUtils.getInstance().getLogin()){
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 14);
                }else{
                    startActivity(new Intent(context,MessageClassifyActivity.class));
                }
            }
        };
        mTitleBar.addAction(productImg, 0);
        mTitleBar.setCenterClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens SearchActivity prefilled with the current title text. A result code of 56
                // with a "word" extra reruns the query in onActivityResult.
                Intent sc = new Intent(context, SearchActivity.class);
                sc.putExtra("isFromSelection", true);
                sc.putExtra("searchcontent", scbtn.getText().toString().trim());
                startActivityForResult(sc, 55);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The back arrow and onBackPressed both report RESULT_OK before finishing.
                setResult(RESULT_OK);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires once the first visible row is 8 or fewer rows before the end.
                // With 14 items it fires from row 6. listRequestFlag blocks repeat triggers until
                // logic() sets it back to true after data arrives.
                if (firstVisibleItem >= totalItemCount - 8&&listRequestFlag) {
                    addMoreData();
                    listRequestFlag=false;
                }
            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Uses the same threshold as the list, with a separate flag. The page counter is
                // shared, but each view blocks only its own repeat triggers.
                if (firstVisibleItem >= totalItemCount - 8&&gridRequestFlag) {
                    addMoreData();
                    gridRequestFlag=false;
                }
            }
        });
        mListView.setOnItemClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        initTitleBar(mTitleBar, R.string.brand_text);
        selectionPresenter = new SelectionPresenterImpl(this);
        searchcontent = getIntent().getStringExtra("searchcontent");
        search_top = LayoutInflater.from(context).inflate(R.layout.home_top_search, null);
        mTitleBar.setCustomTitle(search_top);
        scbtn = (TextView) search_top.findViewById(R.id.home_top_scBtn);
        if (searchcontent != null)
            scbtn.setText(searchcontent);
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        mFooter = getLayoutInflater().inflate(R.layout.product_footer_layout, null);
        productList = new ArrayList<>();
        mHotTv.setSelected(true);
        mSaleTv.setSelected(false);
        mPriceTv.setSelected(false);
        mNewTv.setSelected(false);
        selectionPresenter.getSelection(getRequestParam(page, select_id, price_sort, searchcontent));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The footer is a row of the list, so taps on it open nothing.
        if (view == mFooter) {
            return;
        }
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The adapter item id is cast to int and passed as the product id to the detail screen.
        int pid = (int) id;
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("pid", pid);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @OnClick({R.id.selection_hot, R.id.selection_sale, R.id.selection_price, R.id.selection_new, R.id.selection_change})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each sort tab highlights itself and clears the shared list. It then resets switchFlag
        // and page to 1 and requests page 1 with its own select_id, so the response is treated as
        // a fresh query.
        switch (v.getId()) {
            case R.id.selection_hot:
                mHotTv.setSelected(true);
                mSaleTv.setSelected(false);
                mNewTv.setSelected(false);
                mPriceTv.setSelected(false);
                productList.clear();
                if(adapter!=null)
                adapter.notifyDataSetChanged();
                if(gridAdapter!=null)
                gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page=1;
                select_id = 1;
                price_sort=0;
                selectionPresenter.getSelection(getRequestParam(page, select_id, price_sort, searchcontent));
                break;
            case R.id.selection_sale:
                mSaleTv.setSelected(true);
                mHotTv.setSelected(false);
                mNewTv.setSelected(false);
                mPriceTv.setSelected(false);
                productList.clear();
                if(adapter!=null)
                adapter.notifyDataSetChanged();
                if(gridAdapter!=null)
                gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page=1;
                select_id = 2;
                price_sort=0;
                selectionPresenter.getSelection(getRequestParam(page, select_id, price_sort, searchcontent));
                break;
            case R.id.selection_new:
                mNewTv.setSelected(true);
                mHotTv.setSelected(false);
                mSaleTv.setSelected(false);
                mPriceTv.setSelected(false);
                productList.clear();
                if(adapter!=null)
                adapter.notifyDataSetChanged();
                if(gridAdapter!=null)
                gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page=1;
                select_id = 3;
                price_sort=0;
                selectionPresenter.getSelection(getRequestParam(page, select_id, price_sort, searchcontent));
                break;
            case R.id.selection_price:
                // The first tap sets isUp to true, giving price_sort 1 and the up arrow. The next
                // tap gives price_sort 2 and the down arrow, and so on alternately.
                isUp = !isUp;
                mPriceTv.setSelected(true);
                mHotTv.setSelected(false);
                mSaleTv.setSelected(false);
                mNewTv.setSelected(false);
                productList.clear();
                if(adapter!=null)
                adapter.notifyDataSetChanged();
                if(gridAdapter!=null)
                gridAdapter.notifyDataSetChanged();
                switchFlag = 1;
                page = 1;
                select_id = 4;
                if (isUp) {
                    price_sort = 1;
                    mPriceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.price_up_icon), null);
                } else {
                    price_sort = 2;
                    mPriceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.price_down_icon), null);
                }
                selectionPresenter.getSelection(getRequestParam(page, select_id, price_sort, searchcontent));
                break;
            case R.id.selection_change:
                // Only toggles visibility. No request is made because both views already show the
                // same productList.
                isList = !isList;
                if (isList) {
                    mChangeIv.setImageResource(R.drawable.change_block_icon);
                    mListView.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                } else {
                    mChangeIv.setImageResource(R.drawable.change_list_icon);
                    mListView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Waits on a background thread, then posts message 1 so the request is issued from handler
     * rather than the worker thread. Because the send sits in finally, the message is posted even
     * when the sleep is interrupted and the catch returns.
     */
    private void addMoreData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    return;
                } finally {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 55 is the search request code and 56 the search result code. select_id and price_sort
        // are kept, so the current tab and price order apply to the new search word.
        if (requestCode == 55 && resultCode == 56) {
            searchcontent = data.getStringExtra("word");
            if (searchcontent != null)
                scbtn.setText(searchcontent);
            productList.clear();
            if(adapter!=null)
            adapter.notifyDataSetChanged();
            if(gridAdapter!=null)
            gridAdapter.notifyDataSetChanged();
            switchFlag = 1;
            page = 1;
            selectionPresenter.getSelection(getRequestParam(page, select_id, price_sort, searchcontent));
        }
        // super runs for every result, including the login result with code 14.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void showLoading() {
        // The dialog is shown or dismissed only when isValidContext accepts the context.
        if (isValidContext(context))
            mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context))
            PublicUtils.dismisProgressDialog(mProgressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged. Nothing is shown to the user and no paging state changes.
        L.e(TAG, "=======url=======>" + url + "=======error=======>" + error);
    }

    @Override
    public void setSelection(Selection selection) {
        logic(selection);
    }

    private void logic(Selection selection) {
        if (switchFlag == 1) {
            // A missing result or total leaves totalPage at its previous value. Example: total 14
            // with pageSize 6 leaves remainder 2, so totalPage is 14/6 + 1 = 3. A total of 12
            // gives exactly 2.
            Integer total=selection.getResult() != null ? selection.getResult().getTotal() : null;
            if (total != null)
                this.totalPage = (total % pageSize == 0) ? (total / pageSize) : total / pageSize + 1;
            if (selection.getResult() != null &&selection.getResult().getData() != null)
                productList.addAll(selection.getResult().getData());
            // Fresh adapters are created for each new query, over the same productList.
            adapter = new SelectionListAdapter(productList, context);
            gridAdapter = new SelectionGridAdapter(context, productList);
            if (total != null) {
                TextView mShowTv = (TextView) mFooter.findViewById(R.id.product_list_tv);
                ProgressBar progressBar = (ProgressBar) mFooter.findViewById(R.id.product_list_pb);
                // The footer is removed before it is added so it appears only once. It shows the
                // last-page text when page has reached totalPage, and otherwise the loading text
                // with a visible progress bar.
                mListView.removeFooterView(mFooter);
                if (page >= totalPage) {
                    mShowTv.setText(R.string.home_last_text);
                    progressBar.setVisibility(View.GONE);
                    mListView.addFooterView(mFooter);
                } else {
                    mShowTv.setText(R.string.pull_foot_loading);
                    progressBar.setVisibility(View.VISIBLE);
                    mListView.addFooterView(mFooter);
                }
            }
            mListView.setAdapter(adapter);
            mGridView.setAdapter(gridAdapter);
        } else {
            if (selection.getResult() != null &&selection.getResult().getData() != null)
                productList.addAll(selection.getResult().getData());
        }
        // The footer is re-added, both views are refreshed and both request flags reopen only when
        // the list holds items. An empty result leaves the flags as they were.
        if (productList != null && productList.size() > 0) {
            mListView.removeFooterView(mFooter);
            mListView.addFooterView(mFooter);
            adapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
            listRequestFlag=true;
            gridRequestFlag=true;
        }
        // After the first page arrives, prefetch the next one
        if (switchFlag == 1 &&page < totalPage) {
            selectionPresenter.getSelection(getRequestParam(++page, select_id, price_sort, searchcontent));
            switchFlag = 2;
        }
    }

    /**
     * Builds {"page", "pageSize", "param": {"region_code", "select_id", optional "price_sort",
     * "searchcontent"}}. A select_id of 0 is sent as 1, price_sort is added only when nonzero, and
     * a null search word is sent as an empty string. A failing put is printed, and the partly
     * filled object is still returned.
     */
    private JSONObject getRequestParam(int page, int select_id, int price_sort, String content) {
        JSONObject param = new JSONObject();
        JSONObject other = new JSONObject();
        try {
            param.put("page", page);
            param.put("pageSize", pageSize);
            other.put("region_code", SharedUtils.getInstance().getAdCode());

            if (select_id != 0)
                other.put("select_id", select_id);
            else
                other.put("select_id", 1);

            if (price_sort != 0)
                other.put("price_sort", price_sort);

            other.put("searchcontent", content == null ? "" : content);
            param.put("param", other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Created as a field with no looper argument, so it runs on the looper of the thread that
     * constructs the activity. The page requests therefore run on that thread, not on the thread
     * from addMoreData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Up to two further pages are requested per message. Example: at page 2 of 5
                    // it requests pages 3 and 4 and leaves page at 4. At page 4 of 5 it requests
                    // only page 5. Once page reaches totalPage, the footer switches to the
                    // last-page text and hides its progress bar.
                    if (page < totalPage) {
                        selectionPresenter.getSelection(getRequestParam(++page, select_id, price_sort, searchcontent));
                        if (page < totalPage)
                            selectionPresenter.getSelection(getRequestParam(++page, select_id, price_sort, searchcontent));
                    } else {
                        TextView mShowTv = (TextView) mFooter.findViewById(R.id.product_list_tv);
                        ProgressBar progressBar = (ProgressBar) mFooter.findViewById(R.id.product_list_pb);
                        mShowTv.setText(R.string.home_last_text);
                        progressBar.setVisibility(View.GONE);
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK and finishes before the default back handling runs.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the activity's class name to the tracing library before
        // calling super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
