package com.cyrivio.myhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

/** The start: the manifest's launcher screen, as a launcher starts it, for a new and a logged-in user. */
public class StartTest extends AppTestBase {

    /** The launcher's Intent, resolved as the launcher does. */
    private Activity startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity the package manager resolves; if the manifest declared none,
        // get(0) would throw.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setComponent(new ComponentName(info.packageName, info.name));
        Activity splash = launch(Class.forName(info.name).asSubclass(Activity.class), launch);
        // Five simulated seconds let the splash's delayed steps run before a test inspects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void newUserIsOfferedTheLogin() throws Exception {
        Activity splash = startFromLauncher();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutLogin).getVisibility());
        splash.findViewById(R.id.btnPhoneLogin).performClick();
        assertEquals("com.cyrivio.myhome.me.PhoneLoginActivity", nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loggedInUserReachesTheHomeTabWithTheServersProducts() throws Exception {
        loginAs("1001");
        // Stores a banner with an empty head_url and one product whose title the home tab must
        // show.
        server.put("tabs.banners", "{\"head_url\": \"\"}");
        server.put("mall.products", "{\"id\": \"7\", \"title\": \"藤编收纳篮\", \"options\": [{\"optionId\": 71, \"price\": 5900, \"stock\": 3}]}");
        Activity splash = startFromLauncher();
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity screen = launch(MainActivity.class, main);
        // The list lays out on the next frame: let the clock run while waiting.
        waitUntil("the home tab's products", () -> {
            // Each poll advances the clock 50 ms so the list's next frame can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return findText(screen.getWindow().getDecorView(), "藤编收纳篮") != null;
        });
    }

    /**
     * Exact match by contentEquals, depth-first, with hidden views included; null when nothing
     * matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
