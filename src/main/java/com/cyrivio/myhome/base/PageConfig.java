package com.cyrivio.myhome.base;

import android.app.Activity;

import java.io.Serializable;

/**
 * What the crash screen (DefaultErrorActivity) offers: which screen a restart opens (none named: the
 * launcher's) and whether the restart button shows. CrashReporter hands it to the crash screen.
 */
public class PageConfig implements Serializable {

    private Class<? extends Activity> restartActivityClass;
    private boolean showRestartButton = true;

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }
}
