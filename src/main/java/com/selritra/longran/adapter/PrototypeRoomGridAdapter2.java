/*
 * Shows prototype rooms in a two-column grid with thumbnail, file name and a download marker, in
 * two modes. In normal mode, tapping a thumbnail opens the room's scene in SceneActivity, but only
 * when tile, wall and floor brands are stored and the room is both in the database and on disk.
 * After setStateEdit, each cell shows a checkbox whose listener keeps roomTableMap, keyed by file
 * name, in line with the checked rooms, and tapping the thumbnail toggles that checkbox.
 * setAllCheck, setCancleAllCheck and cancleAllRoom only change fields; cells show the change once
 * setNotifyDataSetChanged rebinds them.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentatra.magicwall.sdk.ProjectManager;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.util.FileUtils;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.ShareSaveUtil;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RoundProgressBar;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.PrototypeRoomTable;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.prototype.PrototypeRoomFragment;
import com.selritra.longran.view.scene.SceneActivity;

import java.util.HashMap;
import java.util.List;

public class PrototypeRoomGridAdapter2 extends BaseGridAdapter<PrototypeRoomTable> {
	
	/**
	 * Set after a scene is launched so further taps do nothing; createView resets it to false, so
	 * any rebind allows another launch.
	 */
	private Boolean isSceneViewClick = false;
	private final String TAG = getClass().getSimpleName();
	private DBHelper db;
    /**
     * Computed once when the class loads and passed for all three InitEnv arguments.
     */
    private static final String path = SDCardUtils.getPath("data");

	public PrototypeRoomGridAdapter2(Context mContext, List<PrototypeRoomTable> mList) {
		super(mContext,mList);
        db = DBHelper.getDbHelper(mContext);
        // Created here so the checkbox listener and getRoomTableMap never see a null map.
        roomTableMap = new HashMap<String,PrototypeRoomTable>();
	}

	@Override
	public View createView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final PrototypeRoomTable pRoomTable = mList.get(position);
        if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.prototyperoom_gridv_item_layout, viewGroup, false);

            holder.downImv = (ImageView) view.findViewById(R.id.prototyperoom_grid_item_down_img);
            holder.sceneImage = (ImageView) view.findViewById(R.id.prototyperoom_grid_item_imv);
            holder.sceneTitletv = (TextView) view.findViewById(R.id.prototyperoom_grid_item_tv);
            holder.sceneCheckBox = (CheckBox)view.findViewById(R.id.prototyperoom_grid_item_checkbox);
            holder.downloadTv = (TextView) view.findViewById(R.id.prototyperoom_grid_item_num);
            holder.progressBar = (RoundProgressBar) view.findViewById(R.id.prototyperoom_grid_item_pbar);

            int ScreenWidth = ScreenUtils.getScreenWidth(mContext);
            // Half the screen width minus 20 pixels, height three quarters of that: a 1080-pixel
            // screen gives 1080 / 2 - 20 = 520 by 390.
            double imageWidth = (ScreenWidth / 2) - 20;
            double imageHeight = imageWidth * 0.75;
            RelativeLayout.LayoutParams videoIV_params = new RelativeLayout.LayoutParams((int)imageWidth, (int)imageHeight);
            holder.sceneImage.setLayoutParams(videoIV_params);
            holder.sceneImage.setFocusable(false);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Reset on every bind, re-enabling scene launch after the list refreshes.
        isSceneViewClick = false;

        // isEdiState is private and only setStateEdit changes it, so once edit mode is entered it
        // stays on for this adapter.
        if(!isEdiState) {
            holder.sceneImage.setOnClickListener(new MySceneOnclickListener());
        }else{

            holder.sceneCheckBox.setVisibility(View.VISIBLE);
            // The listener is replaced before the setChecked calls below, so a recycled cell's old
            // listener cannot change the previous room's entry, and any state change there updates
            // the map for the current room.
            holder.sceneCheckBox.setOnCheckedChangeListener(new MyOnCheckedChangeListener(mList.get(position)));

            final ViewHolder holder1 = holder;
            // In edit mode a thumbnail tap toggles the checkbox, which in turn runs the listener
            // and updates roomTableMap.
            holder.sceneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder1.sceneCheckBox.isChecked()) {
                        holder1.sceneCheckBox.setChecked(false);
                    } else {
                        holder1.sceneCheckBox.setChecked(true);
                    }
                }
            });

            // On every bind the checkbox follows isAllRoomCheck, or else whether the room is in
            // roomTableMap.
            if(isAllRoomCheck){
                holder.sceneCheckBox.setChecked(true);
            }else{
                holder.sceneCheckBox.setChecked(roomTableMap.containsKey(pRoomTable.getFileName()));
            }
        }

        String roomUUid = pRoomTable.getUuid();
        String fileName = pRoomTable.getFileName();
        // The download marker is hidden only when the room's uuid is in the database and its scene
        // file exists under its space name.
        if(db.isRoomExist(roomUUid)&&FileUtils.isSceneExist(pRoomTable.getSpaceName(),mList.get(position).getFileName())){
            holder.downImv.setVisibility(View.GONE);

        }else{
            holder.downImv.setVisibility(View.VISIBLE);
        }
        if (pRoomTable.getImage() != null) {
            PicassoUtils.setImageUrl(mContext, pRoomTable.getImage(), holder.sceneImage);
        }
        holder.sceneTitletv.setText(fileName);
        // The room record on the thumbnail is what MySceneOnclickListener reads back on a tap.
        holder.sceneImage.setTag(pRoomTable);

		return view;
	}

    /**
     * Keyed by file name, so two rooms with the same file name share one entry.
     */
    private HashMap<String,PrototypeRoomTable> roomTableMap;

    /**
     * Returns the live map, so callers see and change the same selection the checkboxes update.
     */
    public HashMap<String,PrototypeRoomTable> getRoomTableMap() {
        return roomTableMap;
    }
    /*
   判断房间是否选中
    */
    private boolean isAllRoomCheck = false;
    /**
     * Removes only rooms present in mList; it neither resets isAllRoomCheck nor refreshes the
     * grid.
     */
    public void cancleAllRoom(){
        for(int i=0;i<mList.size();i++){
            PrototypeRoomTable roomTable = mList.get(i);
            roomTableMap.remove(roomTable.getFileName());
        }
    }
    /**
     * Only sets the flag; rooms enter the map when a rebind turns their checkbox from unchecked to
     * checked.
     */
    public void setAllCheck(){
        isAllRoomCheck = true;
    }
    public void setCancleAllCheck(){
        isAllRoomCheck = false;
    }

    /**
     * Holds the room of the cell it was attached to, adding it to the map when checked and
     * removing it when unchecked.
     */
    private class  MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
        private PrototypeRoomTable roomTable;
        public MyOnCheckedChangeListener(PrototypeRoomTable roomTable){
            this.roomTable = roomTable;
        }
        @Override
        public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
            if(checkbox.isChecked()){
                roomTableMap.put(roomTable.getFileName(), roomTable);
            }else {
                roomTableMap.remove(roomTable.getFileName());
            }
        }
    }
    /*
    判断是否是编辑状态
     */
    private boolean isEdiState = false;
    public void setStateEdit(){
        isEdiState = true;
    }
    /**
     * Public entry for rebinding all cells after the selection or edit flags change.
     */
    public void setNotifyDataSetChanged(){
        notifyDataSetChanged();
    }
    /*
    item实例化
     */
    class  ViewHolder {
        ImageView sceneImage;
        TextView sceneTitletv, downloadTv;
        CheckBox sceneCheckBox;
        ImageView downImv;
        //设置进度条
        RoundProgressBar progressBar;
    }

	/****
	 * 场景图  点击监听
	 */
	private class MySceneOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
            // Reads the three stored brand selections; if any is missing, a toast is shown and the
            // tap is ignored.
            BrandChildTable brandTile = (BrandChildTable) ShareSaveUtil.readObject("CurrentTile");
            BrandChildTable brandWall = (BrandChildTable) ShareSaveUtil.readObject("CurrentWall");
            BrandChildTable brandFloor = (BrandChildTable) ShareSaveUtil.readObject("CurrentFloor");
            if (brandTile == null || brandWall == null || brandFloor == null) {
                ToastUtils.showBottomToast(mContext, "请选择品牌");
                return;
            }
			PrototypeRoomTable roomTable = (PrototypeRoomTable) view.getTag();
			String fileName = roomTable.getFileName();

            // A room not in the database or missing its scene file on disk gets no response to the
            // tap.
            if(db.isRoomExist(roomTable.getUuid())&&FileUtils.isSceneExist(roomTable.getSpaceName(),fileName)) {
                if (!isSceneViewClick) {
                    // The scene is opened before the activity starts, with the room's space and
                    // file names.
                    ProjectManager.InitEnv(path, path, path);
                    ProjectManager.OpenScene(roomTable.getSpaceName(), fileName, "", "255", "256", "252");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scene", roomTable);
                    ((FragmentActivity) mContext).startActivityForResult(new Intent(mContext, SceneActivity.class).putExtras(bundle), PrototypeRoomFragment.SCENE_REQUEST_CODE);
                    isSceneViewClick = true;
                }
            }

        }
	}
	
}
