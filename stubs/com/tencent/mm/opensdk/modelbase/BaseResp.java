// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) answer to a request.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    /** The command answered (COMMAND_*). */
    public int getType() {
        return type;
    }
}
