/*
 * Declares error and loading callbacks, and setters for a User, a Result for user info changes and
 * an ImageBase64 head upload. Six further setters receive only a String.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;

public interface SettingView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setUserInfo(User info);

    void setMessageCode(String string);

    void setModifyPhone(String string);

    void setEmailCode(String string);

    void setModifyEmail(String string);

    void setAddEmail(String string);

    void setModifyUserInfo(Result result);

    void setModifyPwd(String string);

    void setUploadHead(ImageBase64 base64Result);
}
