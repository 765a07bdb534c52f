/*
 * Shows the case images for one product as a list. initData reads pid from the host activity's
 * intent and, when it is non-zero, asks ProductPresenterImpl for the cases with select_id 2. The
 * presenter reports back through showLoading, hideLoading, showError and setProductCase. The
 * adapter is created on the first result and refilled on later ones, and the other ProductView
 * callbacks are left empty.
 */
package com.selritra.longran.view.product.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.ProductCaseAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.Graphic;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.model.bean.ProductAttrs;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.model.bean.ProductCase;
import com.selritra.longran.model.bean.ProductDetail;
import com.selritra.longran.model.bean.ProductParams;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;
import com.selritra.longran.presenter.ProductPresenter;
import com.selritra.longran.presenter.impl.ProductPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.customeview.CustListView;
import com.selritra.longran.view.interview.ProductView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页：适用方案
 * <br/>===========================================================
 */
public class ProductCaseFragment extends BaseFragment implements ProductView {

    public static final String TAG = ProductCaseFragment.class.getName();

    @ViewInject(R.id.product_detail_lv)
    private CustListView mListView;
    private Dialog mProgessDialog;
    private ProductPresenter productPresenter;
    private ProductCaseAdapter adapter;
    private List<String> mList;
    private int pid;
    private View view;

    public static ProductCaseFragment newInstance() {
        return new ProductCaseFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated and injected once. Later initView calls return the same view, detached from any
        // previous parent first because a View can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_product_case, null);
            ViewUtils.inject(ProductCaseFragment.this, view);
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

        pid = context.getIntent().getIntExtra("pid", 0);

        // Created before the request is sent, since showLoading and hideLoading use it.
        mProgessDialog = DialogUtils.MyProgressDialog(context);
        productPresenter = new ProductPresenterImpl(this);
        mList = new ArrayList<String>();

        // With pid 0, meaning the extra was missing, no request is made and the list stays empty.
        if (pid != 0) {
            productPresenter.getProductCase(getRequestParam(2));
        }
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {

    }

    /**
     * Builds the request body from the given selector and the current pid. Example: select_id 2
     * and pid 15 give {"select_id":2,"product_id":15}. If put throws, the error is printed and the
     * object is returned with whatever keys were already set.
     */
    private JSONObject getRequestParam(int select_id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("select_id", select_id);
            jsonObject.put("product_id", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void showLoading() {
        mProgessDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mProgessDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged; the list keeps whatever it showed before.
        L.e(TAG, "=======url=======>" + url + "=======error=======>" + error);
    }

    @Override
    public void setClassify(Classify classify) {

    }

    @Override
    public void setHotBrand(HotBrand hotBrand) {

    }

    @Override
    public void setDefaultPush(Product product) {

    }

    @Override
    public void setSearchProduct(Product product, String url) {

    }

    @Override
    public void setProductBrand(ProductBrand productBrand) {

    }

    @Override
    public void setProductFilter(Filter filter) {

    }

    @Override
    public void setProductDetail(ProductDetail detail) {

    }

    @Override
    public void setProductAttrs(ProductAttrs productAttrs) {

    }

    @Override
    public void setSecondProductAttrs(SecondProductAttrs secondProductAttrs) {

    }

    @Override
    public void setSelectAttrs(SelectAttrs selectAttrs) {

    }

    @Override
    public void setProductGraphic(Graphic graphic) {

    }

    @Override
    public void setProductCase(ProductCase productCase) {

        // A response without a result or without case images leaves the list unchanged.
        if (productCase.getResult() != null
                && productCase.getResult().getCase_images() != null) {

            mList.clear();
            // mList now refers to the list inside the response rather than a copy, and that list
            // is what the adapter receives when it is first created.
            mList = productCase.getResult().getCase_images();

            if (adapter == null) {
                // The host activity must be a ProductDetailActivity, otherwise this cast throws
                // ClassCastException.
                adapter = new ProductCaseAdapter(mList, context, (ProductDetailActivity)context);
                mListView.setAdapter(adapter);
            } else {
                // On later results the existing adapter is emptied and refilled rather than
                // replaced, so the ListView keeps the same adapter.
                adapter.clear();
                adapter.addAll(mList);
            }
        }
    }

    @Override
    public void setProductParams(ProductParams productParams) {

    }

    @Override
    public void setCollectProduct(Result result, String url) {

    }

    @Override
    public void setCancelProduct(Result result, String url) {

    }

    @Override
    public void setAddShopCar(Result result) {

    }

    @Override
    public void setAddHistory(Result result) {

    }
}
