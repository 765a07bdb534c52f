/*
 * Attribute choice callbacks that take either a JSON string or a second-level attribute object,
 * together with the text, quantity, stock and image views involved.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.model.bean.SecondProductAttrs;

public interface AttrsInterface {
    void checkAttrs(String json, TextView textView, TextView tvQuantity, TextView tvStockNumber, ImageView imgCar);
    void checkSecondAttrs(SecondProductAttrs.AttrsData data, TextView textView, TextView tvQuantity, TextView tvStockNumber, ImageView imgCar);
}
