/*
 * Drives sharing. getShareCode and getSharePoint each show loading and pass their JSON, with this
 * object as listener, to a ShareModelImpl built in the constructor. The Invite or String answer
 * hides loading before it goes to the view.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.ShareModel;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.impl.ShareModelImpl;
import com.selritra.longran.presenter.SharePresenter;
import com.selritra.longran.presenter.listener.OnShareListener;
import com.selritra.longran.view.interview.ShareView;

import org.json.JSONObject;

/**
 * 分享
 */
public class SharePresenterImpl implements SharePresenter, OnShareListener {
    private ShareView shareView;
    private ShareModel shareModel;

    public SharePresenterImpl(ShareView shareView) {
        this.shareView = shareView;
        this.shareModel = new ShareModelImpl();

    }

    @Override
    public void onError(String error, String url) {
        shareView.hideLoading();
        shareView.showError(error, url);
    }

    @Override
    public void onSuccess(Invite invite) {
        shareView.hideLoading();
        shareView.setInveiteCode(invite);
    }

    /**
     * A string without a url is always treated as the share-point answer. This presenter has no
     * other string callback.
     */
    @Override
    public void onSuccess(String string) {
        shareView.hideLoading();
        shareView.setSharePoint(string);
    }

    @Override
    public void getShareCode(JSONObject jsonObject) {
        shareView.showLoading();
        shareModel.loadInvite(jsonObject, this);
    }

    @Override
    public void getSharePoint(JSONObject jsonObject) {
        shareView.showLoading();
        shareModel.sharePoint(jsonObject, this);
    }
}
