/*
 * Callbacks to change a card's state by position and to pick a popup child item.
 */
package com.selritra.longran.view.listener.inteface;

import com.selritra.longran.model.bean.CardChild;

public interface CardInterFace {
    void changeState(int position);
    void checkPopItem(CardChild cardChild, int groupPosition, int childPosition);
}
