/*
 * Serves the two rows of a picture-source popup, chosen by the tapped view's id. The camera row
 * starts an image capture that writes to the given uri. The album row starts either minIntent
 * inside a chooser or maxIntent directly, depending on the type given at construction.
 */
package com.selritra.longran.view.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.selritra.longran.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class FileUploadClickListener implements View.OnClickListener {
    private Activity mContext = null;
    private Integer mtype;
    private Intent minIntent, maxIntent;
    private Uri uri;


    public FileUploadClickListener(Activity context, int type, Intent minIntent, Intent maxIntent, Uri uri) {
        mContext = context;
        mtype = type;
        this.maxIntent = maxIntent;
        this.minIntent = minIntent;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatching on v.getId() lets one listener instance be set on both popup rows; any other
        // view id does nothing but the trace calls.
        switch (v.getId()) {
            case R.id.choose_picture_pop_camera_tv:
                //照相机
                Intent carmeraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT, the camera app writes the picture to uri, so uri must be a
                // location the camera app can write to. The activity's onActivityResult sees
                // request code 48.
                carmeraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                mContext.startActivityForResult(carmeraIntent, 48);
                break;
            case R.id.choose_picture_pop_album_tv:
                // Type 1 wraps minIntent in a chooser and uses request code 47. Any other type
                // launches maxIntent as is with code 49, so only the intent for the branch taken
                // needs to be non-null.
                if (mtype == 1) {
                    //相册
                    mContext.startActivityForResult(Intent.createChooser(minIntent, "File Chooser"), 47);
                } else {
                    mContext.startActivityForResult(maxIntent, 49);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
