/*
 * Switches shopping-cart rows between display and edit mode. When edit mode is left with a
 * selection, it sends every bound product's quantity to the presenter. clickEdit must run first,
 * because it stores the row view lists and products, creates the presenter with this object and
 * builds the progress dialog. shopCarClickEdit and the ShopCarView callbacks then rely on all of
 * these. The four view lists are parallel and indexed together, one entry per row. Of the
 * ShopCarView callbacks, only loading, error and the quantity result do anything; the rest have
 * empty bodies.
 */
package com.selritra.longran.view.listener;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.longran.model.bean.CashCoupon;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.PayMent;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.model.bean.ShopCarCoupon;
import com.selritra.longran.presenter.ShopCarPresenter;
import com.selritra.longran.presenter.impl.ShopCarPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.view.interview.ShopCarView;
import com.selritra.longran.view.listener.inteface.EditInterface;
import com.selritra.longran.view.listener.inteface.ShopCarEditInterface;
import com.selritra.longran.view.shopcar.ShopCarFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopcarEditClickListener implements EditInterface, ShopCarEditInterface, ShopCarView {
    /**
     * Parallel per-row views: index i in titles, editGroups, xs and bottomNums all belong to the
     * same row.
     */
    private List<TextView> titles;
    private List<RelativeLayout> editGroups;
    private List<TextView> xs;
    private List<TextView> bottomNums;

    private Context mContext;
    private ShopCarPresenter shopCarPresenter;
    private Dialog mDialog;
    /**
     * The caller's list is kept by reference and read only when edit mode ends, so values changed
     * in these product objects during editing are the ones that get sent.
     */
    private List<ShopCar.ShopCarData.ShopCarProduct> products;

    @Override
    public void clickEdit(Context context, List<TextView> titles, List<RelativeLayout> editGroups, List<TextView> bottomNums, List<TextView> xs, List<ShopCar.ShopCarData.ShopCarProduct> products) {
        mContext = context;
        this.titles = titles;
        this.editGroups = editGroups;
        this.bottomNums = bottomNums;
        this.xs = xs;
        this.products = products;

        // Each clickEdit call replaces the previous presenter and dialog with new ones.
        shopCarPresenter = new ShopCarPresenterImpl(this);

        mDialog = DialogUtils.MyProgressDialog(mContext);
    }

    @Override
    public void shopCarClickEdit(boolean flag, boolean isSelect) {
        // Until clickEdit has bound the lists, this method does nothing. Loop bounds come from
        // titles, so the other three lists must be at least as long as titles.
        if (titles != null && editGroups != null && bottomNums != null && xs != null) {
            // When flag is true, edit mode starts. INVISIBLE keeps the hidden views' space, so
            // rows don't shift when the edit group appears in the same place.
            if (flag) {
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).setVisibility(View.INVISIBLE);
                    editGroups.get(i).setVisibility(View.VISIBLE);
                    bottomNums.get(i).setVisibility(View.INVISIBLE);
                    xs.get(i).setVisibility(View.INVISIBLE);
                }
            } else {
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).setVisibility(View.VISIBLE);
                    editGroups.get(i).setVisibility(View.INVISIBLE);
                    bottomNums.get(i).setVisibility(View.VISIBLE);
                    xs.get(i).setVisibility(View.VISIBLE);
                }
                // The server is updated only when isSelect is true; otherwise leaving edit mode
                // just restores the views. For example, two bound products give a two-element
                // array, each element holding customer_id, product_id, sales_property_id and num.
                if (isSelect) {
                    JSONArray jsonArray = new JSONArray();
                    // Builds one object per bound product. The user id is repeated in every entry.
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
                            jsonObject.put("product_id", products.get(i).getProduct_id());
                            jsonObject.put("sales_property_id", products.get(i).getSales_property().getId());
                            jsonObject.put("num", products.get(i).getNum());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                    L.e("shop", "========jsonArray=========" + jsonArray);
                    shopCarPresenter.doUpdateNum(jsonArray);
                }
                // This shared static flag is cleared on every exit from edit mode, whether or not
                // an update was sent.
                ShopCarFragment.isEdited = false;
            }
        }
    }

    @Override
    public void setShopCar(ShopCar shopCar) {

    }

    @Override
    public void showLoading() {
        // Uses the dialog created in clickEdit.
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mDialog);
    }

    @Override
    public void showError(String error, String url) {
        Log.e("ShopCarFragment", "===url===" + url + "===error===" + error);
        ToastUtils.showBottomToast(mContext, error);
    }

    /**
     * Shows the result text as received.
     */
    @Override
    public void setNumOk(String result) {
        ToastUtils.showBottomToast(mContext, result);
    }

    @Override
    public void setDeleteOk(String result) {

    }

    @Override
    public void setOrderCommitResult(OrderCommitResult orderCommitResult) {

    }

    @Override
    public void setShopCarCoupon(ShopCarCoupon shopCarCoupon) {
    }

    @Override
    public void setPayMent(Object payMent) {

    }

    @Override
    public void setCash(CashCoupon cashCoupon) {

    }

    @Override
    public void setRemoveCoupon(Result result) {

    }

    @Override
    public void setCalculate(PayMent payMent) {

    }
}
