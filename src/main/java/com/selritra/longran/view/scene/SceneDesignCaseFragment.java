/*
 * Shows a pull-to-refresh list of design cases fetched for the current wall's brand, and turns a
 * tapped case into an imported template, downloading its file first when it is not on disk.
 * httpRequest runs when the view is set up, on either pull direction and on retry;
 * onResourcesCompleted or onResourcesError then hide the loader, end the refresh and set the retry
 * label. A tap either imports the local file at once or starts a download. That download's
 * progress, finish and failure callbacks find the tapped row's progress bar by file name through
 * caseProgressBars, and a finished file is imported from the same designCase folder.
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

/**
 * 设计案例Fragment
 * 
 */
public class SceneDesignCaseFragment extends BaseFragment implements
		GetResourcesObserver,AdapterView.OnItemClickListener,DownLoadUtils.IDownLoad {

	/**
	 * Tag string for this fragment; it is not read anywhere in this class.
	 */
	public static String TAG = "SceneDesignCaseFragment";

	@ViewInject(R.id.scene_design_case_list)
	protected PullToRefreshListView refreshListView;

	@ViewInject(R.id.scene_design_case_pbar)
	protected ProgressBar loadBar;

	@ViewInject(R.id.scene_design_case_retry)
	protected TextView caseRetry;

	SceneDesignCaseAdapter adapter;

	/**
	 * Bar of the most recently tapped row that needed a download; barFor falls back to it when a
	 * callback's key is not in the map.
	 */
	private ProgressBar caseProgressBar;
	/**
	 * Progress bars of rows whose download is running, keyed by file name; an entry is added when
	 * a download starts and removed on finish or failure.
	 */
	private final Map<String, ProgressBar> caseProgressBars = new HashMap<>();

	/**
	 * Inflated once and kept, so a recreated fragment view reuses the same widgets instead of
	 * inflating and injecting again.
	 */
	private View view;

	public interface IrefreshScene {
		void name(String name);
	}

	private ListView mListView;
	public IrefreshScene irefreshScene;

	public static SceneDesignCaseFragment getInstance() {
		SceneDesignCaseFragment sceneDesignCaseFragment = new SceneDesignCaseFragment();
		return sceneDesignCaseFragment;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		context.setTheme(R.style.prototy_theme);
		if (view == null) {
			view = inflater.inflate(R.layout.scene_design_case_frag_layout,
					null);
			ViewUtils.inject(this, view);
		}
		// A kept view may still be attached to the container of an earlier view cycle; detaching
		// it lets it be returned and attached again without the parent rejecting a view that
		// already has one.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initView();
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
	}

	private void initView() {
		// BOTH makes pull-down and pull-up fire the same listener, so either gesture reloads the
		// whole list rather than a further page.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// A null drawable and empty labels leave the refresh header and footer with no icon or
		// text.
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
		// The first request starts here, and the loader stays visible until one of the two result
		// callbacks hides it.
		httpRequest();
		loadBar.setVisibility(View.VISIBLE);
	}

	@OnClick({ R.id.scene_design_case_retry })
	private void Click(View view) {
		switch (view.getId()) {
		case R.id.scene_design_case_retry:
			httpRequest();
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the BrandChildTable stored under "CurrentWall", or id 0 when none is saved. The
	 * request carries one parameter, brandid.
	 */
	private void httpRequest() {
		JsonUrl jsonUrl = new JsonUrl();
		jsonUrl.setUrl(UrlTools.SCENE_DESIGN_CASE_URL);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// 当前墙壁 ID
		BrandChildTable currentWall = (BrandChildTable) ShareSaveUtil
				.readObject("CurrentWall");
		int wallId = currentWall == null ? 0 : currentWall.getBrand_id();
		// A stored brand id of 3 is sent as 252; every other id, including the 0 default, is sent
		// unchanged.
		if (wallId == 3) {
			wallId = 252;
		}
		list.add(new BasicNameValuePair("brandid", wallId + ""));
		jsonUrl.setList(list);
		JsonTaskNetwork task = new JsonTaskNetwork(this);
		JsonUrl[] urls = { jsonUrl };
		// Runs the request through the instrumentation wrapper; the result arrives later in
		// onResourcesCompleted or onResourcesError.
		NBSAsyncTaskInstrumentation.execute(task, urls);
	}

	@Override
	public void onResourcesCompleted(String url, String message) {
		// A null or empty body skips parsing, but the loader, refresh state and retry label below
		// are still reset.
		if (message != null && !message.equals("")) {
			SceneDesignCase caseBean = PeserJsonUtil
					.getSceneDesignCase(message);
			List<SceneDesignCase.SceneDesignCaseData> datas = caseBean.getDs();
			if (datas != null && !datas.isEmpty()) {
				// Each successful load builds a new adapter over the fresh list, replacing the
				// previous rows rather than appending to them.
				adapter = new SceneDesignCaseAdapter(datas, context);
				mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(this);
			} else {
				// An empty or missing case list keeps whatever adapter is already set and only
				// shows a toast saying there are no cases.
				ToastUtils.showBottomToast(context, "暂无设计案例");
			}
		}
		loadBar.setVisibility(View.GONE);
		refreshListView.onRefreshComplete();
		caseRetry.setEnabled(false);
		caseRetry.setVisibility(View.GONE);
	}

	@Override
	public void onResourcesError(String url, ErrorMessage error) {
		loadBar.setVisibility(View.GONE);
		refreshListView.onRefreshComplete();
		// Makes the retry label visible and clickable, so the user can repeat httpRequest through
		// Click.
		caseRetry.setVisibility(View.VISIBLE);
		caseRetry.setEnabled(true);
	}

	@Override
	public void onProgress(int progress, String url, String filePath) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The case is read from the row's tag, not from position, so it depends on the adapter
		// tagging each row view with its data.
		SceneDesignCase.SceneDesignCaseData data = (SceneDesignCase.SceneDesignCaseData) view.getTag(); 
		adapter.refresh(data.getDesignName());
		// 案例下载路径
		String caseFileUrl = data.getDownPath();
		// 获得fia文件名称
		String fileName = caseFileUrl
				.substring(caseFileUrl.lastIndexOf("/") + 1);
		// Downloads and imports always use the 252 folder, whatever brand id httpRequest sent.
		int wallId = 252;
		boolean isExist = FileUtils
				.isfiaFileExist(fileName);
		if (!isExist) {
			// The download callbacks update the bar stored for their file name.
			caseProgressBar = (ProgressBar) view.findViewById(R.id.scene_prograssbar);
			// Registering the bar under the file name lets downloads started from several rows
			// update their own bars.
			caseProgressBars.put(fileName, caseProgressBar);
			caseProgressBar.setVisibility(View.VISIBLE);
			DownLoadUtils downLoadUtils = new DownLoadUtils(context, caseFileUrl, fileName, "designCase", wallId + "", this, null);
			downLoadUtils.start();
		} else {
			String path = SDCardUtils.getPath(SDCardUtils.getProductPath("designCase", wallId + ""));
			// The local file is found by the same folder-plus-file-name path that finishDownLoad
			// builds.
			ProjectManager.ImportFromTemlateFile(path + fileName);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * Looks up the bar for a download key and otherwise returns the last tapped row's bar, which
	 * is null if no download was ever started.
	 */
	private ProgressBar barFor(String fileName) {
		ProgressBar bar = caseProgressBars.get(fileName);
		return bar != null ? bar : caseProgressBar;
	}

	@Override
	public void finishDownLoad(PrototypeRoomTable table, String path, String brandName,
			TbbrandSeries tbbrandSeries) {
		// The path argument is used as the file-name key, so it must match the fileName given to
		// DownLoadUtils for the right bar to be hidden.
		barFor(path).setVisibility(View.GONE);
		caseProgressBars.remove(path);
		String Path = SDCardUtils.getPath(SDCardUtils.getProductPath("designCase", 252 + ""));
		ProjectManager.ImportFromTemlateFile(Path + path);
	}

	@Override
	public void LoadingFailure(PrototypeRoomTable table, String path, TbbrandSeries tbbBrandSeries) {
		// Hides the bar and forgets the entry; nothing is imported and no message is shown.
		barFor(path).setVisibility(View.GONE);
		caseProgressBars.remove(path);
	}

	@Override
	public void LoadingProgress(PrototypeRoomTable table, String path, int progress) {
		// The progress value goes straight to the bar, which keeps its own maximum.
		barFor(path).setProgress(progress);
	}

}
