/*
 * Sets up the app process before the real application class runs. When the base context is
 * attached, it installs multidex support and then configures and initializes the SophixManager
 * patch loader. The real class is the one named by the nested SophixEntry stub. Both lifecycle
 * hooks are wrapped in matching NBSAppInstrumentation begin and end calls. The patch-load callback
 * sets the static patchPreloaded flag, so other code can tell whether a patch is waiting for the
 * next launch.
 */
package com.cyrivio.myhome.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

@NBSInstrumented
public class SophixStubApplication extends SophixApplication {

    private final String logTag = "SophixStubApplication";

    // Set once a patch has been preloaded; it only takes effect after the app restarts.
    public static boolean patchPreloaded = false;

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        // Multidex is installed before initSophix, so classes from secondary dex files can be
        // loaded while the patch manager is being set up.
        MultiDex.install(this);
        initSophix();
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    private void initSophix() {

        // If looking up the package info throws, the version stays "0.0.0". Whichever value
        // results is what setAppVersion receives.
        String appVersion = "0.0.0";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (final Exception e) {
        }
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_APP_ID", "YOUR_APP_SECRET", "YOUR_RSA_SECRET")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // A successful load is only logged. A relaunch code sets patchPreloaded
                        // before logging. Any other status code is ignored.
                        if (code == PatchStatus.CODE_LOAD_SUCCESS) {
                            Log.i(logTag, "sophix load patch success!");
                        } else if (code == PatchStatus.CODE_LOAD_RELAUNCH) {
                            patchPreloaded = true;
                            Log.i(logTag, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        NBSAppInstrumentation.applicationCreateEndIns();

    }


    // Stub through which Sophix loads the real application class.
    @SophixEntry(WhApplication.class)
    @Keep
    static class RealApplicationStub {

    }
}
