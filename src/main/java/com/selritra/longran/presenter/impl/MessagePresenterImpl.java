/*
 * Connects the message screen to MessageModelImpl. Each get method shows loading and forwards the
 * JSON, with this presenter as the OnMessageListener. Each callback hides loading before calling
 * one view method. Results are told apart by parameter list: Message, MessageState and Result each
 * have their own overload, a lone String goes to setClear, the no-argument overload goes to
 * setUpdateOnStatus, and a String with a url is filtered by endpoint.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.MessageModel;
import com.selritra.longran.model.bean.Message;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.impl.MessageModelImpl;
import com.selritra.longran.presenter.MessagePresenter;
import com.selritra.longran.presenter.listener.OnMessageListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.MessageView;

import org.json.JSONObject;

public class MessagePresenterImpl implements MessagePresenter, OnMessageListener {

    private MessageView messageView;
    private MessageModel messageModel;

    public MessagePresenterImpl(MessageView messageView) {

        this.messageView = messageView;

        messageModel = new MessageModelImpl();

    }

    /**
     * Loading stays visible until one of the callbacks below runs. Only those callbacks hide it.
     */
    @Override
    public void getMessage(JSONObject json) {
        messageView.showLoading();
        messageModel.loadMessage(json,this);
    }

    @Override
    public void getClear(JSONObject json) {
        messageView.showLoading();
        messageModel.clearMessage(json,this);
    }

    @Override
    public void getOnStatus(JSONObject json) {
        messageView.showLoading();
        messageModel.loadOnState(json,this);
    }

    @Override
    public void getUpdateStatus(JSONObject json) {
        messageView.showLoading();
        messageModel.updateOnState(json,this);
    }

    @Override
    public void getModifyReadStatus(JSONObject json) {
        messageView.showLoading();
        messageModel.modifyMsgState(json,this);
    }

    @Override
    public void getMessageNum(JSONObject json) {
        messageView.showLoading();
        messageModel.getMessageNum(json,this);
    }

    @Override
    public void onError(String msg,String url) {

        messageView.hideLoading();
        messageView.showError(msg,url);

    }

    @Override
    public void onSuccess(Message entity) {

        messageView.hideLoading();
        messageView.setMessage(entity);

    }
    /**
     * A single String result is always treated as the clear reply. Any other string result has to
     * use the two-argument overload to reach a different setter.
     */
    @Override
    public void onSuccess(String entity) {

        messageView.hideLoading();
        messageView.setClear(entity);

    }


    /**
     * Carries no result. The view is only signalled through setUpdateOnStatus.
     */
    @Override
    public void onSuccess() {

        messageView.hideLoading();
        messageView.setUpdateOnStatus();

    }

    /**
     * Only one endpoint is recognised here. For any other url, loading is hidden and nothing else
     * reaches the view. The url must not be null, because equals is called on it.
     */
    @Override
    public void onSuccess(String entity,String url) {

        messageView.hideLoading();
        if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/updatemessagestate"))){
            messageView.setModifyReadState(entity);
        }
    }

    @Override
    public void onSuccess(MessageState state) {

        messageView.hideLoading();
        messageView.setOnStatus(state);
    }
    /**
     * A Result sent with no url always ends up as the message count in the view.
     */
    @Override
    public void onSuccess(Result result) {
        messageView.hideLoading();
        messageView.setMessageNum(result);
    }
}
