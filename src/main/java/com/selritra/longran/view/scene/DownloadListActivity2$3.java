package com.selritra.longran.view.scene;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.selritra.longran.util.SharedUtils;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

class DownloadListActivity2$3
  extends Handler
{
  final DownloadListActivity2 this$0;
  
  DownloadListActivity2$3(DownloadListActivity2 activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // This runs on every message while the count is zero, so the flag is rewritten and a new task
    // is started each time.
    if (this.this$0.downloadManager.getDownloadInfoListCount() == 0)
    {
      // The "finish" value under this key records that no download is left in the list.
      SharedUtils.getInstance().setString("DownLoadProductLibfinish", "finish");
      
      DownloadListActivity2$3$1 task = new DownloadListActivity2$3$1(this);
      Void[] params = new Void[0];
      if(!(task instanceof AsyncTask)) {
        task.execute(params);
      } else {
        NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
      }
    }
  }
}
