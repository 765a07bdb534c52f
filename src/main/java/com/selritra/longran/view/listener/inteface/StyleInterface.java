/*
 * Callback for a chosen style item with its name view, invoked by StyleClickListener.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.TextView;

import com.selritra.longran.model.bean.Style;

public interface StyleInterface {
    void checkStyle(int position, Style.StyleData data, TextView view);
}
