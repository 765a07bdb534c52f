/*
 * Declares error and loading callbacks, a Location setter, and a setter receiving the checked
 * region as a String.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Location;

public interface LocationView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setRegion(Location location);

    void setCheckRegion(String region);
}
