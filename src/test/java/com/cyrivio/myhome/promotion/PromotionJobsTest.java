/*
 * Runs the promotion screens under Robolectric against the test server. Each test seeds the tables
 * it needs and starts a screen from the Intent its caller would build: a deep link through
 * AppProtocolRouter, or an explicit Intent carrying an order or activity id. It then calls the
 * page's script bridge as the page would, and checks the next started Intent, the dialogs and
 * popups shown, and the parameters of the server's last matching request. Started Intents are fed
 * into the next launch, so one test can follow a flow across several screens.
 */
package com.cyrivio.myhome.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;
import com.cyrivio.myhome.promotion.bean.BargainJsBridge;
import com.cyrivio.myhome.promotion.bean.GroupDetailsJsBean;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Promotions: a bargain started from the bargain page, my bargains, the bargain's page (buy, invite);
 * a group-buy order's page (pay, invite); an add-on purchase's categories and products. Each screen
 * started from its caller's Intent (deep links, the order list, the coupon sheet), the pages' script
 * calls made through their bridges, against the stand-in server.
 */
public class PromotionJobsTest extends AppTestBase {

    /**
     * Seeds the logged-in user 1001, that user's profile and one bargain item; prices are in
     * cents, so first_cut 1250 shows as ¥12.5 below.
     */
    private void bargainItem() {
        loginAs("1001");
        server.put("me.users", "{\"id\":\"1001\",\"user_name\":\"小周\",\"user_photo\":\"http://img/zhou.png\"}");
        server.put("promo.bargain_items", "{\"activity_id\":\"a1\",\"item_id\":\"9\",\"msu_id\":\"m9\",\"title\":\"橡木椅\","
                + "\"list_headimg\":\"http://img/chair.png\",\"origin_price\":9900,\"purpose_price\":100,\"first_cut\":1250,"
                + "\"count_down\":3725,\"wx_title\":\"帮我砍一刀\",\"wx_body\":\"橡木椅只要1元\"}");
    }

    /** The bargain page's "bargain" starts one and opens its page with the first cut; it shows in my bargains. */
    @Test
    public void bargainStartedFromThePageOpensItsPageAndShowsInMine() {
        bargainItem();
        // The router turns the bargain_list deep link into the Intent the app would start, so the
        // screen opens just as it would from a link.
        Intent fromLink = new AppProtocolRouter(app).getIntentFromUri(Uri.parse("quariza://myhome/bargain_list"));
        BargainListActivity screen = launch(BargainListActivity.class, fromLink);
        // The list screen's WebView must load the bargain list page, recognised by its path.
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().contains("/app/mall/bargain/list"));

        // The page passes activity, product and msu ids as JSON; the bridge launches the bargain
        // on the server and then opens its detail screen.
        bridge(screen.webView, BargainJsBridge.class).startBargain("{\"activityId\":\"a1\",\"productId\":\"9\",\"msuId\":\"m9\"}");
        Intent detail = waitForStarted(screen);
        assertEquals(BargainDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The team id comes from the server's launch reply, while the product id is carried over
        // from the page's JSON.
        assertEquals("T1", detail.getStringExtra("team_id"));
        assertEquals("9", detail.getStringExtra("product_id"));
        // The msu id from the page's JSON must reach the launch request unchanged.
        assertEquals("m9", server.last("marketTool/bargain/launch").param("msuId"));

        BargainDetailActivity page = launch(BargainDetailActivity.class, detail);
        // Launching the detail screen with that Intent shows the first-cut dialog at once:
        // first_cut 1250 cents reads ¥12.5.
        Dialog firstCut = ShadowDialog.getLatestDialog();
        assertTrue(firstCut.isShowing());
        assertEquals("¥12.5", ((TextView) firstCut.findViewById(R.id.tvBargainPrice)).getText().toString());
        // The detail page's URL carries the team and product ids as its query.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("team_id=T1&product_id=9"));

        // Back on the list screen, the mine tab loads the user's bargains into the adapter.
        screen.findViewById(R.id.tvBargainMine).performClick();
        waitUntil("my bargains", () -> screen.adapter.getData().size() == 1);
        // idle lets the RecyclerView lay out its rows so getChildAt(0) returns the first one.
        idle();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        View row = rows.getChildAt(0);
        assertEquals("橡木椅", ((TextView) row.findViewById(R.id.tvMyBargainTitle)).getText().toString());
        // The remaining price is 9900 − 1250 = 8650 cents, shown as ¥86.5.
        assertEquals("¥86.5", ((TextView) row.findViewById(R.id.tvMyBargainPrice)).getText().toString());
        assertEquals(screen.getString(R.string.btn_bargain_continue), ((TextView) row.findViewById(R.id.btnMyBargain)).getText().toString());
    }

    /** The bargain's page (deep link): invite friends shares the bargain's text; buy now confirms the order at the bargained price. */
    @Test
    public void bargainPageInvitesFriendsAndBuys() {
        bargainItem();
        // The product's option 91 matches the bargain's msu_id, so the order can be confirmed for
        // that option.
        server.put("mall.products", "{\"id\":\"9\",\"title\":\"橡木椅\",\"options\":[{\"optionId\":91,\"price\":9900,\"stock\":5}]}");
        // Bargain T1 belongs to user 1001 and stands at current_price 8650, the price the
        // confirmed order must show.
        server.put("promo.bargains", "{\"team_id\":\"T1\",\"user\":\"auth-1001\",\"activity_id\":\"a1\",\"item_id\":\"9\","
                + "\"msu_id\":\"91\",\"current_price\":8650,\"status\":1,\"assists\":1}");
        Intent fromLink = new AppProtocolRouter(app).getIntentFromUri(Uri.parse("quariza://myhome/bargain_detail?team_id=T1&product_id=9"));
        BargainDetailActivity screen = launch(BargainDetailActivity.class, fromLink);
        BargainJsBridge page = bridge(screen.webView, BargainJsBridge.class);

        // Inviting friends requests the bargain's share data by team id and then shows the share
        // sheet.
        page.helpBuyInviteFriends();
        waitUntil("the share sheet", () -> sheet() != null && sheet().isShowing());
        assertEquals("T1", server.last("marketTool/bargain/share").param("teamId"));

        // The page passes msu id, quantity and activity id; the bridge starts order confirmation.
        page.helpBuyNowPurchase("{\"msuId\":\"91\",\"num\":1,\"activityId\":\"a1\"}");
        Intent confirm = waitForStarted(screen);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        ConfirmOrderActivity order = launch(ConfirmOrderActivity.class, confirm);
        // The total is polled until the price reply is shown: 8650 cents as ¥86.5, not the
        // product's 9900.
        waitUntil("the bargained price", () -> "¥86.5".equals(((TextView) order.findViewById(R.id.tvOrderTotal)).getText().toString()));
        // The price request must carry team_id T1, tying the calculation to this bargain.
        assertEquals("T1", server.last("mall/order/calc_order_price").param("team_id"));
    }

    /** A group-buy order's page (the order list's "group-buy details"): pay goes to the pay screen; invite shares. */
    @Test
    public void groupBuyOrderPaysAndInvites() {
        loginAs("1001");
        // Order 501 has sale_type 2 and a group with team G1 of 3, the order the details screen
        // loads by id.
        server.put("mall.orders", "{\"id\":\"501\",\"user\":\"auth-1001\",\"status\":1,\"sale_type\":2,"
                + "\"group\":{\"product_id\":\"9\",\"team_id\":\"G1\",\"team_num\":3},\"items\":[]}");
        server.put("promo.groupons", "{\"product_id\":\"9\",\"product_list_image\":\"http://img/chair.png\",\"title\":\"橡木椅3人团\","
                + "\"shot_title\":\"3人成团\",\"price\":\"6900\"}");
        // Opened with only the order id, as the order list does; the screen loads the rest itself.
        GrouponDetailsActivity screen = launch(GrouponDetailsActivity.class,
                new Intent(app, GrouponDetailsActivity.class).putExtra("order_id", "501"));
        // Waiting for productId makes sure the order has loaded before the page's calls are made.
        waitUntil("the order", () -> screen.productId != null);
        GroupDetailsJsBean page = bridge(screen.webView, GroupDetailsJsBean.class);

        // Paying passes an empty argument; the pay screen receives the order id and the order's
        // sale type as strings, plus business_type 4.
        page.groupBuyNowPay("");
        Intent pay = waitForStarted(screen);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("501", pay.getStringExtra("order_id"));
        assertEquals("2", pay.getStringExtra("sale_type"));
        assertEquals("4", pay.getStringExtra("business_type"));

        // Inviting passes the product id, which must reach the share request's product_id.
        page.groupBuyInviteFriends("9");
        waitUntil("the share sheet", () -> sheet() != null && sheet().isShowing());
        assertEquals("9", server.last("group_sale/share_group_detail_data").param("product_id"));
    }

    /** An add-on purchase (the coupon sheet's offer): its title, one tab per category, the first tab's products. */
    @Test
    public void addonPurchaseShowsItsCategoriesAndProducts() {
        loginAs("1001");
        // Product 12 is listed by the first category and product 13 by the second.
        server.put("mall.products", "{\"id\":\"12\",\"title\":\"铸铁锅\",\"cover\":\"http://img/pot.png\",\"options\":[{\"optionId\":\"121\",\"price\":990,\"marketPrice\":1990,\"stock\":5}]}");
        server.put("mall.products", "{\"id\":\"13\",\"title\":\"骨瓷碗\",\"cover\":\"http://img/bowl.png\",\"options\":[{\"optionId\":\"131\",\"price\":590,\"marketPrice\":590,\"stock\":5}]}");
        // Two categories, each naming one product id, so the screen must build two tabs.
        server.put("promo.addons", "{\"activity_id\":\"ad1\",\"title\":\"满99加购\",\"activity_description\":\"加9.9元换购\",\"count_down\":3725,"
                + "\"categories\":[{\"id\":\"c1\",\"name\":\"厨具\",\"product_ids\":[\"12\"]},{\"id\":\"c2\",\"name\":\"餐具\",\"product_ids\":[\"13\"]}]}");
        AddonProductListActivity screen = launch(AddonProductListActivity.class,
                new Intent(app, AddonProductListActivity.class).putExtra("activity_id", "ad1"));
        TabLayout tabs = screen.findViewById(R.id.tabAddon);
        // A tab is added per category once the add-on's reply arrives, so two tabs mean it has
        // loaded.
        waitUntil("the categories", () -> tabs.getTabCount() == 2);

        assertEquals("满99加购", ((TextView) screen.findViewById(R.id.tvAddonTitle)).getText().toString());
        assertEquals("加9.9元换购", ((TextView) screen.findViewById(R.id.tvAddonDesc)).getText().toString());
        assertEquals("厨具", tabs.getTabAt(0).getText().toString());
        assertEquals("餐具", tabs.getTabAt(1).getText().toString());
        // the pager also makes the next tab, which loads its own category
        waitUntil("the first tab's products", () -> server.received("markettools/totalpricereach/addon_list").stream()
                .anyMatch(call -> "c1".equals(call.param("category_id"))));
        // The first tab's fragment, taken from the pager's adapter, holds the product list for
        // category c1.
        View firstTab = ((FragmentTabAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()).getFragment(0).getView();
        // The product row appears only once its reply is bound, so the test polls for the title
        // view.
        waitUntil("the product", () -> firstTab.findViewById(R.id.tvGiftLargeTitle) != null);
        assertEquals("铸铁锅", ((TextView) firstTab.findViewById(R.id.tvGiftLargeTitle)).getText().toString());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The page's script bridge, as the page calls it. */
    private static <T> T bridge(WebView webView, Class<T> type) {
        // Each page here registers its bridge as quariza; the assertion fails the test plainly
        // when a page has none.
        Object bridge = shadowOf(webView).getJavascriptInterface("quariza");
        assertNotNull(bridge);
        return type.cast(bridge);
    }

    /**
     * Polls until from has started another activity and returns that Intent; an AtomicReference
     * holds it because the lambda cannot assign a local, and each poll takes the next Intent off
     * Robolectric's queue.
     */
    private Intent waitForStarted(Activity from) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitUntil("the next screen", () -> {
            next.set(shadowOf(from).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /** The share sheet (the latest popup). */
    private PopupWindow sheet() {
        // The latest popup shown anywhere in the app, so a test checks it right after the action
        // that opens the sheet.
        return shadowOf(app).getLatestPopupWindow();
    }
}
