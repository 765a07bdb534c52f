/*
 * Click handler that opens ProductDetailActivity for a stored product id, passed under the pid
 * extra, with the event tracer's enter and exit hooks around it.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BrandProductClickListener implements View.OnClickListener {

    private Integer pid;
    private Context context;

    public BrandProductClickListener(Context context, Integer pid) {
        this.pid = pid;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null pid skips the launch, so the detail screen never starts without an id under the
        // pid key.
        if (pid != null) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("pid", pid);
            context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
