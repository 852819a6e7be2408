/*
 * Drives shared screens under Robolectric against the test base's server: the nine-grid picture
 * preview and its hand-off to sharing, private chat through the IM client including a blacklisted
 * peer, the after-sale list, return applications and their checks, installation booking, order
 * review with its reward popup, and push broadcasts. Each test builds the Intent the calling
 * screen would build, launches the activity and works its views by id. It then checks the next
 * started Intent, the server's recorded calls or its stored rows. Steps that wait on the network
 * are awaited with waitUntil, and idle() is called after clicks before anything is checked.
 */
package com.cyrivio.myhome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.AfterSaleBean;
import com.cyrivio.myhome.letter.ChatActivity;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.ninegrid.NineGridPreviewHandler;
import com.cyrivio.myhome.ninegrid.WhImagePreviewActivity;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.NineGridView;
import com.cyrivio.myhome.service.AfterSaleActivity;
import com.cyrivio.myhome.service.ApplyServiceActivity;
import com.cyrivio.myhome.service.RefundDetailActivity;
import com.cyrivio.myhome.service.ReserveActivity;
import com.cyrivio.myhome.service.WaitReviewActivity;
import com.cyrivio.myhome.share.ShareImageActivity;
import com.google.gson.Gson;
import com.quariza.baselib.util.SpUtils2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import standin.ApiServer;

/**
 * The shared screens' jobs: picture preview, private chat, after-sale and installation booking.
 */
public class SharedScreensJobsTest extends AppTestBase {

    // ---------------------------------------------------------------- preview

    @Test
    public void previewOpensAtTheTappedPictureSwipesSharesAndCloses() throws IOException {
        // A bare activity serves as the host screen, so the activity it starts can be read back
        // with nextStarted.
        AppCompatActivity feed = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ImageInfo> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageInfo info = new ImageInfo();
            // Three local PNGs 40, 50 and 60 pixels wide (40 + i * 10); the same file URL serves
            // as both thumbnail and big image.
            String file = "file://" + picture("p" + i, 40 + i * 10).getPath();
            info.setThumbnailUrl(file);
            info.setBigImageUrl(file);
            pictures.add(info);
        }
        // a nine-grid of an activity row, as LifeActiveAdapter sets it up
        NineGridView grid = new NineGridView(feed);
        feed.setContentView(grid);
        grid.setAdapter(new NineGridPreviewHandler(feed, pictures));
        // Measure and lay out the grid at 600 px wide so its cells exist as children with a
        // nonzero size and can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 600, grid.getMeasuredHeight());
        // Tapping the second cell, index 1, should open the preview at item 1 and record that
        // cell's width in its ImageInfo.
        grid.getChildAt(1).performClick();

        Intent opened = nextStarted(feed);
        assertEquals(WhImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("CURRENT_ITEM", -1));
        assertTrue("the tapped cell's size goes along", pictures.get(1).imageViewWidth > 0);

        // The share extras are added here as the caller adds them; the preview is expected to pass
        // them on to the share screen.
        WhImagePreviewActivity preview = launch(WhImagePreviewActivity.class, opened
                .putExtra("sharePicToUserIV", "http://127.0.0.1/a.png").putExtra("sharePicToUserName", "小林")
                .putExtra("entity_id", "e9"));
        TextView counter = preview.findViewById(R.id.tv_pager);
        // The counter is one-based: item 1 of 3 shows 2/3, and after moving to item 2 it shows
        // 3/3.
        assertEquals("2/3", counter.getText().toString());
        ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        assertEquals("3/3", counter.getText().toString());

        // Wait until the page in view shows a drawable before pressing share.
        waitUntil("the picture shown to load", () -> shownPicture(preview) != null);
        preview.findViewById(R.id.tv_share).performClick();
        Intent share = nextStarted(preview);
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(pictures.get(2).getBigImageUrl(), share.getStringExtra("sharePic"));
        assertEquals("小林", share.getStringExtra("sharePicToUserName"));
        assertEquals("e9", share.getStringExtra("entity_id"));
        // 60 is the width of the third picture (40 + 2 * 10), so the width sent is that of the
        // page in view, not of the tapped cell.
        assertEquals(60, share.getIntExtra("sharePicWidth", 0));

        preview.onBackPressed();
        // Advance the main looper by one second so delayed work after back runs before isFinishing
        // is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(preview.isFinishing());
    }

    /**
     * Finds the pager child whose left edge equals the pager's scroll offset, which is the page in
     * view, and returns the drawable of its pv image. It returns null when no child lines up or
     * when that image has no drawable yet, which is what the wait above polls on.
     */
    private static Object shownPicture(WhImagePreviewActivity preview) {
        View page = null;
        android.support.v4.view.ViewPager pager = preview.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        return page == null ? null : ((ImageView) page.findViewById(R.id.pv)).getDrawable();
    }

    /**
     * Writes a solid-colour PNG of the given width and 30 px height into the cache folder under
     * the given name and returns the file.
     */
    private File picture(String name, int width) throws IOException {
        File file = new File(app.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---------------------------------------------------------------- chat

    /** The Intent the notices list builds for a private message. */
    private Intent chatIntent() {
        // The peer's IM name u42 is the key of the conversation checked later, while user_id 42 is
        // what the read and blacklist calls refer to.
        return new Intent(app, ChatActivity.class).putExtra("notice_id", 5).putExtra("user_name", "阿青")
                .putExtra("user_id", "42").putExtra("jmessage_user_name", "u42").putExtra("avatar", "http://127.0.0.1/u.png");
    }

    @Test
    public void chatSignsInSendsAMessageAndMarksTheUsersMessagesRead() {
        loginAs("7");
        // The server hands the logged-in user the IM account me7, which the chat signs in with.
        server.set("views.im_account", "{im_user_name:'me7',im_user_pwd:'pw'}");
        ChatActivity chat = launch(ChatActivity.class, chatIntent());
        // The IM sign-in and the readImMessage call both finish after launch, so the test waits
        // for both.
        waitUntil("the IM account and the read flags",
                () -> JMessageClient.getMyInfo() != null && server.last("readImMessage") != null);
        assertEquals("阿青", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // The peer's messages are marked read by the peer's user id, not by the IM name.
        assertEquals("42", server.last("readImMessage").param("from_user_id"));

        ((EditText) chat.findViewById(R.id.etChat)).setText("你好，还有货吗");
        chat.findViewById(R.id.btnChatSend).performClick();
        idle();

        // Sending stores exactly one text message in the single conversation with u42, sent from
        // me7; it also adds one row to the list and clears the input.
        Conversation conversation = JMessageClient.getSingleConversation("u42");
        assertEquals(1, conversation.getAllMessage().size());
        assertEquals("你好，还有货吗", ((TextContent) conversation.getLatestMessage().getContent()).getText());
        assertEquals("me7", conversation.getLatestMessage().getFromID());
        RecyclerView list = chat.findViewById(R.id.rvChat);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.etChat)).getText().toString());
    }

    @Test
    public void aBlacklistedChatTakesNoMessage() {
        loginAs("7");
        server.set("views.im_account", "{im_user_name:'me7',im_user_pwd:'pw'}");
        // A blacklist row naming target user 42 makes the chat refuse to send and show the row's
        // message as a notice.
        server.put("views.blacklist", "{target_user_id:'42',message:'对方拒收了你的私信'}");
        ChatActivity chat = launch(ChatActivity.class, chatIntent());
        RecyclerView list = chat.findViewById(R.id.rvChat);
        // The notice row appears once the blacklist check answers, so a nonzero item count marks
        // the check as done.
        waitUntil("the IM account and the blacklist check's answer",
                () -> JMessageClient.getMyInfo() != null && list.getAdapter().getItemCount() > 0);

        ((EditText) chat.findViewById(R.id.etChat)).setText("在吗");
        chat.findViewById(R.id.btnChatSend).performClick();
        idle();

        // Nothing reached the conversation, and the last row of the list carries the blacklist
        // message instead.
        assertTrue(JMessageClient.getSingleConversation("u42").getAllMessage().isEmpty());
        // Lay out the list so its rows exist as children and the last one can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tvChatNotice);
        assertEquals("对方拒收了你的私信", last.getText().toString());
    }

    // ---------------------------------------------------------------- after-sale

    private static final String SKU = "{optionId:'301',productTitle:'曲线餐边柜',optionImgs:['http://127.0.0.1/s.png'],price:200000,"
            + "marketPrice:200000,quantity:2,specs:[{specItemTitle:'高级灰'}],service_ticket:["
            + "{service_no:'AS10',af_status:1,service_type:1,reason_content:'尺寸不合适',return_method:1,contact_name:'林',"
            + "contact_phone:'13800000000',contact_address:'上海',inhouse_date:'2026-12-20',inhouse_hours:'09:00-12:00',quantity:1},"
            + "{service_no:'AS11',af_status:3,service_type:2,reason_content:'有划痕',return_method:2,quantity:1}]}";

    @Test
    public void afterSaleListsTheItemsServicesAndOpensARefundsDetail() {
        // The item carries two service tickets, AS10 and AS11; the list builds 5 rows for them,
        // and the first row shows AS10's number.
        SkuBean sku = new Gson().fromJson(SKU, SkuBean.class);
        // the order's item row opens it this way when the item has several services
        AfterSaleActivity list = launch(AfterSaleActivity.class,
                new Intent(app, AfterSaleActivity.class).putExtra("from", "itemcheck").putExtra("sku", sku));
        RecyclerView rows = list.findViewById(R.id.rvAfterSale);
        assertEquals(5, rows.getAdapter().getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, 2000);
        assertEquals("售后单号：AS10", ((TextView) rows.getChildAt(0).findViewById(R.id.tvAfterNo)).getText().toString());

        // The second row belongs to AS10 and opens its refund detail.
        rows.getChildAt(1).performClick();
        Intent opened = nextStarted(list);
        assertEquals(RefundDetailActivity.class.getName(), opened.getComponent().getClassName());
        RefundDetailActivity detail = launch(RefundDetailActivity.class, opened);
        assertEquals("AS10", ((TextView) detail.findViewById(R.id.tvServiceNo)).getText().toString());
        assertEquals("尺寸不合适", ((TextView) detail.findViewById(R.id.tvServiceReason)).getText().toString());
        // Contact name and phone are joined by two spaces.
        assertEquals("林  13800000000", ((TextView) detail.findViewById(R.id.tvServiceContact)).getText().toString());
        // AS10 carries no finish time, so the row that holds the finish time is hidden.
        assertEquals(View.GONE, ((View) detail.findViewById(R.id.tvServiceFinishTime).getParent()).getVisibility());
    }

    @Test
    public void applyingForAReturnSendsTheApplicationAndOpensTheNewService() {
        loginAs("7");
        SkuBean sku = new Gson().fromJson(SKU, SkuBean.class);
        ApplyServiceActivity apply = launch(ApplyServiceActivity.class,
                new Intent(app, ApplyServiceActivity.class).putExtra("order_id", "9001").putExtra("sku", sku));
        // With this method chosen the request carries return_method 2 and an empty inhouse_date,
        // so no pickup day is needed.
        apply.findViewById(R.id.rbMethodMyself).performClick();
        ((EditText) apply.findViewById(R.id.etServiceReason)).setText("颜色不对");
        ((EditText) apply.findViewById(R.id.etServiceName)).setText("林");
        ((EditText) apply.findViewById(R.id.etServicePhone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.etServiceAddress)).setText("上海市静安区");
        // One press of add makes the quantity sent 2, which matches the item's quantity of 2.
        apply.findViewById(R.id.btnServiceAdd).performClick();
        apply.findViewById(R.id.btnServiceSubmit).performClick();

        waitUntil("the application", () -> server.last("my/order_service") != null);
        ApiServer.Call sent = server.last("my/order_service");
        assertEquals("9001", sent.param("order_id"));
        assertEquals("301", sent.param("sku_id"));
        assertEquals("1", sent.param("service_type"));
        assertEquals("颜色不对", sent.param("reason_content"));
        assertEquals("2", sent.param("quantity"));
        assertEquals("2", sent.param("return_method"));
        assertEquals("", sent.param("inhouse_date"));
        waitUntil("the new service's detail", () -> apply.isFinishing());
        Intent opened = nextStarted(apply);
        assertEquals(RefundDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The screen closes and opens the detail of the ticket the server created, numbered AS1.
        assertEquals("AS1", ((AfterSaleBean) opened.getSerializableExtra("refund")).getTicketNo());
    }

    @Test
    public void aPickupNeedsItsDayAndTimeBeforeAnythingIsSent() {
        loginAs("7");
        SkuBean sku = new Gson().fromJson(SKU, SkuBean.class);
        ApplyServiceActivity apply = launch(ApplyServiceActivity.class,
                new Intent(app, ApplyServiceActivity.class).putExtra("order_id", "9001").putExtra("sku", sku));
        ((EditText) apply.findViewById(R.id.etServiceReason)).setText("颜色不对");
        ((EditText) apply.findViewById(R.id.etServiceName)).setText("林");
        ((EditText) apply.findViewById(R.id.etServicePhone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.etServiceAddress)).setText("上海市静安区");
        // No return method is chosen here, so the pickup day and time are missing; submitting
        // sends nothing and the screen stays open.
        apply.findViewById(R.id.btnServiceSubmit).performClick();
        idle();
        assertNull(server.last("my/order_service"));
        assertFalse(apply.isFinishing());
    }

    // ---------------------------------------------------------------- installation booking

    @Test
    public void bookingAnInstallationSendsTheDayAndContact() {
        loginAs("7");
        // the order list's 预约安装 button
        Intent intent = new Intent(app, ReserveActivity.class).putExtra("order_id", "9001").putExtra("province", "31")
                .putExtra("city", "3101").putExtra("area", "310106").putExtra("contact_name", "林")
                .putExtra("contact_mobile", "13800000000").putExtra("address", "南京西路1号").putExtra("street", "静安寺街道")
                .putExtra("paid_time", "2026-12-01 10:00");
        ReserveActivity reserve = launch(ReserveActivity.class, intent);
        // Submitting before a day is chosen must send nothing.
        reserve.findViewById(R.id.btnReserveSubmit).performClick();
        idle();
        assertNull("no day chosen, nothing sent", server.last("my/user_order_reserve"));

        reserve.findViewById(R.id.tvReserveDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 0 is January, and the day is sent as
        // reserve_at in yyyy-MM-dd form.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) reserve.findViewById(R.id.etReserveRemark)).setText("下午最好");
        reserve.findViewById(R.id.btnReserveSubmit).performClick();

        waitUntil("the booking", () -> server.last("my/user_order_reserve") != null);
        ApiServer.Call sent = server.last("my/user_order_reserve");
        assertEquals("9001", sent.param("order_id"));
        assertEquals("2030-01-15", sent.param("reserve_at"));
        assertEquals("310106", sent.param("area"));
        // The address sent is the street followed directly by the detailed address, with no
        // separator.
        assertEquals("静安寺街道南京西路1号", sent.param("address"));
        assertEquals("下午最好", sent.param("remarks"));
        // The screen closes after the booking is answered.
        waitUntil("the screen to close", reserve::isFinishing);
    }

    @Test
    public void anOrderIsEvaluatedFromTheOrderListAndItsRewardPopupShows() {
        loginAs("7");
        // An order row owned by auth-7 with no items; the submit button is enabled only once the
        // order's detail has loaded.
        server.put("mall.orders", "{id:'9001',user:'auth-7',items:[]}");
        // the order list's 评价 button
        WaitReviewActivity review = launch(WaitReviewActivity.class,
                new Intent(app, WaitReviewActivity.class).putExtra("order_id", "9001"));
        waitUntil("the order's detail", () -> review.findViewById(R.id.btnReviewSubmit).isEnabled());
        ((EditText) review.findViewById(R.id.etReviewNote)).setText("师傅装得很细心");
        review.findViewById(R.id.btnReviewSubmit).performClick();

        waitUntil("the reward", () -> shadowOf(app).getLatestPopupWindow() != null);
        // Submitting sets the stored order's evaluate_status to 2, sends the note in the request
        // body and shows the reward popup.
        assertEquals(2, server.one("mall.orders").get("evaluate_status").getAsInt());
        assertTrue(server.last("my/order_evaluate").body.contains("师傅装得很细心"));
    }

    // ---------------------------------------------------------------- push

    @Test
    public void pushKeepsTheRegistrationIdAndATappedNotificationOpensTheApp() {
        // The broadcast is limited to the app's own package so that the app's receiver handles it.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a"));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"myhome://goods?id=3\"}"));
        idle();
        // The registration id is kept in preferences under jpushId.
        assertEquals("1a0018970a", SpUtils2.getValue(app, "jpushId", ""));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The url from the notification's extra becomes the data of the Intent that opens
        // MainActivity.
        assertEquals("myhome://goods?id=3", opened.getDataString());
    }

    @Test
    public void aTappedNotificationWithoutALinkOpensTheApp() {
        // A notification with no url in its extras still opens MainActivity, and that Intent
        // carries no data.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", "20001"));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(opened.getData());
    }
}
