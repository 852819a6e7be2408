/*
 * Drives the store screens through Robolectric against the test server. Each test first seeds
 * server tables with `server.put`, either directly or through the store, menu and bag helpers, so
 * the rows exist before a screen fetches them. It then launches the screen with the Intent its
 * caller builds, by hand or from an app link through AppProtocolRouter. Because loads finish
 * asynchronously, checks poll with waitUntil before reading views. Each test ends by checking the
 * Intent the screen started next, the rows the server received or now holds, or what the views
 * show.
 */
package com.cyrivio.myhome.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.ninegrid.WhImagePreviewActivity;
import com.cyrivio.myhome.share.ShareJobsTest;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs of the physical store: pick a store, its photos, the store page, order food (menu, bag,
 * order), the bag's count and total, a food's page, book a seat, request a song, what a scanned
 * code shows and the paid food order; each screen started with the Intent its caller builds,
 * against the stand-in server.
 */
public class ShopJobsTest extends AppTestBase {

    /** The store tab's "switch store": the stores near the user; a tap gives the store back. */
    @Test
    public void pickAStoreReturnsIt() {
        // The caller's position passed below equals store 2's coordinates, so store 5's row
        // carries a real distance, which the test checks only for its "Km" unit.
        store("2", "静安店", 31.2304, 121.4737);
        store("5", "徐汇店", 31.1880, 121.4370);

        ShopSelectActivity screen = launch(ShopSelectActivity.class, new Intent(app, ShopSelectActivity.class)
                .putExtra("brick_id", "2").putExtra("latitude", "31.2304").putExtra("longitude", "121.4737"));
        // Waiting for any data and then asserting exactly three items shows that both stores and
        // the trailing entry arrive together.
        waitUntil("the stores", () -> screen.adapter.getData().size() > 0);
        assertEquals(3, screen.adapter.getData().size()); // two stores and "more to come"
        assertEquals("2", server.last("mall/brickstore/list").param("relevant_store_id"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Position 1 is the second store. The first row is the current store "2", matching the
        // order the stores were seeded in.
        View second = row(list, 1);
        assertEquals("徐汇店", text(second, R.id.tvShopTitle));
        assertTrue(text(second, R.id.tvShopBrief).contains("Km"));

        second.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("5", shadowOf(screen).getResultIntent().getStringExtra("brick_id"));
    }

    /** The store's photos: all of them in a grid; a tap opens the preview at that photo. */
    @Test
    public void storePhotosOpenThePreview() {
        // An ArrayList is Serializable, so it goes into the Intent whole under "data". The title
        // then counts its entries, giving "(2)" for two photos.
        ArrayList<String> photos = new ArrayList<>();
        photos.add("http://img.example/a.jpg");
        photos.add("http://img.example/b.jpg");
        ShopImageActivity screen = launch(ShopImageActivity.class, new Intent(app, ShopImageActivity.class).putExtra("data", photos));
        assertEquals("门店图集（2）", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Tapping index 1 must start the preview with CURRENT_ITEM 1 and the whole list of two
        // under IMAGE_INFO, not only the tapped photo.
        row(grid, 1).performClick();
        Intent preview = nextStarted(screen);
        assertEquals(WhImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("CURRENT_ITEM", -1));
        assertEquals(2, ((List<?>) preview.getSerializableExtra("IMAGE_INFO")).size());
    }

    /** The shop tab (the "shop_list" link): the store page; "switch store" picks another store, whose page then shows. */
    @Test
    public void shopTabSwitchesTheStore() {
        store("2", "静安店", 31.2304, 121.4737);
        store("5", "徐汇店", 31.1880, 121.4370);
        // The shop_list link resolves to a MainActivity Intent, and launching it lands on the
        // store page.
        Intent tab = new AppProtocolRouter(app).getIntentFromUri(Uri.parse("quariza://myhome/shop_list/"));
        MainActivity screen = launch(MainActivity.class, tab);
        View root = screen.getWindow().getDecorView();
        // The name view is captured once and polled, so both waits follow the same TextView across
        // the store switch.
        TextView name = root.findViewById(R.id.tvShopTopName);
        waitUntil("the store", () -> "静安店".equals(name.getText().toString()));

        root.findViewById(R.id.btnShopSelect).performClick();
        // "Switch store" must start ShopSelectActivity carrying the current store "2".
        // receiveResult then plays back a pick of store "5", which makes the tab request info for
        // brick 5.
        Intent select = nextStarted(screen);
        assertEquals(ShopSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("2", select.getStringExtra("brick_id"));
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("brick_id", "5"));
        waitUntil("the other store", () -> "徐汇店".equals(name.getText().toString()));
        assertEquals("5", server.last("mall/brickstore/info").param("brick_id"));
    }

    /** The shop tab's scan hands the scanned code on: a store code opens what it names. */
    @Test
    public void shopTabScanOpensWhatTheCodeNames() {
        store("2", "静安店", 31.2304, 121.4737);
        // Granting the camera permission before launch lets the test expect the scanner Intent as
        // the very next started activity.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity screen = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("maintab", 3));
        TextView name = screen.findViewById(R.id.tvShopTopName);
        waitUntil("the store", () -> "静安店".equals(name.getText().toString()));

        screen.findViewById(R.id.btnShopTopScan).performClick();
        Intent scan = nextStarted(screen);
        assertEquals(com.cyrivio.library.zxing.activity.LaneScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's text returns under "result". Its query value A100 must reach
        // ScanResultActivity as the "code" extra.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "quariza://myhome/exhibit_list?code=A100"));
        Intent next = nextStarted(screen);
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A100", next.getStringExtra("code"));
    }

    /** The store link opens the store page of that store, which asks for the user's coins (its song requests weigh them). */
    @Test
    public void storeLinkOpensThatStore() {
        loginAs("42");
        store("2", "静安店", 31.2304, 121.4737);
        store("5", "徐汇店", 31.1880, 121.4370);
        // The link's id=5 picks the store. It surfaces as brick_id "5" in the info request, not
        // store 2, which was seeded first.
        Intent intent = new AppProtocolRouter(app).getIntentFromUri(Uri.parse("quariza://myhome/store_page?id=5"));
        assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());

        ShopActivity screen = launch(ShopActivity.class, intent);
        TextView name = screen.findViewById(R.id.tvShopTopName);
        waitUntil("the store", () -> "徐汇店".equals(name.getText().toString()));
        assertEquals("5", server.last("mall/brickstore/info").param("brick_id"));
        // This is a separate wait because the coin request can arrive after the store name is
        // already shown.
        waitUntil("the coins asked for", () -> server.last("user_detail") != null);
        assertEquals("42", server.last("user_detail").param("other_user_id"));
    }

    /** Ordering food: the menu by category, "+" puts a food in the bag, the order goes to the confirmation. */
    @Test
    public void orderFoodFromTheMenu() {
        loginAs("42");
        menu();

        // menu() seeds two categories, coffee and tea, so the category adapter holds exactly two
        // entries.
        ShopFoodListActivity screen = openMenu();
        assertEquals(2, screen.categoryAdapter.getData().size());
        RecyclerView foods = screen.findViewById(R.id.rvShopFoods);
        View latte = row(foods, 0);
        assertEquals("拿铁", text(latte, R.id.tvFoodName));
        // Prices are stored in cents: 1200 shows as "¥12", with no decimals for whole yuan.
        assertEquals("¥12", text(latte, R.id.tvFoodPrice));

        // The latte has a single option, so "+" adds it straight to the bag without a dialog. The
        // server's bag row records option 101, quantity 1 and store s1, and the bottom bar appears
        // once the bag is non-empty.
        latte.findViewById(R.id.btnAdd).performClick();
        waitUntil("the bag", () -> screen.findViewById(R.id.layoutShopBottom).getVisibility() == View.VISIBLE);
        JsonObject line = server.table("shop.bag").get(0);
        assertEquals("101", line.get("option_id").getAsString());
        assertEquals(1, line.get("quantity").getAsInt());
        assertEquals("s1", line.get("store_id").getAsString());
        assertEquals("¥12", text(screen, R.id.tvMoney));
        // The row is fetched again so the check reads whichever holder is bound at position 0
        // after the bag changed.
        assertEquals("1", text(row(foods, 0), R.id.tvCount));

        screen.findViewById(R.id.tvOrder).performClick();
        Intent order = nextStarted(screen);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The confirmation receives sale type "3", the store and the settle list; the one bag line
        // has quantity 1.
        assertEquals("3", order.getStringExtra("sale_type"));
        assertEquals("s1", order.getStringExtra("store_id"));
        @SuppressWarnings("unchecked")
        List<CartBean> settle = (List<CartBean>) order.getSerializableExtra("settle");
        assertEquals(1, settle.size());
        assertEquals(1, settle.get(0).getQuantity());
    }

    /**
     * The bag's count and total are the sums over its rows (price × quantity): they follow a food
     * taken out, a category's badge counts its foods, a food with several options opens its
     * options instead of going in, and clearing the bag hides the bar.
     */
    @Test
    public void bagCountAndTotalFollowTheBag() {
        loginAs("42");
        menu();
        // The seeded bag holds two lattes at 12 plus one tea at 8: 2×12+8 = ¥32 in total, 3 items.
        // That gives badges of coffee 2 and tea 1.
        bag("101", 2);
        bag("201", 1);

        ShopFoodListActivity screen = openMenu();
        waitUntil("the bag", () -> "¥32".equals(text(screen, R.id.tvMoney)));
        assertEquals("3", text(screen, R.id.tvShopBagCount));
        assertEquals(2, screen.categoryAdapter.getData().get(0).getCount());
        assertEquals(1, screen.categoryAdapter.getData().get(1).getCount());

        RecyclerView foods = screen.findViewById(R.id.rvShopFoods);
        // One latte fewer: 1×12+8 = ¥20 and a count of 2. Bag row 0 is the latte because it was
        // seeded first, and its quantity drops from 2 to 1.
        row(foods, 0).findViewById(R.id.btnSub).performClick();
        waitUntil("one latte less", () -> "¥20".equals(text(screen, R.id.tvMoney)));
        assertEquals("2", text(screen, R.id.tvShopBagCount));
        assertEquals(1, server.table("shop.bag").get(0).get("quantity").getAsInt());

        // The mocha has two options, so "+" opens the option dialog instead of adding. The bag
        // table must therefore keep its two rows.
        row(foods, 1).findViewById(R.id.btnAdd).performClick(); // 摩卡: two cup sizes
        idle();
        assertTrue(screen.foodDialog.isShowing());
        assertEquals(View.VISIBLE, screen.foodDialog.findViewById(R.id.standardView).getVisibility());
        assertEquals(2, server.table("shop.bag").size());
        screen.foodDialog.dismiss();

        // The bag panel has to be opened before its clear control is reached. Clearing asks for
        // confirmation, and only the dialog's positive button empties the server table and hides
        // the bar.
        screen.findViewById(R.id.clickOpenBottom).performClick();
        screen.findViewById(R.id.clearBag).performClick();
        idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnDialogPostive).performClick();
        waitUntil("the bag emptied", () -> screen.findViewById(R.id.layoutShopBottom).getVisibility() == View.GONE);
        assertTrue(server.table("shop.bag").isEmpty());
    }

    /** A food's link opens its page: name, price range, description. */
    @Test
    public void foodLinkOpensItsPage() {
        menu();
        // Food 12 is the mocha, whose options cost 1500 and 1800 cents. The page shows the range
        // from lowest to highest, "¥15 - 18", and passes store_id on to the info request.
        Intent intent = new AppProtocolRouter(app).getIntentFromUri(Uri.parse("quariza://myhome/food_show/?food_id=12&store_id=s1"));
        FoodsDetailsActivity screen = launch(FoodsDetailsActivity.class, intent);
        waitUntil("the food", () -> text(screen, R.id.tvFoodsName).length() > 0);
        assertEquals("摩卡", text(screen, R.id.tvFoodsName));
        assertEquals("¥15 - 18", text(screen, R.id.tvFoodsPrice));
        assertEquals("浓郁", text(screen, R.id.tvFoodsDesc));
        assertEquals("s1", server.last("mall/diet/info").param("store_id"));
    }

    /** Booking a seat: tomorrow, two people, the first free hour; the booking is kept and the hour fills up. */
    @Test
    public void bookASeat() {
        loginAs("42");
        server.put("shop.stores", "{\"brick_id\":\"s1\",\"name\":\"静安店\",\"seats\":2,\"open_hour\":9,\"close_hour\":12,"
                + "\"station_sentence\":\"来店里坐坐\"}");
        BookStationActivity screen = launch(BookStationActivity.class, new Intent(app, BookStationActivity.class).putExtra("store_id", "s1"));
        waitUntil("the sentence", () -> "来店里坐坐".equals(text(screen, R.id.tvStationSentence)));

        row(screen.findViewById(R.id.rvStationDate), 1).performClick(); // tomorrow
        row(screen.findViewById(R.id.rvStationNumber), 1).performClick(); // 2 people
        RecyclerView hours = screen.findViewById(R.id.rvStationTime);
        waitUntil("the hours", () -> hours.getAdapter().getItemCount() == 3);
        View nine = row(hours, 0);
        assertEquals("09:00", text(nine, R.id.tvItemBook));
        nine.performClick();
        screen.findViewById(R.id.tvBookNow).performClick();
        waitUntil("the booking", () -> server.table("shop.bookings").size() == 1);

        JsonObject booking = server.table("shop.bookings").get(0);
        // The expected start is the start of today in seconds, plus one day for tomorrow, plus
        // 9×3600 for the 09:00 slot.
        long tomorrow = TimeFormatUtils.getStartOfDaySeconds() + 24 * 3600;
        assertEquals(tomorrow + 9 * 3600, booking.get("start_time").getAsLong());
        assertEquals(2, booking.get("quantity").getAsInt());
        // After booking, the screen asks for reservation status again. The two-person booking
        // takes both seats, so the first hour's label changes and the book button turns disabled.
        waitUntil("the hour full", () -> server.received("mall/brickstore/workstation/reserve_status").size() >= 4
                && hours.getAdapter().getItemCount() == 3);
        assertFalse(((TextView) row(hours, 0).findViewById(R.id.tvItemBook)).getText().toString().contains("-"));
        assertFalse(screen.findViewById(R.id.tvBookNow).isEnabled());
    }

    /** Requesting a song: its cost, the booking of it; it is then taken and the coins are spent. */
    @Test
    public void requestASong() {
        loginAs("42");
        server.put("me.users", "{\"id\":\"42\",\"user_name\":\"小林\",\"bonus\":30}");
        server.put("shop.songs", "{\"store_id\":\"s1\",\"media_hash\":\"h1\",\"name\":\"晴天\",\"players\":[\"周\"],\"cost\":10}",
                "{\"store_id\":\"s1\",\"media_hash\":\"h2\",\"name\":\"七里香\",\"players\":[\"周\"],\"cost\":10}");
        ChooseSongActivity screen = launch(ChooseSongActivity.class, new Intent(app, ChooseSongActivity.class)
                .putExtra("store_id", "s1").putExtra("1", 1));
        RecyclerView songs = screen.findViewById(R.id.recyclerView);
        waitUntil("the songs", () -> songs.getAdapter().getItemCount() >= 2);
        View first = row(songs, 0);
        assertEquals("晴天", text(first, R.id.tvName));
        assertEquals("周", text(first, R.id.tvSongName));

        first.findViewById(R.id.clickSong).performClick();
        // The request sheet is a PopupWindow rather than a dialog, so it is found through the
        // application shadow's latest popup.
        waitUntil("the request sheet", () -> latestPopup() != null && latestPopup().isShowing());
        View sheet = latestPopup().getContentView();
        // Both the tip and the button carry the song's cost of 10 coins.
        assertEquals("本次预定 10 果币", text(sheet, R.id.tvTips));
        assertEquals("10果币 预定", text(sheet, R.id.btnSure));
        sheet.findViewById(R.id.btnSure).performClick();
        waitUntil("the request", () -> server.table("shop.song_requests").size() == 1);

        assertEquals("h1", server.table("shop.song_requests").get(0).get("media_hash").getAsString());
        assertEquals(20, server.table("me.users").get(0).get("bonus").getAsInt());
        // Once requested, the first song's button text changes, so the same song cannot be
        // requested again from this list.
        waitUntil("the song taken", () -> "暂不可点".equals(text(row(songs, 0), R.id.clickSong)));
    }

    /** A scanned exhibit code lists the exhibits; a coupon code claims the coupon once. */
    @Test
    public void scannedCodesShowExhibitsAndClaimCoupons() {
        loginAs("42");
        // The exhibit code E1 lists product 31, whose only option costs 9900 cents and shows as
        // "¥99". Code C1 is a ticket code pointing at ticket T9.
        server.put("mall.products", "{\"id\":\"31\",\"title\":\"花瓶\",\"cover\":\"http://img.example/v.jpg\","
                + "\"options\":[{\"optionId\":\"301\",\"price\":9900,\"stock\":3}]}");
        server.put("shop.codes", "{\"code\":\"E1\",\"title\":\"二楼展区\",\"product_ids\":[\"31\"]}",
                "{\"code\":\"C1\",\"type\":\"ticket\",\"ticket\":\"T9\"}");
        server.put("shop.tickets", "{\"ticket\":\"T9\",\"ticket_title\":\"满100减20\",\"ticket_subtitle\":\"全场可用\"}");

        Intent exhibits = new AppProtocolRouter(app).getIntentFromUri(Uri.parse("quariza://myhome/exhibit_list?code=E1"));
        ScanResultActivity screen = launch(ScanResultActivity.class, exhibits);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("the exhibits", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("二楼展区", text(screen, R.id.title));
        assertEquals("¥99", text(row(list, 0), R.id.tvScanResultPrice));

        // The first launch with C1 claims the ticket, and its message includes the ticket title. A
        // second launch with the same code shows the already-claimed message, and the server keeps
        // a single claim row.
        ScanResultActivity coupon = launch(ScanResultActivity.class, new Intent(app, ScanResultActivity.class).putExtra("code", "C1"));
        waitUntil("the coupon", () -> text(coupon, R.id.tvScanMessage).startsWith("领取成功"));
        assertTrue(text(coupon, R.id.tvScanMessage).contains("满100减20"));
        ScanResultActivity again = launch(ScanResultActivity.class, new Intent(app, ScanResultActivity.class).putExtra("code", "C1"));
        waitUntil("the second claim", () -> text(again, R.id.tvScanMessage).length() > 0);
        assertEquals("您已经领取过了", text(again, R.id.tvScanMessage));
        assertEquals(1, server.table("shop.claimed").size());
    }

    /** A scanned web login code logs the web page in with the caller's account and opens it. */
    @Test
    public void scannedWebLoginOpensThePage() {
        loginAs("42");
        // The code's URL carries keyword K7, which matches the seeded web client. The login row
        // records the caller as "auth-42", the user form the seeded rows use for user 42, and the
        // client's web_url opens in H5DetailsActivity.
        server.put("shop.codes", "{\"code\":\"W1\",\"type\":\"lbs_login\",\"url\":\"https://web.example/scan?from=pc&time=7&keyword=K7\"}");
        server.put("shop.web_clients", "{\"client_id\":\"K7\",\"web_url\":\"https://web.example/home\"}");
        ScanResultActivity screen = launch(ScanResultActivity.class, new Intent(app, ScanResultActivity.class).putExtra("code", "W1"));
        waitUntil("the web login", () -> text(screen, R.id.tvScanMessage).length() > 0);
        assertEquals("auth-42", server.table("shop.web_logins").get(0).get("user").getAsString());
        Intent page = nextStarted(screen);
        assertEquals(H5DetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/home", page.getStringExtra("h5Url"));
    }

    /** A paid food order: what was ordered and the store's word for it. */
    @Test
    public void paidFoodOrderShowsItsFoods() {
        server.put("shop.stores", "{\"brick_id\":\"s1\",\"name\":\"静安店\",\"pay_sentence\":\"请稍候，马上就好\"}");
        server.put("mall.orders", "{\"id\":\"1001\",\"order_num\":\"M1001\",\"user\":\"auth-42\",\"status\":2,\"store_id\":\"s1\","
                + "\"items\":[{\"option_id\":\"101\",\"product_id\":\"11\",\"title\":\"拿铁\",\"spec\":\"拿铁 中杯\",\"price\":1200,\"quantity\":2}]}");
        loginAs("42");
        FoodPaySuccessActivity screen = launch(FoodPaySuccessActivity.class,
                new Intent(app, FoodPaySuccessActivity.class).putExtra("order_id", "1001"));
        waitUntil("the store's word", () -> "请稍候，马上就好".equals(text(screen, R.id.tvPaySentence)));
        RecyclerView foods = screen.findViewById(R.id.recyclerView);
        // The item row shows the spec "拿铁 中杯" rather than the bare title, and the quantity 2 as
        // "x2".
        assertEquals("拿铁 中杯", text(row(foods, 0), R.id.tvSkuName)); // the item's shown title (option_show_title)
        assertEquals("x2", text(row(foods, 0), R.id.tvSkuNum));
    }

    // ---- data and helpers ----

    private void store(String id, String name, double lat, double lng) {
        // Each call adds one store row, so two calls give two stores. Coordinates are concatenated
        // unquoted as JSON numbers, and list_name repeats the name.
        server.put("shop.stores", "{\"brick_id\":\"" + id + "\",\"name\":\"" + name + "\",\"list_name\":\"" + name + "\","
                + "\"store_status\":1,\"store_status_desc\":\"营业中\",\"latitude\":" + lat + ",\"longitude\":" + lng + "}");
    }

    /** Store s1's menu: coffee (拿铁 one size 12.00; 摩卡 two sizes 15.00/18.00) and tea (红茶 8.00). */
    private void menu() {
        // Everything sits in store s1. Product 12 has two options, and products 11 and 20 have one
        // each. Prices are in cents.
        server.put("shop.stores", "{\"brick_id\":\"s1\",\"name\":\"静安店\",\"store_status\":1}");
        server.put("mall.products",
                "{\"id\":\"11\",\"title\":\"拿铁\",\"store_id\":\"s1\",\"category_id\":\"c1\",\"category_name\":\"咖啡\","
                        + "\"options\":[{\"optionId\":\"101\",\"title\":\"中杯\",\"price\":1200,\"stock\":9}]}",
                "{\"id\":\"12\",\"title\":\"摩卡\",\"description\":\"浓郁\",\"store_id\":\"s1\",\"category_id\":\"c1\",\"category_name\":\"咖啡\","
                        + "\"options\":[{\"optionId\":\"121\",\"title\":\"中杯\",\"price\":1500,\"stock\":9},"
                        + "{\"optionId\":\"122\",\"title\":\"大杯\",\"price\":1800,\"stock\":9}]}",
                "{\"id\":\"20\",\"title\":\"红茶\",\"store_id\":\"s1\",\"category_id\":\"c2\",\"category_name\":\"茶\","
                        + "\"options\":[{\"optionId\":\"201\",\"title\":\"\",\"price\":800,\"stock\":9}]}");
    }

    /**
     * Bag rows belong to user "auth-42" in store s1. Each call adds a row, so the order of calls
     * is the order of the table's rows.
     */
    private void bag(String optionId, int quantity) {
        server.put("shop.bag", "{\"user\":\"auth-42\",\"store_id\":\"s1\",\"option_id\":\"" + optionId + "\",\"quantity\":" + quantity + "}");
    }

    /**
     * Waits until all three seeded foods are listed. The title comes from the contact_name extra,
     * not from the server.
     */
    private ShopFoodListActivity openMenu() {
        ShopFoodListActivity screen = launch(ShopFoodListActivity.class, new Intent(app, ShopFoodListActivity.class)
                .putExtra("store_id", "s1").putExtra("contact_name", "静安店"));
        waitUntil("the menu", () -> screen.foodAdapter.getData().size() == 3);
        assertEquals("静安店", text(screen, R.id.title));
        return screen;
    }

    /**
     * Returns the most recent popup shown in the app, or null before any popup is shown.
     */
    private PopupWindow latestPopup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Scrolling and then idling lets the RecyclerView lay out and bind the row. Without it,
     * positions off screen would have no holder, and the assert would fail naming the position.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Reads a TextView's text looked up from the activity.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView's text looked up inside a row or sheet view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unused")
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A food's options: "+" stops at the option's stock, and after "-" it raises the quantity again. */
    @Test
    public void foodOptionQuantityRisesAgainAfterSteppingDownFromTheStock() {
        loginAs("42");
        menu();
        // Product 1 in the table is the mocha. Both its options are lowered to stock 2 in the
        // server table after menu() seeds it and before the menu loads.
        for (JsonElement option : server.table("mall.products").get(1).getAsJsonArray("options")) {
            option.getAsJsonObject().addProperty("stock", 2);
        }
        ShopFoodListActivity screen = openMenu();
        row(screen.findViewById(R.id.rvShopFoods), 1).findViewById(R.id.btnAdd).performClick(); // 摩卡
        idle();
        assertTrue(screen.foodDialog.isShowing());
        View plus = screen.foodDialog.findViewById(R.id.btn_sku_quantity_plus);
        View minus = screen.foodDialog.findViewById(R.id.btn_sku_quantity_minus);
        TextView quantity = screen.foodDialog.findViewById(R.id.et_sku_quantity_input);
        // The dialog starts at quantity 1. One "+" reaches the stock of 2 and disables "+". One
        // "−" returns to 1, and "+" must then be enabled again.
        assertEquals("1", quantity.getText().toString());

        plus.performClick();
        assertEquals("2", quantity.getText().toString());
        assertFalse(plus.isEnabled());
        minus.performClick();
        assertEquals("1", quantity.getText().toString());
        assertTrue("+ can raise the quantity again", plus.isEnabled());
    }

    /** The shop tab: "+" on a food whose whole stock is already in the bag is refused, and the tab says why. */
    @Test
    public void shopTabTellsWhyAFoodIsNotAdded() {
        loginAs("42");
        store("2", "静安店", 31.2304, 121.4737);
        // The latte here belongs to store "2" with stock 1, and the seeded bag already holds that
        // 1. Adding another must be refused, and the bag row stays at quantity 1.
        server.put("mall.products", "{\"id\":\"11\",\"title\":\"拿铁\",\"store_id\":\"2\",\"category_id\":\"c1\",\"category_name\":\"咖啡\","
                + "\"options\":[{\"optionId\":\"101\",\"title\":\"中杯\",\"price\":1200,\"stock\":1}]}");
        server.put("shop.bag", "{\"user\":\"auth-42\",\"store_id\":\"2\",\"option_id\":\"101\",\"quantity\":1}");
        MainActivity screen = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("maintab", 3));
        RecyclerView page = screen.findViewById(R.id.rvShop);
        waitUntil("the store", () -> "静安店".equals(((TextView) screen.findViewById(R.id.tvShopTopName)).getText().toString()));
        // The foods list sits inside the last row of the shop page's RecyclerView, so that row is
        // bound first and then its inner list is read.
        RecyclerView foods = row(page, page.getAdapter().getItemCount() - 1).findViewById(R.id.rvShopFood);
        waitUntil("the foods", () -> foods.getAdapter().getItemCount() > 0);

        row(foods, 0).findViewById(R.id.btnShopFoodAdd).performClick();
        // The refusal shows as a toast. ShareJobsTest.toastText reads a plain toast's text or,
        // failing that, the first text in the toast's own view.
        waitUntil("the refusal", () -> "库存不足".equals(ShareJobsTest.toastText()));
        assertEquals(1, server.table("shop.bag").get(0).get("quantity").getAsInt());
    }
}
