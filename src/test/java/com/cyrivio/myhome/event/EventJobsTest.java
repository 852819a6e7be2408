package com.cyrivio.myhome.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.cyrivio.library.imgsel.b.Image;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import standin.ApiServer;

/**
 * Jobs of the events: find events, read one, enrol (paying or not), the voucher, who enrolled, my
 * events and a post about an event; each screen started with the Intent its caller builds, against
 * the stand-in server.
 */
public class EventJobsTest extends AppTestBase {

    /** The store tab's event list (store_id): the store's events only; a row opens the event. */
    @Test
    public void storeEventsListAndARowOpensTheEvent() {
        // Only event 12 belongs to store s1; event 13 of store s2 must be left out, leaving one
        // row.
        organiser();
        event("12", "花艺课", 3000, "\"store_id\":\"s1\"");
        event("13", "咖啡课", 0, "\"store_id\":\"s2\"");

        EventListActivity list = launch(EventListActivity.class,
                new Intent(app, EventListActivity.class).putExtra("store_id", "s1"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil("the list", () -> list.adapter.getData().size() > 0);
        assertEquals(1, list.adapter.getData().size());
        // The filter is checked on the request itself: the list call must send store_id s1.
        assertEquals("s1", server.last("activity/list").param("store_id"));
        // Idle before reading rows lets the RecyclerView lay out the data just set.
        idle();
        View first = row(rows, 0);
        assertEquals("花艺课", ((TextView) first.findViewById(R.id.tvTitleName)).getText().toString());
        // The row's name is the organiser's user name, taken from user 7.
        assertEquals("花店", ((TextView) first.findViewById(R.id.tvName)).getText().toString());

        first.performClick();
        Intent next = nextStarted(list);
        assertEquals(EventActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the event id as active_id.
        assertEquals("12", next.getStringExtra("active_id"));
    }

    /** A follow the server refuses leaves the organiser's row not followed. */
    @Test
    public void aRefusedFollowLeavesTheRowUnfollowed() {
        me(0);
        organiser();
        event("12", "花艺课", 3000, "\"store_id\":\"s1\"");
        // Every follow request is answered with a failure code and message.
        server.route("user/new_follow", call -> ApiServer.fail("00001", "稍后再试"));

        EventListActivity list = launch(EventListActivity.class,
                new Intent(app, EventListActivity.class).putExtra("store_id", "s1"));
        waitUntil("the list", () -> list.adapter.getData().size() > 0);
        idle();
        row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.clickFollow).performClick();
        // Waiting for the request to arrive and for no call to be running means the failed
        // response has been handled; the idle after it runs whatever that posted to the main
        // thread.
        OkHttpClient http = (OkHttpClient) ApiClient.getRetrofit().callFactory();
        waitUntil("the refusal", () -> server.last("user/new_follow") != null && http.dispatcher().runningCallsCount() == 0);
        idle();
        assertEquals(0, list.adapter.getItem(0).getIs_followed());
    }

    /** An event: title, time, price, what the coins cover, who enrolled, a post about it; enrol opens the form. */
    @Test
    public void eventShowsItselfAndEnrolOpensTheForm() {
        me(50);
        organiser();
        // enroll_num 1 gives the one-person count; detail and reminder supply the explain texts.
        event("12", "花艺课", 3000, "\"enroll_num\":1,\"enrolled\":[\"7\"],\"detail\":[\"带走一束花\"],\"reminder\":[\"请准时\"]");
        // One post of type 6 tied to event 12 becomes the single child of the posts area.
        server.put("life.posts", "{\"entity_id\":\"p1\",\"entity_type\":6,\"entity_brief\":\"花很香\",\"activity_id\":\"12\","
                + "\"publish_time\":\"2026-12-20 18:00:00\",\"entity_user_info\":{\"id\":7,\"user_name\":\"花店\"}}");

        EventActivity screen = launch(EventActivity.class, new Intent(app, EventActivity.class).putExtra("active_id", "12"));
        TextView title = screen.findViewById(R.id.tvEventTitle);
        // Both the event's title and its posts must be in before the texts are checked.
        waitUntil("the event", () -> title.getText().length() > 0 && screen.dataList.size() > 0);

        assertEquals("花艺课", title.getText().toString());
        // Price 3000 shows as ¥30, the stored price divided by 100.
        assertEquals("¥30", ((TextView) screen.findViewById(R.id.tvEventPrice)).getText().toString());
        // Begin and end times two hours apart give the start time and the two-hour span in
        // brackets.
        assertEquals("12月20日 14:00 (2小时)", ((TextView) screen.findViewById(R.id.tvEventDate)).getText().toString());
        // With 50 coins the expected label shows 5, the same ten-to-one rate by which 300 coins
        // cover ¥30 in the price tests.
        assertEquals("我的果币 5", ((TextView) screen.findViewById(R.id.tvEventBouns)).getText().toString());
        // One enrolment from enroll_num and one post from life.posts.
        assertEquals("1 人报名, 1 条活动动态", ((TextView) screen.findViewById(R.id.tvEnrollCount)).getText().toString());
        assertEquals("立即报名", ((TextView) screen.findViewById(R.id.btnEventEnroll)).getText().toString());
        ViewGroup posts = screen.findViewById(R.id.eventDynamic);
        assertEquals(1, posts.getChildCount());
        assertTrue(texts(posts).contains("花很香"));

        screen.findViewById(R.id.goDetailTip).performClick();
        Intent explain = nextStarted(screen);
        assertEquals(EventExplainInfoActivity.class.getName(), explain.getComponent().getClassName());
        // The single reminder is numbered "1." and ends with a newline.
        assertEquals("1.请准时\n", explain.getStringExtra("activity_tip"));
        assertTrue(explain.getBooleanExtra("event_go_tip", false));
        screen.findViewById(R.id.layoutEnrolled).performClick();
        assertEquals(EnrollListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        screen.findViewById(R.id.btnEventEnroll).performClick();
        Intent form = nextStarted(screen);
        assertEquals(EventEnrollActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("12", form.getStringExtra("active_id"));
        // The user's 50 coins travel to the form in the bouns extra.
        assertEquals(50, form.getIntExtra("bouns", 0));
    }

    /** A video post about the event shows its cover under the event. */
    @Test
    public void aVideoPostShowsItsCover() {
        organiser();
        event("12", "花艺课", 3000, "");
        // with_video 1 and one photo make this a video post whose cover comes from the photo's
        // address.
        server.put("life.posts", "{\"entity_id\":\"p2\",\"entity_type\":6,\"with_video\":1,\"activity_id\":\"12\","
                + "\"entity_photos\":[\"http://127.0.0.1/v.jpg\"],\"entity_user_info\":{\"id\":7,\"user_name\":\"花店\"}}");

        EventActivity screen = launch(EventActivity.class, new Intent(app, EventActivity.class).putExtra("active_id", "12"));
        waitUntil("the post", () -> screen.dataList.size() > 0);
        IjkVideoView video = screen.findViewById(R.id.eventDynamic).findViewById(R.id.ijkVideo);
        // The controller's thumb must hold a drawable, the cover shown for the video.
        assertNotNull(((StandardVideoController) video.getVideoController()).getThumb().getDrawable());
    }

    /** Enrolling in a paid event makes an unpaid order and opens the pay screen for it. */
    @Test
    public void enrolInAPaidEventGoesToPay() {
        // With no coins, nothing reduces the 3000 price.
        me(0);
        organiser();
        event("12", "花艺课", 3000, "");

        EventEnrollActivity form = openForm(0);
        fill(form, "小林", "13800000000");
        form.findViewById(R.id.btnEnrollSubmit).performClick();
        // The test polls isFinishing, taking the form's closing as the order being made.
        waitUntil("the order", form::isFinishing);

        Intent pay = nextStarted(form);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("active_type", pay.getStringExtra("from"));
        // The full 3000 goes to the pay screen in pay_moeny.
        assertEquals(3000, pay.getIntExtra("pay_moeny", 0));
        // The server's only stored order must match the pay screen's order_id and still be unpaid
        // (pay_status 0).
        JsonObject order = server.table("event.orders").get(0);
        assertEquals(order.get("order_id").getAsString(), pay.getStringExtra("order_id"));
        assertEquals(0, order.get("pay_status").getAsInt());
        assertTrue(order.get("participants").toString().contains("13800000000"));
    }

    /** The price: coins that cover it make the enrolment free (done at once), a partner doubles it, a full event refuses. */
    @Test
    public void enrolmentPriceBranches() {
        me(500);
        organiser();
        // bring_max 1 allows one partner on event 12; event 14 already has enroll_num equal to its
        // limit of 2.
        event("12", "花艺课", 3000, "\"bring_max\":1");
        event("14", "满员课", 3000, "\"enroll_limit\":2,\"enroll_num\":2");

        EventEnrollActivity free = openForm(500);
        free.integralCheck.setChecked(true);
        // Ticking coins brings a second price request; the wait counts two calc_order_price calls
        // before the total is read.
        waitUntil("the coins' price", () -> server.received("activity/order/calc_order_price").size() >= 2);
        // 500 coins exceed the 300 needed for ¥30, so the total falls to ¥0.
        waitUntil("the total", () -> "¥0".equals(free.totalText.getText().toString()));
        fill(free, "小林", "13800000000");
        free.findViewById(R.id.btnEnrollSubmit).performClick();
        waitUntil("the order", free::isFinishing);
        Intent done = nextStarted(free);
        // A zero total skips payment: the form goes straight to the enrolled page.
        assertEquals(EventPaySuccessActivity.class.getName(), done.getComponent().getClassName());
        JsonObject paid = server.table("event.orders").get(0);
        assertEquals(1, paid.get("pay_status").getAsInt());
        // The order records 300 coins used, and the user's balance drops from 500 to 200.
        assertEquals(300, paid.get("integral_amount").getAsInt());
        assertEquals(200, ((JsonObject) server.table("me.users").get(0)).get("bonus").getAsInt());

        // openForm(0) sends no coins, so this form pays the full price.
        EventEnrollActivity pair = openForm(0);
        fill(pair, "小林", "13800000000");
        ((EditText) pair.findViewById(R.id.etPartnerName)).setText("小周");
        ((EditText) pair.findViewById(R.id.etPartnerPhone)).setText("13900000000");
        // A filled partner makes two places: 2 × 3000 = 6000, shown as ¥60.
        assertEquals("¥60", pair.totalText.getText().toString());
        pair.findViewById(R.id.btnEnrollSubmit).performClick();
        waitUntil("the order for two", pair::isFinishing);
        assertEquals(6000, nextStarted(pair).getIntExtra("pay_moeny", 0));
        // The second stored order holds quantity 2 for the pair.
        assertEquals(2, server.table("event.orders").get(1).get("quantity").getAsInt());

        // openForm always opens event 12, so event 14's form is launched here by hand.
        EventEnrollActivity full = launch(EventEnrollActivity.class,
                new Intent(app, EventEnrollActivity.class).putExtra("active_id", "14").putExtra("bouns", 0));
        // The refusal appears in the tip text.
        waitUntil("the refusal", () -> full.tipText.getVisibility() == View.VISIBLE);
        assertEquals("报名人数已满", full.tipText.getText().toString());
    }

    /** The voucher of an unpaid order: time left and pay; of a paid one: share it, copy its number. */
    @Test
    public void voucherPaysSharesAndCopies() {
        me(0);
        organiser();
        event("12", "花艺课", 3000, "\"qrcode\":\"http://127.0.0.1/qr.png\",\"sunburn\":\"http://127.0.0.1/s.png\"");
        // Two orders of user 42 for event 12: 9001 unpaid, 9002 paid.
        server.put("event.orders", order("9001", 0), order("9002", 1));

        EventEnrollProofActivity unpaid = launch(EventEnrollProofActivity.class,
                new Intent(app, EventEnrollProofActivity.class).putExtra("activity_order_id", "9001"));
        // The voucher list holds three rows; row 1 carries the state and its buttons, row 2 the
        // order number.
        waitUntil("the voucher", () -> unpaid.adapter.getData().size() == 3);
        idle();
        View state = row(((RecyclerView) unpaid.findViewById(R.id.recyclerView)), 1);
        // An unpaid order's tip starts with the time-left wording.
        assertTrue(((TextView) state.findViewById(R.id.tvProofTip)).getText().toString().startsWith("请在 "));
        state.findViewById(R.id.btnProofPay).performClick();
        Intent pay = nextStarted(unpaid);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9001", pay.getStringExtra("order_id"));

        EventEnrollProofActivity paid = launch(EventEnrollProofActivity.class,
                new Intent(app, EventEnrollProofActivity.class).putExtra("activity_order_id", "9002"));
        waitUntil("the paid voucher", () -> paid.adapter.getData().size() == 3);
        idle();
        RecyclerView rows = paid.findViewById(R.id.recyclerView);
        // A paid voucher hides the pay button.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.btnProofPay).getVisibility());
        row(rows, 2).findViewById(R.id.tvProofCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts order_sn, EV plus the order id, on the clipboard.
        assertEquals("EV9002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(rows, 1).findViewById(R.id.btnProofShare).performClick();
        Intent share = nextStarted(paid);
        assertEquals(EventProofShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the event's qrcode address.
        assertEquals("http://127.0.0.1/qr.png", share.getStringExtra("qrcode"));

        EventProofShareActivity poster = launch(EventProofShareActivity.class, share);
        assertEquals("花艺课", ((TextView) poster.findViewById(R.id.tvPosterTitle)).getText().toString());
        poster.findViewById(R.id.btnPosterShare).performClick();
        assertTrue(poster.shareWindow.isShowing());
    }

    /** Who enrolled: their names; following one tells the server. */
    @Test
    public void enrolledPeopleAndFollowingOne() {
        me(0);
        organiser();
        // User 8 is stored next to organiser 7, so both enrolled ids have a name.
        server.put("me.users", "{\"id\":\"8\",\"user_name\":\"小周\"}");
        event("12", "花艺课", 3000, "\"enrolled\":[\"7\",\"8\"]");

        EnrollListActivity screen = launch(EnrollListActivity.class,
                new Intent(app, EnrollListActivity.class).putExtra("active_id", "12"));
        waitUntil("who enrolled", () -> screen.adapter.getData().size() == 2);
        idle();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals("小周", ((TextView) row(rows, 1).findViewById(R.id.tvUserName)).getText().toString());
        row(rows, 1).findViewById(R.id.btnItemFollow).performClick();
        // is_followed 2 is the state the row must reach after the follow call.
        waitUntil("the follow", () -> server.last("user/new_follow") != null && screen.adapter.getItem(1).getIs_followed() == 2);
        // The follow request names the followed user as bigshotid.
        assertEquals("8", server.last("user/new_follow").param("bigshotid"));
    }

    /** My events under their headings; an unpaid one pays, an ended one picks pictures for a post about it. */
    @Test
    public void myEventsPayAndPostAboutAnEndedOne() {
        me(0);
        organiser();
        event("12", "花艺课", 3000, "");
        event("15", "读书会", 0, "\"state\":5");
        // Order 9003 is paid and moved to event 15, whose state 5 lands it under the ended
        // heading.
        JsonObject ended = order("9003", 1);
        ended.addProperty("activity_id", "15");
        server.put("event.orders", order("9001", 0), ended);

        MyEventActivity screen = launch(MyEventActivity.class, new Intent(app, MyEventActivity.class));
        // Two orders become four items, with a heading before each event.
        waitUntil("my events", () -> screen.adapter.getData().size() == 4);
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < 4; i++) headings.add(screen.adapter.getItem(i).getTitle());
        // Headings and titles alternate: the unpaid heading, event 12, the ended heading, event
        // 15.
        assertEquals("[待付款, 花艺课, 已结束, 读书会]", headings.toString());
        idle();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // The button in row 1, on the unpaid event, starts the pay screen for order 9001.
        row(rows, 1).findViewById(R.id.btnItemEvent).performClick();
        Intent pay = nextStarted(screen);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9001", pay.getStringExtra("order_id"));

        // Row 3, the ended event, offers the post button.
        TextView show = row(rows, 3).findViewById(R.id.btnItemEvent);
        assertEquals("晒单", show.getText().toString());
        show.performClick();
        // The post button first starts a picture picker, whose result is fed back below.
        Intent pick = nextStarted(screen);
        ArrayList<Image> pictures = new ArrayList<>();
        pictures.add(new Image(1, "/sdcard/a.jpg"));
        // One picked image is returned under the result extra.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", pictures));
        Intent write = nextStarted(screen);
        assertEquals(WriteEvaluationActivity.class.getName(), write.getComponent().getClassName());
        // The post screen gets the ended event's id, title and the list of picked pictures.
        assertEquals("15", write.getStringExtra("activity_id"));
        assertEquals("读书会", write.getStringExtra("activity_title"));
        assertEquals(1, ((List<?>) write.getSerializableExtra("imagelist")).size());
    }

    /** The enrolled page of a free enrolment: the voucher and my events are a tap away. */
    @Test
    public void enrolledPageLeadsToTheVoucherAndMyEvents() {
        me(0);
        organiser();
        event("13", "咖啡课", 0, "");
        server.put("event.orders", order("9004", 1));
        // Order 9004 is tied to event 13 by editing the first record of the stored table after the
        // put.
        server.table("event.orders").get(0).addProperty("activity_id", "13");

        EventPaySuccessActivity screen = launch(EventPaySuccessActivity.class, new Intent(app, EventPaySuccessActivity.class)
                .putExtra("activity_order_id", "9004").putExtra("order_number", "EV9004"));
        TextView title = screen.findViewById(R.id.tvPosterTitle);
        // The poster's title is filled in later, so the wait checks for any text.
        waitUntil("the poster", () -> title.getText().length() > 0);
        assertEquals("咖啡课", title.getText().toString());
        screen.findViewById(R.id.btnLookProof).performClick();
        Intent proof = nextStarted(screen);
        assertEquals(EventEnrollProofActivity.class.getName(), proof.getComponent().getClassName());
        assertEquals("9004", proof.getStringExtra("activity_order_id"));
        screen.findViewById(R.id.btnGoMyEvent).performClick();
        assertEquals(MyEventActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Going to my events also closes this page.
        assertTrue(screen.isFinishing());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private void me(int bonus) {
        // Logs in as user 42 and stores that user with the given coin balance.
        loginAs("42");
        server.put("me.users", "{\"id\":\"42\",\"user_name\":\"小林\",\"bonus\":" + bonus + "}");
    }

    private void organiser() {
        // User 7 is the organiser that every record made by event names.
        server.put("me.users", "{\"id\":\"7\",\"user_name\":\"花店\",\"user_photo\":\"\"}");
    }

    /** An event open for enrolment, from 14:00 to 16:00 on 2026-12-20, with more fields given. */
    private void event(String id, String title, int price, String more) {
        // Builds the record as JSON text; more is appended after a comma only when it is not
        // empty, so it must be comma-separated fields without braces.
        server.put("event.activities", "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"brief\":\"" + title + "的简介\","
                + "\"organiser\":\"7\",\"price\":" + price + ",\"state\":1,\"enroll_state\":1,\"enroll_limit\":20,"
                + "\"begin_time\":\"2026-12-20 14:00:00\",\"end_time\":\"2026-12-20 16:00:00\",\"address\":\"二楼教室\""
                + (more.isEmpty() ? "" : "," + more) + "}");
    }

    /** An order of user 42 for event 12, paid or not, made just now. */
    private static JsonObject order(String id, int payStatus) {
        // order_sn is EV followed by the id; 9002 gives EV9002, the number the voucher copies.
        JsonObject o = ApiServer.GSON.fromJson("{\"order_id\":\"" + id + "\",\"order_sn\":\"EV" + id + "\",\"user_id\":\"42\","
                + "\"activity_id\":\"12\",\"quantity\":1,\"final_total_price\":3000,\"origin_total_price\":3000,"
                + "\"participants\":[{\"real_name\":\"小林\",\"mobile\":\"13800000000\",\"user_id\":\"42\"}],"
                + "\"created_at\":\"2026-12-01 10:00:00\"}", JsonObject.class);
        o.addProperty("pay_status", payStatus);
        // created_ts is the current time in seconds, so an unpaid order's time left is counted
        // from when the test runs.
        o.addProperty("created_ts", System.currentTimeMillis() / 1000);
        return o;
    }

    /**
     * Always opens event 12, passing the given coin balance as bouns.
     */
    private EventEnrollActivity openForm(int bouns) {
        EventEnrollActivity form = launch(EventEnrollActivity.class,
                new Intent(app, EventEnrollActivity.class).putExtra("active_id", "12").putExtra("bouns", bouns));
        TextView eventTitle = form.findViewById(R.id.tvEnrollTitle);
        // The first price answer must be in before the test ticks the coins (else it may land last and undo them).
        TextView coins = form.findViewById(R.id.tvIntegral);
        // The coins label keeps this unpriced resource text until the first price answer replaces
        // it.
        String unpriced = app.getString(R.string.text_enroll_use_integral);
        waitUntil("the event's price", () -> eventTitle.getText().length() > 0 && !unpriced.contentEquals(coins.getText()));
        // Idle after the wait lets any remaining posted updates apply before the caller acts.
        idle();
        return form;
    }

    private static void fill(EventEnrollActivity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.etEnrollName)).setText(name);
        ((EditText) form.findViewById(R.id.etEnrollPhone)).setText(phone);
    }

    /** The row at a position, scrolled into the list's window first. */
    private View row(RecyclerView list, int position) {
        // Scrolling and idling make the RecyclerView bind the position; if it is still not laid
        // out, findViewHolderForAdapterPosition returns null and reading itemView throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins every TextView's text depth-first, one per line, hidden views included.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Coins worth a little less than the price cover only what they are worth. */
    @Test
    public void coinsShortOfThePriceCoverWhatTheyAreWorth() {
        me(300);
        organiser();
        // Price 3005 needs just over 300 coins; 300 coins cover only 3000, shown as 30, so the
        // label offers 30 rather than the whole price.
        event("12", "花艺课", 3005, "");

        EventActivity screen = launch(EventActivity.class, new Intent(app, EventActivity.class).putExtra("active_id", "12"));
        TextView deduct = screen.findViewById(R.id.tvEventDeduct);
        waitUntil("the coins", () -> deduct.getText().length() > 0);
        assertEquals(" (本活动最多可抵 30)", deduct.getText().toString());
    }
}
