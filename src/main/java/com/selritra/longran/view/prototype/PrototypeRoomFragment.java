/*
 * Shows sample rooms in a pull-to-refresh grid, filtered by three categories whose chosen child
 * names are kept in SharedUtils under each parent category's display name. initData sends the
 * category URL and then the room URL in one JsonTaskNetwork batch. Category results are written to
 * the database, room results rebuild the adapter, and a failed room request falls back to rooms
 * stored locally. Tapping a room either enters its scene through the adapter's image click or
 * starts a DownLoadUtils download. loadingRooms, keyed by file name, is the shared state that the
 * download callbacks update and refreshProgress reads to draw progress in each cell.
 */
package com.selritra.longran.view.prototype;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.PrototypeRoomGridAdapter2;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.DownLoadUtils;
import com.selritra.longran.util.FileUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.customeview.RoundProgressBar;
import com.selritra.longran.util.customeview.TopPopView;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.PrototypeRoom;
import com.selritra.longran.util.db.PrototypeRoomTable;
import com.selritra.longran.util.db.PrototyperRoomCategory;
import com.selritra.longran.util.db.RoomCategoryChildren;
import com.selritra.longran.util.db.RoomCategoryParent;
import com.selritra.longran.util.db.TbbrandSeries;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 样板间：按分类浏览、下载样板间，已下载的点击进入场景
 */
public class PrototypeRoomFragment extends BaseFragment implements GetResourcesObserver,
		AdapterView.OnItemClickListener, DownLoadUtils.IDownLoad {

	public static final String TAG = PrototypeRoomFragment.class.getName();
	/** 场景页(SceneActivity)的请求码，返回时 MainActivity 关闭场景 */
	public static final int SCENE_REQUEST_CODE = 102;
	/** 样板间管理页的请求码 */
	public static final int TOMYROOM_REQUEST_CODE = 103;

	@ViewInject(R.id.prototyperoom_grid)
	protected PullToRefreshGridView refreshGridView;
	@ViewInject(R.id.prototyperoom_noresource_tv)
	private TextView noresourceTv;
	@ViewInject(R.id.prototyperoom_category_layout)
	private View categoryLayout;
	@ViewInject(R.id.prototyperoom_housetype_tv)
	private TextView houseTypeTv;
	@ViewInject(R.id.prototyperoom_area_tv)
	private TextView areaTv;
	@ViewInject(R.id.prototyperoom_style_tv)
	private TextView styleTv;

	private View view;
	private GridView mGridView;
	private PrototypeRoomGridAdapter2 adapter;
	private DBHelper db;
	private Dialog loadDialog;
	private TopPopView topPopView;
	private TextView[] categoryTvs;
	/** 一级分类名（也是保存所选二级分类的键）和它对应的样板间字段 */
	private String[] categarys;
	/**
	 * Parallel to categarys and categoryTvs: index 0 is house type, 1 area and 2 style.
	 * getParamsMap pairs categarys[i] with columns[i], so the three arrays must keep the same
	 * order.
	 */
	private static final String[] columns = {"houseTypeCName", "areaCName", "styleCName"};
	/** 正在下载的样板间，按文件名 */
	private HashMap<String, PrototypeRoomTable> loadingRooms = new HashMap<String, PrototypeRoomTable>();

	public static PrototypeRoomFragment newInstance() {
		return new PrototypeRoomFragment();
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The inflated view is cached across view recreation, so injection runs only once. It is
		// detached from any previous parent before being returned, because a view can have only
		// one parent and adding it again would throw IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.prototyperoom_frag_layout, null);
			ViewUtils.inject(this, view);
		}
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
	public void setListener(View view, Bundle savedInstanceState) {
		mGridView = refreshGridView.getRefreshableView();
		mGridView.setOnItemClickListener(this);
		refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// A pull refresh reloads only the rooms, using the current filters. The category
				// list is requested only on the first load.
				httpRequest(false);
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A non-null db means setup and the first request have already happened. If initData is
		// called again, this guard stops a second initial load and keeps the existing dialog and
		// arrays.
		if (db != null) {
			return;
		}
		db = DBHelper.getDbHelper(context);
		loadDialog = DialogUtils.MyProgressDialog(context);
		categoryTvs = new TextView[]{houseTypeTv, areaTv, styleTv};
		categarys = new String[]{getString(R.string.prototy_room_housetype),
				getString(R.string.prototy_room_area), getString(R.string.prototy_room_style)};
		for (int i = 0; i < categoryTvs.length; i++) {
			setCategoryText(i);
		}
		// Passing true puts the category URL ahead of the room URL in the batch, so the category
		// tables can be refreshed on the first load.
		httpRequest(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从场景或管理页回来时重新绑定：下载标记随之更新，适配器也允许再次进入场景
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 分类按钮显示所选的二级分类，没有选时显示一级分类名 */
	private void setCategoryText(int i) {
		// An empty stored name means no filter is chosen. For example, with nothing stored under
		// the style label, the style button shows the label itself.
		String childName = SharedUtils.getInstance().getCategoryChildName(categarys[i]);
		categoryTvs[i].setText(childName.equals("") ? categarys[i] : childName);
	}

	/** 所选分类作为查询条件，键为样板间的字段 */
	private HashMap<String, String> getParamsMap() {
		// Only categories with a chosen child add a pair. With none chosen the map is empty and
		// the room request carries no filter; with only an area chosen it holds the single key
		// areaCName.
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < categarys.length; i++) {
			String childName = SharedUtils.getInstance().getCategoryChildName(categarys[i]);
			if (!childName.equals("")) {
				map.put(columns[i], childName);
			}
		}
		return map;
	}

	/**
	 * withCategory 为 true 时先请求分类再请求样板间
	 */
	private void httpRequest(boolean withCategory) {
		List<JsonUrl> urls = new ArrayList<JsonUrl>();
		if (withCategory) {
			JsonUrl categoryUrl = new JsonUrl();
			categoryUrl.setUrl(UrlTools.PROTOTYPEROOM_CATAGARY_URL);
			urls.add(categoryUrl);
		}
		JsonUrl roomUrl = new JsonUrl();
		roomUrl.setUrl(UrlTools.PROTOTYPEROOM_LIST_URL);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : getParamsMap().entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		roomUrl.setList(list);
		urls.add(roomUrl);
		// The dialog is dismissed only in showRooms, which runs when the room list succeeds or
		// fails. An error on the category URL alone therefore leaves the dialog to the room
		// request.
		loadDialog.show();
		NBSAsyncTaskInstrumentation.execute(new JsonTaskNetwork(this), urls.toArray(new JsonUrl[urls.size()]));
	}

	@Override
	public void onResourcesCompleted(String url, String message) {
		// Results are told apart by URL. Any URL other than the category one is treated as the
		// room list.
		if (url.equals(UrlTools.PROTOTYPEROOM_CATAGARY_URL)) {
			PrototyperRoomCategory category = PeserJsonUtil.getRoomCategory(message);
			if (category != null && category.getParents() != null) {
				// 分类存入数据库，离线时也能选择
				db.deleteTable(RoomCategoryParent.class);
				db.deleteTable(RoomCategoryChildren.class);
				for (RoomCategoryParent parent : category.getParents()) {
					db.InsertRoomCategoryParent(parent);
				}
				if (category.getChildren() != null) {
					for (RoomCategoryChildren child : category.getChildren()) {
						db.InsertRoomCategoryChild(child);
					}
				}
			}
		} else {
			PrototypeRoom room = PeserJsonUtil.getPrototypeRoom(message);
			// A response that does not parse becomes an empty list, which shows the no-resource
			// text.
			showRooms(room == null ? null : room.getRooms());
		}
	}

	@Override
	public void onResourcesError(String url, ErrorMessage err) {
		L.e(TAG, url + "--->" + err);
		// Only a room-list error changes the screen. A category error is only logged, and
		// showCategory then works from whatever categories are already stored.
		if (url.equals(UrlTools.PROTOTYPEROOM_LIST_URL)) {
			ToastUtils.showBottomToast(context, R.string.no_network_str);
			// 请求失败时显示本地已下载的样板间
			showRooms(db.getAllPrototypeRooms(getParamsMap()));
		}
	}

	@Override
	public void onProgress(int progress, String url, String message) {
	}

	private void showRooms(List<PrototypeRoomTable> rooms) {
		if (rooms == null) {
			rooms = new ArrayList<PrototypeRoomTable>();
		}
		noresourceTv.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
		// A new adapter is built for each load. onItemClick reads rooms from this field, so it
		// must be the adapter the grid is currently showing.
		adapter = new PrototypeRoomGridAdapter2(context, rooms);
		mGridView.setAdapter(adapter);
		// Both the pull-to-refresh spinner and the dialog are ended on every outcome, including an
		// empty list.
		refreshGridView.onRefreshComplete();
		loadDialog.dismiss();
	}

	@OnClick({R.id.prototyperoom_brand_switch_tv, R.id.prototyperoom_manager_tv,
			R.id.prototyperoom_housetype_tv, R.id.prototyperoom_area_tv, R.id.prototyperoom_style_tv})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.prototyperoom_brand_switch_tv:
				startActivity(new Intent(context, BrandswitchingActivity.class));
				break;
			case R.id.prototyperoom_manager_tv:
				startActivityForResult(new Intent(context, PrototypeManagerActivity.class), TOMYROOM_REQUEST_CODE);
				break;
			case R.id.prototyperoom_housetype_tv:
				showCategory(0);
				break;
			case R.id.prototyperoom_area_tv:
				showCategory(1);
				break;
			case R.id.prototyperoom_style_tv:
				showCategory(2);
				break;
		}
	}

	/** 弹出一级分类下的二级分类 */
	private void showCategory(final int index) {
		// The parent's uuid is looked up by its display name among the stored categories. If there
		// are no stored children, for example because categories were never loaded, a toast is
		// shown and no popup opens.
		List<RoomCategoryChildren> childrens = db.findTwoCatagary(db.getpatentUuid(categarys[index]));
		if (childrens == null || childrens.isEmpty()) {
			ToastUtils.showBottomToast(context, R.string.prototy_room_no_category);
			return;
		}
		// The category name is stored statically on TopPopView and read back in the click listener
		// to pick the SharedUtils key, so it must be set before the popup is built.
		TopPopView.setCategary(categarys[index]);
		// The button stays highlighted while the popup is open; the IpopWindowIsShown callback
		// clears the highlight.
		categoryTvs[index].setSelected(true);
		topPopView = new TopPopView(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				childrens, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String childName = ((RoomCategoryChildren) v.getTag()).getCategoryName();
				// "不限" 存为空，即不按这个分类筛选
				SharedUtils.getInstance().setCategoryChildName(TopPopView.getCategary(),
						childName.equals("不限") ? "" : childName);
				setCategoryText(index);
				topPopView.dismiss();
				// After the choice is saved, the room list is reloaded with the new filters.
				// Categories are not requested again.
				httpRequest(false);
			}
		}, new TopPopView.IpopWindowIsShown() {
			@Override
			public void changeState() {
				categoryTvs[index].setSelected(false);
			}
		});
		topPopView.show(categoryLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PrototypeRoomTable room = adapter.getItem(position);
		// A room counts as downloaded only when both its database record and its scene files
		// exist. If either one is missing, the room goes to the download branch.
		if (db.isRoomExist(room.getUuid()) && FileUtils.isSceneExist(room.getSpaceName(), room.getFileName())) {
			// 已下载：交给适配器的图片点击进入场景
			view.findViewById(R.id.prototyperoom_grid_item_imv).performClick();
		} else if (!loadingRooms.containsKey(room.getFileName())) {
			// Starting at 0 lets refreshProgress show an empty ring at once. A second tap on a
			// room that is already in loadingRooms does nothing, so each file name has at most one
			// running download.
			room.setPrograss(0);
			loadingRooms.put(room.getFileName(), room);
			new DownLoadUtils(context, room, "scene", this).start();
			refreshProgress();
		}
	}

	/** 可见的格子按所显示的样板间显示下载进度 */
	private void refreshProgress() {
		// Only cells currently attached to the GridView are updated. Each cell's room is taken
		// from its image view's tag, so a recycled cell shows the progress of whichever room it
		// now holds.
		for (int i = 0; i < mGridView.getChildCount(); i++) {
			View child = mGridView.getChildAt(i);
			PrototypeRoomTable room = (PrototypeRoomTable) child.findViewById(R.id.prototyperoom_grid_item_imv).getTag();
			RoundProgressBar bar = (RoundProgressBar) child.findViewById(R.id.prototyperoom_grid_item_pbar);
			// The lookup is by file name, so the cell draws the progress stored on the
			// loadingRooms entry rather than on its own room object.
			PrototypeRoomTable loading = room == null ? null : loadingRooms.get(room.getFileName());
			bar.setVisibility(loading == null ? View.GONE : View.VISIBLE);
			if (loading != null) {
				bar.setProgress(loading.getPrograss());
			}
		}
	}

	@Override
	public void finishDownLoad(PrototypeRoomTable roomTable, String fileName, String filePath, TbbrandSeries tbbrandSeries) {
		// The entry is removed first, so refreshProgress hides the bar even when the database
		// insert fails.
		loadingRooms.remove(fileName);
		// 记录存入数据库后才算已下载
		if (!db.InsertPrototypeRoom(roomTable)) {
			ToastUtils.showBottomToast(context, R.string.prototy_room_download_fail);
		}
		refreshProgress();
		// Rebinding lets each cell pick up the new downloaded state.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void LoadingFailure(PrototypeRoomTable prototypeRoomTable, String fileName, TbbrandSeries tbbrandSeries) {
		loadingRooms.remove(fileName);
		ToastUtils.showBottomToast(context, R.string.prototy_room_download_fail);
		refreshProgress();
	}

	@Override
	public void LoadingProgress(PrototypeRoomTable prototypeRoomTable, String fileName, int progress) {
		// Progress is kept on the room object; refreshProgress draws it from the loadingRooms
		// entry that has the same file name.
		prototypeRoomTable.setPrograss(progress);
		refreshProgress();
	}
}
