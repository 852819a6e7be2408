package com.cyrivio.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.app.Activity;
import android.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrivio.myhome.base.H5StatusBarActivity;
import com.cyrivio.myhome.mall.ShowListActivity;
import com.cyrivio.myhome.manager.DistrictManager;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The root screens: the crash screen, the web page screen, the order's address pick with the address editor and region popup, an order's parcel. */
public class RootScreensTest extends AppTestBase {

    /** An uncaught error opens the crash screen: its details show the error, restart opens the launcher's screen. */
    @Test
    public void crashScreenShowsTheErrorAndRestarts() {
        // Hands the error straight to whatever default handler is installed, as an uncaught throw
        // on this thread would; the assertions that follow expect that handler to kill the process
        // and start the crash screen.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("tab list broke"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the recorded kill, so the last assertion of the test proves that restart kills
        // the process a second time rather than seeing this first kill.
        ShadowProcess.clearKilledProcesses();
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultErrorActivity.class.getName(), crash.getComponent().getClassName());
        // The crash screen is built from the very Intent the handler started, so it gets whatever
        // extras the handler put there.
        DefaultErrorActivity screen = launch(DefaultErrorActivity.class, crash);

        screen.findViewById(R.id.btnErrorDetails).performClick();
        // The details button shows an AlertDialog, and the error text is read from the platform's
        // standard message view inside it.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("IllegalStateException: tab list broke"));
        // The neutral button copies the details; idle runs any posted work before the clipboard is
        // read.
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("tab list broke"));

        screen.findViewById(R.id.btnErrorRestart).performClick();
        // Restart must start the launcher's splash screen, close the crash screen and kill the
        // process again.
        Intent restart = nextStarted(screen);
        assertEquals("com.cyrivio.myhome.SplashActivity", restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The buyer shows' strategy opens the web page screen under a white status bar, loading the strategy's address. */
    @Test
    public void strategyOpensTheWebPageScreen() {
        loginAs("1001");
        ShowListActivity shows = launch(ShowListActivity.class, new Intent(app, ShowListActivity.class));
        // The strategy link's Intent is checked by class, then launched so its window and WebView
        // can be inspected.
        shows.findViewById(R.id.tvStrategy).performClick();
        Intent page = nextStarted(shows);
        assertEquals(H5StatusBarActivity.class.getName(), page.getComponent().getClassName());
        H5StatusBarActivity screen = launch(H5StatusBarActivity.class, page);
        assertEquals(android.graphics.Color.WHITE, screen.getWindow().getStatusBarColor());
        // Robolectric's WebView shadow records the last URL passed to a load call; only the path
        // fragment is checked.
        String url = shadowOf((android.webkit.WebView) screen.findViewById(R.id.webH5)).getLastLoadedUrl();
        assertTrue(url, url.contains("/tools/show/strategy"));
    }

    /** The order's address pick lists the user's addresses; "add" opens the editor, whose save (region from the popup) shows in the list. */
    @Test
    public void addressPickAddsAnAddressWithItsRegion() throws Exception {
        loginAs("1001");
        // Loads the records folder into the server so the address and region calls have data to
        // answer with.
        server.load(java.nio.file.Paths.get("stubs/standin/data"));
        // A fresh process: no region list in memory yet (an earlier test's run may have read one).
        for (String field : new String[]{"instance", "loaded"}) {
            // Reflection on the private static fields sets instance to null and loaded to false,
            // so the manager holds no region list and must fetch it again.
            java.lang.reflect.Field f = DistrictManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, field.equals("loaded") ? (Object) false : null);
        }
        // The main screen fetches the region list (its version is newer than the stored one).
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Waits until the server has seen the region list request, so the list is fetched before
        // the popup needs it.
        waitUntil("the region list", () -> !server.received("get_address_detail").isEmpty());
        // The pick screen is opened with sale_type "1"; its list counts as loaded once any row's
        // text contains the stored addressee's name.
        AddressSelectActivity select = launch(AddressSelectActivity.class, new Intent(app, AddressSelectActivity.class).putExtra("sale_type", "1"));
        waitUntil("the address list", () -> hasText(select.findViewById(R.id.rvAddress), "李文"));

        select.findViewById(R.id.btnAddressAdd).performClick();
        Intent add = nextStarted(select);
        // The editor is launched from the exact Intent the add button started, and that same
        // Intent is used later to deliver the result back.
        AddressEditActivity edit = launch(AddressEditActivity.class, add);
        ((EditText) edit.findViewById(R.id.etAddressName)).setText("周宁");
        ((EditText) edit.findViewById(R.id.etAddressPhone)).setText("13900000002");
        ((EditText) edit.findViewById(R.id.etAddressStreet)).setText("文三路 9 号");
        edit.findViewById(R.id.tvAddressRegion).performClick();
        // Idle runs the pending fragment transaction so the popup can be found by its tag.
        idle();
        DialogFragment popup = (DialogFragment) edit.getFragmentManager().findFragmentByTag("address_region");
        // Province, city and district are picked in that order; each waitUntil retries pick until
        // the next list holds that name.
        for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            waitUntil(name, () -> pick(popup.getDialog().getWindow().getDecorView(), name));
        }
        // The region label joins the three picked names with no separator.
        assertEquals("浙江省杭州市西湖区", ((TextView) edit.findViewById(R.id.tvAddressRegion)).getText().toString());
        edit.findViewById(R.id.btnAddressSave).performClick();
        // waitUntil polls isFinishing, taking the editor's closing as the end of the save.
        waitUntil("the saved address", edit::isFinishing);
        assertEquals("330106", server.last("add_address").param("area"));

        // Feeds RESULT_OK back to the pick screen under the add Intent, standing in for the
        // returning editor; the pick screen must then show the new name in its list.
        shadowOf(select).receiveResult(add, Activity.RESULT_OK, null);
        waitUntil("the new address in the list", () -> hasText(select.findViewById(R.id.rvAddress), "周宁"));
    }

    /** "Track the parcel" of a completed order in the order list opens the parcel's tracking (one parcel: its detail). */
    @Test
    public void orderListTracksTheParcel() {
        loginAs("1001");
        // A package with one path step, whose text is what the parcel screen must finally show.
        server.put("tabs.packages", "{\"package_id\": \"501\", \"shipping_num\": \"SF100200300\", \"current_progress\": {\"path_detail\": ["
                + "{\"status\": 1, \"context\": \"快件已到达徐汇营业点\", \"time\": \"2024-05-02 09:10:00\"}]}}");
        // A completed order (status 4) of this user with a single package, the case the test's
        // description says goes straight to the parcel's detail.
        server.put("mall.orders", "{\"id\": \"1007\", \"order_num\": \"M1007\", \"user\": \"auth-1001\", \"status\": 4, \"final_total_price\": 39900,"
                + "\"items\": [{\"option_id\": \"1001\", \"product_id\": \"101\", \"title\": \"橡木餐椅\", \"price\": 39900, \"quantity\": 1}],"
                + "\"packages\": [{\"id\": 501, \"express_code\": \"SF100200300\", \"logistics_name\": \"顺丰速运\", \"goods_count\": 1}]}");
        com.cyrivio.myhome.mall.MyOrderActivity orders = launch(com.cyrivio.myhome.mall.MyOrderActivity.class,
                new Intent(app, com.cyrivio.myhome.mall.MyOrderActivity.class));
        // A one-element array lets the lambda hand back the found button, since a lambda cannot
        // assign a local variable.
        View[] track = new View[1];
        waitUntil("the order's track button", () -> {
            // Each poll forces a layout pass first, because the order list's rows exist only after
            // one.
            layOut(orders);
            return (track[0] = withText(orders.getWindow().getDecorView(), "查看物流")) != null;
        });
        track[0].performClick();
        Intent[] next = new Intent[1];
        // The start may come only after a server answer, so the wait retries nextStarted until it
        // yields an Intent.
        waitUntil("the parcel screen", () -> (next[0] = nextStarted(orders)) != null);
        assertEquals(LogisticsDetailActivity.class.getName(), next[0].getComponent().getClassName());
        LogisticsDetailActivity parcel = launch(LogisticsDetailActivity.class, next[0]);
        waitUntil("the parcel's path", () -> {
            layOut(parcel);
            return withText(parcel.getWindow().getDecorView(), "快件已到达徐汇营业点") != null;
        });
        // The detail request must name package 501, the id in the order's packages entry and in
        // the tabs.packages record.
        assertEquals("501", server.last("my/get_package_detail").param("package_id"));
    }

    /** Lays the screen out at once (the order pages' lists lay out only on a pass). */
    private static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exact 1080 by 1920 specs give the decor view a fixed size whatever the display metrics
        // are.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; only that
     * TextView's own visibility is checked, not its parents', and null means no match.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row of the named region in whichever list of the popup holds it. */
    private static boolean pick(View view, String name) {
        // Inside a ListView each adapter item is tested against the three region types; items of
        // any other type get a null name and never match.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // The null-adapter check sits in the loop condition, so a list not yet filled is
            // skipped instead of failing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                String itemName = item instanceof DistrictManager.Province ? ((DistrictManager.Province) item).getName()
                        : item instanceof DistrictManager.City ? ((DistrictManager.City) item).getName()
                        : item instanceof DistrictManager.District ? ((DistrictManager.District) item).getName() : null;
                // Clicks by position with no row view, passing the position also as the id;
                // performItemClick's return value becomes pick's result.
                if (name.equals(itemName)) return list.performItemClick(null, i, i);
            }
        }
        // A ListView is also a ViewGroup, so when none of its items match, its children are still
        // searched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (pick(((ViewGroup) view).getChildAt(i), name)) return true;
        }
        return false;
    }

    /**
     * Unlike withText, this matches any substring and ignores visibility.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
