/*
 * Declares appointment lookups (spaces, brands, classifications, shops, styles), adding an
 * appointment, and uploading an image. Every method is void and takes a JSONObject and an
 * OnAppointmentListener, so results return only through the listener or side effects.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnAppointmentListener;

import org.json.JSONObject;

public interface AppointmentModel {

    void loadSpace(JSONObject jsonObject, OnAppointmentListener listener);

    void loadBrand(JSONObject jsonObject, OnAppointmentListener listener);

    void loadClassify(JSONObject jsonObject, OnAppointmentListener listener);

    void loadShopList(JSONObject jsonObject, OnAppointmentListener listener);

    void loadStyle(JSONObject jsonObject, OnAppointmentListener listener);

    void addAppointment(JSONObject jsonObject, OnAppointmentListener listener);

    void upLoadImage(JSONObject jsonObject, OnAppointmentListener listener);

}
