/*
 * Robolectric tests that drive the app's group screens end to end and check both what the screens
 * show and what reached `server`. Each test logs in, puts rows into the server's named tables, and
 * launches an activity with the same Intent extras its caller would build. It then clicks or types
 * on real views and waits for the asynchronous answers with `waitUntil` or `awaitCalls`. It
 * asserts on view text and visibility, on recorded requests (`last`, `received`) and on the tables
 * the server changed. Shared helpers lay out lists so a given row exists (`row`), find rows of the
 * latest popup by their text (`sheetItem`, `popupItem`, `texts`), and find the life tab's pager
 * pages nested under `MainActivity` (`lifePage`). Rows are always put in before the launch,
 * because the screens request their data as they start.
 */
package com.cyrivio.myhome.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.share.ShareGroupPosterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Jobs of the groups: find a group, a group's page, joining (the three ways) and leaving, setting
 * how to join, creating a group, a group's moments and articles, managing members, sponsoring and
 * sharing; each screen started with the Intent its caller builds, against the stand-in server.
 */
public class GroupJobsTest extends AppTestBase {

    /** The life tab opens on the groups' discover page (the user is in no group): the categories and their groups. */
    @Test
    public void lifeTabShowsTheDiscoverPageOfGroups() {
        // User 1001 is the logged-in user in every test; a membership row with user_id 1001 is
        // what makes "me" a member, and `member(group, "1001")` reads that row back.
        loginAs("1001");
        user("1001", "我");
        // The category's group_type "1" equals the type passed to `group("11", …, "1")`, so the
        // list shows the category row at position 0 and that group at position 1, as the two
        // assertions below expect.
        server.put("group.categories", "{\"group_type\":\"1\",\"title_desc\":\"生活方式\"}");
        group("11", "咖啡时光", 1, "1");

        // The extra maintab=2 is what makes `MainActivity` open on the life tab whose pages
        // `discover` and `lifePage` look up.
        com.cyrivio.myhome.MainActivity main = launch(com.cyrivio.myhome.MainActivity.class,
                new Intent(app, com.cyrivio.myhome.MainActivity.class).putExtra("maintab", 2));
        // The fragment is attached and given a view asynchronously, so both the lookup and its
        // view are polled; `discover(main)` is called twice because the first call can still
        // return null.
        waitUntil("the discover page", () -> discover(main) != null && discover(main).getView() != null);
        com.cyrivio.myhome.group.fragment.GroupDiscoverV2Fragment page = discover(main);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // At least two items are needed before rows 0 and 1 are read: the category title row and
        // at least one group row.
        waitUntil("the categories", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("生活方式", ((TextView) row(list, 0).findViewById(R.id.tvItemGDTab)).getText().toString());
        assertEquals("咖啡时光", ((TextView) row(list, 1).findViewById(R.id.tvItemGDName)).getText().toString());
        // A tapped category row starts the category screen with the category's group_type as its
        // "type" extra, which is exactly the extra `categoryListsItsGroupsAndJoinsAnOpenOne`
        // launches with.
        row(list, 0).performClick();
        Intent next = nextStarted(main);
        assertEquals(GroupCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));

        // A group tapped: the usage record names the group as its content.
        row(list, 1).performClick();
        // The usage records are stored in SharedPreferences through `SpUtils2`, under the
        // "burying" file and key "upload_action_info", as one JSON array of strings.
        String[] records = new com.google.gson.Gson().fromJson((String) com.quariza.baselib.util.SpUtils2.getValueByKey(
                app, "burying", "upload_action_info", ""), String[].class);
        // The last entry is the newest record, so after the category tap and then the group tap it
        // is the group tap's record; its content_id 11 is the id of the tapped group.
        String tap = records[records.length - 1];
        assertTrue(tap, tap.contains(",content_ext={content_type=17,content_id=11},"));
    }

    /** A join tapped while a refresh drops the group above it, answered after the refresh: the joined group's row shows it. */
    @Test
    public void discoverJoinAnsweredAfterARefreshMarksItsGroup() throws Exception {
        loginAs("1001");
        user("1001", "我");
        server.put("group.categories", "{\"group_type\":\"1\",\"title_desc\":\"生活方式\"}");
        group("11", "咖啡时光", 1, "1");
        group("12", "小户型改造", 1, "1");

        com.cyrivio.myhome.MainActivity main = launch(com.cyrivio.myhome.MainActivity.class,
                new Intent(app, com.cyrivio.myhome.MainActivity.class).putExtra("maintab", 2));
        waitUntil("the discover page", () -> discover(main) != null && discover(main).getView() != null);
        com.cyrivio.myhome.group.fragment.GroupDiscoverV2Fragment page = discover(main);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter items = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // The data holds three items: the category row plus groups 11 and 12. Group 12 is
        // therefore at adapter position 2, and `row` is captured here, before the refresh changes
        // positions.
        waitUntil("the groups", () -> items != null && items.getData().size() == 3);
        View row = row(list, 2);
        assertEquals("小户型改造", ((TextView) row.findViewById(R.id.tvItemGDName)).getText().toString());

        // Dropping group 11 from the table means the refreshed data has group 12 at position 1, so
        // the old row view and the new data no longer agree on its position.
        server.table("group.groups").remove(0);
        page.onRefresh();
        // `awaitCalls` does not run the main thread, so the refresh has reached the server but its
        // answer is not yet applied when the join is tapped on the row bound before the refresh.
        awaitCalls("group/found_group_recommend", 2);
        row.findViewById(R.id.btnItemGDOperate).performClick();
        awaitCalls("group/apply_group", 1);
        // Both answers are applied here. The join must end up on group 12, now item 1 of a
        // two-item list, rather than on position 2, which no longer exists.
        waitUntil("the join", () -> items.getData().size() == 2 && ((GroupInfoBean) items.getItem(1)).getiEnterGroup() == 1);
    }

    /**
     * Shortcut for `lifePage` with the discover page's type; it returns null until that page is
     * attached.
     */
    private static com.cyrivio.myhome.group.fragment.GroupDiscoverV2Fragment discover(android.support.v4.app.FragmentActivity main) {
        return lifePage(main, com.cyrivio.myhome.group.fragment.GroupDiscoverV2Fragment.class);
    }

    /** The page of this type of the life tab's pager. */
    private static <T extends android.support.v4.app.Fragment> T lifePage(android.support.v4.app.FragmentActivity main, Class<T> type) {
        // The search goes two levels deep: first the activity's own fragments (the tabs), then
        // each tab's child fragments (its pager pages). The first instance of `type` is returned,
        // or null if the page is not attached yet, which is why callers poll it.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        return null;
    }

    /** A member's life tab opens on their groups (the user detail counts them); a group of the list opens. */
    @Test
    public void lifeTabOfAMemberOpensOnTheirGroups() {
        loginAs("1001");
        // The user detail counts one joined group; the list itself only holds group 11, because
        // only group 11 has a membership row for user 1001, hence the size of 1 awaited below.
        server.put("me.users", "{\"id\":\"1001\",\"user_name\":\"我\",\"user_photo\":\"\",\"enterGroupNum\":1}");
        group("11", "咖啡时光", 1, "1");
        group("12", "小户型改造", 2, "2");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":3,\"state\":1}");
        // one who follows nobody is sent to discover
        server.put("life.follows", "{\"lh_authinfo\":\"auth-1001\",\"user_id\":\"1002\"}");

        com.cyrivio.myhome.MainActivity main = launch(com.cyrivio.myhome.MainActivity.class,
                new Intent(app, com.cyrivio.myhome.MainActivity.class).putExtra("maintab", 2));
        Class<com.cyrivio.myhome.group.fragment.GroupMainListFragment> mine = com.cyrivio.myhome.group.fragment.GroupMainListFragment.class;
        waitUntil("my groups", () -> lifePage(main, mine) != null && lifePage(main, mine).getView() != null);
        RecyclerView list = lifePage(main, mine).getView().findViewById(R.id.recyclerView);
        waitUntil("the groups", () -> list.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        // Being attached is not enough: the user-visible hint shows that "my groups" is the page
        // actually shown, not a page the pager merely created.
        assertTrue(lifePage(main, mine).getUserVisibleHint());
        assertEquals("咖啡时光", ((TextView) row(list, 0).findViewById(R.id.group_name)).getText().toString());
        row(list, 0).performClick();
        Intent next = nextStarted(main);
        assertEquals(GroupHomeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("groupId"));
    }

    /** The life tab's essence page lists the groups' marked content only; an item opens its moment. */
    @Test
    public void essencePageListsMarkedContentAndOpensIt() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        content("11", 6, "101", "新到的耶加雪菲", "2024-03-05 09:30:00", "\"content_top\":0");
        content("11", 6, "102", "今天的拿铁", "2024-03-05 10:30:00", "\"content_top\":0");
        // Only the first content row (101) is marked essence, so the essence list must hold
        // exactly one item; 102 stays out because `content` writes essence 0.
        server.table("group.contents").get(0).addProperty("essence", 1);

        com.cyrivio.myhome.MainActivity main = launch(com.cyrivio.myhome.MainActivity.class,
                new Intent(app, com.cyrivio.myhome.MainActivity.class).putExtra("maintab", 2));
        Class<com.cyrivio.myhome.group.fragment.GroupEssenceFragment> essence = com.cyrivio.myhome.group.fragment.GroupEssenceFragment.class;
        waitUntil("the essence page", () -> lifePage(main, essence) != null && lifePage(main, essence).getView() != null);
        RecyclerView list = lifePage(main, essence).getView().findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter items = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        waitUntil("the essence", () -> items.getData().size() == 1);
        // Adapter positions count the adapter's header views, so the first data item sits at
        // `getHeaderLayoutCount()`, not at 0.
        row(list, items.getHeaderLayoutCount()).performClick();
        Intent next = nextStarted(main);
        assertEquals(GroupDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("entity_id"));
    }

    /** The search of the discover page: groups by a word of their name; a found group opens. */
    @Test
    public void searchFindsAGroupByNameAndOpensIt() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        group("12", "小户型改造", 2, "2");

        SearchGroupActivity search = launch(SearchGroupActivity.class, new Intent(app, SearchGroupActivity.class));
        ((EditText) search.findViewById(R.id.etSearchGroup)).setText("咖啡");
        search.findViewById(R.id.btnSearchGroup).performClick();
        // The wait only needs any result; the exact count of 1 is asserted next, because group
        // 12's name lacks the searched word.
        waitUntil("the found groups", () -> search.adapter.getData().size() > 0);

        assertEquals(1, search.adapter.getData().size());
        // The search box text is sent unchanged as the search_content parameter of the last search
        // request.
        assertEquals("咖啡", server.last("group/found_search_group").param("search_content"));
        View first = row(search.findViewById(R.id.recyclerView), 0);
        assertEquals("咖啡时光", ((TextView) first.findViewById(R.id.group_name)).getText().toString());
        first.performClick();
        Intent next = nextStarted(search);
        assertEquals(GroupHomeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("groupId"));
    }

    /** A category of the discover page lists its groups; a group that takes anyone is joined with one tap. */
    @Test
    public void categoryListsItsGroupsAndJoinsAnOpenOne() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        group("13", "设计师内部群", 3, "2");

        GroupCategoryActivity category = launch(GroupCategoryActivity.class, new Intent(app, GroupCategoryActivity.class)
                .putExtra("topTitle", "生活方式").putExtra("type", "1"));
        // Group 13 has group_type "2", so a category launched with type "1" lists only group 11.
        waitUntil("the category's groups", () -> category.adapter.getData().size() > 0);
        assertEquals(1, category.adapter.getData().size());
        assertEquals("生活方式", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());

        View first = row(category.findViewById(R.id.recyclerView), 0);
        first.findViewById(R.id.btnItemGDOperate).performClick();
        // Group 11 has participate way 1, so one tap both records an apply request and flips the
        // item to `GROUP_JOINED`, with no form and no waiting state.
        waitUntil("the join", () -> server.last("group/apply_group") != null
                && category.adapter.getItem(0).getiEnterGroup() == GroupInfoBean.GROUP_JOINED);
        // The server stores the new membership with state "1" at once, and the rebound row's
        // button then shows its after-joining text.
        assertEquals("1", member("11", "1001").get("state").getAsString());
        assertEquals("查看", ((TextView) row(category.findViewById(R.id.recyclerView), 0)
                .findViewById(R.id.btnItemGDOperate)).getText().toString());
    }

    /** A group's page: its head, its pinned content first, and a moment of its feed opens the moment. */
    @Test
    public void groupPageShowsItsHeadAndFeedAndOpensAMoment() {
        loginAs("1001");
        user("1002", "阿青");
        group("11", "咖啡时光", 1, "1");
        // Two membership rows plus the two content rows below give the head's count line of 2
        // members and 2 contents. User 1001 is a plain member (role 3), so the join button is
        // gone.
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1002\",\"role\":1,\"state\":1}",
                "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":3,\"state\":1}");
        content("11", 6, "101", "新到的耶加雪菲", "2024-03-05 09:30:00", "\"content_top\":0");
        // This article (entity type 1) is older than the moment but has content_top 1, so it comes
        // first in the feed.
        content("11", 1, "201", "手冲入门", "2024-03-04 20:00:00", "\"content_top\":1,\"entity_title\":\"手冲入门\"");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        TextView name = page.findViewById(R.id.tvGroupName);
        waitUntil("the group", () -> name.getText().length() > 0);
        assertEquals("咖啡时光", name.getText().toString());
        assertEquals("2 成员 · 2 内容", ((TextView) page.findViewById(R.id.tvGroupCount)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btnGroupJoin).getVisibility());

        // Page 0 of the group's pager is the feed; `feed` waits for that page's view before
        // returning its list.
        RecyclerView feed = feed(page, 0);
        waitUntil("the feed", () -> feed.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter) feed.getAdapter()).getData().size() == 2);
        // the send header, then the pinned article, then the moment
        assertEquals("手冲入门", ((TextView) row(feed, 1).findViewById(R.id.tvTitleName)).getText().toString());
        row(feed, 2).performClick();
        Intent next = nextStarted(page);
        assertEquals(GroupDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("entity_id"));
        // Opened from inside the group's own page, the moment screen is told to hide its group
        // info.
        assertTrue(next.getBooleanExtra("hideGroupInfo", false));
    }

    /** Joining a group that asks questions opens its question form; sent answers leave the request waiting. */
    @Test
    public void joiningAQuestionGroupOpensTheFormAndTheRequestWaits() {
        loginAs("1001");
        // Group 12 uses participate way 2, so joining goes through the question form instead of a
        // direct apply.
        group("12", "小户型改造", 2, "2");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "12"));
        TextView join = page.findViewById(R.id.btnGroupJoin);
        waitUntil("the group", () -> join.getVisibility() == View.VISIBLE);
        assertEquals("申请加入", join.getText().toString());
        join.performClick();

        Intent form = nextStarted(page);
        assertEquals(AnswerQuestionActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("12", form.getStringExtra("iGroupId"));
        // Nothing has been asked of the server yet: the apply is left to the answer page.
        assertNull(server.last("group/apply_group"));
        AnswerQuestionActivity answer = launch(AnswerQuestionActivity.class, form);
        // The form loads a web page whose URL carries the group id passed in the iGroupId extra.
        assertTrue(shadowOf(answer.webView).getLastLoadedUrl().contains("group_id=12"));
        // the page sent the answers and closes itself through the bridge
        answer.postSendMsg();
        // `idle` runs the main looper, so the page's join button picks up the waiting state before
        // its text is read.
        idle();
        assertEquals("待验证", join.getText().toString());
    }

    /** Invitation-only groups: the join button only tells so, and nothing is asked of the server. */
    @Test
    public void invitationOnlyGroupIsNotJoined() {
        loginAs("1001");
        // Participate way 3 makes group 13 invitation-only.
        group("13", "设计师内部群", 3, "2");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "13"));
        TextView join = page.findViewById(R.id.btnGroupJoin);
        waitUntil("the group", () -> join.getVisibility() == View.VISIBLE);
        assertEquals("仅邀请加入", join.getText().toString());
        join.performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // `texts` gathers every TextView's text under the dialog's decor view, so `contains` finds
        // the message wherever it sits in the layout.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("该小组仅限邀请加入"));
        assertNull(server.last("group/apply_group"));
        // No screen may start and no apply may be sent: the tap only shows the dialog.
        assertNull(nextStarted(page));
    }

    /** A member leaves a group from its page: the membership is gone and the join button is back. */
    @Test
    public void memberLeavesTheGroup() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":3,\"state\":1}");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        waitUntil("the group", () -> page.groupInfo != null);
        // The more button opens an action sheet; `sheetItem` finds its leave row by text, and the
        // confirm dialog's positive button then sends the leave.
        page.findViewById(R.id.ivMore).performClick();
        sheetItem("退出小组").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPostive).performClick();

        // Both sides are awaited: the membership row removed by the server and the page's own
        // `joinState` back to not applied, which is what brings the join button back.
        waitUntil("the leave", () -> member("11", "1001") == null && page.joinState == GroupInfoBean.GROUP_NOT_APPLY);
        assertEquals("11", server.last("group/logout_group").param("iGroupId"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnGroupJoin).getVisibility());
    }

    /** The owner sets "answer questions" as the way in: the question screen saves the question with the way. */
    @Test
    public void ownerSetsQuestionsAsTheWayToJoin() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        // Role 1 makes user 1001 the owner, the role that may change how members join.
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":1,\"state\":1}");
        // The way list is loaded from the server, so all three way rows must exist before the
        // screen waits for a size of 3.
        joinWays();

        GroupJoinMethodActivity ways = launch(GroupJoinMethodActivity.class, new Intent(app, GroupJoinMethodActivity.class)
                .putExtra("iGroupId", "11").putExtra("join_way", "1"));
        waitUntil("the ways", () -> ways.adapter.getData().size() == 3);
        assertTrue(ways.adapter.getItem(0).isSelected());
        // Tapping the second way (way 2) does not save anything yet; it opens the question editor
        // in edit mode.
        row(ways.findViewById(R.id.rvJoinMethod), 1).findViewById(R.id.tvJoinMethod).performClick();
        Intent next = nextStarted(ways);
        assertEquals(VerifyQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isEditMode", false));

        VerifyQuestionActivity questions = launch(VerifyQuestionActivity.class, next);
        RecyclerView list = questions.findViewById(R.id.rvVerifyQuestion);
        // a blank question is not saved
        questions.findViewById(R.id.btnSaveVerifyQuestion).performClick();
        assertNull(server.last("group/save_group"));
        ((EditText) row(list, 0).findViewById(R.id.editVerifyQuestion)).setText("你家多大面积？");
        questions.findViewById(R.id.btnSaveVerifyQuestion).performClick();

        // The screen closes itself once the save is answered, so `isFinishing` marks the end of
        // the save.
        waitUntil("the save", () -> questions.isFinishing());
        assertEquals("2", server.last("group/save_group").param("iParticipateWay"));
        // The save changes the seeded group 11 in place: its way becomes 2 and the typed question
        // is stored as the first entry of its questions array.
        JsonObject g1 = server.table("group.groups").get(0);
        assertEquals(2, g1.get("iParticipateWay").getAsInt());
        assertEquals("你家多大面积？", g1.getAsJsonArray("questions").get(0).getAsString());
    }

    /** Creating a group: avatar, a free name, the way in; the new group is the creator's and opens. */
    @Test
    public void createsAGroupAndOpensIt() throws Exception {
        loginAs("1001");
        joinWays();
        group("11", "咖啡时光", 1, "1");

        CreateGroupActivity create = launch(CreateGroupActivity.class, new Intent(app, CreateGroupActivity.class));
        // The way list doubles as the sign that the create screen has finished loading.
        waitUntil("the ways", () -> create.methodAdapter.getData().size() == 3);
        // A real 8x8 PNG is written to the cache directory so the avatar upload has an actual file
        // to send.
        File picture = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(0, picture.getAbsolutePath()));
        // The picker's result is handed straight to `onActivityResult` with the picked images
        // under the "result" extra, skipping the picker screen itself.
        create.onActivityResult(CreateGroupActivity.REQUEST_AVATAR, Activity.RESULT_OK, new Intent().putExtra("result", picked));
        // `avatarUrl` is filled only when the upload answers; creating a group later reads it.
        waitUntil("the avatar upload", () -> !create.avatarUrl.isEmpty());

        ((EditText) create.findViewById(R.id.etCreateName)).setText("咖啡时光");
        create.findViewById(R.id.btnCreateGroup).performClick();
        TextView tip = create.findViewById(R.id.tvCreateNameTip);
        waitUntil("the name check", () -> tip.getVisibility() == View.VISIBLE);
        assertNull(server.last("group/save_group"));

        ((EditText) create.findViewById(R.id.etCreateName)).setText("猫咖");
        ((EditText) create.findViewById(R.id.etCreateIntro)).setText("撸猫喝咖啡");
        create.findViewById(R.id.btnCreateGroup).performClick();
        waitUntil("the new group", () -> create.isFinishing());

        // The new group is the second row of the table, after the seeded group 11, and the server
        // gives it its own iGroupId.
        JsonObject made = server.table("group.groups").get(1);
        assertEquals("猫咖", made.get("sGroupName").getAsString());
        assertEquals(create.avatarUrl, made.get("sGroupAvatar").getAsString());
        // The creator is stored as the group's role-1 member, the owner role used in the owner
        // tests.
        assertEquals("1", member(made.get("iGroupId").getAsString(), "1001").get("role").getAsString());
        Intent next = nextStarted(create);
        assertEquals(GroupHomeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(made.get("iGroupId").getAsString(), next.getStringExtra("groupId"));
    }

    /** The check of a name answers after the name was changed and saved: it is not taken as the new (taken) name's. */
    @Test
    public void createGroupIgnoresTheOldNamesCheck() throws Exception {
        loginAs("1001");
        joinWays();
        group("11", "咖啡时光", 1, "1");
        CreateGroupActivity create = launch(CreateGroupActivity.class, new Intent(app, CreateGroupActivity.class));
        waitUntil("the ways", () -> create.methodAdapter.getData().size() == 3);
        // Setting `avatarUrl` directly skips the upload, which this test does not need.
        create.avatarUrl = "http://img.example/avatar.png";
        EditText name = create.findViewById(R.id.etCreateName);

        name.setText("猫咖");
        // Losing focus starts a check of the free name; `awaitCalls` lets it reach the server but
        // keeps its answer queued on the main thread.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        awaitCalls("group/groupinfo_validate_field", 1);
        name.setText("咖啡时光");
        // The name is now the taken one, and the create tap sends a second check for it while the
        // first answer is still pending.
        create.findViewById(R.id.btnCreateGroup).performClick();
        awaitCalls("group/groupinfo_validate_field", 2);

        waitUntil("the name check", () -> create.findViewById(R.id.tvCreateNameTip).getVisibility() == View.VISIBLE);
        // The sleep and idle give any save that the stale free-name answer might start time to
        // reach the server before asserting that none did.
        Thread.sleep(300);
        idle();
        assertNull(server.last("group/save_group"));
    }

    /** Waits, without running the main thread, until the server has had n calls to the path and answered them. */
    private void awaitCalls(String path, int n) throws InterruptedException {
        // Polls at most 500 times at 20 ms, about 10 s, and returns quietly if the count is never
        // reached, so the caller's later waits and assertions are what fail.
        for (int i = 0; i < 500 && server.received(path).size() < n; i++) Thread.sleep(20);
        // The fixed pause runs after the count is reached, even when it was reached at once.
        Thread.sleep(300);
    }

    /** A topic of a group's page opens: its title, its group (join button for a stranger), the content carrying it. */
    @Test
    public void groupTopicOpensWithItsContent() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        // the page lists a group's topics from three on
        server.put("group.topics", "{\"topic_id\":\"31\",\"topic_content\":\"手冲\",\"group_id\":\"11\"}",
                "{\"topic_id\":\"32\",\"topic_content\":\"拉花\",\"group_id\":\"11\"}",
                "{\"topic_id\":\"33\",\"topic_content\":\"烘焙\",\"group_id\":\"11\"}");
        // Only content 101 carries topic 31, so topic 31's list must hold exactly one item; 102
        // has an empty topic list.
        content("11", 6, "101", "新到的耶加雪菲", "2024-03-05 09:30:00", "\"group_topic\":[{\"topic_id\":\"31\"}]");
        content("11", 6, "102", "今天的拿铁", "2024-03-05 10:30:00", "\"group_topic\":[]");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        // Three topics are seeded, so the page's topic list waits for all three before its first
        // row (topic 31) is tapped.
        waitUntil("the topics", () -> page.topicAdapter.getData().size() == 3);
        row(page.findViewById(R.id.rvGroupTopic), 0).performClick();
        Intent next = nextStarted(page);
        assertEquals(GroupTopicDetailActivity.class.getName(), next.getComponent().getClassName());

        GroupTopicDetailActivity topic = launch(GroupTopicDetailActivity.class, next);
        waitUntil("the topic", () -> topic.topic != null);
        // The topic text is shown between two # marks.
        assertEquals("#手冲#", topic.topicTitle.getText().toString());
        assertEquals("咖啡时光", topic.groupName.getText().toString());
        // User 1001 has no membership row, so the topic screen offers its join button.
        assertEquals(View.VISIBLE, topic.joinButton.getVisibility());
        RecyclerView list = topic.findViewById(R.id.find_recyclerView);
        waitUntil("the topic's content", () -> list.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("31", server.last("group/topic_dynamic_list").param("topic_id"));
    }

    /** A group's moment: a member's comment goes to the server and shows; a stranger is asked to join first. */
    @Test
    public void membersCommentOnAGroupMomentAndStrangersAreAskedToJoin() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        // The moment row names group 11 in its group block, which is how the moment screen knows
        // which group's membership to check.
        moment("101", "11");

        GroupDynamicActivity stranger = launch(GroupDynamicActivity.class,
                new Intent(app, GroupDynamicActivity.class).putExtra("entity_id", "101"));
        waitUntil("the moment", () -> stranger.moment != null);
        // The join button in the group bar shows only once the group state is known, so the
        // comment is tried after that.
        waitUntil("the group state", () -> stranger.findViewById(R.id.btnGroupBarJoin).getVisibility() == View.VISIBLE);
        stranger.commentInput.setText("好香");
        stranger.keyboardLayout.findViewById(R.id.btn_send).performClick();
        idle();
        // A stranger's comment is stopped before any request, and a dialog explains why.
        assertNull(server.last("content/addcomment"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加入小组后才能参与互动哦"));

        // Adding the membership row and launching a second screen checks the member case on fresh
        // state, not on the stranger screen.
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":3,\"state\":1}");
        GroupDynamicActivity member = launch(GroupDynamicActivity.class,
                new Intent(app, GroupDynamicActivity.class).putExtra("entity_id", "101"));
        waitUntil("the group state", () -> GroupInfoBean.STR_JOINED.equals(member.groupType));
        member.commentInput.setText("好香");
        member.keyboardLayout.findViewById(R.id.btn_send).performClick();
        // The posted comment is added to the screen's list, so the first item is the text just
        // sent.
        waitUntil("the comment", () -> member.adapter.getData().size() > 0);
        assertEquals("101", server.last("content/addcomment").param("entity_id"));
        assertEquals("好香", member.adapter.getItem(0).getContent());
    }

    /** Sponsoring a moment: the pay sheet makes the order; the pay stand-in answers unpaid, so it stays unpaid. */
    @Test
    public void sponsoringAMomentMakesAnOrderThatStaysUnpaid() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":3,\"state\":1}");
        moment("101", "11");
        // The sponsor block on the group content row is what the moment screen's head shows as the
        // sponsor title.
        content("11", 6, "101", "新到的耶加雪菲", "2024-03-05 09:30:00",
                "\"sponsor\":{\"sponsor_title\":\"帮我凑一台磨豆机\",\"sponsor_price\":1000}");

        GroupDynamicActivity screen = launch(GroupDynamicActivity.class,
                new Intent(app, GroupDynamicActivity.class).putExtra("entity_id", "101"));
        waitUntil("the moment", () -> screen.moment != null);
        assertEquals("帮我凑一台磨豆机", ((TextView) screen.headView.findViewById(R.id.tvSponsorTitle)).getText().toString());
        screen.headView.findViewById(R.id.btnSponsor).performClick();
        idle();
        // The pay sheet is a fragment added under the tag "sponsor_pay"; "sponsor_success" is the
        // tag of the thanks sheet checked at the end.
        com.cyrivio.myhome.view.dialog.PaymentBottomSheetDialog sheet = (com.cyrivio.myhome.view.dialog.PaymentBottomSheetDialog)
                screen.getSupportFragmentManager().findFragmentByTag("sponsor_pay");
        assertNotNull(sheet);
        // Submitting with the sheet's default pay type asks the server for the sponsor order
        // string, which creates the order row.
        sheet.getDialog().findViewById(R.id.btn_submit).performClick();

        waitUntil("the order", () -> server.last("my/get_sponsor_order_string") != null);
        idle();
        // The order row records the moment id and the sponsor price of 1000 from the content's
        // sponsor block, and paid stays 0.
        JsonObject order = server.table("group.sponsor_orders").get(0);
        assertEquals("101", order.get("entity_id").getAsString());
        assertEquals(1000, order.get("price").getAsInt());
        assertEquals(0, order.get("paid").getAsInt());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("sponsor_success"));
    }

    /** Sponsoring a moment by WeChat Pay that WeChat reports paid: the order is kept and the thanks sheet shows. */
    @Test
    public void sponsoringAMomentPaidByWeChatShowsTheThanksAndKeepsTheOrder() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":3,\"state\":1}");
        moment("101", "11");
        content("11", 6, "101", "新到的耶加雪菲", "2024-03-05 09:30:00",
                "\"sponsor\":{\"sponsor_title\":\"帮我凑一台磨豆机\",\"sponsor_price\":1000}");
        // test only: a phone with WeChat, which takes the payment (the server learns of it) and answers "paid" (code 0)
        com.cyrivio.myhome.base.WhApplication.api = new com.tencent.mm.opensdk.openapi.IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
                // The order exists by now, since the request is only sent after the order string
                // came back; row 0 is therefore this moment's order.
                server.table("group.sponsor_orders").get(0).addProperty("paid", 1);
                // The RxBus event "wx_pay_success" with code "0" is how the app learns that the
                // payment went through.
                com.hwangjr.rxbus.RxBus.get().post("wx_pay_success", "0");
                return true;
            }
        };

        GroupDynamicActivity screen = launch(GroupDynamicActivity.class,
                new Intent(app, GroupDynamicActivity.class).putExtra("entity_id", "101"));
        waitUntil("the moment", () -> screen.moment != null);
        screen.headView.findViewById(R.id.btnSponsor).performClick();
        idle();
        com.cyrivio.myhome.view.dialog.PaymentBottomSheetDialog sheet = (com.cyrivio.myhome.view.dialog.PaymentBottomSheetDialog)
                screen.getSupportFragmentManager().findFragmentByTag("sponsor_pay");
        RecyclerView payTypes = sheet.getDialog().findViewById(R.id.recyclerView);
        // The pay-type list binds asynchronously; position 1, the second pay type, is the one that
        // sends its request through `api.sendReq`.
        waitUntil("the pay types", () -> payTypes.findViewHolderForAdapterPosition(1) != null);
        payTypes.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.getDialog().findViewById(R.id.btn_submit).performClick();

        // The wait ends on either the thanks sheet or a toast, so a failed payment shows up as a
        // failed assertion below instead of a long timeout.
        waitUntil("the thanks or a toast", () -> screen.getSupportFragmentManager().findFragmentByTag("sponsor_success") != null
                || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // The app asks the server to check the payment before showing the thanks, so that request
        // must have been made.
        assertFalse(server.received("my/sponsor_order_check_sign").isEmpty());
        assertEquals(1, server.table("group.sponsor_orders").get(0).get("paid").getAsInt());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("sponsor_success"));
    }

    /** A group's article for a stranger: the group bar asks to join; joining lets the comment through. */
    @Test
    public void groupArticleAsksStrangersToJoinThenTakesTheirComment() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        content("11", 1, "201", "手冲入门", "2024-03-04 20:00:00", "\"entity_title\":\"手冲入门\"");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"article_mobile\":\"\",\"user_id\":1002,"
                + "\"user_name\":\"阿青\",\"user_photo\":\"\"}");

        GroupArticleActivity article = launch(GroupArticleActivity.class,
                new Intent(app, GroupArticleActivity.class).putExtra("lifeDetailid", "201"));
        // The group bar needs the article's group, and the comment needs the article itself, so
        // both are awaited.
        waitUntil("the group bar", () -> article.groupBar.getVisibility() == View.VISIBLE && article.articleData != null);
        assertEquals("咖啡时光", article.groupName.getText().toString());
        article.commentInput.setText("学到了");
        article.sendButton.performClick();
        idle();
        // A stranger's comment is held back: no comment request is made.
        assertNull(server.last("content/addcomment"));

        // Group 11 has participate way 1, so the bar's join button joins at once and the
        // membership row gets state "1".
        article.groupJoinButton.performClick();
        waitUntil("the join", () -> GroupInfoBean.STR_JOINED.equals(article.groupType));
        assertEquals("1", member("11", "1001").get("state").getAsString());
        // The comment box still holds the earlier text, so the same send now goes through as a
        // comment on article 201.
        article.sendButton.performClick();
        waitUntil("the comment", () -> server.last("content/addcomment") != null);
        assertEquals("201", server.last("content/addcomment").param("entity_id"));
    }

    /** Following a group article's writer fails on the server: the article stays unfollowed. */
    @Test
    public void groupArticleFollowThatFailsLeavesTheWriterUnfollowed() throws Exception {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        content("11", 1, "201", "手冲入门", "2024-03-04 20:00:00", "\"entity_title\":\"手冲入门\"");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"article_mobile\":\"\",\"user_id\":1002,"
                + "\"user_name\":\"阿青\",\"user_photo\":\"\"}");
        // Every follow request to the server now answers with an error code, not success.
        server.route("user/new_follow", call -> standin.ApiServer.fail("00001", "关注失败"));

        GroupArticleActivity article = launch(GroupArticleActivity.class,
                new Intent(app, GroupArticleActivity.class).putExtra("lifeDetailid", "201"));
        // The article's first item holds the writer's follow button; its view exists only after
        // that item is bound.
        waitUntil("the follow button", () -> article.adapter.getViewByPosition(0, R.id.btnHPFollow) != null);
        article.adapter.getViewByPosition(0, R.id.btnHPFollow).performClick();
        awaitCalls("user/new_follow", 1);
        idle();
        // After the failed answer, both the screen's `followState` and the article data's
        // is_follow must still read 0.
        assertEquals(0, article.followState);
        assertEquals(0, article.articleData.getIs_follow());
    }

    /** The owner removes a member from the member list of the group's page. */
    @Test
    public void ownerRemovesAMember() {
        loginAs("1001");
        user("1001", "组长");
        user("1002", "小林");
        group("11", "咖啡时光", 1, "1");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":1,\"state\":1}",
                "{\"group_id\":\"11\",\"user_id\":\"1002\",\"role\":3,\"state\":1}");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        // Two top members are awaited here: the owner and the one plain member.
        waitUntil("the members", () -> page.topMemberAdapter.getData().size() == 2);
        row(page.findViewById(R.id.rvTopMember), 1).performClick();
        // The dialog's list has four items because it holds headings as well as people: the
        // managers' heading, the owner, the members' heading, and the member at position 3.
        waitUntil("the member list", () -> page.memberAdapter != null && page.memberAdapter.getData().size() == 4);
        RecyclerView list = page.memberDialog.findViewById(R.id.rvGroupMember);
        View member = row(list, 3);
        assertEquals("小林", ((TextView) member.findViewById(R.id.tvMemberName)).getText().toString());
        member.findViewById(R.id.btnMemberOperation).performClick();
        sheetItem("移出本组").performClick();
        // Removal asks for confirmation; the positive button of the latest dialog sends the kick
        // request for the chosen user.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPostive).performClick();

        waitUntil("the removal", () -> member("11", "1002") == null);
        assertEquals("1002", server.last("group/kick_out_group").param("iUserId"));
    }

    /** The owner takes back a partner's role from the member list: the partner stays in the group as a member. */
    @Test
    public void ownerTakesBackAPartnersRoleAndThePartnerStays() {
        loginAs("1001");
        user("1001", "组长");
        user("1002", "小林");
        group("11", "咖啡时光", 1, "1");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":1,\"state\":1}",
                "{\"group_id\":\"11\",\"user_id\":\"1002\",\"role\":2,\"state\":1}");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        // With a partner (role 2) in the group, the top member list shows three items before the
        // dialog is opened.
        waitUntil("the managers", () -> page.topMemberAdapter.getData().size() == 3);
        row(page.findViewById(R.id.rvTopMember), 1).performClick();
        // Before the change the list has three items, with the partner at position 2 under the
        // owner in the managers' part.
        waitUntil("the member list", () -> page.memberAdapter != null && page.memberAdapter.getData().size() == 3);
        RecyclerView list = page.memberDialog.findViewById(R.id.rvGroupMember);
        View partner = row(list, 2);
        assertEquals("小林", ((TextView) partner.findViewById(R.id.tvMemberName)).getText().toString());
        partner.findViewById(R.id.btnMemberOperation).performClick();
        sheetItem("撤销合伙人身份").performClick();

        // Taking back the role changes the partner's row to role 3 and keeps the membership, as
        // the missing kick request confirms.
        waitUntil("the role taken back", () -> member("11", "1002").get("role").getAsInt() == 3);
        assertEquals("1002", server.last("group/change_member_role").param("user_id"));
        // the list reloads: the owner under the managers, 小林 under the members
        waitUntil("the reloaded list", () -> page.memberAdapter.getData().size() == 4);
        assertNull(server.last("group/kick_out_group"));
    }

    /** The owner pins a member's moment from the feed's menu: the server keeps the mark and the row shows it. */
    @Test
    public void ownerPinsAMomentOfTheFeed() {
        loginAs("1001");
        user("1002", "小林");
        group("11", "咖啡时光", 1, "1");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":1,\"state\":1}",
                "{\"group_id\":\"11\",\"user_id\":\"1002\",\"role\":3,\"state\":1}");
        content("11", 6, "101", "新到的耶加雪菲", "2024-03-05 09:30:00", "\"content_top\":0");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        waitUntil("the group", () -> page.groupInfo != null);
        RecyclerView feed = feed(page, 0);
        waitUntil("the feed", () -> feed.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter) feed.getAdapter()).getData().size() == 1);
        // Row 0 of the feed is its header, so the only moment sits at position 1; its operate icon
        // opens a popup with the pin item.
        row(feed, 1).findViewById(R.id.group_operate_image).performClick();
        popupItem("置顶").performClick();

        // The server stores the pin by setting content_top to 1 on the content row.
        waitUntil("the pin", () -> server.table("group.contents").get(0).get("content_top").getAsInt() == 1);
        assertEquals("101", server.last("content/conents_top").param("entity_id"));
        // The row is rebound after the pin, and its grade mark becomes visible.
        waitUntil("the mark", () -> row(feed, 1).findViewById(R.id.tvContentGrade).getVisibility() == View.VISIBLE);
    }

    /** Sharing a group (or inviting to it) asks for the group's share data and opens the share list, whose poster draws the group. */
    @Test
    public void sharingAGroupAsksForItsShareData() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        waitUntil("the group", () -> page.groupInfo != null);
        page.findViewById(R.id.ivMore).performClick();
        sheetItem("分享 / 邀请").performClick();
        // The action sheet is kept so the share list can be told apart from it: it is the next,
        // different, latest popup.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();

        waitUntil("the share data", () -> server.last("group/get_share_data") != null);
        // The share type 17 and the group id go out as the parameters of the share data request.
        assertEquals("17", server.last("group/get_share_data").param("share_type"));
        assertEquals("11", server.last("group/get_share_data").param("share_group_id"));
        // the server has the request before the app has its answer: wait for the share list
        waitUntil("the share list", () -> shadowOf(app).getLatestPopupWindow() != sheet);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        // The poster item lives in the share list, which `popupItem` searches at any depth, unlike
        // `sheetItem`.
        popupItem("生成海报").performClick();
        Intent poster = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareGroupPosterActivity.class.getName(), poster.getComponent().getClassName());
        // Launching with the started Intent checks that the Intent alone carries enough for the
        // poster to draw the group's name.
        ShareGroupPosterActivity drawn = launch(ShareGroupPosterActivity.class, poster);
        assertEquals("咖啡时光", ((TextView) drawn.findViewById(R.id.tvPosterText)).getText().toString());
    }

    // ---- data ----------------------------------------------------------------------------------

    private void user(String id, String name) {
        // Each call adds one row to me.users with an empty photo; callers use it to give user ids
        // the names shown in lists and member dialogs.
        server.put("me.users", "{\"id\":\"" + id + "\",\"user_name\":\"" + name + "\",\"user_photo\":\"\"}");
    }

    /**
     * `way` is the group's participate way (1 joins directly, 2 asks questions, 3 is
     * invitation-only, as the tests use them) and `type` is the group_type that category lists
     * match.
     */
    private void group(String id, String name, int way, String type) {
        server.put("group.groups", "{\"iGroupId\":\"" + id + "\",\"sGroupName\":\"" + name + "\",\"sGroupAvatar\":\"\","
                + "\"sGroupDesc\":\"\",\"iParticipateWay\":" + way + ",\"group_type\":\"" + type + "\","
                + "\"share_url\":\"https://m.shop.example/group/" + id + "\"}");
    }

    /**
     * Seeds the three join ways, in order 1, 2 and 3; screens that list ways wait for exactly
     * these three rows.
     */
    private void joinWays() {
        server.put("group.join_ways", "{\"participate_way\":\"1\",\"participate_way_name\":\"直接加入\"}",
                "{\"participate_way\":\"2\",\"participate_way_name\":\"回答问题后加入\"}",
                "{\"participate_way\":\"3\",\"participate_way_name\":\"仅限邀请加入\"}");
    }

    /**
     * `type` is the entity type (6 for the moments and 1 for the articles here). Every row starts
     * unmarked (essence 0) with user 1002 as its author, and `extra` is spliced after a comma, so
     * every caller passes at least one JSON member.
     */
    private void content(String group, int type, String id, String brief, String time, String extra) {
        server.put("group.contents", "{\"group_id\":\"" + group + "\",\"entity_type\":" + type + ",\"entity_id\":\"" + id
                + "\",\"entity_brief\":\"" + brief + "\",\"publish_time\":\"" + time + "\",\"essence\":0,"
                + "\"entity_user_info\":{\"id\":\"1002\",\"user_name\":\"阿青\"}," + extra + "}");
    }

    /**
     * The moment row carries its own group block (id and name) and the same sponsor block the
     * sponsor tests put on the content row.
     */
    private void moment(String id, String group) {
        server.put("life.moments", "{\"entity_id\":\"" + id + "\",\"entity_type\":6,\"entity_brief\":\"新到的耶加雪菲\","
                + "\"publish_time\":\"2024-03-05 09:30:00\",\"entity_user_info\":{\"id\":\"1002\",\"user_name\":\"阿青\"},"
                + "\"group\":{\"group_id\":\"" + group + "\",\"group_name\":\"咖啡时光\",\"include_group\":\"0\","
                + "\"participate_way\":1,\"can_share\":0},"
                + "\"sponsor\":{\"sponsor_title\":\"帮我凑一台磨豆机\",\"sponsor_price\":1000}}");
    }

    /**
     * Scans the members table by group and user id and returns the live row or null, so tests can
     * check both a new membership and a removal.
     */
    private JsonObject member(String group, String user) {
        for (JsonObject m : server.table("group.members")) {
            if (group.equals(m.get("group_id").getAsString()) && user.equals(m.get("user_id").getAsString())) return m;
        }
        return null;
    }

    // ---- views ---------------------------------------------------------------------------------

    private RecyclerView feed(GroupHomeDetailActivity page, int index) {
        // `pages` holds the group page's pager fragments; a page's view can be null until the
        // pager has created it, so it is polled first.
        waitUntil("the page", () -> page.pages[index].getView() != null);
        return page.pages[index].getView().findViewById(R.id.group_recyclerview);
    }

    private View row(RecyclerView list, int position) {
        // Scrolling and idling bind the item at that position before the list is measured.
        list.scrollToPosition(position);
        idle();
        // The list is measured and laid out by hand at an exact 1080x4000, so many rows are bound
        // at once and the view holder for `position` exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the open action sheet with this title. */
    private View sheetItem(String title) {
        // Running the looper first lets the sheet that the last click opened actually show before
        // it is read.
        idle();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        RecyclerView items = sheet.getContentView().findViewById(R.id.recyclerView);
        // Each item is laid out through `row` and its texts are matched by substring; the error
        // lists every text in the sheet, to show what was there instead.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View row = row(items, i);
            if (texts(row).contains(title)) return row;
        }
        throw new AssertionError("no sheet item " + title + " in " + texts(sheet.getContentView()));
    }

    /** The row of the open share sheet with this title. */
    private View popupItem(String title) {
        idle();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        // The share list's layout may nest its lists, so the whole content view is searched
        // instead of one RecyclerView by id.
        View found = findRow(sheet.getContentView(), title);
        if (found == null) throw new AssertionError("no item " + title + " in " + texts(sheet.getContentView()));
        return found;
    }

    private View findRow(View view, String title) {
        // A RecyclerView with an adapter is checked row by row through `row`, which binds rows
        // that are off screen. If none matches, the search still goes through its attached
        // children.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                if (texts(row).contains(title)) return row;
            }
        }
        // Children are searched depth first in order, and the first matching row is returned; null
        // tells the caller to report the failure.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Texts are collected depth first, one per line, so `contains` on the result matches text
        // inside any TextView of the tree.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A group's feed that fits the screen: a pull-to-refresh that fails does not ask for the first page again as the next page. */
    @Test
    public void groupFeedEndsAfterAFailedRefresh() {
        loginAs("1001");
        group("11", "咖啡时光", 1, "1");
        server.put("group.members", "{\"group_id\":\"11\",\"user_id\":\"1001\",\"role\":3,\"state\":1}");
        content("11", 6, "101", "新到的耶加雪菲", "2024-03-05 09:30:00", "\"content_top\":0");
        content("11", 6, "102", "今天的拿铁", "2024-03-05 10:30:00", "\"content_top\":0");

        GroupHomeDetailActivity page = launch(GroupHomeDetailActivity.class,
                new Intent(app, GroupHomeDetailActivity.class).putExtra("groupId", "11"));
        RecyclerView feed = feed(page, 0);
        com.chad.library.adapter.base.BaseQuickAdapter items = (com.chad.library.adapter.base.BaseQuickAdapter) feed.getAdapter();
        // Two items fit on the screen, so the load-more row reaches its end text with only the
        // first request made.
        waitUntil("the end of the feed", () -> items.getData().size() == 2 && lastRowSays(feed, "没有更多数据"));

        // From here on every request for the group's content list fails, so the pull to refresh
        // below gets an error back.
        server.route("v1/content/get_group_content_list", call -> standin.ApiServer.fail("50000", "busy"));
        android.support.v4.widget.SwipeRefreshLayout pull = page.pages[0].getView().findViewById(R.id.group_swiperefresh);
        pull.setRefreshing(true);
        // The refreshing state is set by hand because `onRefresh` is called directly, not through
        // a pull gesture.
        page.pages[0].onRefresh();
        waitUntil("the failed refresh", () -> !pull.isRefreshing());
        // The wait ends on either outcome, the end row shown again or a third request, so the
        // counts below decide the result.
        waitUntil("the end of the feed again, or a next page", () -> lastRowSays(feed, "没有更多数据")
                || server.received("v1/content/get_group_content_list").size() > 2);
        // Exactly two requests, the first load and the failed refresh, and the two items stay in
        // place.
        assertEquals(2, server.received("v1/content/get_group_content_list").size());
        assertEquals(2, items.getData().size());
    }

    /** Lays the list out as a phone screen would and tells whether its last row (the load-more row) shows this text. */
    private boolean lastRowSays(RecyclerView list, String text) {
        // A phone-sized layout (1080x1920) holds both items and the load-more row, so the last
        // laid-out child is the load-more row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only a TextView child counts as a match; any other last child returns false.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView && text.equals(((TextView) last).getText().toString());
    }
}
