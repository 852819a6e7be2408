/*
 * Sends error text to a server endpoint through Retrofit, under a label the caller gives. The two
 * Throwable entry points render the stack trace to a string, cut it to 2000 characters and pass it
 * to report. report checks the tag and content and cuts the content again to 2000. It then adds
 * app and device parameters and queues an asynchronous request whose outcome is ignored. No
 * request is made when the tag or content fails its check.
 */
package com.cyrivio.myhome.util.log;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * 简单的异常埋点日志
 *
 */

public class ErrorReporter {
    private static final String SITE = "a-sampleapp";
    
    /**
     * 上传log
     *
     * @param tag       tag
     * @param throwable 异常信息
     * @param packages  所在模块
     */
    public static void reportWithTag(String tag, Throwable throwable, String packages) {
        // An empty tag or null throwable returns before any work, so no stack trace is built.
        if (TextUtils.isEmpty(tag) || throwable == null) {
            return;
        }

        // printStackTrace into a StringWriter captures the whole printed trace as one string.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();
        StringBuilder stringBuilder = new StringBuilder();
        // A module name, when given, prefixes the trace as "module->". report cuts the combined
        // text again, so a 6-character prefix such as "life->" plus a full 2000-character trace
        // loses its last 6 trace characters.
        if (ValidationUtils.isNotNullOrPlaceholder(packages)) {
            stringBuilder.append(packages);
            stringBuilder.append("->");
        }
        if (trace.length() > 2000) {
            stringBuilder.append(trace.substring(0, 2000));
        } else {
            stringBuilder.append(trace);
        }
        report(tag, stringBuilder.toString());
    }

    /**
     * 上传log
     *
     * @param tag       tag
     * @param throwable 异常信息
     */
    public static void reportException(String tag, Throwable throwable) {
        if (TextUtils.isEmpty(tag) || throwable == null) {
            return;
        }

        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();
        if (trace.length() > 2000) {
            trace = trace.substring(0, 2000);
        }
        report(tag, trace);
    }

    /**
     * 上传log
     */
    public static void report(String tag, String content) {
        // Six entries are put below: tp, site, version, os, build and udid.
        HashMap<String, String> params = new HashMap<>(6);
        if (ValidationUtils.isNotNullOrPlaceholder(tag)) {
            params.put("tp", tag);
        } else {
            return;
        }

        if (ValidationUtils.isNotNullOrPlaceholder(content)) {
            if (content.length() > 2000) {
                content = content.substring(0, 2000);
            }
        } else {
            // Content that fails the check becomes null, so the empty test below stops the call.
            content = null;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
        params.put("site", SITE);
        params.put("version", AppSettingsHelper.getAppVersion());
        params.put("os", AppSettingsHelper.getOsVersion());
        params.put("build", "8dffc87");
        params.put("udid", AppSettingsHelper.getUdid());
        // The content goes to getTermsPage as its second argument, beside the parameter map.
        // enqueue returns at once, and both callbacks are empty, so a failed upload is dropped
        // without notice.
        ApiClient
                .getRetrofit()
                .create(ApiClient.MiscApi.class)
                .getTermsPage(params, content)
                .enqueue(new Callback<ResponseBody>() {
                    // 上报结果不做处理
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
