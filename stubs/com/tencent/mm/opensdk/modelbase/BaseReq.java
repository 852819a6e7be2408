// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** Chosen by the app; WeChat hands it back in the answer. */
    public String transaction;
}
