/*
 * Robolectric tests that drive the app's personal-area screens end to end against the in-process
 * API server held by the base class. Small helpers seed that server's tables with users and follow
 * links. Each test then launches activities, types into fields, clicks views and waits on
 * conditions before asserting on three things: what the screens show, what ended up in the app's
 * stored settings, and which requests the server received. The tests share several kinds of state:
 * the server tables, values stored through AppSettingsHelper and SpUtils2, and Robolectric's
 * records of toasts, dialogs, broadcasts and started activities. Those records are why several
 * assertions look only at the latest toast, dialog or started intent.
 */
package com.cyrivio.myhome.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quariza.baselib.config.UrlConfigHolder;
import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.SplashActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** The me part's jobs: login, account, profile, people, messages and the user's own pages. */
public class MeJobsTest extends AppTestBase {

    /**
     * Seeds one row in the server's "me.users" table. The member number is always "Q" plus the id,
     * so user 10002 carries "Q10002"; the homepage and me-tab assertions rely on that when they
     * expect "果岛号：Q10002".
     */
    private void user(String id, String name, String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("user_name", name);
        u.addProperty("mobile", mobile);
        u.addProperty("sQuarizaNo", "Q" + id);
        server.put("me.users", u);
    }

    /**
     * Seeds a follow link. The fan is identified only by the auth string "auth-" plus their id,
     * while the followed user is stored by id. That same "auth-" form is what
     * switchToBrandIdentity later expects as the decoded auth info.
     */
    private void follow(String fan, String followed) {
        JsonObject f = new JsonObject();
        f.addProperty("lh_authinfo", "auth-" + fan);
        f.addProperty("user_id", followed);
        server.put("life.follows", f);
    }

    /**
     * Casts to EditText, so it only suits ids that name an EditText on the screen given.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, including Buttons and EditTexts, as a plain String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows (the TextView of that id in each row). */
    private List<String> rows(RecyclerView list, int id) {
        // Lets pending work finish before any layout, so adapter changes made by server answers
        // are in the list before its rows are read.
        idle();
        // A RecyclerView under Robolectric has no parent to size it, so it is measured and laid
        // out by hand at 1080 by 4000 pixels. Only rows that fit in that area become children, so
        // a long list yields only its first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        // Rows without a view of that id are skipped rather than failing the test. Footer rows
        // such as the retry row are skipped this way, which is why a finished list can compare its
        // size to the record count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /**
     * Looks through every broadcast the app has sent so far, not just the latest one, so an order
     * of broadcasts is not checked.
     */
    private boolean broadcastSent(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    /** The latest toast's text (the app's toasts show it in their own view). */
    private boolean toastSays(String text) {
        // Without a toast it returns false at once, so a waitUntil on it keeps polling instead of
        // throwing.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return false;
        // Covers plain toasts first.
        if (text.equals(ShadowToast.getTextOfLatestToast())) return true;
        // Custom-view toasts keep their text in the first child of their view, so that child is
        // compared when the shadow's text does not match.
        View view = toast.getView();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof TextView) {
            return text.equals(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
        }
        return false;
    }

    // ---- 1. login ----

    /** The splash's phone login: the server sends a code, the code screen takes it, the user is stored and the app told. */
    @Test
    public void loginWithSmsCode() {
        // The only code the code screen can accept is the one the server generates for this
        // number. It is read back from "me.codes" further down.
        user("10001", "小林", "13800000001");
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent());
        type(login, R.id.etPhone, "13800000001");
        login.findViewById(R.id.btnGetCode).performClick();
        // The next activity is only recorded once the code request has returned, so the test waits
        // for it before taking the intent.
        waitUntil("the code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = nextStarted(login);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity screen = launch(LoginActivity.class, next);
        // The code screen is expected to start a countdown straight away; "59" is the first
        // visible second of it.
        assertTrue(text(screen, R.id.tvGetCode), text(screen, R.id.tvGetCode).contains("59"));
        type(screen, R.id.etCode, server.one("me.codes").get("code").getAsString());
        screen.findViewById(R.id.btnLogin).performClick();
        // Login is done once the stored user id becomes this user's. The display name, the
        // broadcast and finishing the phone screen are then checked as results of the same success
        // path.
        waitUntil("the login", () -> "10001".equals(AppSettingsHelper.getUserId()));
        assertTrue(AppSettingsHelper.isLoggedIn());
        assertEquals("小林", AppSettingsHelper.getDisplayUsername());
        assertTrue(broadcastSent("action_login_success"));
        idle();
        assertTrue(login.isFinishing());
    }

    /** An empty phone asks for it and calls nobody; a wrong code is refused; an unknown phone registers with a nickname. */
    @Test
    public void loginBranches() {
        // With the phone field left empty, the click must stop at the toast before any code
        // request is sent.
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent());
        login.findViewById(R.id.btnGetCode).performClick();
        assertTrue(toastSays("请输入手机号"));
        // An empty list of "validate_code" calls proves the phone check ran before any network
        // call.
        assertTrue(server.received("validate_code").isEmpty());

        user("10001", "小林", "13800000001");
        // A known code, 246810, is seeded so the test can enter a different one, 111111, and
        // expect a refusal.
        JsonObject code = new JsonObject();
        code.addProperty("mobile", "13800000001");
        code.addProperty("code", "246810");
        server.put("me.codes", code);
        LoginActivity screen = launch(LoginActivity.class, new Intent().putExtra("phone", "13800000001"));
        type(screen, R.id.etCode, "111111");
        screen.findViewById(R.id.btnLogin).performClick();
        waitUntil("the refusal", () -> toastSays("验证码错误"));
        assertFalse(AppSettingsHelper.isLoggedIn());

        // The same JsonObject is reused with its mobile changed to an unregistered phone before
        // the newcomer screen starts. The code 246810 then goes with that phone.
        code.addProperty("mobile", "13900000002");
        LoginActivity newcomer = launch(LoginActivity.class, new Intent().putExtra("phone", "13900000002"));
        type(newcomer, R.id.etCode, "246810");
        newcomer.findViewById(R.id.btnLogin).performClick();
        // For a phone with no account the first click only reveals the registration part of the
        // screen; a second click with a nickname creates the account.
        waitUntil("the register step", () -> newcomer.findViewById(R.id.layoutRegister).getVisibility() == View.VISIBLE);
        type(newcomer, R.id.etNickname, "新人");
        newcomer.findViewById(R.id.btnLogin).performClick();
        waitUntil("the new account's login", () -> AppSettingsHelper.isLoggedIn());
        // After registering, the next screen is expected to be the people-to-follow picker rather
        // than an end to the flow.
        waitUntil("the people to follow", () -> shadowOf(newcomer).peekNextStartedActivity() != null);
        assertEquals(FirstFollowActivity.class.getName(), nextStarted(newcomer).getComponent().getClassName());
        // Finds the server's user row by mobile to show the nickname was saved for the new
        // account.
        assertEquals("新人", server.array("me.users", u -> "13900000002".equals(u.get("mobile").getAsString()))
                .get(0).getAsJsonObject().get("user_name").getAsString());
    }

    /** QQ login goes through the stand-in, which answers cancelled. */
    @Test
    public void qqLoginIsCancelled() {
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent());
        // The QQ login does not reach this app's server; the cancelled answer shows as a toast and
        // nothing is stored.
        login.findViewById(R.id.btnQQLogin).performClick();
        idle();
        assertTrue(toastSays("授权已取消"));
        assertFalse(AppSettingsHelper.isLoggedIn());
    }

    /**
     * Log out from the me tab's settings: the server ends the session and the stored user goes;
     * back on the main screen the me tab shows the logged-out header and no coins. A login from that
     * tab (its avatar, the splash's phone login, the code) shows the new user on the same me tab.
     */
    @Test
    public void logoutFromSettings() {
        user("10001", "小林", "13800000001");
        user("10002", "小周", "13800000002");
        // Two users exist so the second half can log in as 10002 and see the me tab swap to that
        // user.
        loginAs("10001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("maintab", 4)).setup();
        waitUntil("the user's details", () -> "果岛号：Q10001".equals(text(main.get(), R.id.tvMeQuarizaNo)));
        assertEquals("小林", text(main.get(), R.id.tvMeLogin));
        main.get().findViewById(R.id.layoutMeSetting).performClick();
        // The main screen is paused while other screens run so that resume() later drives its
        // refresh of the me tab.
        main.pause();
        // 120 coins are stored before logout so that the "0" shown afterwards proves logout
        // cleared the coin count.
        AppSettingsHelper.setBonus(120);
        SettingActivity settings = launch(SettingActivity.class, nextStarted(main.get()));
        settings.findViewById(R.id.btnLogout).performClick();
        waitUntil("the logout", () -> !AppSettingsHelper.isLoggedIn());
        assertNotNull(server.last("login_out"));
        assertTrue(broadcastSent("action_login_change"));
        assertTrue(settings.isFinishing());

        // After resuming, the me tab should show the logged-out state: header parts hidden, the
        // login prompt and the default avatar resource.
        main.resume();
        assertEquals("0", text(main.get(), R.id.tvWelfareMoney));
        assertEquals(View.GONE, main.get().findViewById(R.id.layoutMeLogin).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.tvMeQuarizaNo).getVisibility());
        assertEquals("点击登录", text(main.get(), R.id.tvMeLogin));
        ImageView avatar = (ImageView) main.get().findViewById(R.id.ivMeAvatar);
        assertEquals(R.mipmap.photo_ic_normal, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // With nobody logged in, tapping the avatar opens the splash screen. From there the phone
        // login chain is walked through a second time.
        avatar.performClick();
        main.pause();
        SplashActivity splash = launch(SplashActivity.class, nextStarted(main.get()));
        splash.findViewById(R.id.btnPhoneLogin).performClick();
        PhoneLoginActivity phone = launch(PhoneLoginActivity.class, nextStarted(splash));
        type(phone, R.id.etPhone, "13800000002");
        phone.findViewById(R.id.btnGetCode).performClick();
        waitUntil("the code screen", () -> shadowOf(phone).peekNextStartedActivity() != null);
        LoginActivity login = launch(LoginActivity.class, nextStarted(phone));
        type(login, R.id.etCode, server.one("me.codes").get("code").getAsString());
        login.findViewById(R.id.btnLogin).performClick();
        // The me tab updates without being resumed, which the test reads as an update driven by
        // the login broadcast; resume() then checks the visible header.
        waitUntil("the new user on the me tab", () -> "果岛号：Q10002".equals(text(main.get(), R.id.tvMeQuarizaNo)));
        main.resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.layoutMeLogin).getVisibility());
        assertEquals("小周", text(main.get(), R.id.tvMeLogin));
    }

    // ---- 2. account ----

    /** A bound QQ account is untied at the server; an untied one is authorised through QQ, which answers cancelled. */
    @Test
    public void accountBindings() {
        user("10001", "小林", "13800000001");
        loginAs("10001");
        // A stored binding of "2" makes the account screen start with QQ shown as bound.
        SpUtils2.saveValue(app, "binding", "2");
        AccountActivity account = launch(AccountActivity.class, new Intent());
        assertEquals("已绑定", text(account, R.id.tvQQState));
        account.findViewById(R.id.layoutQQ).performClick();
        // The confirm dialog's positive button goes through the dialog Robolectric saw last, so
        // the unbind request follows that tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPostive).performClick();
        waitUntil("the unbind", () -> "未绑定".equals(text(account, R.id.tvQQState)));
        // The unbind request names account "2", the same value stored as the binding.
        assertEquals("2", server.last("users/unbind_3rd_account").param("account"));

        // With QQ now shown as unbound, the same row starts QQ authorisation instead, and that
        // answers cancelled.
        account.findViewById(R.id.layoutQQ).performClick();
        idle();
        assertTrue(toastSays("授权已取消"));
    }

    /** The developer settings point the app at a custom server: the environment and its address are stored for the next start. */
    @Test
    public void developerCustomEnvironment() {
        // Starts from the "release" environment so that "custom" afterwards can only come from the
        // save button.
        SpUtils2.saveValue(app, "environment", "release");
        DeveloperModeActivity developer = launch(DeveloperModeActivity.class, new Intent());
        developer.findViewById(R.id.rbCustom).performClick();
        // Choosing the custom option must reveal the address field before anything can be typed
        // into it.
        assertEquals(View.VISIBLE, developer.findViewById(R.id.customUrlLayout).getVisibility());
        type(developer, R.id.customUrlText, "http://127.0.0.1:9/");
        developer.findViewById(R.id.btnSaveUrl).performClick();
        assertEquals("custom", SpUtils2.getValue(app, "environment", ""));
        assertEquals("http://127.0.0.1:9/", SpUtils2.getValue(app, "valuecustomurl", ""));
    }

    /** A person with a brand identity switches to it from the settings; the app restarts on the brand's page (its posts, a video moment among them), signed in as the brand. */
    @Test
    public void switchToBrandIdentity() {
        user("10001", "小林", "13800000001");
        user("20001", "小林的店", "");
        // One brand post with video data is seeded so that the brand's page can be checked for a
        // visible video player.
        server.put("group.contents", "{entity_id:'301', entity_type:6, entity_brief:'新品拉花', with_video:1, entity_user_info:{id:'20001'},"
                + " video:{video_url:'http://img.example/v.mp4', width:16, height:9}, entity_photos:['http://img.example/v.jpg']}");
        // Two identities belong to user 10001: the person (account 10001) and a brand (account
        // 20001). The identity row only shows once these have loaded.
        server.put("me.identities",
                "{user_id:'10001', account_id:'10001', sName:'小林', iIsBrand:false}",
                "{user_id:'10001', account_id:'20001', sName:'小林的店', iIsBrand:true}");
        loginAs("10001");
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        waitUntil("the identities", () -> settings.findViewById(R.id.layoutChangeIdentify).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.layoutChangeIdentify).performClick();
        idle();
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.frameChangeIdentify).findViewById(R.id.recyclerView);
        assertTrue(rows(list, R.id.brand_name).contains("小林的店"));
        // The brand's row is clicked by its name rather than by position, because the order of the
        // identity rows is not fixed by the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.brand_name);
            if (name != null && "小林的店".equals(name.getText().toString())) list.getChildAt(i).performClick();
        }
        waitUntil("the switch", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent main = nextStarted(settings);
        // The restart intent opens main tab 8, the brand page. The stored auth must already be the
        // brand's "auth-20001" before that screen starts.
        assertEquals(8, main.getIntExtra("maintab", 0));
        assertEquals("auth-20001", AppSettingsHelper.getDecodedAuthInfo());
        MainActivity brand = launch(MainActivity.class, main);
        // The name view is looked up each time because the brand page's views only exist once the
        // tab has been built.
        waitUntil("the brand's page", () -> brand.findViewById(R.id.tvHPName) != null
                && "小林的店".equals(text(brand, R.id.tvHPName)));
        assertEquals("20001", AppSettingsHelper.getUserId());
        assertTrue(AppSettingsHelper.isLoggedIn());
        RecyclerView posts = brand.findViewById(R.id.rvHP);
        waitUntil("the brand's posts", () -> rows(posts, R.id.tvContentInner).contains("新品拉花"));
        View player = null;
        // Takes the first post row that holds a video player; the test then expects that player to
        // be visible.
        for (int i = 0; i < posts.getChildCount() && player == null; i++) player = posts.getChildAt(i).findViewById(R.id.ijkVideo);
        assertEquals(View.VISIBLE, player.getVisibility());
    }

    /** The developer screen's account switch signs the main screen in as the account chosen. */
    @Test
    public void developerSwitchesAccount() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        // Stores one remembered account so that the switch screen's first row is 13800000002.
        SwtichAccountActivity.remember(app, "auth-10002", "13800000002");
        loginAs("10001");
        // The main screen is opened first so that the switch has a running main screen to sign in
        // again.
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        DeveloperModeActivity developer = launch(DeveloperModeActivity.class, new Intent());
        developer.findViewById(R.id.btnSwitchAccount).performClick();
        SwtichAccountActivity switcher = launch(SwtichAccountActivity.class, nextStarted(developer));
        RecyclerView list = (RecyclerView) switcher.findViewById(R.id.recyclerView);
        assertEquals("13800000002", rows(list, R.id.tvAccount).get(0));
        list.getChildAt(0).performClick();
        // The switch is over once the stored user id turns to 10002; the name and login flag are
        // then checked as part of the same switch.
        waitUntil("the switch", () -> "10002".equals(AppSettingsHelper.getUserId()));
        assertEquals("阿青", AppSettingsHelper.getDisplayUsername());
        assertTrue(AppSettingsHelper.isLoggedIn());
    }

    // ---- 3. profile ----

    /** The profile's nickname is edited and saved at the server. */
    @Test
    public void editNickname() {
        user("10001", "小林", "13800000001");
        loginAs("10001");
        ProfileActivity profile = launch(ProfileActivity.class, new Intent());
        waitUntil("the profile", () -> "小林".equals(text(profile, R.id.tvNickname)));
        profile.findViewById(R.id.layoutNickname).performClick();
        EditProfileActivity edit = launch(EditProfileActivity.class, nextStarted(profile));
        type(edit, R.id.etContent, "林小林");
        edit.findViewById(R.id.tvTitleRight).performClick();
        // Finishing the edit screen marks the end of the save, and only then is the server row
        // read.
        waitUntil("the save", edit::isFinishing);
        assertEquals("林小林", server.one("me.users").get("user_name").getAsString());
        // onResume is called directly because the profile screen is not resumed again by any
        // lifecycle in this test.
        profile.onResume();
        assertEquals("林小林", text(profile, R.id.tvNickname));
    }

    /** A remark name for another user (from the share sheet of their page) is saved and told to the open pages. */
    @Test
    public void remarkForAnotherUser() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        loginAs("10001");
        // The "update_mark" source turns the nickname editor into a remark editor for user 10002,
        // starting from an empty remark.
        EditProfileActivity edit = launch(EditProfileActivity.class, new Intent().putExtra("from", "update_mark")
                .putExtra("remark", "").putExtra("user_id", "10002").putExtra("user_name", "阿青"));
        type(edit, R.id.etContent, "老同学");
        edit.findViewById(R.id.tvTitleRight).performClick();
        waitUntil("the save", edit::isFinishing);
        // The remark is saved as a separate "me.remarks" row that holds the target user id, and
        // the user's own nickname is left alone.
        assertEquals("老同学", server.one("me.remarks").get("remark").getAsString());
        assertEquals("10002", server.one("me.remarks").get("target_user_id").getAsString());
    }

    // ---- 4. people ----

    /** A user's fans list (from the me tab's count): a fan is followed back from the row's button. */
    @Test
    public void fansFollowedBack() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        // User 10002 follows 10001, so 10001's fans list (fantype 1) has one row.
        follow("10002", "10001");
        loginAs("10001");
        FollowActivity fans = launch(FollowActivity.class, new Intent().putExtra("user_id", "10001").putExtra("fantype", 1));
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.recyclerView);
        waitUntil("the fans", () -> rows(list, R.id.tvItemFollowName).contains("阿青"));
        list.getChildAt(0).findViewById(R.id.btnItemFollow).performClick();
        // The row's button text turns to "互相关注" once the follow-back succeeds; the request names
        // the fan as "bigshotid".
        waitUntil("the follow", () -> "互相关注".equals(rows(list, R.id.btnItemFollow).get(0)));
        assertEquals("10002", server.last("user/new_follow").param("bigshotid"));
    }

    /** A new account picks people to follow: all at once, one call, then the app is told of the login. */
    @Test
    public void firstFollowPicksPeople() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        user("10003", "大白", "13800000003");
        // Three users exist and 10001 is logged in, so the picker is expected to offer just the
        // other two.
        loginAs("10001");
        FirstFollowActivity first = launch(FirstFollowActivity.class, new Intent().putExtra("from", "login"));
        RecyclerView list = (RecyclerView) first.findViewById(R.id.recyclerView);
        waitUntil("the people", () -> rows(list, R.id.tvItemFirstFollowName).size() == 2);
        first.findViewById(R.id.tvSelectAll).performClick();
        // Selecting all updates the next button's text with the number picked, here 2.
        assertEquals("关注2人", text(first, R.id.btnNext));
        first.findViewById(R.id.btnNext).performClick();
        waitUntil("the follows", first::isFinishing);
        // Both ids go in one batch call. The replace turns the order "10003,10002" into
        // "10002,10003", so either order passes.
        assertEquals("10002,10003", server.last("user/batch_follow_user").param("sUserData").replace("10003,10002", "10002,10003"));
        assertTrue(broadcastSent("action_login_success"));
    }

    /** Users are found by nickname; a row opens that user's homepage. */
    @Test
    public void searchUsersByName() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        loginAs("10001");
        SearchActivity search = launch(SearchActivity.class, new Intent());
        // A single character of the nickname is typed so that a partial match is what finds the
        // user.
        type(search, R.id.etSearch, "青");
        search.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        waitUntil("the results", () -> rows(list, R.id.tvItemFollowName).contains("阿青"));
        list.getChildAt(0).performClick();
        // The row's click starts the homepage with the found user's id as "user_id".
        Intent home = nextStarted(search);
        assertEquals(HomepageV2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("10002", home.getStringExtra("user_id"));
    }

    /** The @mention picker starts with the contacts and gives back the picked name. */
    @Test
    public void mentionPicksAContact() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        // 10001 follows 10002, which makes 10002 one of 10001's contacts in the picker.
        follow("10001", "10002");
        loginAs("10001");
        AtActivity at = launch(AtActivity.class, new Intent());
        RecyclerView list = (RecyclerView) at.findViewById(R.id.recyclerView);
        waitUntil("the contacts", () -> rows(list, R.id.tvItemAt).contains("阿青"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvItemAt);
            if (name != null && "阿青".equals(name.getText().toString())) list.getChildAt(i).performClick();
        }
        // Picking a contact ends the picker with RESULT_OK, and the picked name comes back as
        // "user_name".
        assertEquals(Activity.RESULT_OK, shadowOf(at).getResultCode());
        assertEquals("阿青", shadowOf(at).getResultIntent().getStringExtra("user_name"));
    }

    /** The block list shows whom the user blocked; a tap takes that user off the list. */
    @Test
    public void blockListUnblocks() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        // One blacklist row links 10001 to the blocked 10002.
        server.put("me.blacklist", "{user_id:'10001', be_blacklist_user_id:'10002'}");
        loginAs("10001");
        BlockListActivity blocked = launch(BlockListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) blocked.findViewById(R.id.recyclerView);
        waitUntil("the list", () -> rows(list, R.id.tvItemBLName).contains("阿青"));
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPostive).performClick();
        // The list must empty itself, and the server's blacklist table must be empty too, so the
        // unblock reached both the screen and the server.
        waitUntil("the unblock", () -> rows(list, R.id.tvItemBLName).isEmpty());
        assertTrue(server.table("me.blacklist").isEmpty());
    }

    // ---- 5. messages ----

    /** The message center (its link) lists the notices, not the interactions. */
    @Test
    public void myMessagesListNotices() {
        loginAs("10001");
        // Two notices of the same message_type but with types 1 and 2 are seeded. Only the type 1
        // notice is expected, so the list filters on type.
        server.put("shared.messages",
                "{type:1, message_type:4, message_title:'果币到账', created_at:'2024-01-01 10:00:00'}",
                "{type:2, message_type:4, message_title:'新的评论', created_at:'2024-01-02 10:00:00'}");
        MyMessageActivity messages = launch(MyMessageActivity.class, new Intent());
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerView);
        waitUntil("the notices", () -> rows(list, R.id.tvTitle).contains("果币到账"));
        // Exactly one row shows, which rules out the type 2 entry being listed too.
        assertEquals(1, rows(list, R.id.tvTitle).size());
    }

    /** The order messages' box (from the message tab) lists its messages. */
    @Test
    public void messageBoxLists() {
        loginAs("10001");
        // Messages of types 4 and 7 are seeded and the box is opened for type 7, so only the order
        // message should be listed.
        server.put("shared.messages",
                "{message_type:4, message_title:'果币到账', message_desc:'签到奖励', created_at:'2024-01-01 10:00:00'}",
                "{message_type:7, message_title:'订单', message_desc:'已发货', created_at:'2024-01-02 10:00:00'}");
        BoxMessageActivity box = launch(BoxMessageActivity.class, new Intent().putExtra("message_type", 7));
        RecyclerView list = (RecyclerView) box.findViewById(R.id.recyclerView);
        waitUntil("the messages", () -> rows(list, R.id.tvTitle).contains("订单"));
        assertEquals(1, rows(list, R.id.tvTitle).size());
    }

    // ---- 6. the user's own pages ----

    /** The coin records list the user's records. */
    @Test
    public void coinRecords() {
        user("10001", "小林", "13800000001");
        loginAs("10001");
        // A record of another user, 10002, is seeded next to the user's own to show that the list
        // only holds the user's records.
        server.put("me.bonus_records", "{user_id:'10001', used_reason:'每日签到', bonus:'15', created_at:'2024-01-01'}",
                "{user_id:'10002', used_reason:'别人的', bonus:'5', created_at:'2024-01-01'}");
        IntegralDetailsListActivity records = launch(IntegralDetailsListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        waitUntil("the records", () -> rows(list, R.id.tvTitleName).contains("每日签到"));
        assertEquals(1, rows(list, R.id.tvTitleName).size());
        // The stored bonus "15" is expected on screen as "+1.5", so the screen shows a scaled
        // value rather than the raw one.
        assertEquals("+1.5", rows(list, R.id.tvNum).get(0));
    }

    /** The membership page (me tab) opens the member value records: the user's own show. */
    @Test
    public void memberValueRecords() {
        user("10001", "小林", "13800000001");
        loginAs("10001");
        // Another user's record is again seeded next to the user's own, so exactly one row should
        // show.
        server.put("me.value_records", "{user_id:'10001', used_reason:'邀请好友', quariza_value:'20', created_at:'2024-01-01'}",
                "{user_id:'10002', used_reason:'别人的', quariza_value:'5', created_at:'2024-01-01'}");
        LaneMemberActivity member = launch(LaneMemberActivity.class, new Intent());
        member.findViewById(R.id.layoutMemberValue).performClick();
        MemberValueActivity values = launch(MemberValueActivity.class, nextStarted(member));
        RecyclerView list = (RecyclerView) values.findViewById(R.id.recyclerView);
        waitUntil("the records", () -> rows(list, R.id.tvTitleName).contains("邀请好友"));
        assertEquals(1, rows(list, R.id.tvTitleName).size());
        // Unlike coins, the member value "20" is expected unchanged.
        assertEquals("20", rows(list, R.id.tvNum).get(0));
    }

    /** Inviting friends (me tab): the invitation's counts and the friends invited show. */
    @Test
    public void friendInviteShowsInvited() {
        user("10001", "小林", "13800000001");
        loginAs("10001");
        // shareNum 2 and FirstOrderNum 1 should appear together in one count line: "已分享 2 次，1
        // 位好友已下单".
        server.set("me.invite", "{title:'一起来小岛', desc:'送你新人券', shareNum:2, InviteData:{FirstOrderNum:1}}");
        server.put("me.invite_records", "{user_id:'10001', userName:'阿青', UpdateDate:'2024-01-01', Status:'已下单'}");
        FriendInviteActivity invite = launch(FriendInviteActivity.class, new Intent());
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.recyclerView);
        waitUntil("the friends", () -> rows(list, R.id.tvItemInviteName).contains("阿青"));
        waitUntil("the invitation", () -> "已分享 2 次，1 位好友已下单".equals(text(invite, R.id.tvInviteCount)));
        assertEquals("一起来小岛", text(invite, R.id.tvInviteTitle));
    }

    /** The member code is a QR code of the member number. */
    @Test
    public void memberCodeEncodesTheNumber() throws Exception {
        loginAs("10001");
        // The member number is stored directly, so the code screen draws it without any server
        // call.
        SpUtils2.saveValue(app, "sQuarizaNo", "Q10001");
        MyCodeActivity code = launch(MyCodeActivity.class, new Intent());
        // The QR image is read back from the ImageView's bitmap; this assumes the view holds a
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.ivCode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // ZXing's RGBLuminanceSource takes ARGB int pixels in row order, so the whole bitmap is
        // copied out row by row with a stride of its width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The image is turned to black and white with HybridBinarizer and decoded with
        // QRCodeReader. The decoded text must equal the stored member number.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("Q10001", decoded);
    }

    /** A member invites by phone: the server keeps the invitation. */
    @Test
    public void memberInviteByPhone() {
        user("10001", "小林", "13800000001");
        loginAs("10001");
        // Qualification 1 and 3 invitations left are seeded; the state text showing "3" marks that
        // the screen has loaded.
        server.set("me.invite", "{invite_qualification:1, invite_num:3, user_info:[]}");
        MemberInviteActivity invite = launch(MemberInviteActivity.class, new Intent());
        waitUntil("the invitation", () -> text(invite, R.id.tvInviteState).contains("3"));
        type(invite, R.id.etInvitePhone, "13900000009");
        invite.findViewById(R.id.btnInvite).performClick();
        // The invitation is kept as a row in "me.invites", and its mobile is the phone typed.
        waitUntil("the sent invitation", () -> !server.table("me.invites").isEmpty());
        assertEquals("13900000009", server.one("me.invites").get("mobile").getAsString());
    }

    /** The new-user gift: its coupons show; a logged-out user claims it by logging in. */
    @Test
    public void newUserGiftClaim() {
        // The gift screen runs with nobody logged in. Its title and sender come from this server
        // answer, and the sender is expected to show as the sender plus " 送你".
        server.set("me.gift", "{userPhoto:'', sBtitle:'新人大礼包', sendTicteter:'小岛', TicketList:[{sTitle:'满100减20', sSubTitle:'全场通用', fTicketReducePrice:2000}]}");
        FresherGiftActivity gift = launch(FresherGiftActivity.class, new Intent());
        waitUntil("the gift", () -> "新人大礼包".equals(text(gift, R.id.tvGiftTitle)));
        assertEquals("小岛 送你", text(gift, R.id.tvGiftSource));
        gift.findViewById(R.id.btnGiftClaim).performClick();
        // A logged-out claim records "1" as the login source and opens the splash screen instead
        // of claiming.
        assertEquals("1", AppSettingsHelper.getLoginFrom());
        assertEquals("com.cyrivio.myhome.SplashActivity", nextStarted(gift).getComponent().getClassName());
    }

    /** A user's homepage (ActivityNavigator's intent) shows that user's profile on the brand page. */
    @Test
    public void homepageShowsTheUser() {
        // a visitor: a logged-in user's page first asks for their own profile, whose answer may come last
        user("10002", "阿青", "13800000002");
        // No one is logged in, so the only profile request is for the user shown.
        HomepageV2Activity home = launch(HomepageV2Activity.class, new Intent().putExtra("user_id", "10002"));
        waitUntil("the profile", () -> "阿青".equals(text(home, R.id.tvHPName)));
        assertNotNull(server.last("user_detail"));
        // The user shown is sent as "other_user_id" of the user_detail call.
        assertEquals("10002", server.last("user_detail").param("other_user_id"));
    }

    /** On another user's homepage the message button first asks a visitor to log in. */
    @Test
    public void homepageMessageButtonAsksAVisitorToLogIn() {
        user("10002", "阿青", "13800000002");
        HomepageV2Activity home = launch(HomepageV2Activity.class, new Intent().putExtra("user_id", "10002"));
        waitUntil("the profile", () -> "阿青".equals(text(home, R.id.tvHPName)));
        // A visitor who taps the message button is sent to the splash screen before any message
        // screen opens.
        home.findViewById(R.id.btnHPLetter).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /** Another user's homepage shows that user's member number, not the viewer's own account. */
    @Test
    public void homepageShowsTheShownUsersNumber() {
        user("10001", "小林", "13800000001");
        user("10002", "阿青", "13800000002");
        loginAs("10001");
        // The viewer's own account is stored so the test can tell it apart from the member number
        // of the user shown.
        AppSettingsHelper.setAccount("13800000001");
        HomepageV2Activity home = launch(HomepageV2Activity.class, new Intent().putExtra("user_id", "10002"));
        waitUntil("the profile", () -> "阿青".equals(text(home, R.id.tvHPName)));
        assertEquals("果岛号：Q10002", text(home, R.id.tvHPQuarizaNo));
    }

    /** In a group, the @mention search finds the matching members past its first page. */
    @Test
    public void mentionInAGroupFindsMembersPastTheFirstPage() {
        user("10001", "小林", "13800000001");
        // Sixteen group members named "花友1" to "花友16" are seeded, one more than the first page of
        // 15 holds. That leaves "花友16" for the second page.
        for (int i = 1; i <= 16; i++) {
            user(String.valueOf(20000 + i), "花友" + i, "");
            server.put("group.members", "{group_id:'g1', user_id:'" + (20000 + i) + "', role:3, state:1}");
        }
        loginAs("10001");
        AtActivity at = launch(AtActivity.class, new Intent().putExtra("iGroupId", "g1"));
        type(at, R.id.etSearch, "花友");
        RecyclerView list = (RecyclerView) at.findViewById(R.id.recyclerView);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() >= 15);
        // Each poll scrolls to the last item, which is what asks for the next page. It stops once
        // two search requests have reached the server.
        waitUntil("the second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return server.received("group/search_ait_user").size() >= 2;
        });
        // The second request continues at offset 15, straight after the first 15 results.
        assertEquals("15", server.last("group/search_ait_user").param("offset"));
        waitUntil("the last member", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(list, R.id.tvItemAt).contains("花友16");
        });
    }

    /** A page of the block list that fails to load is asked for again by the row's retry, not skipped. */
    @Test
    public void blockListAsksForAFailedPageAgain() {
        user("10001", "小林", "13800000001");
        // i runs from 10 to 25, so sixteen users, 10010 to 10025, are blocked. That is more than a
        // first page.
        for (int i = 10; i < 26; i++) {
            user("100" + i, "阿" + i, "138000000" + i);
            server.put("me.blacklist", "{user_id:'10001', be_blacklist_user_id:'100" + i + "'}");
        }
        loginAs("10001");
        BlockListActivity blocked = launch(BlockListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) blocked.findViewById(R.id.recyclerView);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() > 15);
        // From here on the blacklist call answers with a failure, so the second page fails to
        // load.
        server.route("blacklist", call -> ApiServer.fail("50000", "busy"));
        waitUntil("the retry row", () -> {
            // Each poll lays the list out again so its last child is the footer currently shown.
            rows(list, R.id.tvItemBLName);
            View last = list.getChildAt(list.getChildCount() - 1);
            return last instanceof TextView && "加载失败，点击重试".equals(((TextView) last).getText().toString());
        });
        // Tapping the retry row is expected to ask for the failed page once more.
        list.getChildAt(list.getChildCount() - 1).performClick();
        waitUntil("the page asked again", () -> {
            rows(list, R.id.tvItemBLName);
            // Three requests in all are expected: page 1, the failed page 2, and its retry. The
            // last one again asks for page 2, so the failed page was not skipped.
            return server.received("blacklist").size() == 3;
        });
        assertEquals("2", server.last("blacklist").param("page"));
    }

    /** A pull to refresh of the coin records that fails (no network) keeps the next page in turn: no record shows twice. */
    @Test
    public void coinRecordsGoOnAfterAFailedRefresh() {
        user("10001", "小林", "13800000001");
        loginAs("10001");
        // Twenty records are seeded, more than fit on one page, so a page 2 exists.
        for (int i = 1; i <= 20; i++) {
            server.put("me.bonus_records", "{user_id:'10001', used_reason:'签到" + i + "', bonus:'15', created_at:'2024-01-01'}");
        }
        IntegralDetailsListActivity records = launch(IntegralDetailsListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() > 15);
        // Pointing the custom address at a port that nothing answers on makes the next refresh
        // fail with the network error toast. switchEnvironment applies the changed address.
        SpUtils2.saveValue(app, "valuecustomurl", "http://127.0.0.1:9/");
        UrlConfigHolder.UrlConfig.switchEnvironment();
        records.onRefresh();
        waitUntil("the failed refresh", () -> toastSays(app.getString(R.string.net_error)));
        // The server's real address is put back, so the list can go on to the next page.
        SpUtils2.saveValue(app, "valuecustomurl", server.baseUrl());
        UrlConfigHolder.UrlConfig.switchEnvironment();
        waitUntil("the next page", () -> rows(list, R.id.tvTitleName).contains("签到20"));
        // The second request the server saw asks for page 2. The failed refresh never arrived, and
        // the page count went on from where it was.
        assertEquals("2", server.received("bonus_records").get(1).param("page"));
        // All twenty records show once each; a repeated page would have given more rows.
        assertEquals(20, rows(list, R.id.tvTitleName).size());
    }

    /** The @mention picker's contacts: a page that fails is asked for again when the retry row is tapped. */
    @Test
    public void mentionContactsAskForAFailedPageAgain() {
        user("10001", "小林", "13800000001");
        // Twenty-five followed contacts, 20000 to 20024, fill more than the first page of the
        // picker.
        for (int i = 0; i < 25; i++) {
            user(String.valueOf(20000 + i), "友" + i, "139000000" + (10 + i));
            follow("10001", String.valueOf(20000 + i));
        }
        loginAs("10001");
        AtActivity at = launch(AtActivity.class, new Intent());
        RecyclerView list = (RecyclerView) at.findViewById(R.id.recyclerView);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() > 20);
        // The contacts call now answers with a failure, so the next page fails and the retry row
        // appears.
        server.route("users/user_ait_follower", call -> standin.ApiServer.fail("50000", "busy"));
        waitUntil("the failed page", () -> {
            rows(list, R.id.tvItemAt);
            View last = list.getChildAt(list.getChildCount() - 1);
            return last instanceof TextView && "加载失败，点击重试".equals(((TextView) last).getText().toString());
        });
        // The failed request was for page 2, the page after the first.
        assertEquals("2", server.last("users/user_ait_follower").param("page"));
        list.getChildAt(list.getChildCount() - 1).performClick();
        waitUntil("the retried page", () -> {
            rows(list, R.id.tvItemAt);
            // Three contact requests in all: page 1, the failed page 2 and the retried page 2.
            return server.received("users/user_ait_follower").size() == 3;
        });
        assertEquals("2", server.last("users/user_ait_follower").param("page"));
    }
}
