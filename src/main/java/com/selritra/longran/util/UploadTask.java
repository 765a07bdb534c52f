/*
 * Uploads one bitmap as a Base64 JSON body and reports the outcome to the Context that created it.
 * The constructor starts the request at once: init encodes the image, wraps it in a JSON object
 * and runs a JsonTaskNetwork with this object as observer. The network task calls back
 * onResourcesCompleted or onResourcesError. These forward either the returned URL or an error text
 * to IUploadTask.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */
public class UploadTask implements GetResourcesObserver {

    private Context mContext;
    private IUploadTask iUploadTask;
    private Bitmap bitmap;
    /**
     * Not used for the upload itself. It is passed back unchanged with the URL so the caller can
     * tell which picture the result belongs to.
     */
    private int qualificationPicFlag;

    public UploadTask(Context mContext, Bitmap bitmap, int qualificationPicFlag) {
        this.mContext = mContext;
        this.bitmap = bitmap;
        this.qualificationPicFlag = qualificationPicFlag;
        // The context must implement IUploadTask. Otherwise this cast throws ClassCastException
        // before any upload starts.
        iUploadTask = (IUploadTask) mContext;
        init();
    }


    private void init() {

        String imgBase64 = ImageUtils.imgToBase64ByBitmap(bitmap);

        JsonUrl json = new JsonUrl();
        json.setUrl("https://www.mall.example/shop-web/common/updoadimgbase64");
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails, the request is still sent, without the image field.
            jsonObject.put("imgBase64", imgBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = NBSJSONObjectInstrumentation.toString(jsonObject);
        json.setJsonParems(s);
        JsonTaskNetwork mTask = new JsonTaskNetwork(this);
        JsonUrl[] urls = {json};
        NBSAsyncTaskInstrumentation.execute(mTask, urls);
    }

    @Override
    public void onProgress(int count, String tempName, String pro) {

    }

    @Override
    public void onResourcesCompleted(String tempName, String responseString) {
        // An empty or null response is reported to the caller through uploadError.
        if (null != responseString && !responseString.equals("")) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseString);
                // Only a non-empty string under "result" counts as success. A missing "result" key
                // throws and is reported through uploadError.
                String url = jsonObject.getString("result");
                if (null != url && !url.equals("")) {
                    iUploadTask.retureUploadResult(qualificationPicFlag, url);
                } else {
                    iUploadTask.uploadError("上传图片异常，请重试");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                iUploadTask.uploadError("上传图片异常，请重试");
            }
        } else {
            iUploadTask.uploadError("上传图片异常，请重试");
        }
    }

    @Override
    public void onResourcesError(String tempName, ErrorMessage err) {
        iUploadTask.uploadError(err.toString());
    }

    /**
     * Implemented by the Context given to the constructor. Each completion or error callback above
     * calls one of these two methods.
     */
    public interface IUploadTask {
        void retureUploadResult(int qualificationPicFlag, String url);

        void uploadError(String err);
    }
}
