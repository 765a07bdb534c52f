/*
 * Lets the user pick one brand per product class for the current region and saves that choice.
 * initData shows a progress dialog and posts the region code to the brand-list URL.
 * onResourcesCompleted fills the expandable list and stores the parent groups in the database.
 * Tapping a child brand calls refreshCBrand, which updates the grid of current picks. The confirm
 * button merges those picks with the saved "CurrentBrand" list and hands a complete set to
 * GetBrandId. changeBrand then persists the result and closes the screen, while error only hides
 * the dialog.
 */
package com.selritra.longran.view.prototype;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandExpandableListViewAdapter;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.BrandInfo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BrandswitchingActivity
 */
@ContentView(R.layout.brand_switching_layout)
public class BrandswitchingActivity extends BrandInitialActivity implements BrandExpandableListViewAdapter.BrandCallBack, GetResourcesObserver, GetBrandId.IchangeBrandId {
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.brand_switching_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.brand_switching_expand_list)
    private ExpandableListView expandableListView;
    @ViewInject(R.id.brand_switching_current_brand_grid)
    private GridView currentBrandGrid;
    /**
     * Backs the grid of current picks. setData keeps at most one entry per class id in the list it
     * shares with brandChildren.
     */
    private MyCurrentBrandAdapter cadapter;

    private Dialog loadDialog;
    private BrandExpandableListViewAdapter adapter;
    private List<BrandChildTable> brandChildren;
    /**
     * Filled from the server response. On confirm, its size is the number of picks needed, one per
     * parent group.
     */
    List<BrandParentTable> brandParentList;
    private DBHelper db;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar();
    }

    @Override
    public void initData() {
        // This dialog is dismissed in onResourcesCompleted or onResourcesError, whichever the
        // request ends with.
        loadDialog = DialogUtils.MyProgressDialog(this);
        loadDialog.show();
        String code = SharedUtils.getInstance().getAdCode();
        String lastCode = SharedUtils.getInstance().getString("current_region_code", "");
        // A stored code of "" counts as first use, so nothing is cleared then.
        if (!lastCode.equals("") && !lastCode.equals(code)) { //用户切换城市之后，清空已选品牌
            List<BrandChildTable> currentBrandList = new ArrayList<BrandChildTable>();
            SharedUtils.getInstance().saveInfo("CurrentBrand", currentBrandList);
        }
        JSONObject jsonParams = new JSONObject();
        try {
            // The new code is stored before the request is sent, so the next launch compares
            // against this region.
            SharedUtils.getInstance().setString("current_region_code", code);
            L.e("region_code", "region_code------------->" + code);
            jsonParams.put("region_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JsonTaskNetwork is given this activity, which implements GetResourcesObserver, so the
        // reply arrives in onResourcesCompleted or onResourcesError.
        sendHttpRequest(jsonParams.toString());
        db = DBHelper.getDbHelper(this);
        // The saved "CurrentBrand" list is only trusted when the database has "AllBrand" children.
        // Otherwise the grid starts empty and the user is asked to choose.
        if ((db.getBrandChild("AllBrand") != null )&&(!db.getBrandChild("AllBrand").isEmpty())){
            brandChildren = SharedUtils.getInstance().getInfo("CurrentBrand");
        } else {
            brandChildren = new ArrayList<BrandChildTable>();
            ToastUtils.showBottomToast(this,"请选择品牌");
        }
        cadapter = new MyCurrentBrandAdapter(brandChildren, this);
        currentBrandGrid.setAdapter(cadapter);
    }

    @Override
    public void onResourcesCompleted(String url, String respone) {
        // A null or empty reply skips parsing, but the dialog is still dismissed below.
        if ((respone != null) && (!respone.equals(""))) {

            BrandInfo brandInfo = PeserJsonUtil.getBrandInfo(respone);
            brandParentList = brandInfo.getResult();
            if (brandParentList != null) {
                adapter = new BrandExpandableListViewAdapter(this, brandParentList);
                expandableListView.setAdapter(adapter);
                // The table is created before the inserts. Each group is inserted and expanded, so
                // every child brand is visible without tapping its header.
                db.createTable(BrandParentTable.class);
                for (int i = 0; i < brandParentList.size(); i++) {
                    db.InsertData(brandParentList.get(i));
                    expandableListView.expandGroup(i);  //展开

                }
            }
        }
        loadDialog.dismiss();
    }

    @Override
    public void onResourcesError(String url, ErrorMessage errorMessage) {
        super.onResourcesError(url, errorMessage);
        L.e(TAG, errorMessage.toString());
        loadDialog.dismiss();
    }

    private void sendHttpRequest(String params) {
        JsonUrl jsonUrl = new JsonUrl();
        jsonUrl.setUrl(UrlTools.REGION_BRAND_LIST_URL);
        jsonUrl.setJsonParems(params);
        JsonTaskNetwork httrequest=new JsonTaskNetwork(this);
        JsonUrl []jsonUrls={jsonUrl};
        httrequest.execute(jsonUrls);

    }


    @OnClick({R.id.brand_switching_sure_btn})
    protected void Onclick(View v) {
        switch (v.getId()) {
            case R.id.brand_switching_sure_btn:
                // The adapter only exists once a reply has been parsed, so before that the button
                // does nothing.
                if (adapter != null) {
                    HashMap<String, BrandChildTable> map = adapter.getBrandIdMap();
                    List<BrandChildTable> currentBrandList = SharedUtils.getInstance().getInfo("CurrentBrand");
                    //删除以前保存的、名称含特定字样的品牌
                    List<BrandChildTable> removeList = new ArrayList<BrandChildTable>();
                    // Matches are collected first and removed afterwards, so removing them does
                    // not disturb the indices this loop walks.
                    for(int i = 0;i<currentBrandList.size();i++){
                        BrandChildTable childTable = currentBrandList.get(i);
                        if(childTable.getBrand_name().contains("魔方")){
                            removeList.add(childTable);
                        }
                    }

                    for(int i = 0;i<removeList.size();i++){
                        currentBrandList.remove(removeList.get(i));
                    }

                    // Every brand picked in the adapter replaces any saved one of the same class
                    // and is appended after the remaining saved ones.
                    for(Map.Entry<String, BrandChildTable> entry : map.entrySet()) {
                        BrandChildTable brandChildTable = entry.getValue();
                        // The scan runs backwards, so a removal only shifts entries that have
                        // already been checked.
                        for (int i = currentBrandList.size() - 1; i >= 0; i--) {
                            if (currentBrandList.get(i).getClass_id() == brandChildTable.getClass_id()) {
                                currentBrandList.remove(i);
                            }
                        }
                        currentBrandList.add(brandChildTable);
                    }


                    // Example: three parent groups, saved [A(class 1), B(class 2)], and one pick
                    // C(class 2). B is replaced, giving [A, C]. Its size 2 is not 3, so the toast
                    // is shown and nothing is saved.
                    if (currentBrandList.size() != brandParentList.size()) {
                        ToastUtils.showBottomToast(this, getResources().getString(R.string.brand_inittial_choose_brand));  //如果品牌没选完
                    } else {
                        // Each chosen brand's name and image go into the BrandLogo table before
                        // the ids are fetched.
                        db.createTable(BrandLogo.class);
                        for (int i = 0; i < currentBrandList.size(); i++) {
                            BrandLogo brandLogo = new BrandLogo(currentBrandList.get(i).getBrand_name(), currentBrandList.get(i).getBrand_image());
                            db.InsertData(brandLogo);
                        }
                        // GetBrandId reports back to this activity. The dialog shown next is
                        // closed in changeBrand or error.
                        new GetBrandId(this, currentBrandList);
                        loadDialog = DialogUtils.MyProgressDialog(this);
                        loadDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void changeBrand(List<BrandChildTable> brand_id) {

        // A null list leaves the saved choice as it was, but the screen still closes.
        if (brand_id != null) {
            for (BrandChildTable brand : brand_id) {
                db.InsertData(brand);
                // Class ids 1, 2 and 3 are stored separately under "CurrentTile", "CurrentWall"
                // and "CurrentFloor". Other ids are only kept in the full list.
                if (brand.getClass_id() == 1) {
                    ShareSaveUtil.saveObject("CurrentTile", brand);
                }
                if (brand.getClass_id() == 2) {
                    ShareSaveUtil.saveObject("CurrentWall", brand);
                }
                if (brand.getClass_id() == 3) {
                    ShareSaveUtil.saveObject("CurrentFloor", brand);
                }
            }
            // This list replaces "CurrentBrand", which initData loads the next time the screen
            // opens.
            SharedUtils.getInstance().saveInfo("CurrentBrand", brand_id);
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }

        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void error(String idString) {
        // On failure the screen stays open, so the user can press confirm again.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void refreshCBrand(String parent_id, BrandChildTable child) {
        // Called by the expandable list adapter when a child brand is tapped.
        cadapter.setData(child, parent_id);
    }

    @Override
    public void onBackPressed() {
        // Back also ends this screen with the same slide animation as the title bar's back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void initTitleBar() {
        initTitleBar(mTitleBar, R.string.brand_switching_title);
        mTitleBar.setDividerColor(R.color.grey_deep);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

    }

    class MyCurrentBrandAdapter extends BaseListAdapter<BrandChildTable> {
        public MyCurrentBrandAdapter(List<BrandChildTable> mList, Context mContext) {
            super(mList, mContext);
        }

        public void setData(BrandChildTable child, String parent_id) {
            // The parent id is mapped to a class id: "1" gives 2, "2" gives 3, and anything else,
            // for example "0", gives 1.
            int classid = 1;
            boolean IsExist = false;
            if (parent_id.equals("1")) {
                classid = 2;
            } else if (parent_id.equals("2")) {
                classid = 3;
            } else {
                classid = 1;
            }

            child.setClass_id(classid);

            if (mList.isEmpty()) {      //haiweitianjiazhiqianlist为空，直接添加
                mList.add(child);
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    // The brand already in the list for this class is removed, and the new child
                    // is appended at the end.
                    if (classid == mList.get(i).getClass_id()) {     //有分类，移除，再添加
                        mList.remove(i);
                        mList.add(child);
                        IsExist = true;
                    }
                }
                if (!IsExist) {  //没分类
                    mList.add(child);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View createView(int position, View v, ViewGroup parent) {
            // The recycled view is ignored, so a new button is inflated for every position.
            Button mButton = (Button) (LayoutInflater.from(BrandswitchingActivity.this).inflate(R.layout.brand_btn_layout, null));
            mButton.setText(mList.get(position).getBrand_name());
            mButton.setBackgroundResource(R.drawable.brand_expandlist_btn_bg_sel);
            mButton.setTextColor(getResources().getColor(R.color.longran_theme));
            return mButton;
        }
    }
}
