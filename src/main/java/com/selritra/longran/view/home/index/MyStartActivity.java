/*
 * Splash screen that, in initData, starts a one-shot location fix and fires four presenter
 * requests. It then leaves for IndexActivity or MainActivity once all four have answered or a
 * 3-second timer fires, whichever comes first. Every callback, success or error, counts toward
 * answer(), and the routed flag lets route() act at most once. An available update shows a dialog
 * that holds the screen until the user responds. The location result goes to SharedUtils and plays
 * no part in routing.
 */
package com.selritra.longran.view.home.index;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.model.bean.Version;
import com.selritra.longran.presenter.IndexPresenter;
import com.selritra.longran.presenter.impl.IndexPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.interview.IndexView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 启动页：定位，加载分类、空间、风格和更新检查，都返回后首次进入兴趣选择（IndexActivity），否则进入主页。
 * The instance stays reachable after finish: the pickers read its lists and ShopActivity calls
 * startLocation.
 */
@ContentView(R.layout.activity_my_start)
public class MyStartActivity extends BaseActivity implements IndexView {

    private static MyStartActivity instance;
    /**
     * These lists stay null until their request succeeds, and route() relies on those null checks.
     */
    public List<Classify.ClassifyData> classifyList;//分类
    public List<Space.SpaceResult.SpaceData> spaceList;//空间
    public List<Style.StyleData> styleList;//风格

    private IndexPresenter indexPresenter;
    private AMapLocationClient locationClient;
    private Dialog updateDialog;
    private Version version;
    /**
     * Routing happens when the count reaches exactly 4; a fifth answer changes nothing.
     */
    private int answers = 0;//已返回的请求数
    /**
     * Guards route() against being run by both the timeout and the fourth answer.
     */
    private boolean routed = false;
    private Handler handler = new Handler();

    public static MyStartActivity getInstance() {
        return instance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        instance = this;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        indexPresenter = new IndexPresenterImpl(this);
        // Location starts before the requests and does not count toward the four answers.
        startLocation();
        indexPresenter.getClassify(new JSONObject());
        indexPresenter.getSpace(new JSONObject());
        indexPresenter.getStyle(new JSONObject());
        try {
            // If put throws JSONException the update check is never sent, only three answers can
            // arrive, and the timeout is left to route.
            indexPresenter.getUpdateCheck(new JSONObject().put("versionName", PublicUtils.getAppVersionName(context))
                    .put("versionCode", PublicUtils.getAppVersionCode(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 更新接口在无更新（success 为 false）时不回调，启动页最多停留 3 秒
        handler.postDelayed(timeout, 3000);
    }

    private Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // A showing update dialog blocks the timeout; routing then waits for a click in the
            // dialog.
            if (updateDialog == null || !updateDialog.isShowing()) {
                route();
            }
        }
    };

    /**
     * 开始定位，结果写入 SharedUtils（经纬度、定位城市与区划）
     */
    public void startLocation() {
        // The client is created once and reused; later calls only start a new fix.
        if (locationClient == null) {
            // The application context keeps the client usable after this screen has finished.
            locationClient = new AMapLocationClient(BaseApplication.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per startLocation call, with the address fields filled in.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(locationListener);
        }
        locationClient.startLocation();
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            L.d(TAG, PublicUtils.getLocationStr(location));
            // A failed fix leaves the stored coordinates and city as they were.
            if (location != null && location.getErrorCode() == 0) {
                SharedUtils.getInstance().setLatitude(String.valueOf(location.getLatitude()));
                SharedUtils.getInstance().setLongitude(String.valueOf(location.getLongitude()));
                SharedUtils.getInstance().setLocationAdCode(location.getAdCode());
                SharedUtils.getInstance().setLocationCity(location.getCity());
            }
        }
    };

    /**
     * 分类、空间、风格、更新检查 4 个请求都有了回答（成功或失败）后跳转
     */
    private void answer() {
        // For example, classify, space and style succeed and the update check errors: that fourth
        // call routes.
        if (++answers == 4) {
            route();
        }
    }

    private void route() {
        // isFinishing covers the case where the screen is already closing.
        if (routed || isFinishing()) {
            return;
        }
        // Set before anything else so a later answer or timeout returns at once.
        routed = true;
        // 首次启动且分类、空间、风格列表都已加载时才进入选择页，否则下次启动再选
        if (SharedUtils.getInstance().getLinFirst() && classifyList != null && spaceList != null && styleList != null) {
            SharedUtils.getInstance().setLinFirst(false);
            startActivity(new Intent(context, IndexActivity.class));
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        // The splash finishes after starting the next screen, so back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The pending timeout is removed so it cannot run after the activity is gone.
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "=====url=====" + url + "=====error=====" + error);
        // An error counts as an answer, so one failed request does not hold up routing.
        answer();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setClassify(Classify classify) {
        // A null result leaves classifyList null, which sends route() to MainActivity.
        classifyList = classify.getResult();
        answer();
    }

    @Override
    public void setSpace(Space space) {
        // Without a result spaceList stays null, yet the call still counts as answered.
        if (space.getResult() != null) {
            spaceList = space.getResult().getSpaces();
        }
        answer();
    }

    @Override
    public void setStyle(Style style) {
        styleList = style.getResult();
        answer();
    }

    /**
     * 版本名与本机不同时提示更新；强制更新只有“立即更新”，对话框不关闭，停在启动页。
     */
    @Override
    public void setUpdateCheck(Version version) {
        // An update answer that arrives after routing is dropped, so no dialog opens over a
        // closing screen.
        if (routed || isFinishing()) {
            return;
        }
        // Only the version name is compared, so a build with the same name and a higher code shows
        // no dialog; a null name counts as no update.
        if (version.getVersoinName() == null || version.getVersoinName().equals(PublicUtils.getAppVersionName(context))) {
            answer();
            return;
        }
        this.version = version;
        // A null forceUpdate counts as optional.
        boolean force = version.getForceUpdate() != null && version.getForceUpdate();
        updateDialog = DialogUtils.MyUpdateDialog(this, updateClick, version.getUpdateLog(),
                R.string.update_now_text, R.string.update_later_text, force ? 1 : 2);
        // Not cancelable, so back or an outside tap cannot close it without going through
        // updateClick.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    private View.OnClickListener updateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any other view id skips the market step and only takes the path below.
            if (v.getId() == R.id.update_dialog_sure) {
                // 打开应用市场
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getAppMarketUrl())));
            }
            // For an optional update both buttons close the dialog and count the answer; a forced
            // update leaves it open, and the timeout will not route past a showing dialog.
            if (version.getForceUpdate() == null || !version.getForceUpdate()) {
                updateDialog.dismiss();
                answer();
            }
        }
    };
}
