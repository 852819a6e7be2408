/*
 * Exposes getUserId to JavaScript running in a WebView through @JavascriptInterface; it logs the
 * stored user id, then returns it.
 */
package com.cyrivio.myhome.bean;

import android.webkit.JavascriptInterface;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

public class BaseJsBridge {

    @JavascriptInterface
    public String getUserId() {
        LogUtil.info(AppSettingsHelper.getUserId());
        return AppSettingsHelper.getUserId();
    }


}
