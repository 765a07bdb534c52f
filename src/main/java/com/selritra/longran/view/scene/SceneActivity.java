/*
 * Shows a rendered room scene and a right-hand panel for picking wall, tile and floor design cases
 * or products, and checks that the product libraries for the saved brands are present. The private
 * initView checks storage and starts a 100 ms render timer. It reads the three saved brand choices
 * and, when any library file or database row set is missing, clears the download queue and offers
 * a dialog that starts JsonSceneTask loads and opens the download list. Panel contents change
 * through toFragment and changeFragment, which pick one of six fragments from mianMenuFlag and the
 * highlighted material button in flagButton. The timer thread renders only while mPaused is false,
 * and mPaused is cleared in onResume and set in onPause.
 */
package com.selritra.longran.view.scene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fentatra.magicwall.sdk.EGLView;
import com.fentatra.magicwall.sdk.LayoutManager;
import com.fentatra.magicwall.sdk.Native;
import com.fentatra.magicwall.sdk.ProjectManager;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.jsontask.JsonSceneTask;
import com.selritra.longran.util.Const;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.FileFunc;
import com.selritra.longran.util.FileUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.ShareSaveUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionViewRight;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.PrototypeRoomTable;
import com.selritra.longran.util.db.TbbrandSeries;
import com.selritra.longran.util.db.Tbproducts;
import com.selritra.longran.util.download.DownloadManager;
import com.selritra.longran.util.net.NetUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载渲染页面
 */
@ContentView(R.layout.scene_layout)
@NBSInstrumented
public class SceneActivity extends BaseActivity implements JsonSceneTask.IProductLibLoad,TraceFieldInterface {

    /**
     * Native render surface: the timer thread calls render on it, and taps are passed to native
     * code through queueEvent.
     */
    @ViewInject(R.id.scene_layout_eglview)
    protected EGLView sceneView;
    @ViewInject(R.id.scene_layout_continer)
    protected RelativeLayout mainContiner;

    @ViewInject(R.id.scene_layout_back_tv)
    private TextView backTv;
    @ViewInject(R.id.scene_controler_design_tab_imv)
    private RadioButton designBtn;
    @ViewInject(R.id.scene_controler_product_tab_imv)
    private RadioButton productImv;
    @ViewInject(R.id.scene_controler_save_tab_imv)
    private RadioButton saveImv;
    @ViewInject(R.id.scene_controler_listing_tab_imv)
    private RadioButton listingImv;
    @ViewInject(R.id.scene_layout_scene_name_tv)
    private TextView sceneNameTv;
    @ViewInject(R.id.scene_layout_scene_angle_tv)
    private TextView cameraTv;
    @ViewInject(R.id.scene_layout_scene_tinge_tv)
    private TextView tingleTv;
    @ViewInject(R.id.scene_layout_download_detials)
    protected Button downloadInfoBtn;

    /**
     * Dismissed, when not null, by InsertFinish, LoadResourcesError and onDestroy.
     */
    protected Dialog loaddDialog;
    private RetroactionViewRight rightPopView;
    private EditText searchEdit;
    private ImageView searchBtn;
    private FragmentManager fragmentManager;
    /**
     * changeFragment begins and commits its own transaction, so a transaction begun elsewhere is
     * replaced before anything is committed.
     */
    private FragmentTransaction fragmentTransaction = null;
    /**
     * flagButton holds the material button that is highlighted now; findViewById sets it to
     * wallBtn, and btnBgColorSelector moves it.
     */
    private Button tileBtn, floorBtn, wallBtn, flagButton;
    private PrototypeRoomTable roomTable;
    private Timer timer;
    /**
     * Starts true so the timer renders nothing before the first onResume; it is written on the
     * main thread and read on the timer thread.
     */
    private boolean mPaused = true;
    /**
     * 1 means the design tab, 2 the product tab; with flagButton it picks the fragment index, e.g.
     * tile button with 1 gives index 1 and with 2 gives index 4.
     */
    private int mianMenuFlag = 1;
    private Dialog savePicDialog;//保存对话框

    private SceneTileListFragment tileListFragment;
    private SceneWallListFragment wallListFragment;
    private SceneFloorListFragment floorListFragment;
    private SceneDesignCaseFragment designCaseWallFragment;
    private DesignCaseTileFragment designCaseTileFragment;
    private DesignCaseFloorFragment designCaseFloorFragment;
    /**
     * Maps panel index to fragment tag: 0 to 2 are wall, tile and floor design cases, 3 to 5 are
     * wall, tile and floor product lists; it is rebuilt on every initView.
     */
    private static Map<Integer, String> fragments;
    private String TAG = this.getClass().getSimpleName();
    private DownloadManager downloadManager;
    private Dialog chooseDialog;
    private DBHelper db;
    /**
     * Index of the fragment on screen, which changeFragment hides on the next switch; it starts at
     * 0.
     */
    private int currentTabIndex = 0;
    /**
     * Brand ids read from the saved selections; with nothing saved an id stays 0, and a saved id
     * below 1 is replaced by a Const default together with a default name.
     */
    int tileId, wallId, floorId;
    String wallIdString, tileIdString, floorIdString;
    /**
     * Holds one brand name per line for the download dialog text.
     */
    StringBuilder currentBrand;
    IKeyWordSearch iKeyWordSearch;


    /**
     * Locks landscape, keeps the screen on, injects views and reads the room passed as the
     * serializable "scene" extra; getExtras() is used directly, so the starting intent must carry
     * extras.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 手机保持长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection has to come before the private initView, which uses sceneView, designBtn,
        // mainContiner and downloadInfoBtn.
        ViewUtils.inject(this);
        L.e(TAG, "SceneActivity--->initView");
        // roomTable feeds the title, the listing screen's space name and the saved picture's file
        // name.
        roomTable = (PrototypeRoomTable) getIntent().getExtras().getSerializable(
                "scene");
        // The map is filled before the private initView runs, because its toFragment(0) looks tags
        // up here.
        fragments = new HashMap<Integer, String>();
        fragments.put(0, SceneDesignCaseFragment.TAG);
        fragments.put(1, DesignCaseTileFragment.TAG);
        fragments.put(2, DesignCaseFloorFragment.TAG);
        fragments.put(3, SceneWallListFragment.TAG);
        fragments.put(4, SceneTileListFragment.TAG);
        fragments.put(5, SceneFloorListFragment.TAG);
        initView();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Runs the title update that swipes repeat later.
        updateSceneTitle();
    }

    /**
     * Sets up rendering and the panel, then decides between showing the scene directly and
     * starting product library downloads.
     */
    private void initView() {
        // The internal data directory path is what FileFunc.isSDCard tests for enough storage.
        File file = Environment.getDataDirectory();
        String path = file.getPath();
        // After the low-storage toast the screen closes and the setup below is skipped.
        if (!FileFunc.isSDCard(path)) {
            Toast.makeText(this, "抱歉,内存不足！", Toast.LENGTH_SHORT).show();
            finish();
            // The native scene is closed as the screen finishes.
            ProjectManager.CloseCurScene();
            return;
        }
        downloadManager = BaseApplication.getDownloadManager();
        db = DBHelper.getDbHelper(context);
        fragmentManager = getSupportFragmentManager();
        // Creates the transaction that the later toFragment(0) replaces.
        fragmentTransaction = fragmentManager.beginTransaction();

        sceneView.setOnTouchListener(new OnSwipeTouchListener());
        // 开启场景显示定时器
        timer = new Timer();
        // Fires at once and then every 100 ms on the timer's own thread until onDestroy cancels
        // it.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // 保证切换的时候不显示
                if (!mPaused && sceneView != null)
                    sceneView.render();
            }
        }, 0, 100);
        // Builds the right panel and its buttons; this sets flagButton, which btnBgColorSelector
        // and the search later rely on.
        initProductlist();
        // Marks the design tab to match mianMenuFlag 1 and fragment 0 shown below.
        designBtn.setChecked(true);
        // 判断是否存在数据库以及文件
        BrandChildTable tilebrand = (BrandChildTable) ShareSaveUtil.readObject("CurrentTile");
        if (tilebrand != null) {
            tileId = tilebrand.getBrand_id();
            if (tileId < 1) {
                tileId = Const.SelritraTile;
                tileIdString = "星辰瓷砖";
            } else {
                tileIdString = tilebrand.getBrand_name();
            }
        }
        BrandChildTable wallbrand = (BrandChildTable) ShareSaveUtil.readObject("CurrentWall");
        if (wallbrand != null) {
            wallId = wallbrand.getBrand_id();
            if (wallId < 1) {
                wallId = Const.SelritraWall;
                wallIdString = "星辰壁纸";
            } else {
                wallIdString = wallbrand.getBrand_name();
            }
        }
        BrandChildTable floorbrand = (BrandChildTable) ShareSaveUtil.readObject("CurrentFloor");
        if (floorbrand != null) {
            floorId = floorbrand.getBrand_id();
            if (floorId < 1) {
                floorId = Const.SelritraFloor;
                floorIdString = "星辰地板";
            } else {
                floorIdString = floorbrand.getBrand_name();
            }
        }
        // Every one of the ten checks must pass to skip downloading; because of short-circuiting
        // the database is queried only once all three library files exist. E.g. all files present
        // but no series rows for the tile brand leads to the else branch.
        if (FileUtils.isProductLibExist("floor", "" + floorId)
                && FileUtils.isProductLibExist("tile", "" + tileId)
                && FileUtils.isProductLibExist("wall", "" + wallId)
                && db.isTableExist(Tbproducts.class)
                && db.isTableExist(TbbrandSeries.class)
                && !db.isTableEmypty(Tbproducts.class)
                && !db.isTableEmypty(TbbrandSeries.class)
                && !db.getTbbrandSeries("" + tileId).isEmpty()
                && !db.getTbbrandSeries("" + wallId).isEmpty()
                && !db.getTbbrandSeries("" + floorId).isEmpty()) {
            // Both branches show design fragment 0 first; only this branch hides the download
            // button.
            toFragment(0);
            downloadInfoBtn.setVisibility(View.GONE);
        } else {
            toFragment(0);
            // Removes from the last index down, so each removal leaves the lower indexes still to
            // remove unchanged, e.g. count 3 removes 2, then 1, then 0; a failed removal is logged
            // and the loop goes on.
            for (int i = downloadManager.getDownloadInfoListCount() - 1; i >= 0; i--) {
                try {
                    downloadManager.removeDownload(i);
                } catch (DbException e) {
                    L.e(TAG, "downloadManager.removeDownload=====>");
                }
            }

            // The dialog needs a network connection; without one only a toast is shown and the
            // scene stays open.
            if (NetUtils.isNetworkAvailable()) {
                currentBrand = new StringBuilder();
                currentBrand.append(tileIdString + "\r\n");
                currentBrand.append(wallIdString + "\r\n");
                currentBrand.append(floorIdString + "\r\n");
                chooseDialog = DialogUtils
                        .MyChoseDialog(
                                this,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSEventTraceEngine.onClickEventEnter(view,this);
                                        // Cancel closes the screen and the native scene; confirm
                                        // reloads each brand whose library is missing.
                                        switch (view.getId()) {
                                            case R.id.choose_dialog_cancle_tv:
                                                finish();
                                                ProjectManager.CloseCurScene();
                                                break;
                                            case R.id.choose_dialog_sure_tv:
                                                // For the tile brand the check is repeated, its
                                                // product rows and then its series rows are deleted,
                                                // and a JsonSceneTask with this activity as callback
                                                // is created only when both deletes return true.
                                                if (!FileUtils.isProductLibExist("tile", "" + tileId) || db.isTableEmypty(TbbrandSeries.class) || db.getTbbrandSeries("" + tileId).isEmpty()) {
                                                    if (db.deleteData(
                                                            Tbproducts.class, "brandId", "" + tileId)) {
                                                        if (db.deleteData(TbbrandSeries.class, "brandId", "" + tileId)) {
                                                            new JsonSceneTask(
                                                                    SceneActivity.this,
                                                                    "" + tileId, null,
                                                                    SceneActivity.this);
                                                        }
                                                    }
                                                }
                                                // Same steps as for the tile brand, for the wall
                                                // brand.
                                                if (!FileUtils.isProductLibExist("wall", "" + wallId) || db.isTableEmypty(TbbrandSeries.class) || db.getTbbrandSeries("" + wallId).isEmpty()) {
                                                    if (db.deleteData(
                                                            Tbproducts.class, "brandId", "" + wallId)) {
                                                        if (db.deleteData(TbbrandSeries.class, "brandId", "" + wallId)) {
                                                            new JsonSceneTask(
                                                                    SceneActivity.this,
                                                                    "" + wallId, null,
                                                                    SceneActivity.this);
                                                        }
                                                    }
                                                }
                                                // Same steps as for the tile brand, for the floor
                                                // brand.
                                                if (!FileUtils.isProductLibExist("floor", "" + floorId) || db.isTableEmypty(TbbrandSeries.class) || db.getTbbrandSeries("" + floorId).isEmpty()) {
                                                    if (db.deleteData(
                                                            Tbproducts.class, "brandId", "" + floorId)) {
                                                        if (db.deleteData(TbbrandSeries.class, "brandId", "" + floorId)) {
                                                            new JsonSceneTask(
                                                                    SceneActivity.this,
                                                                    "" + floorId, null,
                                                                    SceneActivity.this);
                                                        }
                                                    }
                                                }
                                                // Opens the download list with request code 119 on
                                                // confirm, whether or not any task was created;
                                                // onActivityResult only passes the result on to
                                                // super.
                                                startActivityForResult(
                                                        new Intent(
                                                                SceneActivity.this,
                                                                DownloadListActivity2.class),
                                                        119);
                                                break;
                                        }
                                        // Reached for both buttons, so the dialog closes after
                                        // cancel as well as confirm.
                                        chooseDialog.dismiss();
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                }, "当前要下载的产品库为\r\n"
                                        + currentBrand.toString());
                chooseDialog.show();
                // Marks the download as unfinished; onResume shows the download button unless this
                // key holds exactly "finish".
                SharedUtils.getInstance().setString("DownLoadProductLibfinish",
                        "notFinish");
            } else {
                ToastUtils.showBottomToast(this, getResources().getString(R.string.no_network_str));
            }

        }

    }


    /**
     * Callback from JsonSceneTask once its data is in; it only closes the loading dialog when one
     * exists.
     */
    @Override
    public void InsertFinish() {
        if (loaddDialog != null) {
            loaddDialog.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the back text and the four bottom tabs, plus the download details button.
     */
    @OnClick({R.id.scene_layout_back_tv,
            R.id.scene_controler_design_tab_imv,
            R.id.scene_controler_product_tab_imv,
            R.id.scene_controler_listing_tab_imv,
            R.id.scene_controler_save_tab_imv, R.id.scene_layout_download_detials})
    protected void Onclick(View view) {
        fragmentTransaction = fragmentManager
                .beginTransaction();
        switch (view.getId()) {
            case R.id.scene_layout_back_tv:
                // Back from the title returns RESULT_OK, the same as the system back when the
                // panel is hidden.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.scene_controler_design_tab_imv:
                // With flag 0 the panel is only ever shown, never hidden, so a tab press always
                // leaves it open.
                popViewControler(0);
                mianMenuFlag = 1;
                toFragment(0);
                // Design and product tabs both reset the highlight to the wall button, matching
                // fragments 0 and 3, which are the wall entries.
                btnBgColorSelector(wallBtn);
                break;
            case R.id.scene_controler_product_tab_imv:
                popViewControler(0);
                mianMenuFlag = 2;
                toFragment(3);
                btnBgColorSelector(wallBtn);
                break;
            case R.id.scene_controler_save_tab_imv:
                // The confirm dialog's buttons are handled by MySavePicClickListener.
                savePicDialog = DialogUtils
                        .MyChoseDialog(SceneActivity.this,new MySavePicClickListener(), R.string.scene_save_pic);
                savePicDialog.show();
                break;
            case R.id.scene_controler_listing_tab_imv:
                popViewControler(0);
                // The listing screen gets the room's space name as "prototypeRoomType".
                startActivity(new Intent(this, SceneListingActivity.class)
                        .putExtra("prototypeRoomType", roomTable.getSpaceName()));
                break;
            case R.id.scene_layout_download_detials:
                startActivity(new Intent(this, DownloadListActivity2.class));
                break;
        }
    }


    /**
     * Clearing mPaused lets the timer render again; a missing key reads as "" and so keeps the
     * download button visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.e(TAG, "onResume()==============>"
        );
        mPaused = false;

        // 判断是否有正在下载的产品库
        if (SharedUtils.getInstance()
                .getString("DownLoadProductLibfinish", "").equals("finish")) {
            downloadInfoBtn.setVisibility(View.GONE);
        } else {
            downloadInfoBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.e(TAG, "onRestart==============>"
        );
    }

    /**
     * Inflates the panel without a parent, wires its buttons, wraps it in RetroactionViewRight and
     * pins it to the right edge at full height.
     */
    private void initProductlist() {

        View productView = LayoutInflater.from(this).inflate(
                R.layout.scene_right_pop_layout, null);
        findViewById(productView);
        rightPopView = new RetroactionViewRight(this, productView);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mainContiner.addView(rightPopView, ll);

    }

    /**
     * Reads the current camera and colour layout names from the native LayoutManager, so it must
     * run again after anything that changes them.
     */
    private void updateSceneTitle() {
        sceneNameTv.setText(roomTable.getFileName() + ":");
        cameraTv.setText("角度  " + LayoutManager.GetCameraName());
        tingleTv.setText("色调  " + LayoutManager.GetLayoutName());
    }

    /**
     * Overload that looks up views inside the panel layout rather than in the activity; each
     * button gets its own listener instance.
     */
    private void findViewById(View productView) {
        tileBtn = (Button) productView.findViewById(R.id.scene_magic_tile_btn);
        floorBtn = (Button) productView
                .findViewById(R.id.scene_magic_floor_btn);
        wallBtn = (Button) productView.findViewById(R.id.scene_magic_wall_btn);
        searchEdit = (EditText) productView
                .findViewById(R.id.scene_product_search_edit);
        searchBtn = (ImageView) productView
                .findViewById(R.id.scene_product_search_btn);

        searchBtn.setOnClickListener(new MyOnclickListener());
        tileBtn.setOnClickListener(new MyOnclickListener());
        floorBtn.setOnClickListener(new MyOnclickListener());
        wallBtn.setOnClickListener(new MyOnclickListener());

        flagButton = wallBtn;

    }

    @SuppressLint("Wakelock")
    @Override
    protected void onDestroy() {
        L.e(TAG, TAG + "------>onDestroy");
        // Cancelling stops the background render calls before the view is torn down.
        if (timer != null) {
            timer.cancel();
        }
        if (loaddDialog != null) {
            loaddDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Flag 1 hides a shown panel, any other flag leaves it shown; a hidden panel is shown whatever
     * the flag. E.g. a double tap on a shown panel hides it, a tab press does not.
     */
    public void popViewControler(int flag) {
        if (rightPopView.isShow) {
            if (flag == 1)
                rightPopView.dismissRight();
        } else {
            rightPopView.showRight();
        }
    }

    /**
     * The first back press closes an open panel; only with the panel hidden does it finish with
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (rightPopView.isShow) {
            rightPopView.dismissRight();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Turns touches on the scene view into taps, double taps and four swipe directions through a
     * GestureDetector.
     */
    class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        /** 单击 */
        public void onTapScreen() {
        }

        /** 向上滑动 */
        public void onSwipeTop() {
            // Swiping up shows the next colour layout, and the title is refreshed to its name.
            LayoutManager.ShowNextLayout();
            updateSceneTitle();
        }

        /** 向下滑动 */
        public void onSwipeBottom() {
            // Swiping down steps back to the previous colour layout.
            LayoutManager.ShowPreLayout();
            updateSceneTitle();
        }

        /** 向右滑动 */
        public void onSwipeRight() {
            // Swiping right moves to the next camera view, swiping left to the previous one.
            LayoutManager.ShowNextCameraView();
            updateSceneTitle();
        }

        /** 向左滑动 */
        public void onSwipeLeft() {
            LayoutManager.ShowPreCameraView();
            updateSceneTitle();
        }

        private final class GestureListener extends
                GestureDetector.SimpleOnGestureListener {
            /**
             * Both thresholds are in pixels and pixels per second; a fling must pass both on its
             * dominant axis to count.
             */
            private static final int SWIPE_THRESHOLD = 150;
            private static final int SWIPE_VELOCITY_THRESHOLD = 200;

            // Double tap or double click detected.
            @Override
            public boolean onDoubleTap(MotionEvent ev) {
                // Toggles the panel, since flag 1 allows hiding.
                popViewControler(1);
                return false;
            }

            // Touch down detected.
            @Override
            public boolean onDown(MotionEvent ev) {
                // Currently a no-op hook on every touch down.
                onTapScreen();
                return false;
            }

            // Tap or click detected.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent ev) {

                //get all points touched
                int pointerCount = ev.getPointerCount();
                // All pointers are copied, but only the first one is sent to native code.
                final int pid[] = new int[pointerCount];
                final float px[] = new float[pointerCount];
                final float py[] = new float[pointerCount];

                for (int i = 0; i < pointerCount; i++) {
                    pid[i] = ev.getPointerId(i);
                    px[i] = ev.getX(i);
                    py[i] = ev.getY(i);
                }

                final int idDown = ev.getPointerId(0);
                final float xDown = px[0];
                // y is flipped to count from the view's bottom edge, e.g. height 1080 and touch y
                // 200 give 880.
                final float yDown = sceneView.getHeight() - py[0];

                // Runs the native call on the render thread of the surface instead of the UI
                // thread.
                sceneView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Native.handleActionUp(idDown, xDown, yDown);
                    }
                });

                return false;
            }

            // User attempted to swipe
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Always returns false; any exception while reading the events or running a swipe
                // handler is printed and swallowed.
                boolean result = false;
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    // The larger movement decides the axis; equal movement goes to the vertical
                    // branch. E.g. diffX 200, diffY 100, velocityX 300 passes both thresholds and,
                    // being positive, swipes right.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0)
                                onSwipeRight();
                            else
                                onSwipeLeft();
                        }
                    } else {
                        if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffY > 0)
                                onSwipeBottom();
                            else
                                onSwipeTop();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                return result;
            }

        }
    }


    @Override
    public void LoadResourcesError() {
        if (loaddDialog != null) {
            loaddDialog.dismiss();
        }
    }

    /**
     * Sets the previous button's text to white and the new one's to the theme colour, then
     * remembers the new one; passing the highlighted button again leaves it in the theme colour.
     */
    private void btnBgColorSelector(Button CurrentBtb) {
        flagButton.setTextColor(context.getResources().getColor(R.color.white));
        CurrentBtb.setTextColor(context.getResources().getColor(R.color.longran_theme));
        flagButton = CurrentBtb;

    }

    /**
     * Switches from currentTabIndex to index and records it. On the first call both are 0, so the
     * same fragment is hidden, added and shown in one transaction and ends up visible.
     */
    private void toFragment(int index) {
        changeFragment(currentTabIndex, index);
        currentTabIndex = index;
    }

    /**
     * 切换Fragement
     *
     * @param from 从哪个Fragment
     * @param to   切换到哪个Fragement
     */
    public void changeFragment(int from, int to) {

        // commitAllowingStateLoss avoids an exception when switching after state is saved, and the
        // commit runs later, which is why the search forces pending transactions.
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fromFragment = fragmentManager
                .findFragmentByTag(fragments.get(from));
        // The factory returns its cached instance, so equal from and to indexes yield the same
        // fragment object.
        if (fromFragment == null) {
            fromFragment = FragmentFactory(fragments.get(from));
        }
        Fragment toFragment = fragmentManager.findFragmentByTag(fragments
                .get(to));
        if (toFragment == null) {
            toFragment = FragmentFactory(fragments.get(to));
        }

        //判断from隐藏
        if (fromFragment != null) {
            fragmentTransaction.hide(fromFragment);
        }
        //判断to存不存,不存则add
        if (!toFragment.isAdded()) {
            fragmentTransaction.add(R.id.scene_product_list_frame, toFragment,
                    fragments.get(to));
        }
        fragmentTransaction.show(toFragment).commitAllowingStateLoss();
    }

    /**
     * Each fragment is created at most once and kept in a field. The keyword search reads these
     * same fields after opening its list, which creates it here. An unknown tag returns null.
     */
    private Fragment FragmentFactory(String tag) {
        BaseFragment fragment = null;
        if (SceneWallListFragment.TAG.equals(tag)) {
            if (wallListFragment == null) {
                wallListFragment = SceneWallListFragment.getInstance();
            }
            fragment = wallListFragment;
        } else if (SceneTileListFragment.TAG.equals(tag)) {
            if (tileListFragment == null) {
                tileListFragment = SceneTileListFragment.getInstance();
            }
            fragment = tileListFragment;
        } else if (SceneFloorListFragment.TAG.equals(tag)) {
            if (floorListFragment == null) {
                floorListFragment = SceneFloorListFragment.getInstance();
            }
            fragment = floorListFragment;
        } else if (SceneDesignCaseFragment.TAG.equals(tag)) {
            if (designCaseWallFragment == null) {
                designCaseWallFragment = SceneDesignCaseFragment.getInstance();
            }
            fragment = designCaseWallFragment;
        } else if (DesignCaseFloorFragment.TAG.equals(tag)) {
            if (designCaseFloorFragment == null) {
                designCaseFloorFragment = DesignCaseFloorFragment.getInstance();
            }
            fragment = designCaseFloorFragment;
        } else if (DesignCaseTileFragment.TAG.equals(tag)) {
            if (designCaseTileFragment == null) {
                designCaseTileFragment = DesignCaseTileFragment.getInstance();
            }
            fragment = designCaseTileFragment;
        }
        return fragment;

    }

    /**
     * Implemented by the product list fragments, which the search assigns to iKeyWordSearch.
     */
    public interface IKeyWordSearch {
        public void keyWordSearch(String string);
    }

    /**
     * Handles the panel's search button and its wall, tile and floor buttons.
     */
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View occupiedView) {
            NBSEventTraceEngine.onClickEventEnter(occupiedView,this);
            switch (occupiedView.getId()) {
                case R.id.scene_product_search_btn:
                    // A search moves the bottom bar to the product tab.
                    productImv.setChecked(true);
                    String str = searchEdit.getText().toString();
                    if (str.equals("")) {
                        ToastUtils.showBottomToast(SceneActivity.this,
                                "请输入关键字检索");
                    } else {
                        // 结果显示在当前按钮的产品列表里：列表没打开过时先打开它
                        mianMenuFlag = 2;
                        // E.g. with the floor button highlighted this opens index 5;
                        // executePendingTransactions then runs the queued commit so the list is
                        // attached before keyWordSearch is called.
                        toFragment(flagButton == tileBtn ? 4 : flagButton == floorBtn ? 5 : 3);
                        fragmentManager.executePendingTransactions();
                        // 根据指定的框架来检索
                        if (flagButton == tileBtn) {
                            iKeyWordSearch = tileListFragment;
                            iKeyWordSearch.keyWordSearch(str);
                        } else if (flagButton == floorBtn) {
                            iKeyWordSearch = floorListFragment;
                            iKeyWordSearch.keyWordSearch(str);
                        } else if (flagButton == wallBtn) {
                            iKeyWordSearch = wallListFragment;
                            iKeyWordSearch.keyWordSearch(str);
                        }
                    }
                    break;
                case R.id.scene_magic_wall_btn:
                    L.e("Product", "wallListFragment1");
                    // The wall button opens design fragment 0 on the design tab and product list 3
                    // on the product tab; tile and floor follow the same pattern with 1/4 and 2/5.
                    if (mianMenuFlag == 1) {
                        toFragment(0);
                    } else {
                        toFragment(3);
                    }
                    btnBgColorSelector(wallBtn);
                    break;
                case R.id.scene_magic_tile_btn:
                    if (mianMenuFlag == 1) {
                        toFragment(1);
                    } else {
                        toFragment(4);
                    }
                    btnBgColorSelector(tileBtn);
                    break;
                case R.id.scene_magic_floor_btn:
                    if (mianMenuFlag == 1) {
                        toFragment(2);
                    } else {
                        toFragment(5);
                    }
                    btnBgColorSelector(floorBtn);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Saves a snapshot of the scene as a PNG named after the room and asks the media scanner to
     * index it.
     */
    private class MySavePicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view,this);
            switch (view.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    savePicDialog.dismiss();
                    break;
                case R.id.choose_dialog_sure_tv:
                    String sceneSaveFile = SDCardUtils.getPath("data" + File.separator + "saveScenePic");
                    // The room file name and ".png" are appended directly to the directory string
                    // returned by SDCardUtils.getPath.
                    String saveScenePath = sceneSaveFile + roomTable.getFileName() + ".png";
                    File file = new File(saveScenePath);
                    // A failed create is only logged; the snapshot is still requested and the
                    // broadcast still sent.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            L.e(TAG,e.toString());
                        }

                    }

                    ProjectManager.SnapShot(saveScenePath);
                    Uri localUri = Uri.fromFile(file);
                    Intent localIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    BaseApplication.getContext().sendBroadcast(localIntent);
                    savePicDialog.dismiss();
                    ToastUtils.showBottomToast(SceneActivity.this, "效果图已保存");
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    @Override
    protected void onPause() {
        // Set before super so the timer stops rendering as soon as the screen pauses.
        mPaused = true;
        super.onPause();
    }
    @Override
    public void onPostCreate(Bundle bundle)
    {
        // Each of these lifecycle overrides reports the class name to the monitoring agent and
        // then calls super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }
    @Override
    public void onPostResume()
    {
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
