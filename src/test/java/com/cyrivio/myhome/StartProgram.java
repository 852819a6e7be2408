package com.cyrivio.myhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.quariza.baselib.config.UrlConfigHolder;
import com.quariza.baselib.util.SpUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/**
 * The start command (see the README): starts the stand-in API server with the records of
 * {@code stubs/standin/data/*.json}, starts the app in Robolectric as a launcher would (the
 * manifest's Application, then the MAIN/LAUNCHER activity that the package manager names), points
 * it at the server through its own "custom" environment setting, lets each screen run, follows the
 * screens it starts, and for each screen it reaches prints its name and texts and writes a PNG; on the
 * main screen it then taps each shown tab button and shows that tab the same way.
 * <p>
 * System properties: {@code start.data} (records folder), {@code start.out} (PNG folder),
 * {@code start.login} (a user id: starts logged in, stored where the app's login stores it),
 * {@code start.seconds} (how long a screen may run before it counts as reached, default 8).
 */
public final class StartProgram {

    private StartProgram() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        private ApiServer server;
        private int shots;

        @Test
        public void start() throws Exception {
            server = ApiServer.start();
            try {
                server.load(Paths.get(System.getProperty("start.data", "stubs/standin/data")));
                Application app = RuntimeEnvironment.getApplication();
                // As the developer screen does, then as the restart it asks for.
                SpUtils2.saveValue(app, "environment", "custom");
                SpUtils2.saveValue(app, "valuecustomurl", server.baseUrl());
                UrlConfigHolder.UrlConfig.switchEnvironment();
                String login = System.getProperty("start.login", "");
                if (!login.isEmpty()) {
                    AppSettingsHelper.setUserId(login);
                    AppSettingsHelper.setAuthInfo("auth-" + login);
                }
                System.out.println("Server: " + server.baseUrl() + (login.isEmpty() ? " (not logged in)" : " (logged in as " + login + ")"));

                Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app.getPackageName());
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
                if (found.isEmpty()) {
                    throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
                }
                ActivityInfo info = found.get(0).activityInfo;
                launch.setComponent(new ComponentName(info.packageName, info.name));
                follow(launch);
            } finally {
                server.stop();
            }
        }

        /** Runs the screen of an Intent and each screen it goes on to. */
        private void follow(Intent intent) throws Exception {
            long seconds = Long.getLong("start.seconds", 8L);
            while (intent != null) {
                String name = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
                Class<? extends Activity> screen = screenClass(name);
                if (screen == null) {
                    System.out.println();
                    System.out.println("Reached: " + name + " (this screen is not in the build yet)");
                    return;
                }
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                Intent next = settle(activity, seconds);
                report(activity, activity.getClass().getSimpleName());
                if (next == null && activity.isFinishing()) {
                    System.out.println("(the screen closed)");
                }
                if (next == null && activity instanceof MainActivity) {
                    showTabs(activity, seconds);
                }
                intent = next;
            }
        }

        /** The main screen's tabs, each tapped as a user would, and shown. */
        private void showTabs(Activity main, long seconds) throws Exception {
            for (String tab : new String[] {"tabMessage", "tabLife", "tabShop", "tabMe", "tabMall", "tabWelfare", "tabGift"}) {
                View button = main.findViewById(main.getResources().getIdentifier(tab, "id", main.getPackageName()));
                if (button != null && button.isShown()) {
                    button.performClick();
                    settle(main, seconds);
                    report(main, "MainActivity-" + tab);
                }
            }
        }

        /** Lets a screen run until it starts another (answered) or has been quiet for a while. */
        private Intent settle(Activity activity, long seconds) throws Exception {
            Intent next = null;
            int calls = server.received().size();
            long lastCall = System.currentTimeMillis();
            // Simulated time runs in steps of 100 ms; a screen still talking to the server gets
            // real time until it has been quiet for a second (at most 30 simulated seconds).
            for (long ms = 0; next == null && ms < 30_000; ms += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
                if (server.received().size() != calls) {
                    calls = server.received().size();
                    lastCall = System.currentTimeMillis();
                }
                if (ms >= seconds * 1000 && System.currentTimeMillis() - lastCall > 1000) {
                    break;
                }
            }
            return next;
        }

        @SuppressWarnings("unchecked")
        private Class<? extends Activity> screenClass(String name) {
            try {
                return (Class<? extends Activity>) Class.forName(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        /** Prints the screen's name and texts and writes its picture. */
        private void report(Activity activity, String name) throws IOException {
            View root = activity.getWindow().getDecorView();
            System.out.println();
            System.out.println("Reached: " + activity.getClass().getName() + (name.contains("-") ? " (" + name.substring(name.indexOf('-') + 1) + ")" : ""));
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }
            File dir = new File(System.getProperty("start.out", "target/start"));
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", ++shots, name));
            int width = root.getWidth();
            int height = root.getHeight();
            if (width <= 0 || height <= 0) {
                width = activity.getResources().getDisplayMetrics().widthPixels;
                height = activity.getResources().getDisplayMetrics().heightPixels;
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, width, height);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  -> " + png.getPath());
        }

        /** The texts shown on the screen, in drawing order. */
        private static void collectTexts(View view, List<String> into) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    into.add(text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectTexts(group.getChildAt(i), into);
                }
            }
        }
    }
}
