/*
 * Shows a product's parameters as name and value rows. initData reads pid from the host activity's
 * intent and, when it is non-zero, requests the parameters from ProductPresenterImpl with
 * select_id 3. setProductParams receives them. The first result builds an anonymous CommonAdapter
 * whose convert method fills each row, and later results are added through that adapter. The
 * loading callbacks are empty, so the progress dialog created in initData is never shown by this
 * class.
 */
package com.selritra.longran.view.product.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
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
import com.selritra.longran.model.bean.ProductParams.ProductParamsData.Params;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;
import com.selritra.longran.presenter.ProductPresenter;
import com.selritra.longran.presenter.impl.ProductPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.customeview.CustListView;
import com.selritra.longran.view.interview.ProductView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页：参数
 * <br/>===========================================================
 */
public class ProductParamsFragment extends BaseFragment implements ProductView {

    public static final String TAG = ProductParamsFragment.class.getName();

    @ViewInject(R.id.product_params_lv)
    private CustListView mListView;
    private ProductPresenter productPresenter;
    private CommonAdapter<Params> adapter;
    private List<Params> mList;
    private int pid;
    private Dialog mProgessDialog;
    private View view;

    public static ProductParamsFragment newInstance() {
        return new ProductParamsFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated and injected once. Later calls return the same view, detached from any previous
        // parent first because a View can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_product_params, null);
            ViewUtils.inject(ProductParamsFragment.this, view);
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

        mProgessDialog = DialogUtils.MyProgressDialog(context);
        productPresenter = new ProductPresenterImpl(this);
        // Starts empty; it becomes the backing list handed to the adapter on the first result.
        mList = new ArrayList<Params>();

        // With pid 0, meaning the extra was missing, no request is made.
        if (pid != 0) {
            productPresenter.getProductParams(getRequestParam(3));
        }
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {

    }

    /**
     * Same request shape as the case tab. For select_id 3 and pid 15 the body is
     * {"select_id":3,"product_id":15}. A JSONException is printed and the partly filled object is
     * still returned.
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
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged; the list keeps its current rows.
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
    }

    @Override
    public void setProductParams(ProductParams productParams) {

        // A response with no result or no params list changes nothing.
        if (productParams.getResult() != null && productParams.getResult().getParams() != null) {

            // mList is emptied on every accepted response, before either branch runs.
            mList.clear();
            List<Params> params = productParams.getResult().getParams();

            if (adapter == null) {
                // On the first response the params are copied into mList, which is then passed to
                // the new adapter.
                mList.addAll(params);

                adapter = new CommonAdapter<Params>(context, mList, R.layout.product_params_item) {

                    // Called for each row; it sets the two TextViews from the item. Example: a
                    // Params with name Weight and an empty param shows Weight beside a blank
                    // value.
                    @Override
                    public void convert(CommonViewHolder holder, ViewGroup parent, int position, Params item) {

                        // An empty name or value is shown as blank text.
                        if (!TextUtils.isEmpty(item.getName())) {
                            holder.setText(R.id.product_params_name, item.getName());
                        } else {
                            holder.setText(R.id.product_params_name, "");
                        }

                        if (!TextUtils.isEmpty(item.getParam())) {
                            holder.setText(R.id.product_params_param, item.getParam());
                        } else {
                            holder.setText(R.id.product_params_param, "");
                        }
                    }
                };

                mListView.setAdapter(adapter);
            } else {

                // Later responses go through the adapter's addAll, and notifyDataSetChanged makes
                // the ListView redraw with the new rows.
                adapter.addAll(params);
                adapter.notifyDataSetChanged();
            }
        }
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
