/*
 * Scrolls a ListView of article lines on a timer. Each run of this task posts a message, and the
 * handler moves the list down 7 pixels. The constructor installs the adapter before any
 * scheduling.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.selritra.longran.adapter.ArticleScrollAdapter;

import java.util.List;
import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask {

    private ListView listView;

    public TimeTaskScroll(Context context,ListView listView, List<String> articleScrollList) {
        this.listView = listView;
        listView.setAdapter(new ArticleScrollAdapter(context,articleScrollList));
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this task. That thread must own the view, because run executes on the timer's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listView.smoothScrollBy(7, 0);

        }
    };

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }
}
