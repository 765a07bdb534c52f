/*
 * Callback for a tapped image, with its position and the full list of image strings.
 */
package com.selritra.longran.view.listener.inteface;

import android.view.View;

import java.util.List;

public interface PhotoInterface {
    void checkImageItem(View view, int position, List<String> productBrands);
}
