/*
 * Declares error and loading callbacks and four setters that each receive only a String info
 * result.
 */
package com.selritra.longran.view.interview;

public interface RegisterView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setMessageVcode(String info);

    void setCheckPhone(String info);

    void setRegister(String info);

    void setForgetPwd(String info);
}
