/*
 * Minus and plus callbacks, each handing over two text views and an editable field.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.EditText;
import android.widget.TextView;

public interface NumInterface {
    void checkMinusFlag(TextView parent, TextView header, EditText price);

    void checkPlusFlag(TextView parent, TextView header, EditText price);
}
