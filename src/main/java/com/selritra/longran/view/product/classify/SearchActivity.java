/*
 * Runs a search screen. It keeps a search history through SharedUtils and turns a query either
 * into navigation or into a result for the calling screen. initData reads the intent flags and the
 * stored history, removes duplicates and lists at most ten entries. The keyboard search action and
 * taps on history rows both go through search. search appends the word to the history, saves it,
 * then either starts ProductSelectionActivity or hands the word back with setResult, and finishes.
 * The in-memory history list is shared by search, the clear button and onActivityResult, and each
 * of them rewrites the stored copy along with it.
 */
package com.selritra.longran.view.product.classify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SearchAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.L;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.view.home.web.H5WebViewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@ContentView(R.layout.activity_search)
@NBSInstrumented
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, TraceFieldInterface {

    @ViewInject(R.id.search_cancel)
    private TextView mCancel;
    @ViewInject(R.id.search_et)
    private EditText etSearch;
    @ViewInject(R.id.search_right_clear)
    private ImageView mRightClear;
    @ViewInject(R.id.search_clear)
    private TextView mClear;
    @ViewInject(R.id.search_lv)
    private ListView mSearchLv;
    @ViewInject(R.id.search_title_text)
    private TextView mTitle;
    private SearchAdapter adapter;
    private List<String> searchHistory;
    /**
     * A boxed flag filled in initData from the "isFromBrand" extra, which defaults to false. When
     * it is true, search returns the word as a RESULT_OK result instead of going to product
     * selection.
     */
    private Boolean isFromBrand;
    /**
     * Read only when isFromBrand is false. It chooses between handing the word back with result
     * code 56 and starting a new ProductSelectionActivity.
     */
    private boolean isFromSelection;
    /**
     * An optional query passed in by the caller. initData puts it into the field with the cursor
     * at its end.
     */
    private String searchcontent;

    @Override
    public void initView(Bundle savedInstanceState) {
        // xUtils injection fills every @ViewInject field and wires the @OnClick handler. The views
        // the other methods use stay null until this runs.
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The clear icon follows the raw length, not the trimmed text. A lone space still
            // shows the icon.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (text.length() > 0) {
                    mRightClear.setVisibility(View.VISIBLE);
                } else {
                    mRightClear.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimming turns "  shoes " into "shoes". Input made only of whitespace
                    // becomes empty, so search shows the prompt toast instead of searching.
                    String searchContext = etSearch.getText().toString().trim();
                    search(searchContext);
                    flag = true;
                }
                return flag;
            }
        });

        mSearchLv.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        // Forces the keyboard open as soon as the screen loads data, so the user can type at once.
        InputMethodManager imm = (InputMethodManager) getSystemService
                (BaseActivity.INPUT_METHOD_SERVICE);

        imm.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
        isFromBrand = getIntent().getBooleanExtra("isFromBrand", false);
        isFromSelection = getIntent().getBooleanExtra("isFromSelection", false);
        searchcontent = getIntent().getStringExtra("searchcontent");
        if (!TextUtils.isEmpty(searchcontent)) {
            etSearch.setText(searchcontent);
            etSearch.setSelection(searchcontent.length());
        }
        // getSearch can give back null when nothing is stored. The empty list that replaces it
        // lets search call add without a check.
        searchHistory = SharedUtils.getInstance().getSearch();
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        } else {
            // removeDuplicate empties and refills the same list object and returns it. The order
            // of the history can change here.
            searchHistory = removeDuplicate(searchHistory);
        }

        //加载搜索历史
        adapter = new SearchAdapter(context, searchHistory);
        // With no history, the title, the list and the clear button are hidden. The adapter is
        // still built but is not attached to the list.
        if (searchHistory.size() == 0) {
            mTitle.setVisibility(View.GONE);
            mSearchLv.setVisibility(View.GONE);
            mClear.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mSearchLv.setVisibility(View.VISIBLE);
            mClear.setVisibility(View.VISIBLE);
            // setConnt gets the smaller of the history size and 10. For example, 14 entries give
            // 10 and 6 entries give 6.
            adapter.setConnt(searchHistory.size() <= 10 ? searchHistory.size() : 10);
            mSearchLv.setAdapter(adapter);
        }

    }

    @OnClick({R.id.search_clear, R.id.search_cancel, R.id.search_right_clear})

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_right_clear:
                etSearch.setText("");
                break;
            case R.id.search_cancel:
                finish();
                break;

            // Clears the field, the in-memory list, the stored history and the adapter. Storing
            // null makes the next initData start from an empty list.
            case R.id.search_clear:
                etSearch.setText("");
                searchHistory.clear();
                SharedUtils.getInstance().setSearch(null);
                adapter.clear();
                adapter.notifyDataSetChanged();
                mTitle.setVisibility(View.GONE);
                mSearchLv.setVisibility(View.GONE);
                mClear.setVisibility(View.GONE);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The word comes from the row's TextView, trimmed, rather than from the adapter's list. What
     * gets searched is exactly what the row shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        TextView hotTv = (TextView) view.findViewById(R.id.search_item_tv);
        String word = hotTv.getText().toString().trim();
        search(word);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 41, the stored history is read again, de-duplicated, written back and
        // loaded into the adapter, capped at 10 rows as in initData. The three views are shown
        // without checking the size.
        if (requestCode == 41) {
            mTitle.setVisibility(View.VISIBLE);
            mSearchLv.setVisibility(View.VISIBLE);
            mClear.setVisibility(View.VISIBLE);
            searchHistory = SharedUtils.getInstance().getSearch();
            searchHistory = removeDuplicate(searchHistory);
            SharedUtils.getInstance().setSearch(searchHistory);
            adapter.clear();
            adapter.addAll(searchHistory);
            adapter.setConnt(searchHistory.size() <= 10 ? searchHistory.size() : 10);
            mSearchLv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty word only shows a toast, and nothing is saved. Otherwise the word is put in the
     * field, appended to the history and saved before the screen routes on the flags.
     */
    private void search(String word) {
        if (TextUtils.isEmpty(word)) {
            ToastUtils.showCenterToast(context, R.string.please_input_search_text);
        } else {
            etSearch.setText(word);
            etSearch.setSelection(word.length());
            // A repeated word is stored twice here. Duplicates are removed only on the next
            // initData or onActivityResult.
            searchHistory.add(word);
            SharedUtils.getInstance().setSearch(searchHistory);
            // isFromBrand comes from getBooleanExtra, so this branch runs when it is false. When
            // it is true, the H5WebViewActivity branch below runs.
            if (isFromBrand != null && !isFromBrand) {
                if(isFromSelection){
                    Intent intent = new Intent(context, ProductSelectionActivity.class);
                    L.d(TAG,"========select========"+word);
                    intent.putExtra("word", word);
                    // The intent is not started. It only carries "word" back to the caller under
                    // result code 56.
                    setResult(56, intent);
                    finish();
                }else {
                    Intent intent = new Intent(context, ProductSelectionActivity.class);
                    intent.putExtra("searchcontent", word);
                    L.d(TAG,"========index========"+word);
                    startActivity(intent);
                    finish();
                }
            } else {

                // This intent is also only a carrier. The caller receives "searchcontent" with
                // RESULT_OK.
                Intent intent = new Intent(context, H5WebViewActivity.class);
                intent.putExtra("searchcontent", word);
                setResult(RESULT_OK, intent);
                finish();

            }
            // finish does not stop execution, so the field is still cleared after every routed
            // search.
            etSearch.setText("");
        }
    }

    /**
     * Copies the list into a HashSet, clears the list and adds the set back. An empty list stays
     * empty, and equal strings collapse to one entry.
     */
    public List removeDuplicate(List list) {//删除List中重复元素（不保持顺序）
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * These lifecycle overrides report the event to the NBS instrumentation before delegating to
     * the superclass.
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
