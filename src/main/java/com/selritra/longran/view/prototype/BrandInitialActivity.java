/*
 * Lets the user pick brands for the stored region and saves the choice. initData posts the region
 * code to the brand-list URL. onResourcesCompleted turns the reply into parent groups, shows them
 * in an expandable list, stores them in the database and expands every group. The confirm button
 * checks that enough brands are chosen, writes logo rows on a background thread and hands the
 * picks to GetBrandId. Its answer comes back in changeBrand, which stores each brand in the
 * database and cache and then closes the activity. A progress dialog covers the network steps and
 * is dismissed when they finish or fail.
 */
package com.selritra.longran.view.prototype;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandExpandableListViewAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.BrandInfo;
import com.selritra.longran.util.Const;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.ShareSaveUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.BrandLogo;
import com.selritra.longran.util.db.BrandParentTable;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.view.scene.GetBrandId;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.brand_inittial_layout)
@NBSInstrumented
public class BrandInitialActivity extends BaseActivity implements GetResourcesObserver,
    BrandExpandableListViewAdapter.BrandCallBack, GetBrandId.IchangeBrandId, TraceFieldInterface {

  /**
   * Stays null until a list reply has been parsed; until then the confirm button does nothing.
   */
  public BrandExpandableListViewAdapter adapter;
  private final String TAG = getClass().getSimpleName();
  /**
   * Parent groups from the server; their count sets how many brands the user must choose.
   */
  List<BrandParentTable> brandParentList;
  /**
   * UI and Controls
   */
  @ViewInject(R.id.brand_inittial_title)
  public TitleBar mTitleBar;
  @ViewInject(R.id.brand_inittial_expand_list)
  public ExpandableListView expandableListView;
  @ViewInject(R.id.brand_inittial_sure_btn)
  private Button BtandCommitBtn;
  /**
   * Created in initData before the request is sent.
   */
  private Dialog loadDialog;
  private DBHelper db;
  private List<BrandChildTable> shareList;

  /**
   * 初始化布局
   */
  @Override
  public void initView(Bundle savedInstanceState) {
    ViewUtils.inject(this);
    initTitleBar(mTitleBar, R.string.brand_inittial_title);
  }

  @Override
  public void initData() {
    loadDialog = DialogUtils.MyProgressDialog(this);
    // 获取品牌列表
    JSONObject jsonParams = new JSONObject();
    try {
      // If the put throws, the request is still sent, with an empty JSON object.
      String adcode = SharedUtils.getInstance().getAdCode();
      L.e("region_code", "region_code------------->" + adcode);
      jsonParams.put("region_code", adcode);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    loadDialog.show();
    sendHttpRequest(NBSJSONObjectInstrumentation.toString(jsonParams));
    // 获取数据库对象
    db = DBHelper.getDbHelper(this);
  }

  private void sendHttpRequest(String jsonParams) {
    JsonUrl url = new JsonUrl();
    url.setUrl(UrlTools.REGION_BRAND_LIST_URL);
    url.setJsonParems(jsonParams);
    // Runs the request with this activity as observer, so the reply reaches onResourcesCompleted
    // or onResourcesError.
    NBSAsyncTaskInstrumentation.execute(new JsonTaskNetwork(this), new JsonUrl[] { url });

  }

  @OnClick(value = { R.id.brand_inittial_sure_btn })
  private void Click(View v) {
    switch (v.getId()) {
      case R.id.brand_inittial_sure_btn:
        if (adapter != null) {
          final HashMap<String, BrandChildTable> map = adapter.getBrandIdMap();
          // 检查选择品牌是否已经满足
          if (brandParentList.size() == 3 && map.size() < 3) {
            ToastUtils.showBottomToast(this, getResources().getString(R.string.brand_inittial_choose_brand));
          } else if (brandParentList.size() == 2 && map.size() < 2) {
            ToastUtils.showBottomToast(this, getResources().getString(R.string.brand_inittial_choose_brand));
          } else if (brandParentList.size() == 1 && map.size() < 1) {
            ToastUtils.showBottomToast(this, getResources().getString(R.string.brand_inittial_choose_brand));
          } else {

            loadDialog.show();
            // The database writes run off the main thread; the dialog stays up until changeBrand
            // or error dismisses it.
            new Thread() {
              @Override
              public void run() {
                super.run();
                db.createTable(BrandChildTable.class);
                db.createTable(BrandLogo.class);
                List<BrandChildTable> shareList = new ArrayList<BrandChildTable>();
                // Each chosen brand is copied into shareList, and its name and image are stored as
                // a BrandLogo row together with fixed rows that use Const.magicLibUrl as the
                // image.
                Iterator<Map.Entry<String, BrandChildTable>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                  Map.Entry<String, BrandChildTable> entry = iterator.next();
                  BrandChildTable brandChild = entry.getValue();
                  shareList.add(brandChild);
                  BrandLogo brandLogo = new BrandLogo(brandChild.getBrand_name(), brandChild.getBrand_image());
                  db.InsertData(brandLogo);
                  BrandLogo brandLogoTile = new BrandLogo();
                  brandLogoTile.setBrand_name("魔方瓷砖");
                  brandLogoTile.setBrand_image(Const.magicLibUrl);
                  db.InsertData(brandLogoTile);
                  brandLogoTile = new BrandLogo();
                  brandLogoTile.setBrand_name("魔方壁纸");
                  brandLogoTile.setBrand_image(Const.magicLibUrl);
                  db.InsertData(brandLogoTile);
                  brandLogoTile = new BrandLogo();
                  brandLogoTile.setBrand_name("魔方地板");
                  brandLogoTile.setBrand_image(Const.magicLibUrl);
                  db.InsertData(brandLogoTile);

                }
                // 根据品牌id获取三个品牌
                new GetBrandId(BrandInitialActivity.this, shareList);
              }
            }.start();
          }
        }
        break;

      default:
        break;
    }
  }

  /**
   * 品牌id返回
   */
  @Override
  public void changeBrand(List<BrandChildTable> brandidmap) {
    // class_id 1, 2 and 3 go to the "CurrentTile", "CurrentWall" and "CurrentFloor" cache keys; a
    // brand with any other id is only written to the database.
    if (brandidmap != null) {
      for (BrandChildTable b : brandidmap) {
        // 存入数据库
        db.InsertData(b);
        // 存入缓存
        if (b.getClass_id() == 1) {
          ShareSaveUtil.saveObject("CurrentTile", b);
        }
        if (b.getClass_id() == 2) {
          ShareSaveUtil.saveObject("CurrentWall", b);
        }
        if (b.getClass_id() == 3) {
          ShareSaveUtil.saveObject("CurrentFloor", b);
        }
      }
      // 存入配置
      SharedUtils.getInstance().saveInfo("CurrentBrand", brandidmap);
    }
    if (loadDialog != null) {
      loadDialog.dismiss();
    }
    // The activity closes even when the list is null.
    finish();

  }

  @Override
  public void refreshCBrand(String jsonString, BrandChildTable b) {

  }

  @Override
  public void error(String idString) {
    // Only the dialog is closed, so the activity stays open and the user can press confirm again.
    if (loadDialog != null) {
      loadDialog.dismiss();
    }
  }

  @Override
  public void onResourcesCompleted(String url, String jsonString) {
    // A null or empty reply leaves the list unset, so adapter stays null; the dialog is still
    // dismissed below.
    if ((jsonString != null) && (!jsonString.equals(""))) {
      BrandInfo brandInfo = PeserJsonUtil.getBrandInfo(jsonString);
      brandParentList = brandInfo.getResult();
      if (brandParentList != null) {
        adapter = new BrandExpandableListViewAdapter(this, brandParentList);
        expandableListView.setAdapter(adapter);
        // 加载父级分类列表
        db.createTable(BrandParentTable.class);
        for (int i = 0; i < brandParentList.size(); i++) {
          db.InsertData(brandParentList.get(i));
          expandableListView.expandGroup(i);

        }

      }

    }
    loadDialog.dismiss();
  }

  /*
   * @see
   * com.selritra.longran.jsontask.GetResourcesObserver#onResourcesError(java.
   * lang.String, com.selritra.longran.jsontask.ErrorMessage)
   */
  @Override
  public void onResourcesError(String url, ErrorMessage message) {
    // Only logs the failure; adapter stays null, so the confirm button has no effect.
    L.e(TAG, message.toString());
    if (loadDialog != null) {
      loadDialog.dismiss();
    }
  }

  /*
   * @see
   * com.selritra.longran.jsontask.GetResourcesObserver#onProgress(int,
   * java.lang.String, java.lang.String)
   */
  @Override
  public void onProgress(int dlProgress, String url, String serialNum) {

  }

  @Override
  public void setListener() {
    if (mTitleBar != null) {
      mTitleBar.setLeftClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          NBSEventTraceEngine.onClickEventEnter(view, this);
          // 退出时主页跳转
          MainActivity.getInstance().isIntoRo = true;
          finish();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    }

  }

  /**
   * Each lifecycle override reports its event to the trace engine and then calls super.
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
