package com.cyrivio.myhome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches what no one else catches: an uncaught exception opens the crash screen (the error screen
 * named at install, DefaultErrorActivity) with the error and the page config, and ends the broken
 * process. The crash screen then restarts the app, closes it or shows the details.
 */
public final class CrashReporter {

    static final String EXTRA_STACK_TRACE = "crash_stack_trace";
    static final String EXTRA_CONFIG = "crash_page_config";
    static final String EXTRA_TIME = "crash_time";

    private CrashReporter() {
    }

    /** Installs the handler with the app's crash screen, restarting at the launcher's screen. */
    public static void install(Context context) {
        install(context, com.cyrivio.myhome.DefaultErrorActivity.class, new PageConfig());
    }

    /**
     * Installs the handler; errorActivity is the crash screen, config what it offers. Installing it
     * again (a new Application in the same process) replaces the earlier one.
     */
    public static void install(Context context, Class<? extends Activity> errorActivity, PageConfig config) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler previous = current instanceof Handler ? ((Handler) current).previous : current;
        Thread.setDefaultUncaughtExceptionHandler(new Handler(context.getApplicationContext(), errorActivity, config, previous));
    }

    /** Opens the crash screen for an uncaught error and ends the process. */
    private static final class Handler implements Thread.UncaughtExceptionHandler {
        private final Context app;
        private final Class<? extends Activity> errorActivity;
        private final PageConfig config;
        private final Thread.UncaughtExceptionHandler previous;

        Handler(Context app, Class<? extends Activity> errorActivity, PageConfig config, Thread.UncaughtExceptionHandler previous) {
            this.app = app;
            this.errorActivity = errorActivity;
            this.config = config;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            try {
                app.startActivity(errorIntent(app, errorActivity, error, config)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } catch (RuntimeException e) {
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
                return;
            }
            killCurrentProcess();
        }
    }

    /** The Intent that opens the crash screen for an error. */
    public static Intent errorIntent(Context context, Class<? extends Activity> errorActivity, Throwable error, PageConfig config) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        return new Intent(context, errorActivity)
                .putExtra(EXTRA_STACK_TRACE, trace.toString())
                .putExtra(EXTRA_CONFIG, config)
                .putExtra(EXTRA_TIME, System.currentTimeMillis());
    }

    public static PageConfig getConfigFromIntent(Intent intent) {
        PageConfig config = (PageConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        return config == null ? new PageConfig() : config;
    }

    /** The error as a text to read or to copy: app version, device, time and stack trace. */
    public static String getErrorDetails(Context context, Intent intent) {
        StringBuilder details = new StringBuilder();
        String version = "?";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            // the version line stays "?"
        }
        details.append("Version: ").append(version).append('\n');
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(")\n");
        long time = intent.getLongExtra(EXTRA_TIME, 0L);
        if (time > 0) {
            details.append("Time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time))).append('\n');
        }
        details.append('\n');
        String trace = intent.getStringExtra(EXTRA_STACK_TRACE);
        details.append(trace == null ? "" : trace);
        return details.toString();
    }

    /** Starts the app again at the config's screen, in a fresh task, and ends this process. */
    public static void restartApplication(Activity activity, PageConfig config) {
        Intent intent = config.getRestartActivityClass() != null ? new Intent(activity, config.getRestartActivityClass())
                : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    public static void closeApplication(Activity activity, PageConfig config) {
        activity.finish();
        killCurrentProcess();
    }

    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
