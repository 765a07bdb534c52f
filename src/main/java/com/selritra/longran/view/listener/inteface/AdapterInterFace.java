/*
 * Generic callback that delivers a clicked view together with the item of type T behind it.
 */
package com.selritra.longran.view.listener.inteface;

import android.view.View;

public interface AdapterInterFace<T> {
    void onAdapterClick(View view, T data);
}
