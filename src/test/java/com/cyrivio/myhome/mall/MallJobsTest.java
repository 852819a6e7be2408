/*
 * Runs the mall's screens end to end in Robolectric against a fake server, so that each test
 * checks one user job from the data on the server to what the screen shows and what it starts
 * next. signIn logs in as u1 and seeds a single product, CHAIR, before every test. Tests then seed
 * the tables they need, launch a screen, and wait for asynchronous loads with waitUntil. layOut,
 * row and rowWith lay the window out at a phone size on each poll, because list rows exist only
 * after layout. text reads a TextView's text. OrderJobsTest reuses these helpers and CHAIR.
 */
package com.cyrivio.myhome.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;

import org.junit.Before;
import org.junit.Test;

/**
 * The mall's jobs, one each: browsing (categories, a category's products, modules, topics, a store's viewed
 * products, crowdfunding grades), search and scan, the product, its parameters and buyer shows, the cart,
 * coupons and the products they apply to, the invite page and the calendar.
 */
public class MallJobsTest extends AppTestBase {
    /**
     * The shared product: id 101 in category 1, sub-category 11, with a single option 1001.
     * Amounts are in cents: price 39900 shows as ¥399, and dispatch_fee 1000 is the 10.00 freight
     * that OrderJobsTest adds to order totals.
     */
    static final String CHAIR = "{\"id\":\"101\",\"title\":\"橡木餐椅\",\"subtitle\":\"实木\",\"category_id\":\"1\","
            + "\"category_id2\":\"11\",\"dispatch_fee\":1000,\"params\":[{\"paramTitle\":\"材质\",\"paramValue\":\"橡木\"}],"
            + "\"options\":[{\"optionId\":1001,\"title\":\"原木色\",\"price\":39900,\"marketPrice\":49900,\"stock\":20}]}";

    @Before
    public void signIn() {
        // Every test runs logged in as u1. Seeded rows that must belong to this user carry
        // "user":"auth-u1".
        loginAs("u1");
        server.put("mall.products", CHAIR);
    }

    /** Lays the screen out as a phone would, so lists make their rows. */
    static void layOut(Activity screen) {
        // Works on the decor view, so views outside the content layout, such as toolbars, are laid
        // out as well.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Casts to TextView, so a view id of any other type throws ClassCastException.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The n-th row of a list, once the list has it. */
    View row(Activity screen, int listId, int n) {
        // Layout is repeated on every poll because rows appear only after the data arrives and the
        // list is laid out again; the label names what is being awaited.
        RecyclerView list = screen.findViewById(listId);
        waitUntil("row " + n, () -> {
            layOut(screen);
            return list.getChildCount() > n;
        });
        return list.getChildAt(n);
    }

    /** The first row of a list that holds the given view, once the list has it. */
    View rowWith(Activity screen, int listId, int viewId) {
        RecyclerView list = screen.findViewById(listId);
        View[] found = new View[1];
        // Used for lists that mix row types, where a fixed index could land on a header. The first
        // child that contains viewId wins, and its resource entry name labels the wait.
        waitUntil("a row with " + screen.getResources().getResourceEntryName(viewId), () -> {
            layOut(screen);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(viewId) != null) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void categoriesOpenTheProductsOfASecondLevelCategory() {
        // Two categories are seeded: 家具 at the top level (parent 0) and 椅子 under it. The first row
        // of the list is the second-level one, and tapping it opens the product list for that
        // category.
        server.put("mall.categories", "{\"id\":\"1\",\"name\":\"家具\",\"parent_id\":\"0\",\"display_type\":1}",
                "{\"id\":\"11\",\"name\":\"椅子\",\"parent_id\":\"1\"}");
        MallCategoryActivity categories = launch(MallCategoryActivity.class, new Intent(app, MallCategoryActivity.class));
        View chairs = row(categories, R.id.recyclerView, 0);
        assertEquals("椅子", ((TextView) chairs.findViewById(R.id.tvGClassName)).getText().toString());
        chairs.performClick();
        Intent list = nextStarted(categories);
        assertEquals(MallActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("second_id"));

        MallActivity products = launch(MallActivity.class, list);
        View first = row(products, R.id.recyclerView, 0);
        assertEquals("橡木餐椅", ((TextView) first.findViewById(R.id.tvGiftSmallTitle)).getText().toString());
        // The product list request is checked for category_id "1", the first-level id, even though
        // the intent carried second_id "11".
        assertEquals("1", server.last("mall/product/list").param("category_id"));
    }

    @Test
    public void searchOffersHotWordsAndListsWhatWasFound() {
        // A single hot word; tapping its row starts the product list with that word as "keyword".
        server.put("mall.hot_words", "{\"text\":\"餐椅\"}");
        SearchProductActivity search = launch(SearchProductActivity.class, new Intent(app, SearchProductActivity.class));
        View hot = row(search, R.id.rvHot, 0);
        hot.performClick();
        Intent found = nextStarted(search);
        assertEquals("餐椅", found.getStringExtra("keyword"));

        MallActivity products = launch(MallActivity.class, found);
        // Loading the list is what sends the word to the server, so the test waits for a row
        // before it opens search again.
        row(products, R.id.recyclerView, 0);
        // the server keeps the word as the user's search history
        SearchProductActivity again = launch(SearchProductActivity.class, new Intent(app, SearchProductActivity.class));
        View past = row(again, R.id.rvHistory, 0);
        assertEquals("餐椅", ((TextView) past.findViewById(R.id.tvSearchTab)).getText().toString());
    }

    @Test
    public void productShowsItsPriceAndGoesIntoTheCart() {
        GoodsSingleActivity product = launch(GoodsSingleActivity.class,
                new Intent(app, GoodsSingleActivity.class).putExtra("product_id", "101"));
        // A non-empty title is the sign that the product has loaded; 39900 cents divided by 100
        // gives the "¥399" checked next.
        waitUntil("product", () -> text(product, R.id.tvGoodsTitle).length() > 0);
        assertEquals("¥399", text(product, R.id.tvGoodsPrice));
        product.findViewById(R.id.btnAddCart).performClick();
        // Adding to the cart writes exactly one row to mall.cart, and that row holds the product's
        // only option, 1001.
        waitUntil("cart", () -> server.table("mall.cart").size() == 1);
        assertEquals("1001", server.table("mall.cart").get(0).get("option_id").getAsString());
    }

    @Test
    public void moduleListsItsProductsAndShares() {
        // The module names its products by id, and share_url is the link the share popup uses.
        server.put("mall.modules", "{\"id\":\"5\",\"title\":\"秋季新品\",\"share_url\":\"https://m.shop.example/m/5\","
                + "\"share_desc\":\"新品\",\"share_img\":\"\",\"product_ids\":[\"101\"]}");
        ModuleDetailActivity module = launch(ModuleDetailActivity.class,
                new Intent(app, ModuleDetailActivity.class).putExtra("isauto", false).putExtra("id", "5"));
        // The chair is expected at index 1, not 0: row 0 of this list holds something other than a
        // product.
        View first = row(module, R.id.recyclerView, 1);
        assertEquals("橡木餐椅", ((TextView) first.findViewById(R.id.tvGiftSmallTitle)).getText().toString());
        assertEquals("秋季新品", text(module, R.id.scrollTitleView));
        assertEquals("https://m.shop.example/m/5", module.shareUrl);
        module.findViewById(R.id.ivMore).performClick();
        // sharePopup keeps its PopupWindow in a field named popupWindow, which the test reads
        // through reflection to check that it is showing.
        android.widget.PopupWindow share = org.robolectric.util.ReflectionHelpers.getField(module.sharePopup, "popupWindow");
        assertTrue(share.isShowing());
        // Opening the module's share sets the shared share type to 10.
        assertEquals("10", String.valueOf(com.cyrivio.myhome.manager.ShareUtils.shareType));
    }

    @Test
    public void moduleAsksForTheSamePageAgainAfterALoadMoreFails() {
        server.put("mall.modules", "{\"id\":\"5\",\"title\":\"秋季新品\",\"product_ids\":[\"101\"]}");
        ModuleDetailActivity module = launch(ModuleDetailActivity.class,
                new Intent(app, ModuleDetailActivity.class).putExtra("isauto", false).putExtra("id", "5"));
        row(module, R.id.recyclerView, 1);
        // The first page has already loaded; from here on every call to the module detail endpoint
        // fails with code 50000.
        server.route("mall/product/manual_module_detail", call -> standin.ApiServer.fail("50000", "busy"));
        module.load("more");
        RecyclerView list = module.findViewById(R.id.recyclerView);
        // A failed load-more is shown as a last row that is a plain TextView reading "加载失败，点击重试".
        waitUntil("failed page", () -> {
            layOut(module);
            View last = list.getChildAt(list.getChildCount() - 1);
            return last instanceof TextView && "加载失败，点击重试".equals(((TextView) last).getText().toString());
        });
        module.load("more");
        // The three requests are the first page, the failed page 2, and the retry. The retry asks
        // for page "2" again, so a failure must not advance the page counter.
        waitUntil("retried page", () -> server.received("mall/product/manual_module_detail").size() == 3);
        assertEquals("2", server.last("mall/product/manual_module_detail").param("page"));
    }

    @Test
    public void topicListsItsProductsUnderItsName() {
        server.put("mall.topics", "{\"id\":\"8\",\"name\":\"书房\",\"product_ids\":[\"101\"]}");
        ProductTopicActivity topic = launch(ProductTopicActivity.class,
                new Intent(app, ProductTopicActivity.class).putExtra("id", "8"));
        row(topic, R.id.recyclerView, 0);
        assertEquals("书房", text(topic, R.id.title));
        // The cart icon in the topic screen's bar opens CartActivity.
        topic.findViewById(R.id.ivCart).performClick();
        assertEquals(CartActivity.class.getName(), nextStarted(topic).getComponent().getClassName());
    }

    @Test
    public void storeRecordsListWhatWasViewed() {
        // A view-log entry ties product 101 to store 3, so the store's record list shows the
        // chair.
        server.put("mall.view_log", "{\"brickstore_id\":\"3\",\"product_id\":\"101\"}");
        ProductAccessRecordsActivity records = launch(ProductAccessRecordsActivity.class,
                new Intent(app, ProductAccessRecordsActivity.class).putExtra("store_id", "3"));
        View first = row(records, R.id.recyclerView, 0);
        assertEquals("橡木餐椅", ((TextView) first.findViewById(R.id.tvGiftSmallTitle)).getText().toString());
    }

    @Test
    public void buyerShowsOfAProductAreListed() {
        server.put("mall.buyer_shows", "{\"product_id\":\"101\",\"entity_id\":\"71\",\"entity_type\":6,"
                + "\"entity_brief\":\"坐着很舒服\","
                + "\"entity_user_info\":{\"id\":\"9\",\"user_name\":\"小李\",\"signiture\":\"爱木作\"}}");
        GoodsDynamicListActivity shows = launch(GoodsDynamicListActivity.class,
                new Intent(app, GoodsDynamicListActivity.class).putExtra("product_id", "101"));
        // Row 0 is not a show, so the first buyer show is at index 1; its user name and signiture
        // fill tvName and tvSign.
        View first = row(shows, R.id.recyclerView, 1);
        assertEquals("小李", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("爱木作", ((TextView) first.findViewById(R.id.tvSign)).getText().toString());
        // The head title loads on its own and may arrive after the rows, so the test waits for it
        // separately.
        waitUntil("head", () -> "橡木餐椅".equals(((TextView) shows.findViewById(R.id.tvHeadTitle)).getText().toString()));
    }

    @Test
    public void parametersOfAProductShowNameAndValue() {
        // The parameters travel as a Serializable ArrayList extra. An empty photo_urls still lets
        // the screen fill its name and value views at launch, with no wait.
        java.util.ArrayList<com.cyrivio.myhome.bean.GoodsParamsBean> params = new java.util.ArrayList<>();
        params.add(new com.google.gson.Gson().fromJson("{\"paramTitle\":\"材质\",\"paramValue\":\"橡木\"}",
                com.cyrivio.myhome.bean.GoodsParamsBean.class));
        GoodsParameterActivity screen = launch(GoodsParameterActivity.class,
                new Intent(app, GoodsParameterActivity.class).putExtra("bean", params).putExtra("photo_urls", ""));
        assertEquals("材质", ((TextView) screen.findViewById(R.id.tvSpecName)).getText().toString());
        assertEquals("橡木", ((TextView) screen.findViewById(R.id.tvSpecValue)).getText().toString());
    }

    @Test
    public void couponsListAndOpenTheirDetail() {
        // Amounts are in cents: values 5000 is 50.00 off, and product_price_egt 30000 is the
        // 300.00 spend threshold.
        server.put("mall.coupons", "{\"ticket_relation_id\":\"9\",\"ticket_title\":\"满300减50\",\"user\":\"auth-u1\","
                + "\"type\":\"reduce\",\"values\":5000,\"product_price_egt\":30000,\"time_start\":\"2026-01-01\",\"time_end\":\"2026-12-31\"}");
        CouponListActivity coupons = launch(CouponListActivity.class, new Intent(app, CouponListActivity.class));
        View first = row(coupons, R.id.recyclerView, 0);
        assertEquals("满300减50", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        first.performClick();
        Intent detail = nextStarted(coupons);
        // The list passes ticket_relation_id to the detail screen as "couponId".
        assertEquals("9", detail.getStringExtra("couponId"));

        CouponDetailsActivity screen = launch(CouponDetailsActivity.class, detail);
        waitUntil("coupon", () -> text(screen, R.id.tvCouponTitle).equals("满300减50"));
        // The date line is only required to contain the end date, so it can be formatted together
        // with the start date.
        assertTrue(text(screen, R.id.tvCouponDate).contains("2026-12-31"));
    }

    @Test
    public void couponOfThousandsShowsItsTenths() {
        // values 230000 cents is 2300.00. A face value in the thousands shows as thousands with
        // one decimal: 2300 / 1000 = 2.3, shown as "¥2.3k".
        server.put("mall.coupons", "{\"ticket_relation_id\":\"9\",\"ticket_title\":\"满3000减2300\",\"user\":\"auth-u1\","
                + "\"type\":\"reduce\",\"values\":230000}");
        CouponListActivity coupons = launch(CouponListActivity.class, new Intent(app, CouponListActivity.class));
        View first = row(coupons, R.id.recyclerView, 0);
        assertEquals("¥2.3k", ((TextView) first.findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void inviteOpensItsPageAndSharesWhatThePageAsks() {
        InviteBuyH5Activity invite = launch(InviteBuyH5Activity.class,
                new Intent(app, InviteBuyH5Activity.class).putExtra("url", "https://m.shop.example/invite"));
        // The loaded URL only has to start with the given one, so the screen may append query
        // parameters.
        String loaded = org.robolectric.Shadows.shadowOf(invite.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.shop.example/invite"));
        // share is called with the same JSON text the page would pass it. shareUrl is read after
        // idle(), which lets any posted work run first.
        invite.share("{\"title\":\"一起买\",\"url\":\"https://m.shop.example/i/1\"}");
        idle();
        assertEquals("https://m.shop.example/i/1", invite.shareUrl);
    }

    @Test
    public void calendarHandsThePickedDayBack() {
        CalendarSelectActivity calendar = launch(CalendarSelectActivity.class, new Intent(app, CalendarSelectActivity.class));
        // row 0 is the month's tab; a day of the month further on
        View day = row(calendar, R.id.recyclerView, 10);
        day.performClick();
        // A tapped day finishes the calendar with RESULT_OK, and the picked day travels as a
        // Serializable extra under "result".
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(calendar).getResultCode());
        assertNotNull(org.robolectric.Shadows.shadowOf(calendar).getResultIntent().getSerializableExtra("result"));
    }
    @Test
    public void cartListsWhatWasAddedAndSettlesIt() {
        // A cart line of two chairs: 2 × 39900 = 79800 cents, shown as "合计：¥798" on the first line
        // of tvCartPrice.
        server.put("mall.cart", "{\"user\":\"auth-u1\",\"option_id\":\"1001\",\"quantity\":2}");
        CartActivity cart = launch(CartActivity.class, new Intent(app, CartActivity.class));
        View chair = rowWith(cart, R.id.rvCart, R.id.tvItemCartTitle);
        assertEquals("橡木餐椅", ((TextView) chair.findViewById(R.id.tvItemCartTitle)).getText().toString());
        // the server keeps the line ticked: it counts; untick it, it does not
        assertEquals("合计：¥798", text(cart, R.id.tvCartPrice).split("\n")[0]);
        chair.findViewById(R.id.cbItemCart).performClick();
        assertEquals("合计：¥0", text(cart, R.id.tvCartPrice).split("\n")[0]);
        // The row is looked up again rather than reusing chair before the second tap.
        rowWith(cart, R.id.rvCart, R.id.tvItemCartTitle).findViewById(R.id.cbItemCart).performClick();
        assertEquals("合计：¥798", text(cart, R.id.tvCartPrice).split("\n")[0]);
        cart.findViewById(R.id.tvCartSettle).performClick();
        // Settling passes the ticked lines to ConfirmOrderActivity as a Serializable list under
        // "settle", and keeps their quantity of 2.
        Intent confirm = nextStarted(cart);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        java.util.List<?> settle = (java.util.List<?>) confirm.getSerializableExtra("settle");
        assertEquals(2, ((com.cyrivio.myhome.mall.bean.CartBean) settle.get(0)).getQuantity());
    }
    /** A step the server refuses leaves + working: the next tap asks the server again. */
    @Test
    public void cartAsksAgainAfterARefusedStep() {
        server.put("mall.cart", "{\"user\":\"auth-u1\",\"option_id\":\"1001\",\"quantity\":2}");
        CartActivity cart = launch(CartActivity.class, new Intent(app, CartActivity.class));
        View add = rowWith(cart, R.id.rvCart, R.id.tvItemCartTitle).findViewById(R.id.layoutItemCartAdd);
        // the line has left the cart on another phone, so the server refuses the step
        server.table("mall.cart").clear();
        add.performClick();
        java.util.ArrayList<View> said = new java.util.ArrayList<>();
        waitUntil("the refusal", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // The refusal has to appear as exactly one toast view with the text "not in the cart".
        org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewsWithText(said, "not in the cart", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
        add.performClick();
        // Two modify requests must reach the server: the refused first step must not keep the
        // second tap from asking again.
        waitUntil("the second step", () -> server.received("mall/product/cart/modify").size() == 2);
    }

    /** Enter on a keyboard searches once. */
    @Test
    public void enterKeySearchesOnce() {
        SearchProductActivity search = launch(SearchProductActivity.class, new Intent(app, SearchProductActivity.class));
        android.widget.EditText field = search.findViewById(R.id.etSearch);
        field.setText("餐椅");
        // A key press sends both ACTION_DOWN and ACTION_UP; exactly one search may start, and the
        // second nextStarted call then returns null.
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        assertEquals("餐椅", nextStarted(search).getStringExtra("keyword"));
        assertEquals(null, nextStarted(search));
    }

    @Test
    public void scanButtonOpensTheScannerAndSearchesWhatItRead() {
        // The camera permission is granted up front, so the scan button goes straight to the
        // scanner with no permission prompt.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        SearchProductActivity search = launch(SearchProductActivity.class, new Intent(app, SearchProductActivity.class));
        search.findViewById(R.id.ivScan).performClick();
        Intent scan = nextStarted(search);
        assertEquals("com.cyrivio.library.zxing.activity.LaneScanActivity", scan.getComponent().getClassName());
        // The scanner's answer is played back as RESULT_OK with the read text under "result",
        // which the search screen turns into a product list with that keyword.
        org.robolectric.Shadows.shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "餐椅"));
        Intent found = nextStarted(search);
        assertEquals(MallActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("餐椅", found.getStringExtra("keyword"));
    }

    @Test
    public void couponListsTheProductsItMayBeUsedOn() {
        // product_ids restricts the coupon to the chair, so only product 101 is listed.
        server.put("mall.coupons", "{\"ticket_relation_id\":\"9\",\"ticket_title\":\"椅子券\",\"user\":\"auth-u1\","
                + "\"type\":\"reduce\",\"values\":2000,\"product_ids\":[\"101\"]}");
        AvailableProductListActivity screen = launch(AvailableProductListActivity.class,
                new Intent(app, AvailableProductListActivity.class).putExtra("ticket_relation_id", "9"));
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.viewPager);
        // The product lists sit inside the pager's pages, so the test first waits for the adapter
        // and a page before it looks in vContainer.
        waitUntil("channel", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        View chair = rowWith(screen, R.id.vContainer, R.id.tvGiftSmallName);
        assertEquals("橡木餐椅", ((TextView) chair.findViewById(R.id.tvGiftSmallName)).getText().toString());
        // a product with no flags shows its highlight
        assertEquals(View.VISIBLE, chair.findViewById(R.id.tvGiftSmallSub).getVisibility());
        assertEquals("实木", ((TextView) chair.findViewById(R.id.tvGiftSmallSub)).getText().toString());
    }

    /** The grades show what is left to back; a grade's 我要支持, checked with the server, opens its order at its price. */
    @Test
    public void crowdfundingGradesShowWhatIsLeftAndOneIsOrdered() {
        // Prices are in cents, so 9900 is 99.00. Stock is total 100, remaining 30 and sold 70; the
        // row shows sold over total, "70已支持 / 100份".
        server.put("mall.crowdfunding", "{\"activity_id\":\"31\",\"msu_id\":\"7\",\"msu_title\":\"早鸟档\",\"price\":9900,"
                + "\"description\":\"一把椅子\",\"stock\":{\"total\":100,\"remaining\":30,\"sold\":70}}");
        CrowdfundingMsuListActivity screen = launch(CrowdfundingMsuListActivity.class,
                new Intent(app, CrowdfundingMsuListActivity.class).putExtra("activity_id", "31").putExtra("msu_id", "7"));
        View grade = row(screen, R.id.recyclerView, 0);
        assertEquals("早鸟档", ((TextView) grade.findViewById(R.id.product_name)).getText().toString());
        assertEquals("70已支持 / 100份", ((TextView) grade.findViewById(R.id.stock_number)).getText().toString());
        grade.findViewById(R.id.confirm_btn).performClick();
        // The server check runs before the order screen starts, so the test polls for the started
        // activity instead of reading it at once.
        waitUntil("the order", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        ConfirmOrderActivity order = launch(ConfirmOrderActivity.class, nextStarted(screen));
        waitUntil("its price", () -> text(order, R.id.tvOrderTotal).equals("¥99"));
        // The grade's title must appear in the product name of row 1 of the order screen, after
        // its total "¥99".
        assertTrue(((TextView) row(order, R.id.recyclerView, 1).findViewById(R.id.tvGoodsName)).getText().toString().contains("早鸟档"));
    }

    @Test
    public void couponReceivedTellsTheResultAndCloses() {
        // success true shows the text_receive_ok string, and message is shown as given; the close
        // button finishes the screen.
        ReceiveCouponResultActivity screen = launch(ReceiveCouponResultActivity.class, new Intent(app, ReceiveCouponResultActivity.class)
                .putExtra("success", true).putExtra("message", "满300减50 已放入券包"));
        assertEquals(screen.getString(R.string.text_receive_ok), text(screen, R.id.tvReceiveResult));
        assertEquals("满300减50 已放入券包", text(screen, R.id.tvReceiveMessage));
        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
    }
}
