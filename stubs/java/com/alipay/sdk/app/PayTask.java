// Stand-in for the Alipay SDK's PayTask: no payment is made; pay() answers "user cancelled"
// (resultStatus 6001) in Alipay's "resultStatus={..};memo={..};result={..}" form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
