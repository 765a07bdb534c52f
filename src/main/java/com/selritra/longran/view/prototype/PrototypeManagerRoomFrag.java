/*
 * Lists locally saved prototype rooms in a pull-to-refresh grid and deletes the rooms the user
 * selects. initData fetches the database records, drops those whose scene files are missing and
 * builds the grid adapter. A pull refresh repeats that load and updates the last-refresh label.
 * The hosting PrototypeManagerActivity calls the PRMCallback methods for edit mode, select-all,
 * clear-all and deletion, and all of them use the adapter that each load replaces. Deleting a room
 * removes its database row first, then its scene files, and then reloads the grid.
 */
package com.selritra.longran.view.prototype;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.PrototypeRoomGridAdapter2;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.FileUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.MyDateUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.PrototypeRoomTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 样板间管理界面
 */
public class PrototypeManagerRoomFrag extends BaseFragment implements com.selritra.longran.view.prototype.PrototypeManagerActivity.PRMCallback {

	/** 当前Activity的上下文 */
	private Context mContext;
	
	/**样板间grid */
	@ViewInject(R.id.prototype_manager_room_grid)
	protected PullToRefreshGridView refreshGridView;
	/**
	 * The inner grid of refreshGridView. It is set in initData() before the first load gives it an
	 * adapter.
	 */
	protected GridView mGridView;
	
	/** 根布局View */
	private View view;

	/** 正在加载提示 */
	private Dialog loadDialog = null;

	/** 删除记录dialog */
	private Dialog deleteRoomDialog;

	/**
	 * 本地无样板间提示
	 */
	@ViewInject(R.id.prototype_manager_room_noresource)
	private TextView noresourceTv;
	/**
	 * 日志记录的TAG
	 */
	private String TAG = getClass().getSimpleName();
	
	PrototypeRoomGridAdapter2 adapter;
	
	DBHelper db;
	
	/**
	 * Selection snapshot keyed by the room's file name, read later by the confirm listener.
	 */
	private HashMap<String, PrototypeRoomTable> deletePrototyMap;
	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The prototype theme is applied to the context before inflation, so the inflated layout
		// picks up its styles.
		context.setTheme(R.style.prototy_theme);
		if (view == null) {
			view = inflater.inflate(R.layout.prototyroom_manager_room_layout,
					null);
			ViewUtils.inject(this, view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		TitleBar topBar = (TitleBar) getActivity().findViewById(
				R.id.prototyperoom_manager_titlebar);
		topBar.removeAllActions();
		((PrototypeManagerActivity) getActivity()).initTitleBar();
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		db = DBHelper.getDbHelper(context);
		// The progress dialog is created here and dismissed at the end of every load.
		loadDialog = DialogUtils.MyProgressDialog(context);
		initData();
	}

	@SuppressWarnings("unchecked")
	public void initData() {
		mGridView = refreshGridView.getRefreshableView();
		refreshGridView.setOnRefreshListener(new MyOnRefreshListener());
		//判断SD卡有没有这个样板间再添加
		getLocalPrototyRoom(null);
		// Runs after the load, so the adapter is already set. An empty grid clears the title-bar
		// actions because nothing can be edited.
		if (adapter.getCount() == 0) {
			TitleBar topBar = (TitleBar) getActivity().findViewById(
					R.id.prototyperoom_manager_titlebar);
			topBar.removeAllActions();
		}
	}
	
	private void getLocalPrototyRoom(HashMap<String, String> map) {
		// The filter map is passed straight to the database query, and every call in this class
		// passes null.
		List<PrototypeRoomTable> allPrototypeRoomList =  db.getAllPrototypeRooms(map);
		if (allPrototypeRoomList==null||allPrototypeRoomList.isEmpty()) {
			noresourceTv.setVisibility(View.VISIBLE);
		}else {
			
			noresourceTv.setVisibility(View.GONE);
			//过滤掉有记录本地却没有的
			for (int i = 0; i < allPrototypeRoomList.size(); i++) {
				
				// Records whose scene no longer exists on the SD card are dropped. After a removal
				// the next item shifts into index i, so i is decremented to recheck that index.
				// With [A, B, C] and B missing, B is removed at i = 1, C moves to index 1, and
				// index 1 is checked again.
				if (!FileUtils.isSceneExist(allPrototypeRoomList.get(i).getSpaceName(),
						allPrototypeRoomList.get(i).getFileName())) {
					allPrototypeRoomList.remove(i);
					i--;
				}
			}
		}
		
		if (allPrototypeRoomList!=null) {
			// A new adapter replaces the old one on each load, so any selection held in the
			// previous adapter is gone.
			adapter = new PrototypeRoomGridAdapter2(
					context, allPrototypeRoomList);
			mGridView.setAdapter(adapter);
			refreshGridView.onRefreshComplete();
		}

		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		// Ends the pull-to-refresh animation even when the query returned null.
		refreshGridView.onRefreshComplete();
	}
	
	
	/**
	 * 样板间列表的下拉刷新
	 */
	public class MyOnRefreshListener implements
			com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<GridView> {

				@Override
				public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// The label shows the previous refresh time, and the current time is stored for
				// the next refresh. On the first refresh nothing is stored yet, so the current
				// time is shown instead.
				String updatedTime = "";
					// 首先获取上次更新时间，第一次获取是空
					if (SharedUtils.getInstance()
							.getString("PrototyRoomUpdatedTime", "").equals("")) {
						
						 updatedTime = MyDateUtils
							.getCurrentTime(context);
						
					} else {
						// 获取上次更新时间
						 updatedTime = SharedUtils.getInstance()
								.getString("PrototyRoomUpdatedTime", "");
					}
					SharedUtils.getInstance().setString("PrototyRoomUpdatedTime",
							MyDateUtils.getCurrentTime(context));// 保存系统当前时间

					// 更新时间
					refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
							"最后更新：" + updatedTime);
					// 重新加载本地的样板间
					getLocalPrototyRoom(null);
				}
			

	}

	
	/**
	 * activity通过callback传来的设置全选和设置编辑状态，取消全选和删除房间的方法
	 */
	@Override
	public void IsetEditState() {
		// Each of these callbacks notifies the adapter so the grid redraws with the new state.
		adapter.setStateEdit();
		adapter.setNotifyDataSetChanged();
	}

	@Override
	public void IsetAllCheckState() {
		adapter.setAllCheck();
		adapter.setNotifyDataSetChanged();
	}

	@Override
	public void setCancleAllCheck() {
		adapter.setCancleAllCheck();;
		adapter.setNotifyDataSetChanged();
	}

	@Override
	public void IdeleteRoom() {
		if (adapter.getCount() == 0) 
			return;
		// The delete dialog opens only when the grid has rooms and at least one of them is
		// selected.
		deletePrototyMap = adapter.getRoomTableMap();
		if (deletePrototyMap.isEmpty()) {
			return;
		}
		if (deletePrototyMap==null) 
			return;
		deleteRoomDialog = DialogUtils.MyChoseDialog(
				context, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.choose_dialog_sure_tv:
							Iterator<Map.Entry<String, PrototypeRoomTable>> roomIdIterator = deletePrototyMap
									.entrySet().iterator();
							while (roomIdIterator.hasNext()) {
								Map.Entry<String, PrototypeRoomTable> entry = roomIdIterator
										.next();
								// 删除数据库中场景记录
							
								String roomId = entry.getKey();
								// The map key is the room's file name. It is matched against the
								// fileName column and also names the scene file to delete.
								boolean deleteData = db.deleteData(
										PrototypeRoomTable.class,
										"fileName",
										roomId);
								if (deleteData) {
									L.e(TAG, "删除样板间===数据库========>"+roomId);
									// 删除本地场景
									 PrototypeRoomTable roomTable = entry.getValue();
									// Scene files are located by the "scene" folder, the room's
									// space name and the file name.
									boolean deleteFile = FileUtils.deleteFile("scene", roomTable.getSpaceName().toString(), roomId);
									if (deleteFile) {
										L.e(TAG, "删除样板间===本地文件========>"+roomId);
									}else {
										// Any failure shows a toast and stops the loop, so the
										// remaining selected rooms are not processed and the grid
										// is not reloaded.
										ToastUtils.showBottomToast(context, "删除的样板间失败");
										return;
									}
								}else {
									ToastUtils.showBottomToast(context, "删除的样板间失败");
									return;
								}
								
								// 判断是否为最后一条数据并刷新
								if (!roomIdIterator.hasNext()) {
									getLocalPrototyRoom(null);
								}
							}
							TitleBar topBar = (TitleBar) getActivity().findViewById(
									R.id.prototyperoom_manager_titlebar);
							topBar.removeAllActions();
							((PrototypeManagerActivity) getActivity()).initTitleBar();
						// The confirm case has no break, so it falls into this branch, and the
						// dialog is dismissed for every button.
						default:
							deleteRoomDialog.dismiss();
							break;
						}
					}

				}, R.string.prototy_manager_deleteroom);

		deleteRoomDialog.show();
	}

}
