// Stand-in for the Sophix hot patch (com.taobao.sophix) callback that reports how a patch loaded.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
