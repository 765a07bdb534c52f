/*
 * Shows brand shop-style items as two linked lists: a horizontal row of first-level categories and
 * a two-column staggered grid of items for the selected category. initData requests the data for
 * brand_id. setBrandShopMien fills the row and asks for the first category's items, and checkFirst
 * asks again when a category is tapped. setSecondProperty builds or refreshes the grid and
 * rebuilds imageList, which checkSecond passes to ShowImageActivity with the tapped position.
 * showLoading and hideLoading, called by the presenter, drive the progress dialog, and the
 * unrelated BrandInfoView callbacks are empty.
 */
package com.selritra.longran.view.product.brand.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandFirstAdapter;
import com.selritra.longran.adapter.BrandSecondAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.model.bean.BrandInfoResult;
import com.selritra.longran.model.bean.BrandInfoSecondAttrs;
import com.selritra.longran.presenter.BrandInfoPresenter;
import com.selritra.longran.presenter.impl.BrandInfoPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.customeview.WrapRecyclerView;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.view.interview.BrandInfoView;
import com.selritra.longran.view.listener.inteface.BrandCaseInterFace;
import com.selritra.longran.view.product.image.ShowImageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌风采
 *
 */
public class BrandShopMienFragment extends BaseFragment implements BrandInfoView, BrandCaseInterFace {
    /**
     * Uses the same layout ids as BrandHonorFragment because both inflate fragment_brand_case.
     */
    @ViewInject(R.id.brand_case_one_rv)
    private RecyclerView recyclerOne;
    @ViewInject(R.id.brand_case_two_rv)
    private WrapRecyclerView recyclerTwo;

    /**
     * BrandInfoActivity lists this name as one page of its pager.
     */
    public static final String TAG = BrandShopMienFragment.class.getName();

    private View view;

    private int brand_id;

    private Dialog dialog;
    private BrandFirstAdapter adapter;
    private BrandSecondAdapter secondAdapter;
    private BrandInfoPresenter brandInfoPresenter;
    private DividerGridItemDecoration diver;
    /**
     * URL list parallel to the grid's items, which checkSecond passes whole to the image viewer.
     */
    private List<String> imageList;

    public BrandShopMienFragment() {
    }

    public static BrandShopMienFragment newInstance() {
        return new BrandShopMienFragment();
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The view is inflated and injected only once, then detached from an old parent so it can
        // be attached again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_brand_case, null);
            ViewUtils.inject(this, view);
        }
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
        // A missing extra gives brand_id 0, which is still sent to the presenter.
        brand_id = context.getIntent().getIntExtra("brand_id", 0);
        dialog = DialogUtils.MyProgressDialog(context);
        brandInfoPresenter = new BrandInfoPresenterImpl(this);
        // Kept as one instance so the grid never holds two copies of it.
        diver = new DividerGridItemDecoration(context, 2, R.drawable.brand_info_diver);
        imageList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            // Only getBrandShopMien is requested here. Its result arrives through
            // setBrandShopMien.
            jsonObject = new JSONObject().put("brand_id", brand_id);
            brandInfoPresenter.getBrandShopMien(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // isValidContext guards both showing and dismissing, so neither happens on an activity
        // that is no longer valid.
        if (isValidContext(context))
            dialog.show();
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context))
            PublicUtils.dismisProgressDialog(dialog);
    }

    @Override
    public void showError(String error, String url) {
        L.d(TAG, "=======url=======>" + url + "=======error=======>" + error);
    }

    @Override
    public void setBrandDetail(BrandInfoResult brandInfoResult) {

    }

    @Override
    public void setBrandDevelopment(BrandInfoResult brandInfoResult) {

    }

    @Override
    public void setBrandHonor(BrandInfoFirstAttrs firstAttrs) {

    }

    @Override
    public void setBrandCase(BrandInfoFirstAttrs firstAttrs) {

    }


    @Override
    public void setBrandShopMien(BrandInfoFirstAttrs firstAttrs) {
        // Null or empty results leave the category row untouched and request nothing further.
        if (firstAttrs.getResult() != null && firstAttrs.getResult().size() > 0) {
            adapter = new BrandFirstAdapter(firstAttrs.getResult(), context, R.layout.brand_one_layout, this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerOne.setLayoutManager(linearLayoutManager);
            recyclerOne.setAdapter(adapter);

            // The first category is auto-selected: its id is sent as "one_id" so the grid fills
            // without a tap.
            if (firstAttrs.getResult().get(0) != null)
                try {
                    JSONObject jsonObject = new JSONObject().put("one_id", firstAttrs.getResult().get(0).getId());
                    brandInfoPresenter.getSecondProperty(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void setSecondProperty(BrandInfoSecondAttrs secondAttrs) {
        // An empty second-level result clears the grid and image list.
        if (secondAttrs.getResult() != null && secondAttrs.getResult().size() > 0) {
            // The image list is rebuilt before the adapter is created or refilled, so its order
            // matches the items the grid will show.
            getImageList(secondAttrs.getResult());
            // The first non-empty result builds the adapter, a 2-span vertical layout and the
            // divider, which is removed and then re-added so only one copy stays attached.
            if (secondAdapter == null){
                secondAdapter = new BrandSecondAdapter(secondAttrs.getResult(), context, R.layout.brand_two_layout,this);
                StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerTwo.setLayoutManager(staggeredLayoutManager);
                recyclerTwo.removeItemDecoration(diver);
                recyclerTwo.addItemDecoration(diver);
                recyclerTwo.setAdapter(secondAdapter);
            } else {
                getImageList(secondAttrs.getResult());
                // Later results reuse the adapter by clearing it and adding the new items.
                secondAdapter.clear();
                secondAdapter.addAll(secondAttrs.getResult());
            }
        } else {
            imageList.clear();
            if (secondAdapter != null) {
                secondAdapter.clear();
                // The adapter is notified explicitly after clear so the grid redraws empty.
                secondAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void checkFirst(BrandInfoFirstAttrs.FirstAttrs firstAttrs, int position) {
        // Taps on a category with a null id are ignored. Any other id triggers a new second-level
        // request answered by setSecondProperty.
        if (firstAttrs.getId() != null){
            try {
                JSONObject jsonObject = new JSONObject().put("one_id",firstAttrs.getId());
                brandInfoPresenter.getSecondProperty(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkSecond(int position) {
        // The viewer receives the whole list and the tapped index, then opens with the zoom
        // transition.
        if (imageList != null) {
            Intent intent = new Intent(context, ShowImageActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("imageList", (Serializable) imageList);
            startActivity(intent);
            context.overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
        }
    }

    /**
     * Clears the list and refills it with each item's image URL in order, so index i matches grid
     * position i.
     */
    private void getImageList(List<BrandInfoSecondAttrs.SecondAttrs> secondAttrs){
        imageList.clear();
        for (int i=0;i<secondAttrs.size();i++){
            imageList.add(secondAttrs.get(i).getImg_url());
        }
    }

}
