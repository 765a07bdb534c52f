/*
 * Passes the note product bound at construction to the seckill callback's checkNoteBtn when the
 * button is clicked, inside enter and exit trace calls.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SeckillNoteBtnClickListener implements View.OnClickListener {
    private SeckillNote.SeckillNoteData.SeckillNoteProduct data;
    private SeckillInterFace seckillInterFace;
    public  SeckillNoteBtnClickListener(SeckillInterFace seckillInterFace,SeckillNote.SeckillNoteData.SeckillNoteProduct data){
        this.seckillInterFace = seckillInterFace;
        this.data = data;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null product makes the click do nothing apart from the trace calls.
        if(data != null){
            seckillInterFace.checkNoteBtn(data);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
