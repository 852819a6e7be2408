/*
 * Exercises the shop screens: product detail, timed sale activities, crowdfunding, the coupon
 * list, the product poster, brands and discovery. Each screen is launched with the Intent extras
 * its callers set. Before launch, data is seeded into the server's named tables with put or set,
 * or an endpoint is answered with a custom route. Loading is asynchronous, so each test waits with
 * waitUntil for a view, a request or a toast before asserting. Results are checked in views,
 * toasts, started activities and the server's tables, which show what the screens sent. The shared
 * JSON in CHAIR and ACTIVITY is changed per test by string replacement.
 */
package com.quariza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quariza.entity.ShareProductPosterPageEntity;
import com.quariza.view.activity.BrandsActivity;
import com.quariza.view.activity.CouponListActivity;
import com.quariza.view.activity.CrowdfundingEventsActivity;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.quariza.view.activity.MallDiscoveryActivity;
import com.quariza.view.activity.ProductEventsActivity;
import com.quariza.view.activity.ShareProductPosterActivity;
import com.quariza.view.fragment.CouponListFragment;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.CrowdfundingMsuListActivity;
import com.cyrivio.myhome.promotion.AddonProductListActivity;
import com.cyrivio.myhome.share.ShareJobsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/**
 * The commerce screens' jobs, each started with the Intent its callers build, against the stand-in
 * server.
 */
public class CommerceScreensTest extends AppTestBase {

    /**
     * The base product: id 12, owned by org 501, with one option (121) priced 9900 and 12900 in
     * cents and 3 in stock. Tests change stock or add fields with String.replace on the literal
     * "\"stock\":3", so that text has to stay as it is.
     */
    static final String CHAIR = "{\"id\":\"12\",\"title\":\"橡木椅\",\"cover\":\"http://img/chair.png\",\"org_user_id\":\"501\","
            + "\"options\":[{\"optionId\":\"121\",\"title\":\"白色\",\"price\":9900,\"marketPrice\":12900,\"stock\":3}]}";

    /**
     * Reads the text of the TextView with this id under root; a missing id fails with a
     * NullPointerException rather than returning an empty string.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Launches product detail with an empty option id, then waits until the title is filled, so
     * that callers start from a page whose product answer has already been applied.
     */
    GoodsSingleDetailActivity openProduct(String productId) {
        // as the lists do: GoodsSingleDetailActivity.Companion.start(productId, "", activity)
        GoodsSingleDetailActivity screen = launch(GoodsSingleDetailActivity.class,
                new Intent(app, GoodsSingleDetailActivity.class).putExtra("product_id", productId).putExtra("option_id", ""));
        waitUntil("the product", () -> text(screen.getWindow().getDecorView(), R.id.tvGoodsTitle).length() > 0);
        return screen;
    }

    /** A product in stock shows its price, stock and brand; "add to cart" puts its option in the cart. */
    @Test
    public void productGoesIntoTheCart() {
        // Logs in as "7", which the server tables record as the user auth-7, as the likes and
        // coupon rows show.
        loginAs("7");
        server.put("mall.products", CHAIR);
        server.put("commerce.orgs", "{\"org_user_id\":\"501\",\"name\":\"木作坊\"}");
        GoodsSingleDetailActivity screen = openProduct("12");
        View root = screen.getWindow().getDecorView();

        assertEquals("橡木椅", text(root, R.id.tvGoodsTitle));
        // Prices come in cents, so 9900 shows as "¥99", and a stock of 3 shows as "库存3件".
        assertEquals("¥99", text(root, R.id.tvGoodsPrice));
        assertEquals("库存3件", text(root, R.id.tvGoodsStock));
        assertEquals("木作坊", text(root, R.id.tvGoodsOrgName));
        root.findViewById(R.id.btnGoodsAddCart).performClick();
        waitUntil("the cart", () -> "1".equals(text(root, R.id.tvGoodsCartCount)));
        // The cart row holds the option id (121), not the product id, so adding to the cart picks
        // the product's option.
        assertEquals("121", server.table("mall.cart").get(0).get("option_id").getAsString());
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    /** A sold-out product can't be added. */
    @Test
    public void soldOutProductCannotBeAdded() {
        loginAs("7");
        // Only the stock changes to 0, so this test shows that the zero count alone turns the
        // button into a disabled "已售罄" (sold out).
        server.put("mall.products", CHAIR.replace("\"stock\":3", "\"stock\":0"));
        View root = openProduct("12").getWindow().getDecorView();

        assertEquals("已售罄", text(root, R.id.btnGoodsAddCart));
        assertFalse(root.findViewById(R.id.btnGoodsAddCart).isEnabled());
        assertTrue(server.table("mall.cart").isEmpty());
    }

    /** A like of the product is kept and counted; following its brand shows it followed. */
    @Test
    public void productIsLikedAndItsBrandFollowed() {
        loginAs("7");
        server.put("mall.products", CHAIR);
        server.put("commerce.orgs", "{\"org_user_id\":\"501\",\"name\":\"木作坊\"}");
        View root = openProduct("12").getWindow().getDecorView();
        // the page's own like count comes first (a later answer would set it back)
        waitUntil("the like count", () -> !server.received("mall/product/thumbs_up_info").isEmpty());
        long asked = System.currentTimeMillis();
        waitUntil("its answer", () -> System.currentTimeMillis() > asked + 200);

        root.findViewById(R.id.layoutGoodsThumbs).performClick();
        waitUntil("the like", () -> "1".equals(text(root, R.id.tvGoodsThumbs)));
        // The like is recorded under the logged-in user, auth-7.
        assertEquals("auth-7", server.table("commerce.likes").get(0).get("user").getAsString());
        root.findViewById(R.id.tvGoodsOrgFollow).performClick();
        waitUntil("the follow", () -> "已关注".equals(text(root, R.id.tvGoodsOrgFollow)));
        assertEquals("501", server.last("user/new_follow").param("bigshotid"));
    }

    /** A product's promotion shows in its coupon sheet; its row opens the add-on purchase of that activity. */
    @Test
    public void productPromotionOpensItsAddonPurchase() {
        loginAs("7");
        // The promotion list is inserted right after the stock field in CHAIR, leaving the rest of
        // the product as it is. The ticket row gives the coupon section something to show, so the
        // test can wait for it to become visible.
        server.put("mall.products", CHAIR.replace("\"stock\":3", "\"stock\":3,\"total_promotion\":[{\"activity_id\":\"ad1\","
                + "\"activity_title\":\"满99加购\",\"strategy_description\":\"加9.9元换购\"}]"));
        server.put("commerce.product_tickets", "{\"product_id\":\"12\",\"ticket_id\":5,\"ticket_title\":\"满99减10\"}");
        GoodsSingleDetailActivity screen = openProduct("12");
        View coupons = screen.findViewById(R.id.layoutGoodsCoupon);
        waitUntil("the coupons", () -> coupons.getVisibility() == View.VISIBLE);

        coupons.performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("满99加购", text(sheet, R.id.goods_coupon_one_title));
        ((View) sheet.findViewById(R.id.goods_coupon_one_title).getParent()).performClick();
        // The click on the promotion title's parent row must start the add-on product list and
        // pass along the promotion's activity id.
        Intent addon = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddonProductListActivity.class.getName(), addon.getComponent().getClassName());
        assertEquals("ad1", addon.getStringExtra("activity_id"));
    }

    static final String ACTIVITY = "{\"activity_info\":{\"activity_id\":\"88\"},\"product_info\":{\"product_id\":\"12\",\"title\":\"橡木椅预售\","
            + "\"imgs\":[\"http://img/chair.png\"]},\"status\":2,\"price\":{\"now\":6900,\"market\":9900},"
            + "\"stock\":{\"total\":10,\"remaining\":4,\"sold\":6},\"time_conf\":{\"time_remaining\":90061},"
            + "\"msu_list\":[{\"msu_id\":\"121\",\"msu_title\":\"白色\",\"optionPrice\":6900,\"stock\":4,"
            + "\"optionImgs\":[\"http://img/chair.png\"],\"specItems\":[{\"specItemTitle\":\"白色\"}]}]}";

    /** An activity going on counts down, shows what is sold and left, and can be bought; its past ones are listed; one that does not exist says so. */
    @Test
    public void activityPageCountsDownAndSells() {
        // Two activities go on the same product: 88 is running (status 2) and 80 is a past one
        // (status 3). The past one is expected as the only page in the past-activities pager.
        server.put("commerce.activities", ACTIVITY,
                "{\"activity_info\":{\"activity_id\":\"80\"},\"product_info\":{\"product_id\":\"12\"},\"status\":3,"
                        + "\"title_desc\":\"第一期\",\"stock\":{\"sold\":20},\"sell_out_time\":\"2小时售罄\"}");
        // as the group posts and the deep link do: ProductEventsActivity.Companion.start(id, null, null, context)
        ProductEventsActivity screen = launch(ProductEventsActivity.class,
                new Intent(app, ProductEventsActivity.class).putExtra("activity_id", "88"));
        View root = screen.getWindow().getDecorView();
        waitUntil("the activity", () -> text(root, R.id.tvEventsCountdown).length() > 0);

        assertEquals("橡木椅预售", text(root, R.id.tvEventsTitle));
        // The stock line is built from the sold and remaining counts, 6 and 4.
        assertEquals("已售6件 · 剩余4件", text(root, R.id.tvEventsStock));
        // time_remaining is 90061 seconds, which is one day plus 3661 seconds, so the countdown
        // starts with one day. Only that start is checked, because the seconds keep counting down.
        assertTrue(text(root, R.id.tvEventsCountdown).startsWith("距结束 1天"));
        assertEquals("立即抢购", text(root, R.id.btnEventsBuy));
        assertTrue(root.findViewById(R.id.btnEventsBuy).isEnabled());
        waitUntil("the past activities", () -> ((ViewPager) root.findViewById(R.id.vpEventsPast)).getAdapter() != null);
        assertEquals(1, ((ViewPager) root.findViewById(R.id.vpEventsPast)).getAdapter().getCount());

        // No activity 99 exists in the table, so a second launch of the same screen has to show
        // the "活动不存在" (activity does not exist) error.
        View missing = launch(ProductEventsActivity.class,
                new Intent(app, ProductEventsActivity.class).putExtra("activity_id", "99")).getWindow().getDecorView();
        waitUntil("the error", () -> "活动不存在".equals(text(missing, R.id.tvEventsError)));
    }

    /** 立即抢购: a count above what is left is refused and cut to it; 确认 then opens the order at the activity's price, and it is made at it. */
    @Test
    public void activityIsOrderedAtItsPrice() {
        loginAs("7");
        server.put("mall.products", CHAIR);
        // Gives user auth-7 a saved address before the order page opens.
        server.put("tabs.addresses", "{\"id\":\"1\",\"user\":\"auth-7\",\"consignee\":\"王五\",\"mobile\":\"13800000000\","
                + "\"province\":\"上海\",\"city\":\"上海\",\"area\":\"黄浦\",\"street\":\"南京东路 1 号\"}");
        server.put("commerce.activities", ACTIVITY);
        ProductEventsActivity screen = launch(ProductEventsActivity.class,
                new Intent(app, ProductEventsActivity.class).putExtra("activity_id", "88"));
        waitUntil("the activity", () -> text(screen.getWindow().getDecorView(), R.id.tvEventsCountdown).length() > 0);
        screen.findViewById(R.id.btnEventsBuy).performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View add = sheet.findViewById(R.id.layoutItemCartAdd);
        // Three taps on plus raise the count above 2, the stock the server will hold by the time
        // the order is submitted.
        for (int i = 0; i < 3; i++) add.performClick();
        // meanwhile others bought: 2 are left
        server.table("commerce.activities").get(0).getAsJsonArray("msu_list").get(0).getAsJsonObject().addProperty("stock", 2);

        // The first submit is refused with "库存不足" (not enough stock) because of the lower server
        // stock, and the sheet must cut its count to the 2 that are left.
        sheet.findViewById(R.id.btn_submit).performClick();
        waitUntil("the refusal", () -> "库存不足".equals(ShareJobsTest.toastText()));
        assertEquals("2", text(sheet, R.id.tvItemCartEditCount));
        sheet.findViewById(R.id.btn_submit).performClick();
        waitUntil("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        ConfirmOrderActivity order = launch(ConfirmOrderActivity.class, nextStarted(screen));
        View orderRoot = order.getWindow().getDecorView();
        // The total uses the activity price, not the product price: 2 × 6900 cents = 13800, which
        // shows as "¥138".
        waitUntil("its price", () -> text(orderRoot, R.id.tvOrderTotal).equals("¥138"));
        orderRoot.findViewById(R.id.btnSubmitOrder).performClick();
        waitUntil("the order made", () -> server.table("mall.orders").size() == 1);
        // The order is stored with the activity price in cents, 13800, and with status 1.
        assertEquals(13800, server.table("mall.orders").get(0).get("final_total_price").getAsInt());
        assertEquals(1, server.table("mall.orders").get(0).get("status").getAsInt());
    }

    /** A crowdfunding shows how far it got and its supporters; a grade's button opens that grade to order. */
    @Test
    public void crowdfundingPageLeadsToAGrade() {
        // The crowdfunding is half funded (5000 of 10000 cents). End time minus server time is
        // 259200 seconds, exactly three days. The single grade has sold 15 of 20.
        server.put("commerce.crowdfunding", "{\"activity_info\":{\"activity_id\":\"66\",\"title\":\"一起做一张桌子\",\"status\":2,"
                + "\"imgs\":[{\"url\":\"http://img/table.png\"}],\"time_conf\":{\"end_time\":1000000,\"server_time\":740800},"
                + "\"crowdfunding\":{\"achieved\":5000,\"target\":10000}},\"supporters_num\":2,"
                + "\"supporters_list\":[{\"user_id\":\"1\",\"user_name\":\"甲\"},{\"user_id\":\"2\",\"user_name\":\"乙\"}],"
                + "\"msu_list\":[{\"msu_id\":\"m1\",\"msu_title\":\"早鸟档\",\"price\":29900,"
                + "\"img_list\":[{\"url\":\"http://img/table.png\"}],\"stock\":{\"total\":20,\"remaining\":5,\"sold\":15}}]}");
        CrowdfundingEventsActivity screen = launch(CrowdfundingEventsActivity.class,
                new Intent(app, CrowdfundingEventsActivity.class).putExtra("activity_id", "66"));
        View root = screen.getWindow().getDecorView();
        waitUntil("the crowdfunding", () -> text(root, R.id.tvCrowdTitle).length() > 0);

        // Amounts in cents show as yuan: 5000 becomes ¥50 and 10000 becomes ¥100.
        assertEquals("已筹 ¥50 / 目标 ¥100", text(root, R.id.tvCrowdAchieved));
        assertEquals("2人支持", text(root, R.id.tvCrowdSupporters));
        assertEquals("距结束 3天", text(root, R.id.tvCrowdCountdown));
        // The progress bar shows achieved over target as a percentage: 5000 / 10000 gives 50.
        assertEquals(50, ((android.widget.ProgressBar) root.findViewById(R.id.pbCrowd)).getProgress());
        ViewPager grades = root.findViewById(R.id.vpCrowdMsu);
        // ViewPager fills in its pages when it is measured, so a 1080 by 540 pass is forced before
        // the first page is read with getChildAt(0).
        grades.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        grades.layout(0, 0, 1080, 540);
        View page = grades.getChildAt(0);
        assertEquals("15已支持 / 20份", text(page, R.id.tv_support));
        // The grade's button must open that grade's order list with both the activity id and the
        // grade's msu id.
        page.findViewById(R.id.confirm_btn).performClick();
        Intent next = nextStarted(screen);
        assertEquals(CrowdfundingMsuListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("66", next.getStringExtra("activity_id"));
        assertEquals("m1", next.getStringExtra("msu_id"));
    }

    /** My coupons: the me tab's count titles the unused tab, which lists the unused ones. */
    @Test
    public void myCouponsAreListedByStatus() {
        loginAs("7");
        // One coupon is unused (used 0) and one is used (used 1), both for auth-7. Each one should
        // appear only in the tab for its own status.
        server.put("mall.coupons",
                "{\"ticket_relation_id\":1,\"ticket_title\":\"满100减10\",\"user\":\"auth-7\",\"values\":1000,\"time_end\":\"2999-01-01\",\"used\":0}",
                "{\"ticket_relation_id\":2,\"ticket_title\":\"新人券\",\"user\":\"auth-7\",\"values\":500,\"time_end\":\"2999-01-01\",\"used\":1}");
        // as the me tab does: CouponListActivity.Companion.start(couponView.getText().toString(), activity)
        CouponListActivity screen = launch(CouponListActivity.class,
                new Intent(app, CouponListActivity.class).putExtra("coupon_num", "1"));
        // the pager makes all three tabs at once, each loading its own status
        View unused = tab(screen, 1), used = tab(screen, 2);
        // Both tabs load on their own, so the wait lasts until each has a coupon row.
        waitUntil("the coupons", () -> unused.findViewById(R.id.tvCouponName) != null && used.findViewById(R.id.tvCouponName) != null);

        assertEquals("满100减10", text(unused, R.id.tvCouponName));
        assertEquals("新人券", text(used, R.id.tvCouponName));
    }

    /**
     * Finds the coupon fragment whose "status" argument matches and returns its view. Every
     * fragment must have arguments, and a missing status throws from get().
     */
    static View tab(CouponListActivity screen, int status) {
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("status") == status).findFirst().get().getView();
    }

    /** The product poster is saved as a picture. */
    @Test
    public void productPosterIsSaved() {
        ShareProductPosterPageEntity poster = new ShareProductPosterPageEntity();
        poster.setId("12");
        poster.setTitle("橡木椅");
        poster.setImageUrl("http://img/chair.png");
        poster.setPagename("product_detail");
        ShareProductPosterActivity screen = launch(ShareProductPosterActivity.class,
                new Intent(app, ShareProductPosterActivity.class).putExtra("poster", poster));
        View root = screen.getWindow().getDecorView();
        assertEquals("橡木椅", text(root, R.id.tvPosterTitle));
        ((android.widget.ImageView) root.findViewById(R.id.ivPosterImage)).setImageResource(R.drawable.placeholder_product);

        // Before saving, the poster image is given a local drawable, so there is a loaded picture
        // to save without fetching the image URL.
        root.findViewById(R.id.btnPosterSave).performClick();
        // The toast text has to match exactly, including its leading space.
        waitUntil("the saved poster", () -> " 保存成功".equals(ShareJobsTest.toastText()));
    }

    /** The brands list each brand with its followers and products. */
    @Test
    public void brandsAreListedWithTheirProducts() {
        server.put("commerce.orgs", "{\"org_user_id\":\"501\",\"name\":\"木作坊\"}");
        server.put("mall.products", CHAIR);
        BrandsActivity screen = launch(BrandsActivity.class, new Intent(app, BrandsActivity.class));
        View root = screen.getWindow().getDecorView();
        waitUntil("the brands", () -> root.findViewById(R.id.item_brands_name) != null);

        assertEquals("木作坊", text(root, R.id.item_brands_name));
        // Brand 501 has no followers and owns the one product CHAIR, so the line reads 0 followers
        // and 1 product on sale.
        assertEquals("粉丝 0  在售商品 1", text(root, R.id.item_brands_follow_text));
    }

    /** 发现好物 still shows its brands when its recommended products come back as a success without data. */
    @Test
    public void discoveryShowsWhenItsRecommendationsHaveNoData() {
        server.put("commerce.orgs", "{\"org_user_id\":\"501\",\"name\":\"木作坊\"}");
        // The recommendations call answers with the OK code and the message "success" but carries
        // no data.
        server.route("mall/product/home_page_recommend_list", call -> standin.ApiServer.fail(standin.ApiServer.OK, "success"));
        MallDiscoveryActivity screen = launch(MallDiscoveryActivity.class, new Intent(app, MallDiscoveryActivity.class));
        waitUntil("the recommendations", () -> !server.received("mall/product/home_page_recommend_list").isEmpty());
        // After the request is seen, 200 more ms give the answer time to be handled before the
        // page is checked.
        long asked = System.currentTimeMillis();
        waitUntil("their answer", () -> System.currentTimeMillis() > asked + 200);

        // The brand section has to become visible even though the recommendations had no data, and
        // the process must not have been killed.
        waitUntil("the brands", () -> screen.findViewById(R.id.layoutDiscoveryOrgs).getVisibility() == View.VISIBLE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A product still shows when its recommended products come back as a success without data. */
    @Test
    public void productShowsWhenItsRecommendationsHaveNoData() {
        server.put("mall.products", CHAIR);
        server.route("mall/product/home_page_recommend_list", call -> standin.ApiServer.fail(standin.ApiServer.OK, "success"));
        View root = openProduct("12").getWindow().getDecorView();
        waitUntil("the recommendations", () -> !server.received("mall/product/home_page_recommend_list").isEmpty());
        long asked = System.currentTimeMillis();
        waitUntil("their answer", () -> System.currentTimeMillis() > asked + 200);

        assertEquals("橡木椅", text(root, R.id.tvGoodsTitle));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** After a refresh, a coupon without a sender shows no sender in the row that showed one, and its sender line opens nothing. */
    @Test
    public void refreshedCouponWithoutSenderShowsNoSender() {
        loginAs("7");
        // This coupon carries a sender, brand 501, so its row first shows a sender name.
        server.put("mall.coupons", "{\"ticket_relation_id\":1,\"ticket_title\":\"满100减10\",\"user\":\"auth-7\",\"values\":1000,"
                + "\"time_end\":\"2999-01-01\",\"used\":0,\"from_user\":{\"user_id\":\"501\",\"user_name\":\"木作坊\",\"user_type\":\"brand\",\"rank\":0}}");
        CouponListActivity screen = launch(CouponListActivity.class,
                new Intent(app, CouponListActivity.class).putExtra("coupon_num", "1"));
        View unused = tab(screen, 1);
        waitUntil("the coupon", () -> unused.findViewById(R.id.brand_name) != null && "木作坊".equals(text(unused, R.id.brand_name)));

        // The coupons table now holds one coupon with no from_user. The unused tab's fragment is
        // then refreshed directly by calling onRefresh.
        server.set("mall.coupons", "{\"ticket_relation_id\":2,\"ticket_title\":\"新人券\",\"user\":\"auth-7\",\"values\":500,"
                + "\"time_end\":\"2999-01-01\",\"used\":0}");
        ((CouponListFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("status") == 1).findFirst().get()).onRefresh();
        // The same tab view is reused, so the wait lasts until its row shows the new coupon's
        // title.
        waitUntil("the new coupon", () -> "新人券".equals(text(unused, R.id.tvCouponName)));

        // The row reused from the coupon with a sender must have its sender name cleared to empty,
        // not left showing the old brand.
        assertEquals("", text(unused, R.id.brand_name));
        // With no sender, tapping the sender line must start no activity.
        unused.findViewById(R.id.user_layout).performClick();
        assertNull(nextStarted(screen));
    }

    /** A coupon claim the server refuses says so, and the coupon stays to be claimed. */
    @Test
    public void refusedCouponClaimStaysClaimable() {
        loginAs("7");
        server.put("mall.products", CHAIR);
        server.put("commerce.product_tickets", "{\"product_id\":\"12\",\"ticket_id\":5,\"ticket_title\":\"满99减10\",\"each_person\":1}");
        // Every claim of a ticket is refused with the code "00001" and the message "已领完" (all
        // claimed).
        server.route("asset/link/ticket", call -> ApiServer.fail("00001", "已领完"));
        GoodsSingleDetailActivity screen = openProduct("12");
        View coupons = screen.findViewById(R.id.layoutGoodsCoupon);
        waitUntil("the coupons", () -> coupons.getVisibility() == View.VISIBLE);
        coupons.performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        sheet.findViewById(R.id.receiveCoupon).performClick();
        waitUntil("the refusal", () -> "已领完".equals(ShareJobsTest.toastText()));
        // The view is idled after the toast, so any view changes posted by the failure run before
        // the claim button is checked.
        idle();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.receiveCoupon).getVisibility());
    }

    /** With two in stock, plus then minus leaves plus usable again. */
    @Test
    public void quantityGoesBackUpAfterComingDown() {
        // With stock 2 and the quantity starting at 1, one tap on plus reaches the limit.
        server.put("mall.products", CHAIR.replace("\"stock\":3", "\"stock\":2"));
        GoodsSingleDetailActivity screen = openProduct("12");
        screen.findViewById(R.id.layoutGoodsSku).performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View plus = sheet.findViewById(R.id.btn_sku_quantity_plus);

        plus.performClick();
        assertEquals("2", text(sheet, R.id.et_sku_quantity_input));
        // Plus is disabled once the quantity equals the stock, 2.
        assertFalse(plus.isEnabled());
        sheet.findViewById(R.id.btn_sku_quantity_minus).performClick();
        assertEquals("1", text(sheet, R.id.et_sku_quantity_input));
        // After minus brings the quantity down to 1, it is below the stock again, so plus has to
        // be enabled once more.
        assertTrue(plus.isEnabled());
    }
}
