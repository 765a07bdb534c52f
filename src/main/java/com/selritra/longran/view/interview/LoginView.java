/*
 * Declares error and loading callbacks, and setters receiving a User, an image Vcode, and a String
 * info when saving succeeds.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.User;
import com.selritra.longran.model.bean.Vcode;

public interface LoginView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setUserInfo(User user);

    void setImageVcode(Vcode vcode);

    void setSaveInfoSuccess(String info);
}
