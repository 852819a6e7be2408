/*
 * Launches MainActivity against the ApiServer of AppTestBase. Each test logs in as user 1001 and
 * fills server tables, from the stub data folder or with put(). It then taps tabs or controls and
 * polls the main looper until the server's answers show. The tests cover each tab's content, a
 * mall tab whose channel route answers null, a further recommendation page, a notice that opens
 * FacadeActivity with a dialog, the agreement dialog and the answer the server stores, the shop's
 * map screen and share popup, and a gift page that is asked for again after it fails.
 */
package com.cyrivio.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;

/** The main screen: its tab buttons open the tabs with the server's data; the shop tab's place on the map and its share; a user's arrival notice. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void tabButtonsShowEachTabsData() throws Exception {
        loginAs("1001");
        // Fills the server's tables from the stub data files before the screen asks for anything.
        server.load(Paths.get("stubs/standin/data"));
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // tabs[i] is expected to show shows[i] once its data arrives.
        int[] tabs = {R.id.tabMall, R.id.tabMessage, R.id.tabLife, R.id.tabGift};
        String[] shows = {"全部分类", "欢迎来到这里", "咖啡时光", "我的积分"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied into a local so that the lambda captures this pass's text.
            String text = shows[i];
            waitUntil(text, () -> {
                // waitUntil idles only what is due; idleFor also moves the clock 50 ms so delayed
                // posts run on each poll.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return RootScreensTest.hasText(main.getWindow().getDecorView(), text);
            });
        }
    }

    /** A mall tab whose channel row does not come back still shows its banner. */
    @Test
    public void mallTabWithoutItsChannelRowStillShowsItsBanner() throws Exception {
        loginAs("1001");
        server.load(Paths.get("stubs/standin/data"));
        // This route answers null, and the banner must appear anyway.
        server.route("mall/product/homepage_channel", call -> null);
        // A banner entry with an empty image and link is added to the mall section of
        // start.config.
        server.one("start.config").getAsJsonObject("mall").add("banner",
                new com.google.gson.JsonParser().parse("[{\"img\": \"\", \"link\": \"\"}]"));
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tabMall).performClick();
        waitUntil("the banner", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return main.findViewById(R.id.mallBanner) != null;
        });
    }

    /** The mall tab's recommendations: a further page, asked for at the list's end, joins the same grid of goods. */
    @Test
    public void mallTabsFurtherRecommendPageJoinsTheSameGrid() throws Exception {
        loginAs("1001");
        server.load(Paths.get("stubs/standin/data"));
        // 15 products fill the first page, the 16th and 17th come on the further one
        for (int i = 1; i <= 14; i++) {
            // Fourteen products join the stub's three for 17 in all; each has one option priced
            // 100 with stock 1, and only the 14th has a distinct title, expected on the further
            // page.
            server.put("mall.products", "{\"id\":\"3" + i + "\",\"title\":\"" + (i == 14 ? "陶碗" : "杯" + i) + "\",\"options\":[{\"optionId\":3" + i + ",\"price\":100,\"stock\":1}]}");
        }
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tabMall).performClick();
        waitUntil("the first page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View shown = main.findViewById(R.id.rvRecommend);
            return shown != null && RootScreensTest.hasText(shown, "杯1");
        });
        View grid = main.findViewById(R.id.rvRecommend);
        // The recommendation grid sits two levels inside the tab's outer list, so its grandparent
        // is the list that pages.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) grid.getParent().getParent();
        // Scrolling to the last item is what makes the tab ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the further page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return RootScreensTest.hasText(main.getWindow().getDecorView(), "陶碗");
        });

        java.util.ArrayList<View> grids = new java.util.ArrayList<>();
        // Collects each child of the outer list that holds a recommendation grid.
        for (int i = 0; i < list.getChildCount(); i++) {
            View g = list.getChildAt(i).findViewById(R.id.rvRecommend);
            if (g != null) grids.add(g);
        }
        // One grid holding all 17 items shows the further page was added to the first grid, not
        // shown in a second one.
        assertEquals(1, grids.size());
        assertEquals(17, ((android.support.v7.widget.RecyclerView) grids.get(0)).getAdapter().getItemCount());
    }

    @Test
    public void arrivalNoticeShowsTheCouponOverTheMainScreen() {
        loginAs("1001");
        // The notice is addressed to auth-1001, the auth info that loginAs stored.
        server.put("tabs.notices", "{\"user\": \"auth-1001\", \"message_type\": 1, \"message_title\": \"到店礼\", \"ticket_title\": \"满 300 减 30\"}");
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // A one-slot array lets the lambda hand out the Intent it found.
        Intent[] notice = new Intent[1];
        waitUntil("the notice", () -> (notice[0] = nextStarted(main)) != null);
        // MainActivity is expected to start FacadeActivity, which shows the notice's dialog.
        assertEquals(FacadeActivity.class.getName(), notice[0].getComponent().getClassName());
        FacadeActivity facade = launch(FacadeActivity.class, notice[0]);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("满 300 减 30", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // Tapping the shop button is expected to finish FacadeActivity.
        dialog.findViewById(R.id.btnShop).performClick();
        assertTrue(facade.isFinishing());
    }

    @Test
    public void agreementAskedAndTheAnswerKept() {
        loginAs("1001");
        server.put("shared.protocol", "{\"protocol_id\": \"7\", \"protocol_desc\": \"隐私政策\", \"protocol_content\": \"<p>条款</p>\", \"alert\": 0}");
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitUntil("the agreement", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvProtocolTitle) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.tvProtocolTitle)).getText().toString());
        dialog.findViewById(R.id.btnAgree).performClick();
        // Waits until the server has stored a row, since the answer is sent in the background.
        waitUntil("the answer", () -> !server.table("shared.protocol_status").isEmpty());
        // The stored row carries the protocol id, is_agree 1 and the logged-in user's auth info.
        assertEquals("7", server.one("shared.protocol_status").get("protocol_id").getAsString());
        assertEquals("1", server.one("shared.protocol_status").get("is_agree").getAsString());
        assertEquals("auth-1001", server.one("shared.protocol_status").get("lh_authinfo").getAsString());
    }

    @Test
    public void shopTabOpensTheShopOnTheMapAndSharesIt() {
        loginAs("1001");
        server.put("shop.stores", "{\"brick_id\": \"s1\", \"name\": \"静安店\", \"addr_brief\": \"南京西路\", \"addr_detail\": \"南京西路 1 号 2 楼\","
                + "\"latitude\": 31.23, \"longitude\": 121.45}");
        // maintab 3 opens the shop tab at launch, without a tap.
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("maintab", 3));
        TextView location = main.findViewById(R.id.tvShopLocation);
        // The location shows the store's short address once the store list arrives.
        waitUntil("the shop", () -> "南京西路".contentEquals(location.getText()));
        location.performClick();
        Intent map = nextStarted(main);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapActivity screen = launch(MapActivity.class, map);
        // The map screen shows the detailed address from the same store row.
        assertEquals("南京西路 1 号 2 楼", ((TextView) screen.findViewById(R.id.tvMapDetail)).getText().toString());
        screen.findViewById(R.id.btnMapShare).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** The gift tab's products: a page that fails is asked for again, not skipped. */
    @Test
    public void giftTabAsksForAFailedPageAgain() {
        loginAs("1001");
        // Forty products of one option each give the list several pages.
        for (int i = 1; i <= 40; i++) {
            server.put("mall.products", "{\"id\": \"" + (500 + i) + "\", \"title\": \"礼品" + i + "\","
                    + "\"options\": [{\"optionId\": " + (5000 + i) + ", \"title\": \"标准\", \"price\": 9900, \"stock\": 9}]}");
        }
        // maintab 7 opens the gift tab at launch.
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("maintab", 7));
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.rvGift);
        // More than 10 items means the first page has arrived.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // From here every list call fails with code 50000.
        server.route("mall/product/list", call -> standin.ApiServer.fail("50000", "busy"));
        waitUntil("a failed page and its retry", () -> {
            // The list is measured and laid out at 1080 by 8000 on each poll so that its end shows
            // and it asks for the next page.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            // Three calls means the first page, one failed further page and one retry.
            return server.received("mall/product/list").size() >= 3;
        });
        // Both calls after the first ask for page 2, so the failed page is asked for again and not
        // skipped.
        for (standin.ApiServer.Call call : server.received("mall/product/list").subList(1, 3)) {
            assertEquals("2", call.param("page"));
        }
    }
}
