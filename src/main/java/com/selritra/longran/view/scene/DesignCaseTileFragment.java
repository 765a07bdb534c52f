/*
 * Lists the design cases for the brand saved under "CurrentTile" in a pull-to-refresh list and
 * opens a tapped case as a template file. initData runs initView(), which prepares the list and
 * calls httpRequest(); JsonTaskNetwork answers through onResourcesCompleted or onResourcesError,
 * and the retry view or a pull from either end requests the list again. A tapped case already on
 * storage is imported directly; otherwise it is downloaded, and the IDownLoad callbacks look up
 * the row's progress bar by file name in caseProgressBars and import the file once it arrives.
 */
package com.selritra.longran.view.scene;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fentatra.magicwall.sdk.ProjectManager;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SceneDesignCaseAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.SceneDesignCase;
import com.selritra.longran.util.DownLoadUtils;
import com.selritra.longran.util.FileUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.ShareSaveUtil;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.PrototypeRoomTable;
import com.selritra.longran.util.db.TbbrandSeries;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DesignCaseTileFragment extends BaseFragment implements GetResourcesObserver,
        AdapterView.OnItemClickListener,DownLoadUtils.IDownLoad {

    /**
     * Injected by ViewUtils.inject on the first initView(LayoutInflater) call; they stay null
     * until then, and all later methods depend on it.
     */
    @ViewInject(R.id.scene_design_case_list)
    protected PullToRefreshListView refreshListView;
    @ViewInject(R.id.scene_design_case_pbar)
    protected ProgressBar loadBar;
    @ViewInject(R.id.scene_design_case_retry)
    protected TextView caseRetry;
    /**
     * The ListView wrapped by refreshListView; assigned in initView() and given a new adapter
     * after each non-empty response.
     */
    private ListView mListView;
    /**
     * A new adapter replaces this on each non-empty response; the item listener is set at the same
     * time, so onItemClick can always call refresh on it.
     */
    SceneDesignCaseAdapter adapter;
    /**
     * Cached root view, so inflation and injection happen only once per fragment instance.
     */
    private View view;
    public IrefreshScene irefreshScene;

    public interface IrefreshScene{
        void name(String name);
    }
    public static String TAG = "DesignCaseTileFragment";

    /**
     * Returns a new fragment each time, with no arguments set.
     */
    public static DesignCaseTileFragment getInstance() {
        DesignCaseTileFragment designCaseFragment = new DesignCaseTileFragment();
        return designCaseFragment;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        context.setTheme(R.style.prototy_theme);
        // A cached view may still be attached to an earlier container, and adding a view that
        // already has a parent throws IllegalStateException in Android, so it is removed from that
        // parent first.
        if(view == null){
            view = inflater.inflate(R.layout.scene_design_case_frag_layout, null);
            ViewUtils.inject(this, view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null){
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setListener(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void initTitle(View rootView, Bundle savedInstanceState) {

    }

    private void initView() {
        // With BOTH, pulling from the top or the bottom triggers onRefresh, and each pull reloads
        // the full list rather than appending a page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // With no drawable and empty labels the pull indicator shows nothing.
        refreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        refreshListView.getLoadingLayoutProxy().setPullLabel("");
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel("");
        refreshListView.getLoadingLayoutProxy().setReleaseLabel("");
        mListView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                httpRequest();
            }
        });
        // The request is asynchronous; the bar made visible next is hidden by whichever result
        // callback arrives.
        httpRequest();
        loadBar.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.scene_design_case_retry})
    private void Click(View view){
        switch (view.getId()){
            case R.id.scene_design_case_retry:
                //方案列表数据重新请求
                httpRequest();
                break;
        }
    }

    /**
     * Creates a single JsonUrl for the design case address carrying one brandid parameter and runs
     * it as a JsonTaskNetwork reporting to this fragment.
     */
    private void httpRequest() {
        JsonUrl url = new JsonUrl();
        url.setUrl(UrlTools.SCENE_DESIGN_CASE_URL);
        List<NameValuePair> list = new ArrayList<>();
        // The brand saved under "CurrentTile", or id 0 when none is saved.
        BrandChildTable brandChildTable = (BrandChildTable) ShareSaveUtil.readObject("CurrentTile");
        String brandId = (brandChildTable == null ? 0 : brandChildTable.getBrand_id()) + "";
        // A saved brand id of 5 is sent as "242"; any other id, including the default 0, is sent
        // unchanged as text.
        if(brandId.equals("5")){
            brandId = "242";
        }
        list.add(new BasicNameValuePair("brandid", brandId));
        url.setList(list);

        JsonTaskNetwork task = new JsonTaskNetwork(this);
        JsonUrl[] urls = {url};
        NBSAsyncTaskInstrumentation.execute(task, urls);
    }
    @Override
    public void onResourcesCompleted(String requestId, String jsonResources) {
        if(jsonResources != null && !jsonResources.equals("")){
            SceneDesignCase sceneDesignCase = PeserJsonUtil.getSceneDesignCase(jsonResources);
            List<SceneDesignCase.SceneDesignCaseData> list = sceneDesignCase.getDs();
            if(list != null && !list.isEmpty()){
                adapter = new SceneDesignCaseAdapter(list, context);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(this);
            }else{
                ToastUtils.showBottomToast(context,"暂无设计案例");
            }
        }
        loadBar.setVisibility(View.GONE);
        refreshListView.onRefreshComplete();
        // Every completed request, even an empty one, hides and disables the retry view.
        caseRetry.setEnabled(false);
        caseRetry.setVisibility(View.GONE);
    }
    @Override
    public void onResourcesError(String requestId, ErrorMessage errMsg) {
        loadBar.setVisibility(View.GONE);
        refreshListView.onRefreshComplete();
        caseRetry.setVisibility(View.VISIBLE);
        caseRetry.setEnabled(true);
    }
    @Override
    public void onProgress(int rate, String fileName, String savePath) {

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        SceneDesignCase.SceneDesignCaseData sceneDesignCaseData = (SceneDesignCase.SceneDesignCaseData) view.getTag();
        adapter.refresh(sceneDesignCaseData.getDesignName());
        /**
         * 将文件名跟存储路径传进去
         * */
        String urld = sceneDesignCaseData.getDownPath();
        // Takes everything after the last slash, so a path ending in "/case/b2.fia" yields
        // "b2.fia"; with no slash lastIndexOf is -1 and the full string is used.
        String fiaFileName = urld.substring(urld.lastIndexOf("/") +1);
        // A case whose file is missing starts a new download on every click; a second click before
        // completion starts another download and overwrites the map entry.
        if(!FileUtils.isfiaFileExist(fiaFileName)){
            // Holds the bar of the most recently clicked row. The download callbacks below update
            // the bar stored for their file name.
            caseProgressBar = (ProgressBar) view.findViewById(R.id.scene_prograssbar);
            caseProgressBars.put(fiaFileName, caseProgressBar);
            caseProgressBar.setVisibility(View.VISIBLE);
            /**添加监听*/
            DownLoadUtils downLoadUtils = new DownLoadUtils(context,urld,fiaFileName,"designCase","252",this,null);
            downLoadUtils.start();
        }else{
            ProjectManager.ImportFromTemlateFile(SDCardUtils.getPath(SDCardUtils.getProductPath("designCase","252"))+fiaFileName);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Progress bar of the latest row that started a download; barFor returns it when a name is not
     * in the map.
     */
    private ProgressBar caseProgressBar;
    /**
     * Maps each downloading file name to its row's bar; entries are added on click and removed in
     * finishDownLoad, letting concurrent downloads update separate rows.
     */
    private final Map<String, ProgressBar> caseProgressBars = new HashMap<>();

    /**
     * For example, once finishDownLoad has removed "b2.fia", any later progress report for that
     * name goes to caseProgressBar.
     */
    private ProgressBar barFor(String fiaFileName) {
        ProgressBar bar = caseProgressBars.get(fiaFileName);
        return bar != null ? bar : caseProgressBar;
    }

    @Override
    public void finishDownLoad(PrototypeRoomTable prototypeRoomTable, String fiaFileName, String imaUrl, TbbrandSeries tbbrandSeries) {
        barFor(fiaFileName).setVisibility(View.GONE);
        caseProgressBars.remove(fiaFileName);
        ProjectManager.ImportFromTemlateFile(SDCardUtils.getPath(SDCardUtils.getProductPath("designCase","252"))+fiaFileName);
    }

    @Override
    public void LoadingProgress(PrototypeRoomTable prototypeRoomTable, String fiaFileName, int progress) {
        // Passed unchanged to setProgress, which keeps it within the bar's range.
        barFor(fiaFileName).setProgress(progress);
    }

    @Override
    public void LoadingFailure(PrototypeRoomTable prototypeRoomTable, String fiaFileName, TbbrandSeries tbbrandSeries) {

    }
}
