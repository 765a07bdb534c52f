/*
 * Drives an appointment screen. Each request method shows loading on AppointmentView and passes
 * its JSONObject to an AppointmentModelImpl, registering this presenter as the
 * OnAppointmentListener. Replies come back through onError or one of seven onSuccess overloads
 * chosen only by argument type, so no name string is needed to route them. Every callback hides
 * loading first and then forwards its value to the matching view setter.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.AppointmentModel;
import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.model.impl.AppointmentModelImpl;
import com.selritra.longran.presenter.AppointmentPresenter;
import com.selritra.longran.presenter.listener.OnAppointmentListener;
import com.selritra.longran.view.interview.AppointmentView;

import org.json.JSONObject;

public class AppointmentPresenterImpl implements AppointmentPresenter, OnAppointmentListener {
    private AppointmentModel appointmentModel;
    private AppointmentView appointmentView;

    /**
     * The model is created here and not shared, so each presenter sends its requests through its
     * own AppointmentModelImpl.
     */
    public AppointmentPresenterImpl(AppointmentView myView) {
        appointmentView = myView;
        appointmentModel = new AppointmentModelImpl();
    }

    @Override
    public void getClassify(JSONObject json) {
        appointmentView.showLoading();
        appointmentModel.loadClassify(json, this);
    }

    @Override
    public void getBrand(JSONObject json) {
        appointmentView.showLoading();
        appointmentModel.loadBrand(json, this);
    }

    @Override
    public void getShopList(JSONObject json) {
        appointmentView.showLoading();
        appointmentModel.loadShopList(json, this);
    }

    @Override
    public void getStyle(JSONObject json) {
        appointmentView.showLoading();
        appointmentModel.loadStyle(json, this);
    }

    @Override
    public void getSpace(JSONObject json) {
        appointmentView.showLoading();
        appointmentModel.loadSpace(json, this);
    }

    @Override
    public void getAppointment(JSONObject json) {
        appointmentView.showLoading();
        appointmentModel.addAppointment(json, this);
    }

    @Override
    public void getUploadImage(JSONObject json) {
        appointmentView.showLoading();
        appointmentModel.upLoadImage(json, this);
    }

    @Override
    public void onError(String errorMsg, String name) {
        // The name is passed unchanged to showError next to the message. Loading is hidden first,
        // so a failure does not leave the indicator showing.
        appointmentView.hideLoading();
        appointmentView.showError(errorMsg, name);
    }

    @Override
    public void onSuccess(Classify classify) {
        // Each success handler hides loading before it sets data, which balances the showLoading
        // call in the request method that started the exchange.
        appointmentView.hideLoading();
        appointmentView.setClassify(classify);
    }

    @Override
    public void onSuccess(Brand brand) {
        appointmentView.hideLoading();
        appointmentView.setBrand(brand);
    }

    @Override
    public void onSuccess(Shop shop) {
        appointmentView.hideLoading();
        appointmentView.setShopList(shop);
    }

    @Override
    public void onSuccess(Style style) {
        appointmentView.hideLoading();
        appointmentView.setStyle(style);
    }

    @Override
    public void onSuccess(Space space) {
        appointmentView.hideLoading();
        appointmentView.setSpace(space);
    }

    /**
     * Of the seven overloads, this is the only one carrying a bare String, and it forwards that
     * String to setAppointment as the id.
     */
    @Override
    public void onSuccess(String id) {
        appointmentView.hideLoading();
        appointmentView.setAppointment(id);
    }

    @Override
    public void onSuccess(ImageBase64 base64) {
        appointmentView.hideLoading();
        appointmentView.setImageUpload(base64);
    }
}
