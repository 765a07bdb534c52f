// Stand-in for the WeChat SDK's BaseResp: WeChat's answer; errCode 0 = success, -2 = user cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    // 5: 支付
    public abstract int getType();
}
