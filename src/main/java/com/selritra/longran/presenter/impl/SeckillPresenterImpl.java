/*
 * Drives the seckill screens. The get methods show loading and pass their JSON, with this object
 * as listener, to a SeckillModelImpl built in the constructor. Time, product and note answers come
 * back through their own typed onSuccess overloads. Adding and removing a note both come back as a
 * Result with a url and are told apart there. Every answer hides loading before the view sees it.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.SeckillModel;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;
import com.selritra.longran.model.impl.SeckillModelImpl;
import com.selritra.longran.presenter.SeckillPresenter;
import com.selritra.longran.presenter.listener.OnSeckillListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.SeckillView;

import org.json.JSONObject;

/**
 * 秒杀
 */
public class SeckillPresenterImpl implements SeckillPresenter, OnSeckillListener {
    /**
     * Must be non-null, since every method calls it without a check.
     */
    private SeckillView seckillView;
    private SeckillModel seckillModel;

    public SeckillPresenterImpl(SeckillView seckillView) {
        this.seckillView = seckillView;
        this.seckillModel = new SeckillModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        seckillView.hideLoading();
        seckillView.showError(error, url);
    }

    @Override
    public void onSuccess(SeckillNote seckillNote) {
        seckillView.hideLoading();
        seckillView.setSeckillNote(seckillNote);
    }

    @Override
    public void onSuccess(SeckillProduct seckillProduct) {
        seckillView.hideLoading();
        seckillView.setSeckillProduct(seckillProduct);
    }

    @Override
    public void onSuccess(SeckillTime seckillTime) {
        seckillView.hideLoading();
        seckillView.setSeckillTime(seckillTime);

    }

    /**
     * The url is compared by equals, so it must be non-null, with PublicUtils.substring of two
     * addresses. The first match sends the result to setAddSeckillNote and the second to
     * setCancelSeckillNote. Any other url gets only hideLoading.
     */
    @Override
    public void onSuccess(Result result, String url) {
        seckillView.hideLoading();
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addpromotioncustomernote"))) {
            seckillView.setAddSeckillNote(result);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/removepromotioncustomernote"))) {
            seckillView.setCancelSeckillNote(result);
        }
    }

    @Override
    public void getSeckillTiem(JSONObject jsonObject) {
        seckillView.showLoading();
        seckillModel.loadSeckillTime(jsonObject, this);
    }

    @Override
    public void getSeckillProduct(JSONObject jsonObject) {
        seckillView.showLoading();
        seckillModel.loadSeckillProduct(jsonObject, this);
    }

    @Override
    public void getSeckillNote(JSONObject jsonObject) {
        seckillView.showLoading();
        seckillModel.loadSeckillNote(jsonObject, this);
    }

    /**
     * Add and cancel share one Result callback, so the url that comes back with the result is what
     * decides which view setter runs.
     */
    @Override
    public void getAddSeckillNote(JSONObject jsonObject) {
        seckillView.showLoading();
        seckillModel.addSeckillNote(jsonObject, this);
    }

    @Override
    public void getCancelSeckillNote(JSONObject jsonObject) {
        seckillView.showLoading();
        seckillModel.cancelSeckillNote(jsonObject, this);
    }
}
