/*
 * Callback whose parsed result is a Bitmap decoded from the response body.
 */
package com.selritra.longran.util.okHttp.callback;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import okhttp3.Response;

/**
 * 自己封装
 */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response) throws Exception {
        // Decodes straight from the body's byte stream through the instrumented decodeStream, and
        // does not read the body into memory first.
        return NBSBitmapFactoryInstrumentation.decodeStream(response.body().byteStream());
    }
}
