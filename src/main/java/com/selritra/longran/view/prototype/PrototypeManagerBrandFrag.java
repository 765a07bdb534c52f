/*
 * Shows locally stored brands in an expandable list grouped into tile, floor and wall, and removes
 * the brands the user selects. initView inflates the layout once and injects its views. initData
 * builds the three fixed groups and the adapter, and onResume expands them. The hosting
 * PrototypeManagerActivity drives edit mode, select-all and deletion through the PRMCallback
 * methods, which all use the adapter created in initData, so initData must run first. Deleting a
 * brand removes its product folder, its database row, its entry in the saved CurrentBrand list and
 * its download tasks.
 */
package com.selritra.longran.view.prototype;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandManagerListViewAdapter;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.util.Const;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.FileUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.ShareSaveUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.BrandParentTable;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.download.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the activity's callback so the activity's title-bar actions reach this list.
 */
public class PrototypeManagerBrandFrag extends BaseFragment implements com.selritra.longran.view.prototype.PrototypeManagerActivity.PRMCallback{

	/**
	 * 日志记录的TAG
	 */
	private String TAG = getClass().getSimpleName();
	
	/** 根布局View */
	private View view;
	
	
	/** 删除记录dialog */
	private Dialog deleteRoomDialog;

	
	/**
	 * Filled by ViewUtils.inject in initView and null until then.
	 */
	@ViewInject(R.id.brand_manager_expand_list)
	private ExpandableListView expandableListView;
	/**  数据库  */
	private DBHelper db;
	
	/**
	 * Snapshot of the adapter's selection at delete time, keyed by brand id. It is kept in a field
	 * because the dialog listener reads it after IdeleteRoom returns.
	 */
	private HashMap<String, BrandChildTable> deletePrototyMap;
	
	/**
	 * Created in initData, and every callback method dereferences it.
	 */
	private BrandManagerListViewAdapter adapter;
	
	

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The inflated view is cached, so returning to the fragment reuses the same layout and the
		// same injected fields.
		if (view == null) {
			view = inflater.inflate(R.layout.prototyroom_manager_brand_layout,
					null);
			ViewUtils.inject(this, view);
		}
		// A view can have only one parent, so a cached view still attached to an old container is
		// detached before it is returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		// The title bar belongs to the activity, so its actions are cleared here and then rebuilt
		// by the activity for this page.
		TitleBar topBar = (TitleBar) getActivity().findViewById(
				R.id.prototyperoom_manager_titlebar);
		topBar.removeAllActions();
		((PrototypeManagerActivity) getActivity()).initTitleBar();
		// Sets the shared Const flag every time the view is built.
		Const.isFirst = true;
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		db = DBHelper.getDbHelper(context);
		
		List<BrandParentTable> brandParentList = new ArrayList<BrandParentTable>();
		
		BrandParentTable brandParentTable1 = new BrandParentTable("瓷砖",1);
		BrandParentTable brandParentTable2 = new BrandParentTable("壁纸",2);
		BrandParentTable brandParentTable3 = new BrandParentTable("地板",3);

		// Groups are added in the order tile (id 1), floor (3), wall (2). Group index 0 is
		// therefore tile, 1 is floor and 2 is wall, while the delete switch matches on the class
		// ids 1, 2 and 3.
		brandParentList.add(brandParentTable1);
		brandParentList.add(brandParentTable3);
		brandParentList.add(brandParentTable2);
		
		adapter = new BrandManagerListViewAdapter(context,brandParentList);
		
		expandableListView.setAdapter(adapter);
		//如果瓷砖，壁纸和地板都没有则删除按钮不显示
		if (adapter.getChildrenCount(0) == 0 && adapter.getChildrenCount(1) == 0 && adapter.getChildrenCount(2) == 0) {
			// When all three groups are empty there is nothing to edit or delete, so the title-bar
			// actions are cleared.
			TitleBar topBar = (TitleBar) getActivity().findViewById(
					R.id.prototyperoom_manager_titlebar);
			topBar.removeAllActions();
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Expanding on every resume keeps all three groups open when the fragment returns. Indices
		// 0 to 2 match the three groups built in initData.
		expandableListView.expandGroup(0);
		expandableListView.expandGroup(1);
		expandableListView.expandGroup(2);
	}
	
	/**
	 * activity通过callback传来的设置全选和设置编辑状态，取消全选和删除房间的方法
	 */
	@Override
	public void IsetEditState() {
		L.e(TAG, "Brand-------->IsetEditState");
		// Switches the adapter into edit mode so that brands can be selected for deletion.
		adapter.setStateEdit(true);
	}

	@Override
	public void IsetAllCheckState() {
		L.e(TAG, "Brand-------->IsetAllCheckState");
		adapter.setAllCheck();
	}

	@Override
	public void setCancleAllCheck() {
	}

	@Override
	public void IdeleteRoom() {
		// With no groups or an empty selection nothing happens, so the dialog appears only when at
		// least one brand is selected.
		if (adapter.getGroupCount()==0) 
			return;
		deletePrototyMap = adapter.getBrandIdMap();
		if (deletePrototyMap.isEmpty()) {
			return;
		}
		if (deletePrototyMap==null) 
			return;
		// The listener runs when a dialog button is clicked. Only the confirm button deletes
		// anything, and every button dismisses the dialog at the end.
		deleteRoomDialog = DialogUtils.MyChoseDialog(
				context, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.choose_dialog_sure_tv:
							for (Map.Entry<String, BrandChildTable> entry : deletePrototyMap.entrySet()) {
								BrandChildTable brandChildTable = entry.getValue();
						
								 
								// The class id picks the product folder: 1 is tile, 2 is wall and
								// 3 is floor. Any other id skips the file and database steps but
								// still cleans the saved brand list and the downloads.
								int brandClassId = brandChildTable.getClass_id();
								
								final String brandId = entry.getKey();
								switch (brandClassId) {
								case 1:
									// 根据brand_id找到删除目标并删除
									String tile = SDCardUtils.getProductPath("tile", brandId);
									String filePath = SDCardUtils.getPath(tile);
									// The database row is removed only after the folder is
									// deleted. If the folder delete fails, the row stays and the
									// brand is still listed.
									boolean deleteFileLibs = FileUtils.deleteFiaLibs2(filePath);
									if (deleteFileLibs) {
										L.e(TAG, "------------->删除本地产品库成功");
										boolean deleteData = db.deleteData(
												BrandChildTable.class,
												"brandId",
												brandId);
										if (!deleteData) {
											ToastUtils.showBottomToast(context, "删除品牌失败");
										}
									}
									//设置CurrentTile为初始化状态
									ShareSaveUtil.saveObject("CurrentTile", null);
									break;
								case 2:
									// 根据brand_id找到删除目标并删除
									String wall = SDCardUtils.getProductPath("wall", brandId);
									String filePath2 = SDCardUtils.getPath(wall);
									boolean deleteFileLibs2 = FileUtils.deleteFiaLibs2(filePath2);
									if (deleteFileLibs2) {
										L.e(TAG, "------------->删除本地产品库成功");
										boolean deleteData = db.deleteData(
												BrandChildTable.class,
												"brandId",
												brandId);
										if (!deleteData) {
											ToastUtils.showBottomToast(context, "删除品牌失败");
										}
									}
									//设置CurrentWall为初始化状态
									ShareSaveUtil.saveObject("CurrentWall", null);
									break;
								case 3:
									// 根据brand_id找到删除目标并删除
									String woodPath = SDCardUtils.getProductPath("floor", brandId);
									String path = SDCardUtils.getPath(woodPath);
									boolean deleteFileLibs3 = FileUtils.deleteFiaLibs2(path);
									if (deleteFileLibs3) {
										L.e(TAG, "------------->删除本地产品库成功");
										boolean deleteData = db.deleteData(
												BrandChildTable.class,
												"brandId",
												brandId);
										if (!deleteData) {
											ToastUtils.showBottomToast(context, "删除品牌失败");
										}
									}
									//设置CurrentFloor为初始化状态
									ShareSaveUtil.saveObject("CurrentFloor", null);
									break;
								default:
									break;
								}
								
								//从CurrentBrand中删除这个品牌
								List<BrandChildTable> brandList = (List<BrandChildTable>)SharedUtils.getInstance().getInfo("CurrentBrand");
								//新建立一个list集存储删除后的品牌list
								List<BrandChildTable> deleteAfterList = new ArrayList<BrandChildTable>();
								
								// CurrentBrand entries are matched by brand name, not by id, so
								// every saved brand with that name is dropped, and the filtered
								// list replaces the saved one.
								String deleteBrandName = brandChildTable.getBrand_name();
							
								for (int i = 0; i < brandList.size(); i++) {
									String name = brandList.get(i).getBrand_name();
									if (!name.equals(deleteBrandName)) {
										deleteAfterList.add(brandList.get(i));
									}
								}
								SharedUtils.getInstance().saveInfo("CurrentBrand", deleteAfterList);
								
								// 删除后移除下载管理中这个品牌的下载任务
								DownloadManager downloadManager = BaseApplication.getDownloadManager();
								// The loop walks from the last index down. Removing task i shifts
								// only the tasks above it, which have already been checked. For
								// example, with tasks 0 to 3 and task 3 removed, task 2 is still
								// at index 2 when it is checked next.
								for (int i = downloadManager.getDownloadInfoListCount() - 1; i >= 0; i--) {
									if (!brandId.equals(downloadManager.getDownloadInfo(i).getBrandID())) {
										continue;
									}
									try {
										downloadManager.removeDownload(i);
									} catch (DbException e) {
										// A failed removal is only logged, and the loop goes on to
										// the remaining tasks.
										L.e(TAG, "downloadManager.removeDownload=====>");
									}
								
								}
							}
							// After all selected brands are processed, edit mode is turned off,
							// the list is redrawn and the title bar is rebuilt without edit
							// actions.
							adapter.setStateEdit(false);
							adapter.setNotifyDataSetChanged();
							TitleBar topBar = (TitleBar) getActivity().findViewById(
									R.id.prototyperoom_manager_titlebar);
							topBar.removeAllActions();
							((PrototypeManagerActivity) getActivity()).initTitleBar();
						default:
							break;
						}
						// Runs for every button, including the confirm button after the deletions.
						deleteRoomDialog.dismiss();
					}
				}, R.string.prototy_manager_deletebrand);

		deleteRoomDialog.show();
	}

	

	

}
