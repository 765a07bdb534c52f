/*
 * Connects an address screen to the address model. Each request method shows the view's loading
 * indicator, then hands its JSONObject to AddressModelImpl with this object as the
 * OnAddressListener. The model answers through onError or one of three onSuccess overloads, and
 * each of these hides loading before passing data to AddressView. Single-address and list replies
 * are told apart by type, while add, update and remove all arrive as a Result and are routed by
 * the name string.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.AddressModel;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.model.impl.AddressModelImpl;
import com.selritra.longran.presenter.AddressPresenter;
import com.selritra.longran.presenter.listener.OnAddressListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.AddressView;

import org.json.JSONObject;

public class AddressPresenterImpl implements AddressPresenter, OnAddressListener {
    private AddressModel addressModel;
    private AddressView addressView;

    /**
     * Each presenter owns a fresh AddressModelImpl. The view is kept for the presenter's lifetime
     * and must be non-null, because every method dereferences it.
     */
    public AddressPresenterImpl(AddressView myView) {
        addressView = myView;
        addressModel = new AddressModelImpl();
    }

    @Override
    public void getSingleAddress(JSONObject json) {
        // Loading is shown before the model call so that, if the model calls back at once, the
        // callback's hideLoading runs after showLoading rather than before it.
        addressView.showLoading();
        addressModel.loadSingleAddress(json, this);
    }

    @Override
    public void getAddressList(JSONObject json) {
        addressView.showLoading();
        addressModel.loadAddressList(json, this);
    }

    @Override
    public void getAddAddress(JSONObject json) {
        addressView.showLoading();
        addressModel.addAddress(json, this);
    }

    @Override
    public void getRemoveAddress(JSONObject json) {
        addressView.showLoading();
        addressModel.removeAddress(json, this);
    }

    @Override
    public void getUpdateAddress(JSONObject json) {
        addressView.showLoading();
        addressModel.updateAddress(json, this);
    }

    @Override
    public void onError(String errorMsg, String name) {
        addressView.hideLoading();
        addressView.showError(errorMsg, name);
    }

    @Override
    public void onSuccess(SingleAddress single) {
        addressView.hideLoading();
        addressView.setSingleAddress(single);
    }

    @Override
    public void onSuccess(Address address) {
        addressView.hideLoading();
        addressView.setAddressList(address);
    }

    @Override
    public void onSuccess(Result result, String name) {
        addressView.hideLoading();
        // An unmatched name falls through with loading hidden but no setter called. The name must
        // be non-null, because equals is invoked on it.
        if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addaddress"))) {
            addressView.setAddAddress(result);
        } else if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/modifyaddress"))) {
            addressView.setUpdateAddress(result);
        } else if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/removeaddress"))) {
            addressView.setRemoveAddress(result);
        }
    }
}
