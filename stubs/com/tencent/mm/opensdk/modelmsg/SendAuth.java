// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) sign-in request: the app asks WeChat to
// authorise it (scope "snsapi_userinfo"); the answer comes back like every other request (here:
// cancelled, through the app's wxapi.WXEntryActivity).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    /** The command number of a sign-in request and its answer. */
    public static final int COMMAND_SENDAUTH = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return COMMAND_SENDAUTH;
        }
    }

    public static class Resp extends BaseResp {
        /** The authorisation code of an accepted sign-in. */
        public String code;
        public String state;

        public Resp() {
            super(COMMAND_SENDAUTH);
        }
    }
}
