/*
 * Declares error and loading callbacks, a String setter for share points, and one receiving an
 * Invite.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Invite;

/**
 * 分享
 *
 */
public interface ShareView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setSharePoint(String string);

    void setInveiteCode(Invite invite);
}
