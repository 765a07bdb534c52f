/*
 * Updates check flags across a list of card coupons after a tap, then tells the CardInterFace
 * callback which card was tapped. A flag of 1 gives single choice; any other flag lets several
 * cards be checked, with the first entry acting as an exclusive option that clears the rest.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.model.bean.CardChild;
import com.selritra.longran.view.listener.inteface.CardInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 文件描述：卡券点击事件
 */

public class CardClickListener implements View.OnClickListener {

    private CardChild child;
    private int flag;
    private List<CardChild> mData;
    private BaseRecycleViewAdapter adapter;
    private CardInterFace cardInterFace;

    public CardClickListener(CardInterFace cardInterFace, CardChild child, int flag, BaseRecycleViewAdapter adapter, List<CardChild> mData) {
        this.cardInterFace = cardInterFace;
        this.child = child;
        this.adapter = adapter;
        this.flag = flag;
        this.mData = mData;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The tag must hold the row's Integer index in mData, and child is expected to be the
        // element at that index.
        int position = (int) view.getTag();
        if (mData != null) {
            // Single choice: tapping row 2 of four checks it and clears rows 0, 1 and 3; tapping
            // it again keeps it checked.
            if (flag == 1) {
                child.setCheck(true);
                for (int i = 0; i < mData.size(); i++) {
                    if (i != position) {
                        mData.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // Row 0 toggles, and when it becomes checked every other row is cleared;
                // unchecking it leaves the others as they were.
                if (position == 0) {
                    child.setCheck(!child.getCheck());
                    if (child.getCheck()) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (i != position) {
                                mData.get(i).setCheck(false);
                            }
                        }
                    }
                } else {
                    // Tapping any other row first clears row 0, then flips that row, so rows 1 and
                    // 3 can both be on while row 0 is off.
                    mData.get(0).setCheck(false);
                    child.setCheck(child.getCheck() ? false : true);
                }
                adapter.notifyDataSetChanged();
            }
        }
        // The callback still runs when mData is null, with the card, the flag and the tag index,
        // as long as child is set.
        if (child != null) {
            cardInterFace.checkPopItem(child, flag, position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
