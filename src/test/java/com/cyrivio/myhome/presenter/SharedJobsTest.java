/*
 * Drives the app's shared features end to end under Robolectric. Most tests seed the server's
 * tables or replies with server.put, open the screen the user would reach, and act on it as the
 * user or a web page would. They then poll with waitUntil until the screen, a started Intent or
 * the server's recorded requests show the outcome. Login, launching, idling, waiting and the
 * server come from AppTestBase. The find helper locates the WebView whose script bridge a test
 * calls directly.
 */
package com.cyrivio.myhome.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.LhJsBean;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.receiver.JPushIdReceiver;
import com.cyrivio.myhome.util.HeartBeatService;
import com.quariza.view.activity.GoodsSingleDetailActivity;

/**
 * Jobs of the shared packages, each from the screen the user reaches it on: the update check, the
 * web pages' bridge, the daily sign-in, the unread counts and a notification's link.
 */
public class SharedJobsTest extends AppTestBase {

    /** A forced update from config/check_version: the main screen's prompt has no way to skip it. */
    @Test
    public void forcedUpdateCannotBeSkipped() {
        // android_force_update 1 marks the offered version as forced, and show_prompt 1 asks for
        // the prompt; android_content is the message the prompt must show.
        server.put("shared.version", "{\"android_version\":\"9.9.9\",\"android_force_update\":1,"
                + "\"android_content\":\"new\",\"show_prompt\":1,\"android_download_url\":\"http://127.0.0.1/a.apk\"}");
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        // The prompt appears after the check's reply, so the test polls until the latest dialog is
        // the one holding the update button rather than any other dialog.
        waitUntil("the update prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("new", ((TextView) dialog.findViewById(R.id.tvUpdateMsg)).getText().toString());
        // With the update forced, the skip button is hidden entirely, so GONE is the expected
        // state.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnUpdateSkip).getVisibility());
    }

    /** "Update now" downloads the new version and starts its install, handed over by the app's file provider. */
    @Test
    public void updateIsDownloadedAndInstalled() throws Exception {
        // The download URL points at the test server's own base URL so the APK is really fetched;
        // force update 0 here since skipping plays no part in this test.
        server.put("shared.version", "{\"android_version\":\"9.9.9\",\"android_force_update\":0,\"android_content\":\"new\","
                + "\"show_prompt\":1,\"android_download_url\":\"" + server.baseUrl() + "myhome-9.9.9.apk\"}");
        // Granted before launch so the download step finds the storage permission already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitUntil("the update prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow).performClick();
        // A one-slot array lets the lambda below keep the Intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] install = new Intent[1];
        // Polls until main has started another activity, keeping that Intent as the install
        // request.
        waitUntil("the install", () -> (install[0] = nextStarted(main)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI's authority is the app's file provider, so the installer gets a content URI
        // rather than a raw file path.
        assertEquals("com.cyrivio.myhome.provider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("myhome-9.9.9.apk"));
        // Reading through the content resolver proves the provider really serves the downloaded
        // file; try-with-resources closes the stream.
        try (java.io.InputStream apk = app.getContentResolver().openInputStream(install[0].getData())) {
            assertTrue(apk.read() >= 0); // the downloaded file, served by the provider
        }
    }

    /** A web page claims a coupon through the bridge; the page hears of it, a page's "back" closes the screen. */
    @Test
    public void webPageClaimsACouponAndGoesBack() {
        loginAs("1001");
        server.put("shared.coupons", "{\"coupon_id\":\"c1\",\"status\":1}");
        H5DetailsActivity page = launch(H5DetailsActivity.class,
                new Intent(app, H5DetailsActivity.class).putExtra("h5Url", "http://127.0.0.1/page"));
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The page's script reaches the bridge under the name quariza; calling it directly plays
        // the part of the page.
        LhJsBean bridge = (LhJsBean) shadowOf(web).getJavascriptInterface("quariza");
        bridge.receiveCoupon("c1");
        // Exactly one row in coupon_claims shows the claim reached the server once.
        waitUntil("the claim", () -> server.table("shared.coupon_claims").size() == 1);
        // The bridge answers the page by loading a javascript: URL naming receiveCouponSuccess,
        // whose text also carries the coupon id.
        waitUntil("the page's callback", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:receiveCouponSuccess"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("c1"));

        // The test passes an empty argument; the page's back finishes the activity rather than
        // navigating inside the WebView.
        bridge.navigateBack("");
        assertTrue(page.isFinishing());
    }

    /** The me tab's sign-in button signs the user in for the day and shows the reward; again the same day says so. */
    @Test
    public void dailySignInShowsItsRewardOnceADay() {
        loginAs("1001");
        server.put("shared.sign", "{\"sign_title\":\"签到成功\",\"sign_desc\":\"+5\",\"total_totay\":3,\"bonus\":5}");
        // maintab 4 opens the main screen on the me tab, where the sign-in button is.
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("maintab", 4));
        View sign = main.findViewById(R.id.btnSign);
        sign.performClick();
        waitUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDSTitle) != null);
        assertEquals("签到成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDSTitle)).getText().toString());
        // One row in signs records today's sign-in.
        assertEquals(1, server.table("shared.signs").size());

        // A second click the same day sends a second user_sign request; once both requests are
        // received, the signs table still holding one row shows no second sign-in was recorded.
        sign.performClick();
        idle();
        waitUntil("the second answer", () -> server.received("user_sign").size() == 2);
        assertEquals(1, server.table("shared.signs").size());
    }

    /** The heartbeat reads the unread counts and the main screen's messages tab shows their sum. */
    @Test
    public void heartbeatShowsTheUnreadCountOnTheMessagesTab() throws Exception {
        loginAs("1001");
        // The three counts add up to 2 + 3 + 1 = 6, the number the messages tab must show.
        server.put("shared.message_count", "{\"follow\":2,\"other\":3,\"thumb_up\":1}");
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Launching the main screen starts the heartbeat service, which Robolectric only records,
        // so the test builds and runs the service itself from the recorded Intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(HeartBeatService.class, started).create().startCommand(0, 1);
        try {
            TextView count = main.findViewById(R.id.tvMsgCount);
            waitUntil("the unread count", () -> count.getVisibility() == View.VISIBLE);
            assertEquals("6", count.getText().toString());
        } finally {
            // Stopped in finally so the heartbeat halts even when an assertion fails and does not
            // keep running into later tests.
            HeartBeatService.stopHeartbeat();
        }
    }

    /** A tapped notification opens the main screen with its link, which opens the product it names. */
    @Test
    public void notificationLinkOpensItsScreen() {
        Bundle extras = new Bundle();
        // The notification's extra JSON carries the link under url; its id=5 query becomes the
        // product id.
        extras.putString("cn.jpush.android.EXTRA", "{\"url\":\"quariza://myhome/product_detail?id=5\"}");
        new JPushIdReceiver().onReceive(app,
                new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(extras));
        // The receiver opens only the main screen, handing it the link; the product screen is
        // opened afterwards by MainActivity.
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = launch(MainActivity.class, toMain);
        // MainActivity reads the link on launch and starts the product detail, passing id 5 as the
        // product_id extra.
        Intent next = nextStarted(main);
        assertNotNull(next);
        assertEquals(GoodsSingleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("product_id"));
    }

    /**
     * Searches depth-first from root, checking a view before its children, and returns the first
     * view of the given type, or null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
