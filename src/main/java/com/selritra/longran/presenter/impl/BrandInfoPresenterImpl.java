/*
 * Mediates between a brand-information screen and BrandInfoModelImpl. Each of the six request
 * methods shows loading, then calls the model with this presenter as the OnBrandInfoListener.
 * Replies arrive through onError or three onSuccess overloads, and two of those carry a name
 * string that picks the view setter, because several requests share one result type. Every
 * callback hides loading before it touches the view.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.BrandInfoModel;
import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.model.bean.BrandInfoResult;
import com.selritra.longran.model.bean.BrandInfoSecondAttrs;
import com.selritra.longran.model.impl.BrandInfoModelImpl;
import com.selritra.longran.presenter.BrandInfoPresenter;
import com.selritra.longran.presenter.listener.OnBrandInfoListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.BrandInfoView;

import org.json.JSONObject;

public class BrandInfoPresenterImpl implements BrandInfoPresenter, OnBrandInfoListener {
    private BrandInfoModel brandInfoModel;
    private BrandInfoView brandInfoView;

    /**
     * The view is stored as given and used by every method, so it must be non-null. The model is
     * created fresh for each presenter.
     */
    public BrandInfoPresenterImpl(BrandInfoView myView) {
        brandInfoView = myView;
        brandInfoModel = new BrandInfoModelImpl();
    }

    @Override
    public void getBrandDetail(JSONObject json) {
        brandInfoView.showLoading();
        brandInfoModel.loadBrandDetail(json, this);
    }

    @Override
    public void getBrandDevelopment(JSONObject json) {
        brandInfoView.showLoading();
        brandInfoModel.loadBrandDevelopment(json, this);
    }

    @Override
    public void getBrandHonor(JSONObject json) {
        brandInfoView.showLoading();
        brandInfoModel.loadBrandHonor(json, this);
    }

    @Override
    public void getBrandCase(JSONObject json) {
        brandInfoView.showLoading();
        brandInfoModel.loadBrandCase(json, this);
    }

    @Override
    public void getBrandShopMien(JSONObject json) {
        brandInfoView.showLoading();
        brandInfoModel.loadBrandShopMien(json, this);
    }

    @Override
    public void getSecondProperty(JSONObject json) {
        brandInfoView.showLoading();
        brandInfoModel.loadSecondProperty(json, this);
    }

    @Override
    public void onError(String errorMsg, String name) {
        brandInfoView.hideLoading();
        brandInfoView.showError(errorMsg, name);
    }

    @Override
    public void onSuccess(BrandInfoResult infoResult, String name) {
        brandInfoView.hideLoading();
        // Detail and development share BrandInfoResult, so the name picks the setter. Any other
        // name leaves the view without data but with loading hidden, and a null name throws
        // NullPointerException from equals.
        if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/querybranddetails"))) {
            brandInfoView.setBrandDetail(infoResult);
        } else if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/queryenterprisedevelopment"))) {
            brandInfoView.setBrandDevelopment(infoResult);
        }
    }

    @Override
    public void onSuccess(BrandInfoFirstAttrs firstAttrs, String name) {
        brandInfoView.hideLoading();
        // Case, honor and mien replies share BrandInfoFirstAttrs and are split by name in the same
        // way, with the same fall-through when no name matches.
        if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/queryenterprisecase"))) {
            brandInfoView.setBrandCase(firstAttrs);
        } else if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/queryenterprisehonor"))) {
            brandInfoView.setBrandHonor(firstAttrs);
        } else if (name.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/queryenterprisemien"))) {
            brandInfoView.setBrandShopMien(firstAttrs);
        }
    }

    @Override
    public void onSuccess(BrandInfoSecondAttrs secondAttrs) {
        brandInfoView.hideLoading();
        // Only second-level property data uses BrandInfoSecondAttrs, so this overload needs no
        // name to route it.
        brandInfoView.setSecondProperty(secondAttrs);
    }
}
