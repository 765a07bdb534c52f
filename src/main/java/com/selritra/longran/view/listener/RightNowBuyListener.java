/*
 * Drives the buy-now flow for one cart entry without a screen of its own. The constructor binds a
 * shop-car presenter to this object and builds a progress dialog, and getShopcarSingle sends a
 * request for the stored id. A shop-car result delivered to setShopCar opens the order commit
 * screen with the returned cart data. showLoading and hideLoading show and dismiss the dialog,
 * errors are only logged, and the other view callbacks have empty bodies.
 */
package com.selritra.longran.view.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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
import com.selritra.longran.view.interview.ShopCarView;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.networkbench.agent.impl.NBSAppAgent;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightNowBuyListener implements ShopCarView {
    /**
     * 上下文操作对象
     */
    private Context mContext;
    /**
     * Id of the item to buy; when it is null, getShopcarSingle sends nothing.
     */
    private Integer id;
    private ShopCarPresenter shopCarPresenter;
    /**
     * Last result list from setShopCar, which is handed to the commit screen.
     */
    private List<ShopCar.ShopCarData> cartData;
    private Dialog mPressDialog;

    public RightNowBuyListener(Context m, Integer id) {
        this.mContext = m;
        this.id = id;
        this.shopCarPresenter = new ShopCarPresenterImpl(this);
        this.mPressDialog = DialogUtils.MyProgressDialog(mContext);
    }

    /**
     * 获取立即购买的产品
     */
    public void getShopcarSingle() {
        if (id != null) {
            JSONObject json = new JSONObject();
            try {
                // The region code and customer id are optional fields. region_code is added only
                // when the stored code is non-empty, and customer_id only when a user is logged
                // in, so a guest request carries just the id.
                if (!TextUtils.isEmpty(SharedUtils.getInstance().getAdCode())) {
                    json.put("region_code", SharedUtils.getInstance().getAdCode());
                }
                if (SharedUtils.getInstance().getLogin()) {
                    json.put("customer_id", SharedUtils.getInstance().getUserID());
                }
                json.put("id", id);
                shopCarPresenter.getShopCar(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading() {
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String msg, String url) {
        L.e("ShopCar", "===url===>" + url + "===error===>" + msg);
    }

    @Override
    public void setOrderCommitResult(OrderCommitResult result) {

    }

    @Override
    public void setRemoveCoupon(Result result) {

    }

    @Override
    public void setShopCar(ShopCar mShopCar) {
        //崩溃统计，用户相关信息
        if (SharedUtils.getInstance().getLogin()) {
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
            NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
        }
        cartData = mShopCar.getResult();
        // A null result list starts nothing. Before the commit screen starts, its static
        // refreshFlag is cleared. The list is passed as a Serializable extra, so its runtime type
        // must implement Serializable for the cast to succeed.
        if (cartData != null) {
            Intent intent = new Intent(mContext, CommitOrderActivity.class);
            CommitOrderActivity.refreshFlag = false;
            intent.putExtra("commit_list", (Serializable) cartData);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setNumOk(String msg) {

    }

    @Override
    public void setCash(CashCoupon mCoupon) {

    }

    @Override
    public void setDeleteOk(String msg) {

    }

    @Override
    public void setPayMent(Object object) {

    }

    @Override
    public void setCalculate(PayMent payMent) {

    }

    @Override
    public void setShopCarCoupon(ShopCarCoupon shopCarCoupon) {

    }
}
