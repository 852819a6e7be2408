/*
 * Covers the order flow after the cart: ConfirmOrderActivity works out a total from items,
 * freight, coupon and points, and submitting creates an order. SelectPayTypeActivity reacts to the
 * pay answer set in the static PayTask.answerStatus. The order detail and list screens show only
 * the actions that an order's status allows, and the tests change that status on the fake server.
 * signIn seeds a user with 200 bonus points, one address and CHAIR. confirm launches the confirm
 * screen for a given quantity, and order seeds an order at a given status. Every money figure is
 * in cents on the server and in whole yuan on screen.
 */
package com.cyrivio.myhome.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.fragment.MyOrderFragment;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

/**
 * Confirming, paying and following an order: the price worked out from the items and the choices
 * (coupon, points), the pay stand-in's unpaid answer leading to the order, and what each order state
 * lets the user do.
 */
public class OrderJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        // The bonus of 200 points is what pointsComeOffAndBackOn takes off as 20.00.
        loginAs("u1");
        server.put("mall.products", MallJobsTest.CHAIR);
        server.put("tabs.addresses", "{\"id\":\"1\",\"user\":\"auth-u1\",\"consignee\":\"王五\",\"mobile\":\"13800000000\","
                + "\"province\":\"上海\",\"city\":\"上海\",\"area\":\"黄浦\",\"street\":\"南京东路 1 号\"}");
        server.put("me.users", "{\"id\":\"u1\",\"bonus\":200}");
    }

    @After
    public void unpaid() {
        // The pay answer is a static and outlives the test, so it goes back to "6001" after each
        // one. A test that sets "9000" then cannot make a later test see a paid answer.
        PayTask.answerStatus = "6001";
    }

    /**
     * The CartBean id is the option id 1001. The extras sale_type "1" and key_card_is_clear 1 are
     * passed exactly as the screen expects them.
     */
    ConfirmOrderActivity confirm(int quantity) {
        CartBean chair = new CartBean();
        chair.setId("1001");
        chair.setQuantity(quantity);
        ArrayList<CartBean> settle = new ArrayList<>();
        settle.add(chair);
        return launch(ConfirmOrderActivity.class, new Intent(app, ConfirmOrderActivity.class)
                .putExtra("settle", settle).putExtra("sale_type", "1").putExtra("key_card_is_clear", 1));
    }

    String order(String id, int status) {
        // Each call adds one order for auth-u1 with one chair: 39900 plus the 1000 freight gives
        // final_total_price 40900, shown as "¥409". The id is returned so the call can sit inside
        // putExtra.
        server.put("mall.orders", "{\"id\":\"" + id + "\",\"order_num\":\"M" + id + "\",\"user\":\"auth-u1\",\"status\":" + status
                + ",\"final_total_price\":40900,\"origin_total_price\":39900,\"dispatch_fee\":1000,\"items\":[{\"option_id\":\"1001\","
                + "\"product_id\":\"101\",\"title\":\"橡木餐椅\",\"price\":39900,\"quantity\":1}]}");
        return id;
    }

    View pointsSwitch(ConfirmOrderActivity screen) {
        // The points switch lives in row 2 of the confirm list. A throwaway MallJobsTest is made
        // only to borrow its row helper; its @Before does not run.
        return new MallJobsTest().row(screen, R.id.recyclerView, 2).findViewById(R.id.ivUseIntegral);
    }

    /** Two chairs and the freight; the best coupon the user holds comes off; submitting goes to pay. */
    @Test
    public void confirmOrderPricesTheItemsAndSubmits() {
        // A 50.00 coupon usable from 300.00, which two chairs reach, so the confirm screen applies
        // it by itself.
        server.put("mall.coupons", "{\"ticket_relation_id\":\"9\",\"ticket_title\":\"满300减50\",\"user\":\"auth-u1\","
                + "\"type\":\"reduce\",\"values\":5000,\"product_price_egt\":30000}");
        ConfirmOrderActivity screen = confirm(2);
        // 2 x 399.00 + 10.00 freight - 50.00 coupon
        waitUntil("price", () -> MallJobsTest.text(screen, R.id.tvOrderTotal).equals("¥758"));

        screen.findViewById(R.id.btnSubmitOrder).performClick();
        waitUntil("order", () -> server.table("mall.orders").size() == 1);
        JsonObject made = server.table("mall.orders").get(0);
        // The created order stores the same total in cents: 79800 + 1000 − 5000 = 75800.
        assertEquals(75800, made.get("final_total_price").getAsInt());
        waitUntil("pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = nextStarted(screen);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // Submitting opens the pay screen with the id of the order that was just created.
        assertEquals(made.get("id").getAsString(), pay.getStringExtra("order_id"));
    }

    /** The coupon sheet of the order shows the coupon in use as chosen; picking another prices the order anew. */
    @Test
    public void couponSheetSwapsTheOrdersCoupon() {
        // Two coupons, 50.00 and 20.00 off, both usable from 300.00. One chair comes to 39900 +
        // 1000 = 40900, so the 50.00 coupon gives ¥359 and the 20.00 coupon gives ¥389.
        server.put("mall.coupons", "{\"ticket_relation_id\":\"9\",\"ticket_title\":\"满300减50\",\"user\":\"auth-u1\","
                + "\"type\":\"reduce\",\"values\":5000,\"product_price_egt\":30000}",
                "{\"ticket_relation_id\":\"8\",\"ticket_title\":\"满300减20\",\"user\":\"auth-u1\","
                + "\"type\":\"reduce\",\"values\":2000,\"product_price_egt\":30000}");
        ConfirmOrderActivity screen = confirm(1);
        waitUntil("price", () -> MallJobsTest.text(screen, R.id.tvOrderTotal).equals("¥359"));
        new MallJobsTest().row(screen, R.id.recyclerView, 2).findViewById(R.id.goCoupon).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // MallDialogsTest.row returns null until row 1 exists, so this waits until both coupons
        // are listed.
        waitUntil("coupons", () -> MallDialogsTest.row(sheet.getWindow().getDecorView(), R.id.recyclerView, 1) != null);
        // Position 0 is the 50.00 coupon already in use, shown as chosen when the sheet opens.
        assertEquals(0, ((com.cyrivio.myhome.mall.view.CouponListAdapter) list.getAdapter()).getSelectedPosition());
        list.getChildAt(1).performClick();
        sheet.findViewById(R.id.btn_submit).performClick();
        // Confirming the sheet with the second coupon prices the order again at ¥389 and closes
        // the sheet.
        waitUntil("other coupon", () -> MallJobsTest.text(screen, R.id.tvOrderTotal).equals("¥389"));
        assertFalse(sheet.isShowing());
    }

    /** Points: on, as many as the price allows and the user holds (200 points = 20.00); off again, none. */
    @Test
    public void pointsComeOffAndBackOn() {
        ConfirmOrderActivity screen = confirm(1);
        // No points used yet: 399.00 + 10.00 = ¥409. Turning points on takes off all 200 points as
        // 20.00, giving ¥389.
        waitUntil("price", () -> MallJobsTest.text(screen, R.id.tvOrderTotal).equals("¥409"));
        pointsSwitch(screen).performClick();
        waitUntil("points on", () -> MallJobsTest.text(screen, R.id.tvOrderTotal).equals("¥389"));
        // the row is bound again with the new price: take its switch anew
        pointsSwitch(screen).performClick();
        waitUntil("points off", () -> MallJobsTest.text(screen, R.id.tvOrderTotal).equals("¥409"));
    }

    /** Alipay answers unpaid: the screen asks to stay or leave; leaving opens the order. */
    @Test
    public void unpaidOrderLeadsToItsDetail() {
        SelectPayTypeActivity pay = launch(SelectPayTypeActivity.class, new Intent(app, SelectPayTypeActivity.class)
                .putExtra("order_id", order("1001", 1)).putExtra("from", "goodssingle"));
        // The amount comes from the seeded order's final_total_price of 40900.
        waitUntil("amount", () -> MallJobsTest.text(pay, R.id.tvPayMoney).equals("¥409"));
        pay.findViewById(R.id.btnPay).performClick();
        // The "6001" answer from @After's default leads to the stay-or-leave dialog, not to the
        // success screen.
        waitUntil("leave dialog", () -> pay.dialog.isShowing());
        pay.dialog.findViewById(R.id.btnSure).performClick();
        Intent detail = nextStarted(pay);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("order_id"));
        assertTrue(pay.isFinishing());
        // Leaving opens the order detail and finishes the pay screen, and the order's status stays
        // 1, unpaid.
        assertEquals(1, server.table("mall.orders").get(0).get("status").getAsInt());
    }

    /** A paid answer (test only) is reported, and the success screen opens. */
    @Test
    public void paidOrderShowsSuccess() {
        // With the answer "9000" the payment is reported to the server, which sets the order's
        // status to 2 before the success screen opens.
        PayTask.answerStatus = "9000";
        SelectPayTypeActivity pay = launch(SelectPayTypeActivity.class, new Intent(app, SelectPayTypeActivity.class)
                .putExtra("order_id", order("1002", 1)).putExtra("from", "goodssingle"));
        pay.findViewById(R.id.btnPay).performClick();
        waitUntil("success", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        assertEquals(2, server.table("mall.orders").get(0).get("status").getAsInt());
    }

    /** Unpaid: cancel (and pay); cancelled: delete; shipped: none of these. */
    @Test
    public void orderDetailOffersWhatItsStateAllows() {
        OrderDetailActivity unpaid = launch(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_id", order("1003", 1)));
        // Status 1 shows as 待付款 with cancel and pay buttons and no delete button.
        waitUntil("detail", () -> MallJobsTest.text(unpaid, R.id.tvODStatus).equals("待付款"));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btnODCancel).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btnODPay).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.btnODDelete).getVisibility());

        unpaid.findViewById(R.id.btnODCancel).performClick();
        // Once cancelled, the status reads 已取消, cancel is hidden and delete is offered.
        waitUntil("closed", () -> MallJobsTest.text(unpaid, R.id.tvODStatus).equals("已取消"));
        assertEquals(View.GONE, unpaid.findViewById(R.id.btnODCancel).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btnODDelete).getVisibility());
        unpaid.findViewById(R.id.btnODDelete).performClick();
        // the server forgets the order before its answer comes back: wait for the screen
        waitUntil("deleted", unpaid::isFinishing);
        assertTrue(server.table("mall.orders").isEmpty());

        // Status 3 reads 进行中 and offers neither cancel nor delete.
        OrderDetailActivity shipped = launch(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_id", order("1004", 3)));
        waitUntil("detail", () -> MallJobsTest.text(shipped, R.id.tvODStatus).equals("进行中"));
        assertEquals(View.GONE, shipped.findViewById(R.id.btnODCancel).getVisibility());
        assertEquals(View.GONE, shipped.findViewById(R.id.btnODDelete).getVisibility());
    }
    /** The order list: every order under "all", only the unpaid under "unpaid"; a row opens its order. */
    @Test
    public void myOrdersListByStateAndOpenTheOrder() {
        // One unpaid order (status 1) and one in progress (status 3); the "all" tab should count
        // two product rows and the unpaid tab one.
        order("1005", 1);
        order("1006", 3);
        MyOrderActivity orders = launch(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.viewPager);
        android.support.v7.widget.RecyclerView all =
                ((MyOrderFragment) orders.fragments.get(0)).getView().findViewById(R.id.recyclerView);
        waitUntil("orders", () -> {
            MallJobsTest.layOut(orders);
            return names(all) == 2;
        });
        // The unpaid tab's fragment is read only after switching to page 1.
        pager.setCurrentItem(1);
        android.support.v7.widget.RecyclerView unpaid =
                ((MyOrderFragment) orders.fragments.get(1)).getView().findViewById(R.id.recyclerView);
        waitUntil("unpaid orders", () -> {
            MallJobsTest.layOut(orders);
            return names(unpaid) == 1;
        });
        View row = null;
        // The loop keeps the last row with a product name; the unpaid list holds a single such
        // row, that of order 1005.
        for (int i = 0; i < unpaid.getChildCount(); i++) {
            if (unpaid.getChildAt(i).findViewById(R.id.tvGoodsName) != null) row = unpaid.getChildAt(i);
        }
        row.performClick();
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringExtra("order_id"));
    }

    /** A shipped order in the list: "confirm receipt", asked once more, tells the server; the order is done. */
    @Test
    public void myOrdersConfirmReceipt() {
        // An order at status 3 shows "确认收货" on its right-hand button; the loop searches the rows
        // because other row types come first.
        order("1014", 3);
        MyOrderActivity orders = launch(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        android.support.v7.widget.RecyclerView all =
                ((MyOrderFragment) orders.fragments.get(0)).getView().findViewById(R.id.recyclerView);
        View[] confirm = new View[1];
        waitUntil("confirm button", () -> {
            MallJobsTest.layOut(orders);
            for (int i = 0; i < all.getChildCount(); i++) {
                TextView b = all.getChildAt(i).findViewById(R.id.btnRight);
                if (b != null && "确认收货".equals(b.getText().toString())) confirm[0] = b;
            }
            return confirm[0] != null;
        });
        confirm[0].performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btnSure).performClick();
        waitUntil("confirmed", () -> !ask.isShowing());
        // Confirming in the dialog moves the order on the server to status 4.
        assertEquals(4, server.table("mall.orders").get(0).get("status").getAsInt());
    }

    /** How many product rows a list of orders shows. */
    static int names(android.support.v7.widget.RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvGoodsName) != null) n++;
        }
        return n;
    }
    /** Not pleased with an order: pick a reason and the product, write a line, send. */
    @Test
    public void unpleasedOrderSendsReasonsAndProducts() {
        // Two reason tags; the test picks the second one, 有色差, and the order's only product.
        server.put("mall.unjoyful_tags", "{\"text\":\"发货慢\"}", "{\"text\":\"有色差\"}");
        UnJoyfulActivity screen = launch(UnJoyfulActivity.class,
                new Intent(app, UnJoyfulActivity.class).putExtra("order_id", order("1007", 4)).putExtra("order_status", 4));
        com.zhy.view.flowlayout.TagFlowLayout tags = screen.findViewById(R.id.tagLayout);
        android.widget.LinearLayout products = screen.findViewById(R.id.productLayout);
        waitUntil("reasons", () -> tags.getChildCount() == 2 && products.getChildCount() == 1);
        tags.getChildAt(1).performClick();
        products.getChildAt(0).performClick();
        ((android.widget.EditText) screen.findViewById(R.id.etContent)).setText("颜色偏深");
        screen.findViewById(R.id.btnSubmit).performClick();
        waitUntil("sent", () -> screen.isFinishing());
        // The evaluation sends the picked option ids in msu_id, and the picked tags and typed line
        // in msu_msg as d_msg and u_msg.
        JsonObject sent = server.table("mall.evaluations").get(0);
        assertEquals("1001", sent.getAsJsonArray("msu_id").get(0).getAsString());
        assertEquals("有色差", sent.getAsJsonObject("msu_msg").getAsJsonArray("d_msg").get(0).getAsString());
        assertEquals("颜色偏深", sent.getAsJsonObject("msu_msg").get("u_msg").getAsString());
    }

    /** Buyer show from an order: its products are listed; picking pictures for one opens the writing screen. */
    @Test
    public void showListPicksPicturesAndWritesTheShow() {
        ShowListActivity screen = launch(ShowListActivity.class, new Intent(app, ShowListActivity.class)
                .putExtra("from", "orderdetail").putExtra("order_id", order("1008", 4)));
        View chair = new MallJobsTest().row(screen, R.id.recyclerView, 0);
        // The row title joins the product title and the option title as "橡木餐椅 | 原木色".
        assertEquals("橡木餐椅 | 原木色", ((TextView) chair.findViewById(R.id.tvItemShowTitle)).getText().toString());
        chair.performClick();
        Intent pick = nextStarted(screen);
        assertEquals("com.cyrivio.library.imgsel.ui.ISListActivity", pick.getComponent().getClassName());
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add("/sdcard/DCIM/chair.jpg");
        // The picture picker's answer is played back as a list under "result"; the screen then
        // opens the writing screen with that list as "imagelist", together with the order id and
        // option id.
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("result", pictures));
        Intent write = nextStarted(screen);
        assertEquals("com.cyrivio.myhome.life.WriteEvaluationActivity", write.getComponent().getClassName());
        assertEquals("1008", write.getStringExtra("order_id"));
        assertEquals("1001", write.getStringExtra("option_id"));
        assertEquals(pictures, write.getSerializableExtra("imagelist"));
    }
    /** After paying: the amount paid; the picture shares; "look at the order" opens it. */
    @Test
    public void paySuccessShowsTheAmountAndOpensTheOrder() {
        PaySuccessActivity screen = launch(PaySuccessActivity.class,
                new Intent(app, PaySuccessActivity.class).putExtra("order_id", order("1009", 2)));
        waitUntil("amount", () -> MallJobsTest.text(screen, R.id.tvPayAmount).equals("¥409"));
        // the pictures as they are once loaded; the picture goes to WeChat as this order's share
        android.graphics.drawable.ColorDrawable picture = new android.graphics.drawable.ColorDrawable(0xff000000);
        screen.ivQr.setImageDrawable(picture);
        screen.ivWx.setImageDrawable(picture);
        screen.ivShareFriend.setImageDrawable(picture);
        MallJobsTest.layOut(screen);
        screen.findViewById(R.id.btnShareWx).performClick();
        idle();
        // Sharing the picture to WeChat sets share type 11, with the order id as the entity.
        assertEquals(11, com.cyrivio.myhome.manager.ShareUtils.shareType);
        assertEquals("1009", com.cyrivio.myhome.manager.ShareUtils.entityId);
        screen.findViewById(R.id.btnLookOrder).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1009", detail.getStringExtra("order_id"));
    }

    /** Paid at the store's till: the amount and the order number, then the screen closes by itself. */
    @Test
    public void tillPaymentClosesAfterItsCountDown() {
        POSPaySuccessActivity screen = launch(POSPaySuccessActivity.class, new Intent(app, POSPaySuccessActivity.class)
                .putExtra("pay_money", 12800).putExtra("order_num", "M2001").putExtra("count_down", 2));
        // pay_money 12800 cents shows as "¥128". count_down 2 lets the screen finish itself, which
        // is what the last wait needs.
        assertEquals("¥128", MallJobsTest.text(screen, R.id.tvPayAmount));
        assertTrue(MallJobsTest.text(screen, R.id.tvPayOrderNum).contains("M2001"));
        waitUntil("closed", screen::isFinishing);
    }

    /** Picking the order a show is about: the chosen product goes back; the top row picks none. */
    @Test
    public void showSelectHandsTheChosenProductBack() {
        order("1010", 4);
        ShowSelectActivity screen = launch(ShowSelectActivity.class, new Intent(app, ShowSelectActivity.class));
        View chair = new MallJobsTest().rowWith(screen, R.id.recyclerView, R.id.tvItemShowTitle);
        chair.performClick();
        // Tapping a product finishes the screen and passes back the order id and option id.
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals("1010", back.getStringExtra("order_id"));
        assertEquals("1001", back.getStringExtra("option_id"));
    }

    /** The coupon list of the order: the chosen coupon goes to the order screen. */
    @Test
    public void couponListHandsTheChosenCouponToTheOrder() {
        server.put("mall.coupons", "{\"ticket_relation_id\":\"9\",\"ticket_title\":\"满300减50\",\"user\":\"auth-u1\","
                + "\"type\":\"reduce\",\"values\":5000,\"product_price_egt\":30000}");
        SelectCouponDetails coupons = launch(SelectCouponDetails.class, new Intent(app, SelectCouponDetails.class));
        View first = new MallJobsTest().rowWith(coupons, R.id.recyclerView, R.id.tvTitle);
        Object[] got = new Object[1];
        // The anonymous subscriber catches the coupon posted on the "select_coupon_confir" tag,
        // storing it in an array because anonymous classes can only capture final locals.
        Object catcher = new Object() {
            @com.hwangjr.rxbus.annotation.Subscribe(tags = {@com.hwangjr.rxbus.annotation.Tag("select_coupon_confir")})
            public void onCoupon(com.cyrivio.myhome.util.rxbus.BusObject.Coupon coupon) {
                got[0] = coupon;
            }
        };
        com.hwangjr.rxbus.RxBus.get().register(catcher);
        try {
            first.performClick();
            coupons.findViewById(R.id.btnSubmit).performClick();
            idle();
        } finally {
            com.hwangjr.rxbus.RxBus.get().unregister(catcher);
        }
        assertTrue(coupons.isFinishing());
        assertEquals("9", ((com.cyrivio.myhome.util.rxbus.BusObject.Coupon) got[0]).getId());
    }
    /** Sharing an order: its QR code is asked for; the card goes to WeChat (the stand-in answers cancelled). */
    @Test
    public void shareOrderSendsTheCardToWeChat() {
        ShareOrderActivity screen = launch(ShareOrderActivity.class,
                new Intent(app, ShareOrderActivity.class).putExtra("order_id", order("1011", 4)));
        // The screen asks for the order's QR code with the order id as soon as it opens.
        waitUntil("qr code asked", () -> !server.received("my/order_qrcode").isEmpty());
        assertEquals("1011", server.last("my/order_qrcode").param("order_id"));
        // the pictures as they are once loaded
        android.graphics.drawable.ColorDrawable picture = new android.graphics.drawable.ColorDrawable(0xff000000);
        screen.qrCodeView.setImageDrawable(picture);
        screen.logoView.setImageDrawable(picture);
        screen.bottomImage.setImageDrawable(picture);
        MallJobsTest.layOut(screen);
        screen.findViewById(R.id.btnShareWx).performClick();
        idle();
        // sharedTo "1" and the order id as the entity are what the WeChat share leaves behind.
        assertEquals("1", com.cyrivio.myhome.manager.ShareUtils.sharedTo);
        assertEquals("1011", com.cyrivio.myhome.manager.ShareUtils.entityId);
    }
    /** Unpaid by bank transfer: no pay button; "already paid" tells the server once, then goes. */
    @Test
    public void bankTransferOrderIsMarkedPaid() {
        order("1012", 1);
        // pay_method 4 marks the order as paid by bank transfer, so the detail screen hides the
        // pay button and offers "already paid" in its place.
        server.table("mall.orders").get(0).addProperty("pay_method", 4);
        OrderDetailActivity screen = launch(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_id", "1012"));
        waitUntil("detail", () -> MallJobsTest.text(screen, R.id.tvODStatus).equals("待付款"));
        assertEquals(View.GONE, screen.findViewById(R.id.btnODPay).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnODAlreadyPaid).getVisibility());
        screen.findViewById(R.id.btnODAlreadyPaid).performClick();
        waitUntil("marked", () -> screen.findViewById(R.id.btnODAlreadyPaid).getVisibility() == View.GONE);
        // "Already paid" sets bank_transfer to 1 on the server and hides its own button, while
        // cancel stays available.
        assertEquals(1, server.table("mall.orders").get(0).get("bank_transfer").getAsInt());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnODCancel).getVisibility());
    }
    /** WeChat pay on a phone without WeChat: the screen says so, asks the server for nothing and offers to leave. */
    @Test
    public void weChatPayNeedsWeChat() {
        SelectPayTypeActivity pay = launch(SelectPayTypeActivity.class, new Intent(app, SelectPayTypeActivity.class)
                .putExtra("order_id", order("1013", 1)).putExtra("from", "goodssingle"));
        waitUntil("amount", () -> MallJobsTest.text(pay, R.id.tvPayMoney).equals("¥409"));
        // Choosing WeChat before paying makes the pay button look for WeChat, which the test phone
        // lacks; the screen shows the tip_no_wx_for_pay toast and the leave dialog.
        pay.findViewById(R.id.layoutWxPay).performClick();
        pay.findViewById(R.id.btnPay).performClick();
        idle();
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        ArrayList<View> said = new ArrayList<>();
        toast.findViewsWithText(said, pay.getString(R.string.tip_no_wx_for_pay), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
        assertTrue(pay.dialog.isShowing());
        // No WeChat pay request reaches the server when WeChat is missing.
        assertTrue(server.received("quariza_wxpay").isEmpty());
    }
}
