/*
 * Declares error and loading callbacks plus setters for Message, MessageState, a Result count and
 * String info results.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Message;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.Result;

public interface MessageView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setMessage(Message message);

    /**
     * Carries no payload; the call itself is the whole signal.
     */
    void setUpdateOnStatus();

    void setMessageNum(Result result);

    void setModifyReadState(String info);

    void setOnStatus(MessageState messageState);

    void setClear(String info);
}
