/*
 * Click handler that forwards a stored news id to the AlbumInterFace callback's checkAlbumItem,
 * skipping the call when the id is null; the event tracer's enter and exit hooks wrap it.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.AlbumInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：案例-图集列表点击事件
 */

public class AlbumClickListener implements View.OnClickListener {

    private AlbumInterFace albumInterFace;
    private Integer news_id;

    public AlbumClickListener(AlbumInterFace albumInterFace, Integer news_id) {
        this.albumInterFace = albumInterFace;
        this.news_id = news_id;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null id still runs both tracer hooks but never reaches the callback.
        if (news_id != null) {
            albumInterFace.checkAlbumItem(news_id);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
