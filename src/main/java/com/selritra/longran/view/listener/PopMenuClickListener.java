/*
 * Routes taps on a popup menu list to a menu callback object. Each of the first four row positions
 * closes the popup and then calls its own callback, and any other position does nothing. The item
 * handler is wrapped in enter and exit trace calls.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.selritra.longran.view.listener.inteface.MenuInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PopMenuClickListener implements AdapterView.OnItemClickListener {
    private PopupWindow popupWindow;
    private MenuInterFace menuInterFace;
    public PopMenuClickListener(MenuInterFace menuInterFace, PopupWindow popupWindow){
        this.menuInterFace = menuInterFace;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position,this);
        // Positions map as 0 to checkIndex, 1 to checkMessage, 2 to checkShare and 3 to checkFoot.
        // The popup is dismissed before each callback, so the menu is already closed when the
        // callback runs.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                menuInterFace.checkIndex();
                break;
            case 1:
                popupWindow.dismiss();
                menuInterFace.checkMessage();
                break;
            case 2:
                popupWindow.dismiss();
                menuInterFace.checkShare();
                break;
            case 3:
                popupWindow.dismiss();
                menuInterFace.checkFoot();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
