package com.selritra.longran.view.scene;

import java.util.TimerTask;

class DownloadListActivity2$1
  extends TimerTask
{
  final DownloadListActivity2 this$0;
  
  DownloadListActivity2$1(DownloadListActivity2 activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void run()
  {
    // Runs on the Timer thread. Message 1 reaches handler1 one second after each tick.
    this.this$0.handler1.sendEmptyMessageDelayed(1, 1000L);
  }
}
