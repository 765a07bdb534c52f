package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;

/**
 * 预约设计
 *
 */
public interface AppointmentView{
    /**
     * error is the message to report; url is the tag of the request that failed.
     */
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setStyle(Style classifyStyle);

    void setSpace(Space spaceList);

    void setBrand(Brand brand);

    void setShopList(Shop shop);

    /**
     * The appointment outcome arrives only as a String info.
     */
    void setAppointment(String info);

    /**
     * Receives an ImageBase64 result for the upload.
     */
    void setImageUpload(ImageBase64 str64File);

    void setClassify(Classify classify);
}
