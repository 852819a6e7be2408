// Stand-in for the Sophix hot patch (com.taobao.sophix) status codes given to a PatchLoadStatusListener.
package com.taobao.sophix;

public final class PatchStatus {

    /** A patch was loaded and is in effect. */
    public static final int CODE_LOAD_SUCCESS = 1;
    /** A patch was loaded but takes effect only after the app restarts. */
    public static final int CODE_LOAD_RELAUNCH = 12;

    private PatchStatus() {
    }
}
