/*
 * Fetches a brand's product-library series list, then requests download details for each series or
 * sub-series and queues each returned file with the shared download manager. Building the object
 * sends the first request at once. This object is passed to JsonTaskNetwork as its observer, and
 * onResourcesCompleted tells the two kinds of reply apart by comparing sendString with the two
 * UrlTools URLs. Series replies fan out into further requests through sendHttpRequest. Download
 * replies end by calling InsertFinish or LoadResourcesError on the IProductLibLoad given at
 * construction.
 */
package com.selritra.longran.jsontask;

import android.content.Context;

import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.db.BrandSeries;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.TbbrandSeries;
import com.selritra.longran.util.db.Tbproducts;
import com.selritra.longran.util.download.DownloadManager;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JsonSceneTask implements GetResourcesObserver {

	private String TAG = "JsonSceneTask";

	private DBHelper db;
	/**
	 * Brand ID kept so that every follow-up download request sent from a series reply uses the
	 * same brand.
	 */
	private String brandid;
	private IProductLibLoad iProductLibLoad;
	/**
	 * Name of the final top-level series in the latest series reply. It starts empty so the equals
	 * call in the download branch never sees null, and a queued download whose series name matches
	 * it triggers InsertFinish.
	 */
	private String lastSeriesName = "";
	private Context mContext;
	/**
	 * Application-wide download manager, fetched once when the task is built; each parsed download
	 * reply is queued on it.
	 */
	DownloadManager downloadManager = BaseApplication
			.getDownloadManager();
    /**
     * 产品库加载回调
     */
    public interface IProductLibLoad {
        public void InsertFinish();
        public void LoadResourcesError(); // 加载出错
    }

    /**
     * Starts work immediately: a null seriseID fetches the series list, and a non-null one fetches
     * the download record for that one series. The DBHelper is obtained here because the series
     * branch creates tables with it.
     */
    public JsonSceneTask(Context context, String brandid, String seriseID, IProductLibLoad loadFinish) {

        this.brandid = brandid;
        this.iProductLibLoad = loadFinish;
        this.mContext = context;
        this.db = DBHelper.getDbHelper(context);

        sendHttpRequest(brandid, seriseID);
    }

    /*
     *
     * brandID 品牌ID seriseID 系列ID，为空时请求系列列表
     */

    private void sendHttpRequest(String brandID, String seriseID) {
        JsonUrl url = new JsonUrl();
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        list.add(new BasicNameValuePair("BrandID", brandID));

        // The URL chosen here is what onResourcesCompleted later matches on. With seriseID, the
        // list carries BrandID and SeriseID and targets the download URL; without it, only BrandID
        // goes to the series URL.
        if (seriseID != null) {
            list.add(new BasicNameValuePair("SeriseID", seriseID));
            url.setUrl(UrlTools.PRODUCT_LIB_DOWNLOAD_URL);
        } else {
            url.setUrl(UrlTools.PRODUCT_LIB_SERISE_URL);
        }
        url.setList(list);

        // Runs the request as an instrumented AsyncTask with this object as the observer, so the
        // reply comes back through the methods below rather than to the caller.
        NBSAsyncTaskInstrumentation.execute(new JsonTaskNetwork(this), url);
    }

    @Override
    public void onResourcesCompleted(String sendString, String responseString) {

        // A null or empty reply is dropped, and iProductLibLoad gets no callback.
        if (responseString != null && !responseString.equals("")) {
            L.e("AAAAAAAAAAAAA", "===========>" + responseString);
            if (sendString.equals(UrlTools.PRODUCT_LIB_SERISE_URL)) {
                // 系列
                BrandSeries brandSeries = PeserJsonUtil
                        .getTbbrandSeries(responseString);
                List<BrandSeries.TbbrandSeriesTable> tbTables =  brandSeries.getS();

                // A null series list does nothing. An empty one creates the tables but sends no
                // requests, so InsertFinish is never reached.
                if (tbTables != null) {

                    db.createTable(TbbrandSeries.class);
                    db.createTable(Tbproducts.class);
                    for (int i = 0; i < tbTables.size(); i++) {
                        String SID = tbTables.get(i).getSID();

                        List<BrandSeries.TbbrandSeriesTable.SecondSort> sortList = tbTables.get(i)
                                .getSecondSort();

                        // A series with second-level sorts requests one download per sort SID and
                        // not its own SID; a series without sorts requests its own SID. Example:
                        // two series, the first with sorts A and B and the second with none, send
                        // three requests: A, B, and the second series's SID.
                        if (sortList != null) {

                            for (int j = 0; j < sortList.size(); j++) {
                                String sidS = sortList.get(j).getSID();
                                this.sendHttpRequest(brandid, sidS);

                            }

                        } else {
                            this.sendHttpRequest(brandid, SID);
                        }
                        // Only the last top-level series name is kept. Later download replies are
                        // compared against it, so completion depends on a name match rather than
                        // on counting replies.
                        if (i == tbTables.size() - 1) {
                            lastSeriesName = tbTables.get(i).getSeriesName();
                            L.e(TAG, "lastSeriesName-------->" + tbTables.get(i).getSeriesName());
                        }

                    }

                }

            } else if (sendString.equals(UrlTools.PRODUCT_LIB_DOWNLOAD_URL)
                    && !responseString.equals("false")) {

                // Reached only for the download URL, and only when the reply is not the literal
                // text false.
                L.e("BBBBBBBBBBBB", "===========>" + responseString);
                TbbrandSeries tbproductLibs = PeserJsonUtil
                        .getTbproductLibs(responseString);

                // subPath is the text after the last slash. For example, a URL ending in
                // /tile/a.zip gives a.zip, and realPath then becomes
                // getPath("data/tile/<brandID>") + "a.zip".
                String subPath = tbproductLibs.getURL().substring(tbproductLibs.getURL().lastIndexOf("/") + 1);
                String realPath = null;
                // The checks run in the order tile, floor, wall, mosaic against the whole URL, so
                // the first word found decides the folder. If none is found, realPath stays null
                // and is passed on as it is.
                if (tbproductLibs.getURL().contains("tile")) {
                    realPath = SDCardUtils.getPath("data" + File.separator + "tile" + File.separator + tbproductLibs.getBrandID()) + subPath;
                } else if (tbproductLibs.getURL().contains("floor")) {
                    realPath = SDCardUtils.getPath("data" + File.separator + "floor" + File.separator + tbproductLibs.getBrandID()) + subPath;
                } else if (tbproductLibs.getURL().contains("wall")) {
                    realPath = SDCardUtils.getPath("data" + File.separator + "wall" + File.separator + tbproductLibs.getBrandID()) + subPath;
                } else if (tbproductLibs.getURL().contains("mosaic")) {
                    realPath = SDCardUtils.getPath("data" + File.separator + "mosaic" + File.separator + tbproductLibs.getBrandID()) + subPath;
                }

                // Any exception while queuing is logged and reported to the listener.
                try {
                    downloadManager.addNewDownload(tbproductLibs.getURL(), tbproductLibs.getSeriesName()
                            , realPath,
                            false, false, tbproductLibs.getSID(),
                            tbproductLibs.getBrandID(), tbproductLibs.getBrandName(), tbproductLibs.getFMD5(),
                            tbproductLibs.getProductCount(), tbproductLibs.getBigSortName(), tbproductLibs.getProductList(), null);
                    L.e(TAG, "添加任务============>" + tbproductLibs.getSeriesName());
                    // lastSeriesName was set by the series branch; a match here tells the caller
                    // that loading is done.
                    if (lastSeriesName.equals(tbproductLibs.getSeriesName())) {
                        iProductLibLoad.InsertFinish();
                    }
                } catch (Exception e) {
                    L.e(TAG, "Exception============>" + e.toString());
                    iProductLibLoad.LoadResourcesError();
                }
            }
        }
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onProgress(int progress, String sendString,
                           String responseString) {

    }

    @Override
    public void onResourcesError(String sendString, ErrorMessage err) {
        // Any failed request, whether series or download, is reported the same way, and nothing
        // from err is passed on.
        iProductLibLoad.LoadResourcesError();
    }

}
