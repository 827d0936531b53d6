/* Stand-in for the WeChat SDK (not served by any repository); it starts no payment. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
