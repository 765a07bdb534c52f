/*
 * Lists the product-library download tasks held by the application's DownloadManager and redraws
 * them once a second. A Timer started in initView posts message 1 to refreshHandler every second.
 * The handler rebinds the adapter, whose count and items are read straight from the manager. Once
 * the manager reports zero tasks, the handler saves a finish flag, counts the stored product
 * series on a background AsyncTask, shows that count in a toast, sets RESULT_OK and closes.
 * onDestroy stops the timer and removes pending messages.
 */
package com.selritra.longran.view.scene;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.util.MyViewHolder;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.DownLoadMission;
import com.selritra.longran.util.db.TbbrandSeries;
import com.selritra.longran.util.download.DownloadManager;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 产品库下载列表：每秒刷新下载进度，列表下载完后记下完成并返回场景
 */
@ContentView(R.layout.download_list_layout)
public class DownloadListActivity2 extends BaseActivity {

    @ViewInject(R.id.download_list_titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.download_list_lv)
    private ListView listView;

    /**
     * This is the application-wide manager. The adapter keeps no copy of the tasks, so each redraw
     * shows the manager's state at that moment.
     */
    DownloadManager downloadManager;
    private BaseListAdapter<DownLoadMission> adapter;
    private Timer timer;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.download_list_title);
        downloadManager = BaseApplication.getDownloadManager();
        // The timer first fires at once and then every 1000 ms. Because each message is sent with
        // a further 1000 ms delay, the first redraw comes about one second after start.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Message 1 reaches refreshHandler one second after each tick.
                refreshHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }, 0, 1000);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        // 列表直接读下载管理中的任务
        adapter = new BaseListAdapter<DownLoadMission>(null, this) {
            @Override
            public int getCount() {
                return downloadManager.getDownloadInfoListCount();
            }

            @Override
            public DownLoadMission getItem(int position) {
                return downloadManager.getDownloadInfo(position);
            }

            @Override
            public View createView(int position, View view, ViewGroup viewGroup) {
                // A recycled row is reused when one is given; a new row is inflated only
                // otherwise.
                if (view == null) {
                    view = mInflater.inflate(R.layout.download_list_item_layout, null);
                }
                DownLoadMission mission = getItem(position);
                TextView nameTv = MyViewHolder.get(view, R.id.download_list_item_name_tv);
                ProgressBar bar = MyViewHolder.get(view, R.id.download_list_item_pbar);
                TextView numTv = MyViewHolder.get(view, R.id.download_list_item_num_tv);
                nameTv.setText(mission.getBrandName() + "  " + mission.getFileName());
                bar.setProgress(mission.getPrograss());
                // For example, a mission at progress 42 shows the text 42%.
                numTv.setText(mission.getPrograss() + "%");
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs there
     * and can touch the adapter. The Timer thread only sends messages.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The redraw comes before the empty check, so the final zero-count state is also
            // drawn.
            adapter.notifyDataSetChanged();
            // This runs on every message while the count is zero, so the flag is rewritten and a new task
            // is started each time.
            if (downloadManager.getDownloadInfoListCount() == 0) {
                // The "finish" value under this key records that no download is left in the list.
                SharedUtils.getInstance().setString("DownLoadProductLibfinish", "finish");

                AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(Void... params) {
                        // 已存入数据库的产品库系列数
                        List<TbbrandSeries> libs = DBHelper.getDbHelper(context).getAllTbProduct();
                        // The count is read off the main thread, and a null result counts as 0.
                        return libs == null ? 0 : libs.size();
                    }

                    @Override
                    protected void onPostExecute(Integer count) {
                        // A task that completes after the activity has begun closing does nothing.
                        // After the first finish() call, later tasks therefore skip the toast and
                        // the result.
                        if (!isFinishing()) {
                            ToastUtils.showBottomToast(context, getString(R.string.download_list_finish, count));
                            // RESULT_OK tells the caller that the download list has emptied.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                };
                NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it from scheduling further ticks. Removing message 1 drops
        // the delayed messages already waiting in the queue.
        timer.cancel();
        refreshHandler.removeMessages(1);
        super.onDestroy();
    }
}
