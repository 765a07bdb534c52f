/*
 * Returns a chosen address id to the screen that opened the address picker, then closes the
 * picker. The click code picks the result code and the Intent target: codes 2 and 3 reply with
 * result 44, code 4 replies with result 69. Any other value does nothing but run the tracer hooks,
 * and the picker stays open.
 */
package com.selritra.longran.view.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritra.longran.view.home.appointment.AppointmentActivity;
import com.selritra.longran.view.mine.construct.AppoinmentServiceActivity;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：选择收获地址
 */

public class AddressitemClickListener implements View.OnClickListener {

    private Activity context;
    /**
     * Selects the branch in onClick; only 2, 3 and 4 produce a result.
     */
    private int click;
    private Integer addressId;

    public AddressitemClickListener(Activity context, Integer addressId, int click) {
        this.context = context;
        this.addressId = addressId;
        this.click = click;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (click) {
            // For example, code 2 puts address_id into an Intent aimed at CommitOrderActivity and
            // sets result 44; setResult is called before finish so the result is delivered when
            // the picker closes.
            case 2:
                Intent intent = new Intent(context, CommitOrderActivity.class);
                intent.putExtra("address_id", addressId);
                context.setResult(44, intent);
                context.finish();
                break;
            case 3:
                Intent appointmentIntent = new Intent(context, AppointmentActivity.class);
                appointmentIntent.putExtra("address_id", addressId);
                context.setResult(44, appointmentIntent);
                context.finish();
                break;
            // Unlike branches 2 and 3, this branch answers with result code 69, so an opener
            // expecting 44 would not match it.
            case 4:
                Intent appoinmentIntent = new Intent(context, AppoinmentServiceActivity.class);
                appoinmentIntent.putExtra("address_id", addressId);
                context.setResult(69, appoinmentIntent);
                context.finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
