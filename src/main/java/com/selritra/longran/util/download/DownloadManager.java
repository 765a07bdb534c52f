/*
 * Keeps a list of download missions mirrored in a database table. The constructor loads stored
 * missions. addNewDownload saves a new one, starts the HTTP download and keeps the returned
 * handler on the mission. Progress callbacks write each new percentage to the row. Success writes
 * a series row and each of its products through DBHelper, then cancels, drops and deletes the
 * mission, while failure leaves it in place. Every callback is passed on to the optional caller
 * callback after this work.
 */
package com.selritra.longran.util.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.selritra.longran.util.L;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.DownLoadMission;
import com.selritra.longran.util.db.TbbrandSeries;
import com.selritra.longran.util.db.Tbproducts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品库下载管理：任务存入数据库(DownLoadMission)，进度写回 prograss 列；
 * 下载完成后把系列和它的产品写入数据库，并移除该任务。
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    /**
     * The order in this list is the index used by getDownloadInfo and removeDownload(int).
     */
    private List<DownLoadMission> missionList = new ArrayList<DownLoadMission>();
    private DBHelper dbHelper;
    private HttpUtils http = new HttpUtils();

    public DownloadManager(Context context) {
        dbHelper = DBHelper.getDbHelper(context);
        // 同时打开数据库；上次留下的任务仍在列表中，直到被移除
        dbHelper.createTable(DownLoadMission.class);
        // A null result leaves the list empty.
        List<DownLoadMission> missions = dbHelper.isMissionExit("");
        if (missions != null) {
            missionList.addAll(missions);
        }
    }

    public int getDownloadInfoListCount() {
        return missionList.size();
    }

    public DownLoadMission getDownloadInfo(int index) {
        return missionList.get(index);
    }

    /**
     * fileName 为系列名，target 为保存路径，其余为系列的字段；callback 可为 null
     */
    public void addNewDownload(String url, String fileName, String target, boolean autoResume, boolean autoRename,
                               String SID, String brandID, String brandName, String FMD5, String productCount,
                               String bigSortName, List<Tbproducts> productList,
                               final RequestCallBack<File> callback) throws DbException {
        final DownLoadMission mission = new DownLoadMission(url, fileName, SID, brandID, brandName, FMD5,
                productCount, bigSortName, productList);
        // Saved before the download starts, so the row exists for progress updates and has the id
        // that removeDownload deletes by.
        DBHelper.db.saveBindingId(mission);
        missionList.add(mission);
        // The handler is kept so removeDownload can cancel a running download.
        mission.setHandler(http.download(UrlTools.serverUrl(url), target, autoResume, autoRename,
                new RequestCallBack<File>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Integer percentage: 3,500,000 of 10,000,000 bytes → 35. The row is
                        // written only when the percentage changes, not on every callback.
                        int prograss = (int) (current * 100 / total);
                        if (prograss != mission.getPrograss()) {
                            mission.setPrograss(prograss);
                            dbHelper.upDatePrograss(mission);
                        }
                        if (callback != null) {
                            callback.onLoading(total, current, isUploading);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The length of the downloaded file is stored as the series file size.
                        insertProductLib(mission, responseInfo.result.length());
                        try {
                            // A failed removal is only logged, so the caller's onSuccess still
                            // runs.
                            removeDownload(mission);
                        } catch (DbException e) {
                            L.e(TAG, "removeDownload--->" + e.toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(responseInfo);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 失败的任务留在列表中
                        L.e(TAG, mission.getFileName() + "--->onFailure--->" + msg);
                        if (callback != null) {
                            callback.onFailure(error, msg);
                        }
                    }
                }));
    }

    /**
     * index counts into missionList, as in getDownloadInfo.
     */
    public void removeDownload(int index) throws DbException {
        removeDownload(missionList.get(index));
    }

    private void removeDownload(DownLoadMission mission) throws DbException {
        // Missions loaded from the database have no handler, so there is nothing to cancel for
        // them.
        if (mission.getHandler() != null) {
            mission.getHandler().cancel();
        }
        missionList.remove(mission);
        // Deletes the row by the id bound when the mission was saved.
        DBHelper.db.delete(DownLoadMission.class, WhereBuilder.b("id", "=", mission.getId()));
    }

    /**
     * 系列和它的产品写入数据库，产品的外键都指向这个系列
     */
    private void insertProductLib(DownLoadMission mission, long fileSize) {
        TbbrandSeries series = new TbbrandSeries(null, mission.getSID(), mission.getBrandID(),
                mission.getBrandName(), mission.getFileName(), mission.getUrl(), fileSize, mission.getFMD5(),
                mission.getProductCount(), mission.getBigSortName(), mission.getProductList());
        dbHelper.InsertData(series);
        // With a null product list only the series row is written.
        if (mission.getProductList() != null) {
            for (Tbproducts product : mission.getProductList()) {
                // Each setter receives the series object inserted above, linking every product to
                // that series.
                product.setSID(series);
                product.setSeriesName(series);
                product.setBigSortName(series);
                product.setBrandId(series);
                product.setBrandName(series);
                dbHelper.InsertData(product);
            }
        }
    }
}
