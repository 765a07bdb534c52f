/*
 * Callback for a chosen category, passing the group number and the image and text views of that
 * entry.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.model.bean.Classify;

public interface ClassifyInterface {
    void checkClassify(int whichNumber, Classify.ClassifyData data, ImageView imageView, TextView textView);
}
