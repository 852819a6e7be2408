/*
 * Shows short text toasts through one shared instance that holds the application context and
 * passes each message to the util ToastHelper.
 */
package com.cyrivio.myhome.base;

import android.content.Context;
import android.widget.Toast;


import java.lang.ref.WeakReference;

public class ToastHelper {

    private Context context;
    private com.cyrivio.myhome.util.common.ToastHelper toaster;
    private static WeakReference<Context> contextRef;

    private ToastHelper(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static ToastHelper getInstance(final Context context) {
        // Only the context from the first call counts, because SingletonHolder reads contextRef
        // once, when getInstance first touches it.
        contextRef = new WeakReference<>(context);
        return SingletonHolder.instance;
    }

    public void show(String s) {
        showToast(s, Toast.LENGTH_SHORT, false);
    }


    private void showToast(String tip, int duration, boolean justText) {
        // If the first caller's context was null, every later show call does nothing.
        if (tip == null || context == null) {
            return;
        }

        // The wrapped toaster is created on the first message and reused after that.
        if (toaster == null) {
            toaster = new com.cyrivio.myhome.util.common.ToastHelper();
            toaster.showText(context, tip);
        } else {
            toaster.showText(context, tip);
        }
    }

    private static class SingletonHolder {
        /**
         * Class loading runs this once, on first access, so the instance keeps the first caller's
         * application context.
         */
        private static ToastHelper instance = new ToastHelper(contextRef.get());
    }

}
