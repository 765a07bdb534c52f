/*
 * Declares callbacks an implementer receives: an error with its url, loading show and hide, an
 * Address list, one SingleAddress, and a Result for each add, update and remove.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SingleAddress;

public interface AddressView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setAddressList(Address success);

    void setSingleAddress(SingleAddress singleAddress);

    void setAddAddress(Result result);

    void setUpdateAddress(Result result);

    void setRemoveAddress(Result result);
}
