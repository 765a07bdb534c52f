/*
 * Downloads one remote file into local storage through xUtils HttpUtils and reports the outcome to
 * an IDownLoad listener. A constructor works out the local target path and creates an empty file
 * there if none exists. start() then begins the transfer and stores the HttpHandler that
 * Cancelled, Cancelled2 and reStart act on, so start() must run before any of those. Room
 * downloads carry a PrototypeRoomTable and leave tbbrandSeries null, and brand downloads do the
 * reverse, so callbacks get one set and one null. getInstance caches a single room-download
 * instance in a static field.
 */
package com.selritra.longran.util;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.selritra.longran.util.db.PrototypeRoomTable;
import com.selritra.longran.util.db.TbbrandSeries;

import java.io.File;
import java.io.IOException;

public class DownLoadUtils {
    private String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Shared instance that only getInstance assigns; the constructors never store themselves here.
     */
    static DownLoadUtils downLoadUtils;
    public HttpUtils http = new HttpUtils();
    /**
     * Null until start() runs.
     */
    public HttpHandler<File> handler;
    private String filePath;
    private String downloadUrl;
    private String fileName;
    private PrototypeRoomTable roomTable;
    private IDownLoad downLoad;
    private TbbrandSeries tbbrandSeries;
    private String brandid;

    public DownLoadUtils(Context mContext, PrototypeRoomTable roomTable, String tbfactoryType, IDownLoad iDownLoad) {
        // Caps this HttpUtils' request thread pool at one thread; the brand constructor does not
        // make this call.
        http.configRequestThreadPoolSize(1);
        this.mContext = mContext;
        this.downLoad = iDownLoad;
        this.roomTable = roomTable;
        this.downloadUrl = roomTable.getUrl();
        this.fileName = roomTable.getFileName();
        // Keeps the URL's last segment including its slash, e.g. ".../rooms/a.zip" gives "/a.zip",
        // which is appended to the data/scene/<spaceName> directory path.
        String end = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        String path = SDCardUtils.getPath("data" + File.separator + "scene" + File.separator + roomTable.getSpaceName()) + end;
        File file = new File(path);
        // An empty placeholder file is created first; if that fails the error is only logged and
        // filePath is still set to that path.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                L.e(TAG, e.toString());
            }
        }
        filePath = file.getAbsolutePath();
    }

    public DownLoadUtils(Context mContext, String downloadUrl, String fileName, String tbfactoryType, String brandid, IDownLoad iDownLoad, TbbrandSeries tbbrandSeries) {
        // Brand download: roomTable stays null, and the target is data/<tbfactoryType>/<brandid>
        // with fileName appended as given.
        this.mContext = mContext;
        this.downloadUrl = downloadUrl;
        this.downLoad = iDownLoad;
        this.brandid = brandid;
        this.fileName = fileName;
        this.tbbrandSeries = tbbrandSeries;
        String path = SDCardUtils.getPath("data" + File.separator + tbfactoryType + File.separator + brandid) + fileName;
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                L.e(TAG, e.toString());
            }
        }
        filePath = file.getAbsolutePath();

    }

    //单例模式
    public static DownLoadUtils getInstance(Context mContext, PrototypeRoomTable roomTable, String tbfactoryType, IDownLoad iDownLoad) {
        // A cached instance is reused only when both roomTable and the listener are the same
        // objects by reference; otherwise a new instance replaces it, e.g. a second room table
        // gets its own downloader.
        if (downLoadUtils == null || downLoadUtils.roomTable != roomTable || downLoadUtils.downLoad != iDownLoad) {
            downLoadUtils = new DownLoadUtils(mContext, roomTable, tbfactoryType, iDownLoad);
        }
        return downLoadUtils;
    }

    public void start() {
        handler = http.download(UrlTools.serverUrl(downloadUrl), filePath, false, false,
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        http.configRequestThreadPoolSize(1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        String filepath = responseInfo.result.getAbsolutePath();
                        downLoad.finishDownLoad(roomTable, fileName, filepath, tbbrandSeries);
                        // The handler is cancelled after the listener has been told, so it is
                        // ended even when the download succeeded.
                        handler.cancel();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        L.e(TAG, "---->onFailure--->error"+error.toString()+"---->msg---->"+msg);
                        downLoad.LoadingFailure(roomTable, fileName, tbbrandSeries);
                        handler.cancel();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Percent done in whole numbers, computed in long before the cast, e.g.
                        // 512 of 2048 bytes gives 512*100/2048 = 25.
                        int pro = (int) ((current * 100) / total);
                        downLoad.LoadingProgress(roomTable, fileName, pro);
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        L.e(TAG, "IDownLoad===onCancelled--------->");
                    }
                });
    }

    public void Cancelled() {
        handler.cancel();
    }

    public void Cancelled2() {
        handler.cancel(true);
    }


    public void reStart() {
        handler.resume();
    }

    //下载的监听类
    public interface IDownLoad {
        /**
         * finishDownLoad gets the absolute path of the downloaded file, plus whichever of
         * roomTable or tbbrandSeries the constructor set; the other one is null.
         */
        void finishDownLoad(PrototypeRoomTable roomTable, String fileName, String filePath, TbbrandSeries tbbrandSeries);

        void LoadingFailure(PrototypeRoomTable prototypeRoomTable, String fileName, TbbrandSeries tbbrandSeries);

        void LoadingProgress(PrototypeRoomTable prototypeRoomTable, String fileName, int progress);
    }
}
