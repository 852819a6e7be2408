/*
 * Drives the life screens end to end under Robolectric and checks what they display and what they
 * send. Each test seeds records on the shared `server`, logs in when the screen needs a user, and
 * launches an activity. The Intent comes either from the test itself or from an app address
 * resolved by `link`. `waitUntil` then polls until the screen's asynchronous load shows up, and
 * the test taps views and checks the displayed text and the parameters of the last request to a
 * named endpoint. `nextStarted` links screens: it hands back the Intent one activity started,
 * which the next `launch` opens.
 */
package com.cyrivio.myhome.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.view.lbanners.LMBanners;
import com.cyrivio.library.imgsel.b.Image;
import com.quariza.baselib.util.SpUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;
import android.support.v7.widget.RecyclerView;

/**
 * Jobs of the life screens: articles, moments, topics, themes, likers, web pages, posts and bonus
 * records, each started with the Intent its caller builds, against the stand-in server.
 */
public class LifeJobsTest extends AppTestBase {

    /** A bonus record opened from its app address ("/my_bonus_log/?id=7"): points, what for, when. */
    @Test
    public void bonusRecordShowsItsPointsReasonAndTime() {
        // The logged-in id matches the record's user_id, so the record belongs to the current
        // user.
        loginAs("42");
        // The screen renders bonus 30 as "+30 积分" (sign and unit added around the number);
        // used_reason and created_at are shown as given.
        server.put("me.bonus_records", "{\"id\":\"7\",\"user_id\":\"42\",\"bonus\":30,\"used_reason\":\"晒单奖励\",\"created_at\":\"2026-12-01 10:00\"}");

        // The id goes in as the String "7", the same text as the record's id.
        BounsRedPacketActivity screen = launch(BounsRedPacketActivity.class,
                new Intent(app, BounsRedPacketActivity.class).putExtra("id", "7"));
        TextView amount = screen.findViewById(R.id.tvBonusAmount);
        // The record arrives asynchronously, so the text is polled until it is non-empty;
        // asserting straight after launch would read an empty view.
        waitUntil("the record", () -> amount.getText().length() > 0);

        assertEquals("+30 积分", amount.getText().toString());
        assertEquals("晒单奖励", ((TextView) screen.findViewById(R.id.tvBonusTitle)).getText().toString());
        assertEquals("2026-12-01 10:00", ((TextView) screen.findViewById(R.id.tvBonusTime)).getText().toString());
        // The screen sends its "id" extra to the detail endpoint under the parameter name
        // bonus_log_id.
        assertEquals("7", server.last("bonus_log_detail").param("bonus_log_id"));
    }

    /** An activity opened from "my activities" (the row's aid as active_id): what it is, when, where, how full. */
    @Test
    public void enrolledActivityShowsItsTimePlaceAndEnrolments() {
        loginAs("42");
        // enroll_num and enroll_limit are numbers, and the screen formats them into one line with
        // the enrolment count.
        server.put("event.activities", "{\"id\":\"12\",\"title\":\"花艺课\",\"brief\":\"一起做花束\","
                + "\"begin_time\":\"12-20 14:00\",\"end_time\":\"12-20 16:00\",\"address\":\"二楼教室\","
                + "\"enroll_num\":8,\"enroll_limit\":20}");

        // `"" + 12` makes the extra the String "12" rather than an Integer, so it has the same
        // type as the record's string id.
        ActiveEnrollInfoActivity screen = launch(ActiveEnrollInfoActivity.class,
                new Intent(app, ActiveEnrollInfoActivity.class).putExtra("active_id", "" + 12));
        TextView title = screen.findViewById(R.id.tvActiveTitle);
        // The title is filled only after the record loads, so its text length is the signal that
        // the rest of the fields are ready.
        waitUntil("the activity", () -> title.getText().length() > 0);

        // The screen adds a tag before the title, joins begin_time and end_time with "至" under a
        // "时间：" label, and renders 8 and 20 as "已报名 8 / 20".
        assertEquals("[活动] 花艺课", title.getText().toString());
        assertEquals("时间：12-20 14:00 至 12-20 16:00", ((TextView) screen.findViewById(R.id.tvActiveTime)).getText().toString());
        assertEquals("二楼教室", ((TextView) screen.findViewById(R.id.tvActiveAddress)).getText().toString());
        assertEquals("已报名 8 / 20", ((TextView) screen.findViewById(R.id.tvActiveEnroll)).getText().toString());
        // The back icon finishes the activity immediately, so isFinishing can be checked without
        // waiting.
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Resolves an in-app address the same way a tapped app link would. The address must start with
     * "/" because it is appended directly after the scheme and host.
     */
    private Intent link(String address) {
        // For example, "/article_detail/?id=201" becomes the full app address, and the router
        // returns the Intent it picks for it, which these tests then launch.
        return new AppProtocolRouter(app).getIntentFromString("quariza://myhome" + address);
    }

    /** An article opened from its app address: its title; a comment sent shows under it. */
    @Test
    public void articleShowsAndTakesAComment() {
        loginAs("42");
        // user_id is a number here while the id is a string; the screen accepts both forms.
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001,\"user_name\":\"阿青\"}");

        ArticleDetailsActivity screen = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        // titleText is empty until the article loads, so its length marks the article as shown.
        waitUntil("the article", () -> screen.titleText.getText().length() > 0);
        assertEquals("手冲入门", screen.titleText.getText().toString());

        screen.commentInput.setText("水温九十度");
        screen.sendButton.performClick();
        // Adapter items are mixed rows, and only some of them carry a comment bean. The null check
        // skips the others before their content is read.
        waitUntil("the comment in the list", () -> screen.adapter.getData().stream().anyMatch(i ->
                i.getLifeCommentBean() != null && "水温九十度".equals(i.getLifeCommentBean().getContent())));
        // The comment is sent against the article, so entity_id is the article id 201.
        assertEquals("201", server.last("content/addcomment").param("entity_id"));
    }

    /** The article's emoticon panel: a tapped emoticon shows as its picture in the comment box, and the comment carries its code. */
    @Test
    public void articleCommentTakesAnEmoticon() {
        loginAs("42");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001,\"user_name\":\"阿青\"}");
        ArticleDetailsActivity screen = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        waitUntil("the article", () -> screen.titleText.getText().length() > 0);

        // btn_face sits inside keyboardLayout and opens the emoticon panel.
        screen.keyboardLayout.findViewById(R.id.btn_face).performClick();
        ArrayList<android.view.View> smile = new ArrayList<>();
        // The panel fills asynchronously, so the search is retried. findViewsWithText appends to
        // the list, but the poll stops on the first non-empty result, so only one successful
        // search adds to it.
        waitUntil("the emoticons", () -> {
            // Emoticon cells are matched by their content description, which is the emoticon's
            // code text.
            screen.keyboardLayout.findViewsWithText(smile, "[微笑]", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !smile.isEmpty();
        });
        // Tapping the first match inserts that emoticon at the cursor of the empty comment box.
        smile.get(0).performClick();
        android.text.Editable box = screen.commentInput.getText();
        assertEquals("[微笑]", box.toString());
        // The text holds the code while exactly one EmoticonSpan draws it as a picture; a second
        // span would mean a double insert.
        assertEquals(1, box.getSpans(0, box.length(), com.cyrivio.myhome.emoji.EmoticonSpan.class).length);
        screen.sendButton.performClick();
        waitUntil("the comment", () -> server.last("content/addcomment") != null);
        // The code text, not the picture, is what travels in the contents parameter.
        assertEquals("[微笑]", server.last("content/addcomment").param("contents"));
    }

    /** A moment opened from its app address: its writer and text, its comments; a comment sent joins them. */
    @Test
    public void momentShowsItsCommentsAndTakesOne() {
        loginAs("42");
        // entity_type 6 marks a moment, and the writer's name is shown from entity_user_info.
        server.put("life.moments", "{\"entity_id\":\"101\",\"entity_type\":6,\"entity_brief\":\"新到的耶加雪菲\","
                + "\"publish_time\":\"2026-12-01 09:30:00\",\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\"}}");
        // The comment is tied to the moment by matching entity_type "6" and entity_id "101";
        // lh_authinfo names its writer.
        server.put("life.comments", "{\"id\":\"c9\",\"entity_type\":\"6\",\"entity_id\":\"101\",\"content\":\"好香\",\"lh_authinfo\":\"auth-42\"}");

        DynamicDetailActivity screen = launch(DynamicDetailActivity.class, link("/moment_detail/?id=101"));

        // The head view holds the writer and text apart from the adapter, so the adapter's data is
        // only the comments.
        waitUntil("the comments", () -> screen.adapter.getData().size() == 1);
        assertEquals("阿青", ((TextView) screen.headView.findViewById(R.id.tvDDHeadName)).getText().toString());
        assertEquals("新到的耶加雪菲", ((TextView) screen.headView.findViewById(R.id.tvDDHeadContent)).getText().toString());
        assertEquals("好香", screen.adapter.getData().get(0).getContent());

        screen.commentInput.setText("想喝");
        // This screen's send button is found inside keyboardLayout rather than through a field.
        screen.keyboardLayout.findViewById(R.id.btn_send).performClick();
        // A size of 2 means the sent comment was added next to the one that was loaded.
        waitUntil("the new comment", () -> screen.adapter.getData().size() == 2);
        assertEquals("101", server.last("content/addcomment").param("entity_id"));
    }

    /** A topic opened from its app address: its title and its moments, a moment's pictures under its text. */
    @Test
    public void topicShowsItsMomentsAndFollowsAWriter() {
        loginAs("42");
        // The saved flag is stored before launch, so the screen can read it when the follow is
        // tapped.
        SpUtils2.saveValue(app, "user_info_perfect", "1");
        server.put("life.topics", "{\"id\":\"5\",\"topic_title\":\"我的咖啡角\",\"topic_content\":\"晒晒你的角落\",\"joined_num\":3,\"topic_pv\":40}");
        // Each topic moment is wrapped in row under its topic_id, and two photos are given so the
        // banner has two pages.
        server.put("life.topic_moments", "{\"topic_id\":\"5\",\"row\":{\"entity_id\":\"101\",\"entity_type\":6,"
                + "\"entity_brief\":\"窗边的角落\",\"entity_photos\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"],"
                + "\"entity_statistic\":{\"thumb_up\":2},\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\"}}}");

        TopicDetailsActivity screen = launch(TopicDetailsActivity.class, link("/topic_detail/?id=5"));
        // The wait checks the entity id as well as the count, so the assertions below read a
        // filled moment.
        waitUntil("the moments", () -> screen.adapter.getData().size() == 1 && screen.adapter.getItem(0).getData().getEntity_id() != null);
        assertEquals("我的咖啡角", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("窗边的角落", screen.adapter.getItem(0).getData().getEntity_brief());

        // following the writer from the row
        waitUntil("the row", () -> screen.adapter.getViewByPosition(1, R.id.clickFollow) != null);
        LMBanners pictures = (LMBanners) screen.adapter.getViewByPosition(1, R.id.banner);
        assertEquals(android.view.View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getData().size());
        // The banner's top is at or below the text's bottom, which means the pictures lie under
        // the text.
        assertTrue(pictures.getTop() >= screen.adapter.getViewByPosition(1, R.id.tvContent).getBottom());
        screen.adapter.getViewByPosition(1, R.id.clickFollow).performClick();
        // is_followed becomes 2 once the follow succeeds; that is the value this adapter uses for
        // followed.
        waitUntil("the follow", () -> screen.adapter.getItem(0).getData().getIs_followed() == 2);
        // bigshotid carries the writer's id taken from entity_user_info.
        assertEquals("1001", server.last("user/new_follow").param("bigshotid"));
    }

    /** A topic's moment with a video: the player sits under the moment's text. */
    @Test
    public void topicShowsAMomentsVideoUnderItsText() {
        // No login is made; the video row lays out without a user.
        server.put("life.topics", "{\"id\":\"5\",\"topic_title\":\"我的咖啡角\",\"topic_content\":\"晒晒你的角落\"}");
        // with_video 1 and a video block with width 16 and height 9 make the row show a player
        // instead of a banner.
        server.put("life.topic_moments", "{\"topic_id\":\"5\",\"row\":{\"entity_id\":\"102\",\"entity_type\":6,\"status\":4,"
                + "\"entity_brief\":\"拉花\",\"with_video\":1,\"video\":{\"video_url\":\"http://img.example/v.mp4\",\"width\":16,\"height\":9},"
                + "\"entity_photos\":[],\"entity_statistic\":{},\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\",\"signiture\":\"爱咖啡\"}}}");

        TopicDetailsActivity screen = launch(TopicDetailsActivity.class, link("/topic_detail/?id=5"));
        waitUntil("the video row", () -> screen.adapter.getViewByPosition(1, R.id.ijkVideo) != null);
        // The player's top at or below the text's bottom places the video under the moment's text.
        assertTrue(screen.adapter.getViewByPosition(1, R.id.ijkVideo).getTop() >= screen.adapter.getViewByPosition(1, R.id.tvContent).getBottom());
    }

    /** A topic's moments with linked goods on a tall screen: when the list stops, each moment's goods button keeps its own count. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2500dp")
    public void stoppedTopicListShowsEachMomentsOwnGoodsCount() {
        // Only the topic's head fields are given, since the check concerns the moment rows.
        server.put("life.topics", "{\"id\":\"5\",\"topic_title\":\"我的咖啡角\",\"topic_content\":\"晒晒你的角落\"}");
        // n runs from 2 to 5, giving four moments (ids 102 to 105), each with a brief ending in n
        // and n linked goods.
        for (int n = 2; n <= 5; n++) {
            StringBuilder goods = new StringBuilder();
            // For n = 3 this builds three items with object ids "70", "71" and "72", separated by
            // commas, and total is 3.
            for (int g = 0; g < n; g++) {
                goods.append(g == 0 ? "" : ",").append("{\"type\":10,\"object_id\":\"7").append(g).append("\",\"title\":\"豆\",\"show_status\":1}");
            }
            // Each put adds another record rather than replacing the one before, which is why the
            // wait below expects four moments.
            server.put("life.topic_moments", "{\"topic_id\":\"5\",\"row\":{\"entity_id\":\"10" + n + "\",\"entity_type\":6,"
                    + "\"entity_brief\":\"角落" + n + "\",\"entity_photos\":[],\"entity_statistic\":{},\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\"},"
                    + "\"entity_extra\":{\"hangings\":{\"total\":" + n + ",\"items\":[" + goods + "]}}}}");
        }

        TopicDetailsActivity screen = launch(TopicDetailsActivity.class, link("/topic_detail/?id=5"));
        // The wait also requires the goods button of the first moment's row, so rows are bound
        // before the drag starts.
        waitUntil("the moments", () -> screen.adapter.getData().size() == 4 && screen.adapter.getViewByPosition(1, R.id.btnRelatedProduct) != null);
        // the user drags the list up past the topic's head and lets go
        RecyclerView list = screen.recyclerView;
        // The finger starts in the middle of the list, 10 px above its bottom edge.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        // The lift is the first child's height plus 20, enough to carry the list past the topic's
        // head.
        float lift = list.getChildAt(0).getHeight() + 20;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves spaced 100 ms apart each raise the finger by a tenth of the lift; the last one
        // lands at y - lift.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, step * 100, android.view.MotionEvent.ACTION_MOVE, x, y - lift * step / 10, 0));
        }
        // Releasing at 2000 ms, on the final spot, lets the list settle into the stopped state.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, x, y - lift, 0));
        // Idling the main looper for three seconds runs the scroll, any fling and the callbacks
        // posted once the list comes to rest.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        int shown = 0;
        // Rows not laid out after the scroll return null and are skipped, so only visible moments
        // are checked.
        for (int i = 0; i < screen.adapter.getData().size(); i++) {
            TextView goods = (TextView) screen.adapter.getViewByPosition(i + 1, R.id.btnRelatedProduct);
            if (goods != null) {
                // moment "角落n" links n goods
                assertEquals(" x" + screen.adapter.getItem(i).getData().getEntity_brief().substring(2), goods.getText().toString());
                shown++;
            }
        }
        // At least two buttons are needed so the check compares different rows; a single row could
        // not show counts leaking between moments.
        assertTrue(shown >= 2);
    }

    /** A column opened from its app address: its articles; a tap opens the article. */
    @Test
    public void columnListsItsArticlesAndOpensOne() {
        // The second article belongs to column 4, so a list of exactly one proves the screen keeps
        // only column 3's articles.
        server.put("life.article_list", "{\"column_id\":\"3\",\"entity_id\":\"201\",\"entity_type\":1,\"entity_title\":\"手冲入门\",\"entity_statistic\":{},"
                + "\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\"}}",
                "{\"column_id\":\"4\",\"entity_id\":\"202\",\"entity_type\":1,\"entity_title\":\"别的专栏\"}");

        // This address has no slash before the query, unlike the detail addresses.
        ArticleListActivity screen = launch(ArticleListActivity.class, link("/special_column?id=3"));
        waitUntil("the articles", () -> screen.adapter.getData().size() == 1);
        assertEquals("手冲入门", screen.adapter.getItem(0).getEntity_title());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The row must be laid out before it can be clicked, so the test polls for its view
        // holder.
        waitUntil("the row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = nextStarted(screen);
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Here lifeDetailid is the Integer 201, built from the string entity_id.
        assertEquals(201, opened.getExtras().get("lifeDetailid"));
    }

    /** From a moment's like count to who liked it; following one of them reaches the server and shows. */
    @Test
    public void likersOfAMomentCanBeFollowed() {
        loginAs("42");
        // The moment only needs an id and a writer id for the like count to open the likers.
        server.put("life.moments", "{\"entity_id\":\"101\",\"entity_type\":6,\"entity_brief\":\"新豆\",\"entity_user_info\":{\"id\":\"1001\"}}");
        // The liker is tied to the moment by entity_type and entity_id, and starts not followed
        // (0).
        server.put("life.likers", "{\"entity_type\":\"6\",\"entity_id\":\"101\",\"id\":1002,\"user_name\":\"小林\",\"is_followed\":0}");
        DynamicDetailActivity moment = launch(DynamicDetailActivity.class, link("/moment_detail/?id=101"));
        // moment.moment is filled once the moment loads, and the head's like count is only tapped
        // after that.
        waitUntil("the moment", () -> moment.moment != null);
        moment.headView.findViewById(R.id.tvDDPraiseCount).performClick();

        // The Intent the moment screen started is launched as the next screen.
        ThumbsListActivity screen = launch(ThumbsListActivity.class, nextStarted(moment));
        waitUntil("the likers", () -> screen.adapter.getData().size() == 1);
        assertEquals("小林", screen.adapter.getItem(0).getUser_name());
        waitUntil("the row", () -> screen.adapter.getViewByPosition(0, R.id.btnItemFollow) != null);
        screen.adapter.getViewByPosition(0, R.id.btnItemFollow).performClick();
        // is_followed moves from 0 to 2 when the server accepts the follow.
        waitUntil("the follow", () -> screen.adapter.getItem(0).getIs_followed() == 2);
        assertEquals("1002", server.last("user/new_follow").param("bigshotid"));
    }

    /** A buyer show written from the order's product with a picture: the picture is uploaded, the post sent. */
    @Test
    public void showWithAPictureIsPublished() throws Exception {
        loginAs("42");
        // A real 8 by 8 PNG is written so the picture file exists and can be read for upload.
        File picture = File.createTempFile("show", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        // ITEM_TYPE_NORMAL marks a still picture, identified by its path.
        picked.add(new Image(Image.ITEM_TYPE_NORMAL, picture.getPath()));
        // option_name is the product option the show is about, and the screen copies it into
        // tvAbout.
        WriteEvaluationActivity screen = launch(WriteEvaluationActivity.class, new Intent(app, WriteEvaluationActivity.class)
                .putExtra("from", "dynamic").putExtra("main", "1").putExtra("imagelist", picked)
                .putExtra("option_name", "耶加雪菲 250g"));
        assertEquals("耶加雪菲 250g", ((TextView) screen.findViewById(R.id.tvAbout)).getText().toString());

        ((TextView) screen.findViewById(R.id.etContent)).setText("豆子很新鲜");
        screen.findViewById(R.id.tvPublish).performClick();
        // The screen finishes only after the post is sent, so isFinishing marks the end of
        // publishing.
        waitUntil("the post", screen::isFinishing);
        assertEquals("豆子很新鲜", server.last("content/addmoment").param("contents"));
        // The image parameter carries the uploaded name, which starts with "img1_", not the local
        // file path.
        assertTrue(server.last("content/addmoment").param("image").startsWith("img1_"));
    }

    /** A picked video taken off again before publishing: the post goes out without it. */
    @Test
    public void removedVideoIsNotPublished() throws Exception {
        loginAs("42");
        // The temp file stays empty; only its path is needed, because the video is removed before
        // upload.
        File video = File.createTempFile("show", ".mp4");
        ArrayList<Image> picked = new ArrayList<>();
        // The video form of Image takes the path twice.
        picked.add(new Image(Image.ITEM_TYPE_VIDEO, video.getPath(), video.getPath()));
        WriteEvaluationActivity screen = launch(WriteEvaluationActivity.class, new Intent(app, WriteEvaluationActivity.class)
                .putExtra("from", "dynamic").putExtra("imagelist", picked));
        RecyclerView photos = screen.findViewById(R.id.rvPhotos);
        waitUntil("the video", () -> photos.findViewHolderForAdapterPosition(0) != null);
        // Tapping the video's cell takes it off the picked list.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();

        ((TextView) screen.findViewById(R.id.etContent)).setText("豆子很新鲜");
        screen.findViewById(R.id.tvPublish).performClick();
        // The wait ends on whichever request comes first, so the test finishes whether or not the
        // video path was taken.
        waitUntil("the post", () -> server.last("content/addmoment") != null || server.last("content/get_video_access_token") != null);
        // With no token request received, the post went out without a video upload.
        assertTrue(server.received("content/get_video_access_token").isEmpty());
    }

    /** A buyer show whose picture is gone from the phone: nothing is sent and publish can be tapped again. */
    @Test
    public void showWithAMissingPictureCanBePublishedAgain() {
        loginAs("42");
        ArrayList<Image> picked = new ArrayList<>();
        // The file is never created, so reading the picture fails.
        picked.add(new Image(Image.ITEM_TYPE_NORMAL, new File(app.getCacheDir(), "gone.png").getPath()));
        WriteEvaluationActivity screen = launch(WriteEvaluationActivity.class, new Intent(app, WriteEvaluationActivity.class)
                .putExtra("from", "dynamic").putExtra("main", "1").putExtra("imagelist", picked));

        ((TextView) screen.findViewById(R.id.etContent)).setText("豆子很新鲜");
        screen.findViewById(R.id.tvPublish).performClick();
        // Running the pending main-looper work lets the failed publish finish before the checks.
        idle();
        // The button being enabled means the user can tap publish again.
        assertTrue(screen.findViewById(R.id.tvPublish).isEnabled());
        // No post request reached the server.
        assertEquals(null, server.last("content/addmoment"));
    }

    /** A product module page from its app address: its title and page; an app link in it opens its screen. */
    @Test
    public void modulePageShowsAndFollowsAppLinks() {
        // share_url points at the server's own base address, so the web view loads a page the
        // tests control.
        server.put("life.modules", "{\"auto_module_id\":\"9\",\"title\":\"冬日好物\",\"share_title\":\"冬日好物清单\","
                + "\"content\":\"暖\",\"image\":\"a.png\",\"share_url\":\"" + server.baseUrl() + "module/9\"}");
        H5DetailsActivity screen = launch(H5DetailsActivity.class, link("/product_module?id=9"));
        waitUntil("the module", () -> screen.titleView.getText().length() > 0);
        assertEquals("冬日好物", screen.titleView.getText().toString());
        // startsWith allows the screen to add a query after the module path.
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().startsWith(server.baseUrl() + "module/9"));

        // The share icon opens a popup, which becomes the app's latest popup window.
        screen.findViewById(R.id.ivShare).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The page client is called directly with an app-scheme address; it starts the matching
        // screen instead of loading the address in the web view.
        new H5DetailsActivity.PageClient(screen).shouldOverrideUrlLoading(screen.webView, "quariza://myhome/topic_detail/?id=5");
        assertEquals(TopicDetailsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** An article's menu: collecting reaches the server; sharing opens the share list. */
    @Test
    public void articleMenuCollectsAndShares() {
        loginAs("42");
        SpUtils2.saveValue(app, "user_info_perfect", "1");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001}");
        ArticleDetailsActivity screen = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        // articleData is set once the article loads, and the menu acts on it.
        waitUntil("the article", () -> screen.articleData != null);

        screen.moreIcon.performClick();
        // The menu popup is kept so it can be told apart from the share list later.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tvCollection).performClick();
        waitUntil("the collect", () -> server.last("usercollect") != null);
        // Collecting sends the article's id as entity_id.
        assertEquals("201", server.last("usercollect").param("entity_id"));

        screen.moreIcon.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvShare).performClick();
        PopupWindow shareList = shadowOf(app).getLatestPopupWindow();
        // The identity check proves that sharing opened a second popup instead of reusing the
        // menu.
        assertTrue(shareList != menu && shareList.isShowing());
    }

    /** A moment's linked goods: the sheet lists them; a tap opens the product. */
    @Test
    public void momentSheetOfLinkedGoodsOpensAProduct() {
        // The moment has two linked goods, object ids "77" and "78", with total 2.
        server.put("life.moments", "{\"entity_id\":\"101\",\"entity_type\":6,\"entity_brief\":\"新豆\",\"entity_user_info\":{\"id\":\"1001\"},"
                + "\"entity_extra\":{\"hangings\":{\"total\":2,\"items\":[{\"type\":10,\"object_id\":\"77\",\"title\":\"耶加雪菲\"},"
                + "{\"type\":10,\"object_id\":\"78\",\"title\":\"手冲壶\"}]}}}");
        DynamicDetailActivity moment = launch(DynamicDetailActivity.class, link("/moment_detail/?id=101"));
        waitUntil("the moment", () -> moment.moment != null);
        // The goods button sits in the moment's head view, not in the adapter rows.
        moment.headView.findViewById(R.id.btnRelatedProduct).performClick();

        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView rows = sheet.findViewById(R.id.recyclerView);
        // Waiting for the second row means both rows are bound.
        waitUntil("the goods", () -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("手冲壶", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.product_name)).getText().toString());
        // The click goes on product_item_view inside the row, not on the row itself.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_item_view).performClick();
        Intent opened = nextStarted(moment);
        // product_id is the first item's object_id, "77".
        assertEquals("77", opened.getStringExtra("product_id"));
    }

    /** The life tab of the main screen: a user who may create groups and joined none sees discover and the create button. */
    @Test
    public void lifeTabOpensOnDiscoverAndCreatesAGroup() {
        loginAs("42");
        // enterGroupNum 0 together with isGroupCreate 1 is the case that shows discover and the
        // create button.
        server.put("me.users", "{\"id\":\"42\",\"user_name\":\"小林\",\"enterGroupNum\":0,\"isGroupCreate\":1}");
        com.cyrivio.myhome.MainActivity main = launch(com.cyrivio.myhome.MainActivity.class,
                new Intent(app, com.cyrivio.myhome.MainActivity.class).putExtra("maintab", 2));
        android.support.v4.view.ViewPager pages = main.findViewById(R.id.selectViewPage);
        // The group pager gets its adapter only after the user record arrives, so the test polls
        // for it.
        waitUntil("the group pages", () -> pages.getAdapter() != null);
        // With no joined groups, the pager opens on item 1 of its three pages.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(3, pages.getAdapter().getCount());
        android.view.View create = main.findViewById(R.id.clickTheme);
        assertEquals(android.view.View.VISIBLE, create.getVisibility());
        create.performClick();
        Intent started;
        // The main screen may start other activities while it loads, so started Intents are
        // skipped until the group-creation screen, or until none are left.
        do {
            started = nextStarted(main);
        } while (started != null && !started.getComponent().getClassName().endsWith("CreateGroupActivity"));
        assertTrue(started != null);
    }

    /** The main screen left while the life tab still waits for the user's groups: the late answer changes nothing and breaks nothing. */
    @Test
    public void lifeTabLeftBeforeItsGroupsArriveClosesQuietly() throws Exception {
        loginAs("42");
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // The handler blocks the user_detail answer on the latch for up to ten seconds, so the
        // request stays pending while the screen closes.
        server.route("user_detail", call -> {
            left.await(10, java.util.concurrent.TimeUnit.SECONDS);
            com.google.gson.JsonObject user = new com.google.gson.JsonObject();
            user.addProperty("enterGroupNum", 0);
            user.addProperty("isGroupCreate", 1);
            return user;
        });
        // An ActivityController is used instead of launch so the test can drive pause, stop and
        // destroy itself.
        org.robolectric.android.controller.ActivityController<com.cyrivio.myhome.MainActivity> main = org.robolectric.Robolectric.buildActivity(
                com.cyrivio.myhome.MainActivity.class, new Intent(app, com.cyrivio.myhome.MainActivity.class).putExtra("maintab", 2)).setup();
        // Waiting until the request has been received ensures the late answer belongs to this
        // screen.
        waitUntil("the groups asked for", () -> !server.received("user_detail").isEmpty());
        main.pause().stop().destroy();
        // Releasing the latch lets the blocked answer go out after the activity is destroyed.
        left.countDown();
        // For one second the main looper is idled in 20 ms steps so the late callback reaches the
        // destroyed screen. There are no assertions: the test passes if nothing throws.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** The moments list from its app address: its rows open their moment; publishing goes from the picked pictures to the post screen. */
    @Test
    public void momentsListOpensAMomentAndStartsAPost() {
        loginAs("42");
        server.put("life.dynamic_list", "{\"entity_id\":\"101\",\"entity_type\":6,\"entity_brief\":\"新豆\","
                + "\"entity_statistic\":{},\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\"}}");
        DynamicListActivity screen = launch(DynamicListActivity.class, link("/moment_list"));
        waitUntil("the moments", () -> screen.adapter.getData().size() == 1);
        waitUntil("the row", () -> screen.recyclerView.findViewHolderForAdapterPosition(1) != null);
        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101", nextStarted(screen).getStringExtra("entity_id"));

        screen.findViewById(R.id.ivPublish).performClick();
        Intent picker = nextStarted(screen);
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(Image.ITEM_TYPE_NORMAL, "/sdcard/a.png"));
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("result", picked));
        Intent post = nextStarted(screen);
        assertEquals(WriteEvaluationActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(picked, post.getSerializableExtra("imagelist"));
    }

    /** The theme page from its app address: its head, topics and articles; an article opens. */
    @Test
    public void themeListsItsArticlesAndOpensOne() {
        server.put("life.theme", "{\"id\":1,\"enjoy_title\":\"慢生活\"}");
        server.put("life.theme_topics", "{\"id\":2,\"atlist\":{\"id\":5,\"activity_title\":\"我的咖啡角\"}}");
        server.put("life.theme_articles", "{\"article\":{\"id\":201,\"title\":\"手冲入门\"}}");
        ThemeDetailsActivity screen = launch(ThemeDetailsActivity.class, link("/theme_detail/"));
        waitUntil("the theme", () -> screen.adapter.getData().size() == 3);
        assertEquals("慢生活", screen.adapter.getItem(0).getTopData().getEnjoy_title());
        waitUntil("the rows", () -> {
            screen.recyclerView.scrollToPosition(2);
            return screen.recyclerView.findViewHolderForAdapterPosition(2) != null;
        });
        screen.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("201", nextStarted(screen).getStringExtra("lifeDetailid"));
    }

    /** A comment's whole thread, opened from the article: its replies; a reply sent joins them. */
    @Test
    public void commentThreadShowsRepliesAndTakesOne() {
        loginAs("42");
        SpUtils2.saveValue(app, "user_info_perfect", "1");
        // Both users are put so the comment and the reply can each show their writer.
        server.put("me.users", "{\"id\":\"42\",\"user_name\":\"小林\"}", "{\"id\":\"1001\",\"user_name\":\"阿青\"}");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001}");
        // c9 comments on the article (type "1", entity "201"), and c10 replies to c9 (type "4",
        // entity "c9").
        server.put("life.comments", "{\"id\":\"c9\",\"entity_type\":\"1\",\"entity_id\":\"201\",\"content\":\"水温几度？\",\"lh_authinfo\":\"auth-42\"}",
                "{\"id\":\"c10\",\"entity_type\":\"4\",\"entity_id\":\"c9\",\"content\":\"九十度\",\"lh_authinfo\":\"auth-1001\"}");
        ArticleDetailsActivity article = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        waitUntil("the comment", () -> article.adapter.getData().stream().anyMatch(i -> i.getLifeCommentBean() != null));
        // The one-element array lets the lambda store the row position for use after the wait.
        int[] at = new int[1];
        waitUntil("the comment row", () -> { // the likers' row may come before it later
            // The search restarts from 0 on every poll, because rows added later can move the
            // comment. The previous wait guarantees a comment row exists.
            at[0] = 0;
            while (article.adapter.getItem(at[0]).getLifeCommentBean() == null) at[0]++;
            // Rows are bound only when on screen; scrolling makes getViewByPosition return the
            // view instead of null.
            article.recyclerView.scrollToPosition(at[0]);
            return article.adapter.getViewByPosition(at[0], R.id.btnItemMoreComment) != null;
        });
        article.adapter.getViewByPosition(at[0], R.id.btnItemMoreComment).performClick();

        // The thread screen is launched from the Intent the more-comments button started.
        LifeCommentListActivity screen = launch(LifeCommentListActivity.class, nextStarted(article));
        waitUntil("the replies", () -> screen.adapter.getData().size() == 1);
        assertEquals("九十度", screen.adapter.getItem(0).getContent());
        screen.commentInput.setText("谢谢");
        screen.keyboardLayout.findViewById(R.id.btn_send).performClick();
        waitUntil("the new reply", () -> screen.adapter.getData().size() == 2);
        // The reply is sent against the comment, so entity_id is "c9" rather than the article's
        // id.
        assertEquals("c9", server.last("content/addcomment").param("entity_id"));
    }

    /** A reply under an article's comment, held and reported: the report names the reply, not the comment. */
    @Test
    public void replyHeldUnderACommentIsReported() {
        loginAs("42");
        SpUtils2.saveValue(app, "user_info_perfect", "1");
        server.put("me.users", "{\"id\":\"42\",\"user_name\":\"小林\"}", "{\"id\":\"1001\",\"user_name\":\"阿青\"}");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001}");
        server.put("life.comments", "{\"id\":\"c9\",\"entity_type\":\"1\",\"entity_id\":\"201\",\"content\":\"水温几度？\",\"lh_authinfo\":\"auth-42\"}",
                "{\"id\":\"c10\",\"entity_type\":\"4\",\"entity_id\":\"c9\",\"content\":\"九十度\",\"lh_authinfo\":\"auth-1001\"}");
        ArticleDetailsActivity article = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        waitUntil("the comment", () -> article.adapter.getData().stream().anyMatch(i -> i.getLifeCommentBean() != null));
        int[] at = new int[1];
        // The position search is the same as in the thread test, but it waits for the reply's
        // layout inside the comment row.
        waitUntil("the reply row", () -> {
            at[0] = 0;
            while (article.adapter.getItem(at[0]).getLifeCommentBean() == null) at[0]++;
            article.recyclerView.scrollToPosition(at[0]);
            return article.adapter.getViewByPosition(at[0], R.id.layoutLifeComment1) != null;
        });
        // A long press on the reply's own layout opens the popup for that reply.
        article.adapter.getViewByPosition(at[0], R.id.layoutLifeComment1).performLongClick();

        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnCommentOther).performClick();
        // The report is confirmed through the dialog's positive button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPostive).performClick();
        waitUntil("the report", () -> server.last("inform_add") != null);
        // info_id is the reply's id "c10", not the id of the comment that holds it.
        assertEquals("c10", server.last("inform_add").param("info_id"));
    }

    /** An article's like and its writer's follow, from the article's own rows. */
    @Test
    public void articleIsLikedAndItsWriterFollowed() {
        loginAs("42");
        SpUtils2.saveValue(app, "user_info_perfect", "1");
        // is_follow 0 starts the writer as not followed.
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001,\"is_follow\":0}");
        ArticleDetailsActivity screen = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        waitUntil("the article", () -> screen.articleData != null);

        // rowView scrolls to whichever row holds the like icon.
        rowView(screen, R.id.ivDDPraise).performClick();
        // praiseCount goes from 0 to 1 after the like is accepted.
        waitUntil("the like", () -> screen.praiseCount == 1);
        assertEquals("201", server.last("content/addthumbup").param("entity_id"));
        // The like tab shows the new count as text.
        assertEquals("1", ((TextView) rowView(screen, R.id.tvTabPraise)).getText().toString());

        rowView(screen, R.id.btnHPFollow).performClick();
        // followState becomes 2 once the follow succeeds.
        waitUntil("the follow", () -> screen.followState == 2);
        assertEquals("1001", server.last("user/new_follow").param("bigshotid"));
    }

    /** A follow the server refuses: the writer stays shown as not followed. */
    @Test
    public void refusedFollowLeavesTheWriterNotFollowed() {
        loginAs("42");
        SpUtils2.saveValue(app, "user_info_perfect", "1");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001,\"is_follow\":0}");
        // Every follow request gets a failure answer with code "00001".
        server.route("user/new_follow", call -> standin.ApiServer.fail("00001", "busy"));
        ArticleDetailsActivity screen = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        waitUntil("the article", () -> screen.articleData != null);

        rowView(screen, R.id.btnHPFollow).performClick();
        // The wait requires both the request on record and no running OkHttp calls, so the failure
        // response has been fully handled before the check.
        waitUntil("the refused follow", () -> server.last("user/new_follow") != null && ((okhttp3.OkHttpClient)
                com.cyrivio.myhome.manager.ApiClient.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0);
        // Idling delivers the failure callback that was posted to the main thread.
        idle();
        // followState stays at its initial 0.
        assertEquals(0, screen.followState);
    }

    /** The collected goods tab: a row's swipe menu deletes that row's product. */
    @Test
    public void collectedGoodIsDeletedFromItsRowMenu() {
        loginAs("42");
        // The favorites refer to the products by entity_type "10" and entity_id.
        server.put("mall.products", "{\"id\":\"31\",\"title\":\"花瓶\"}", "{\"id\":\"32\",\"title\":\"茶杯\"}");
        server.put("lifefeed.favorites", "{\"lh_authinfo\":\"auth-42\",\"entity_type\":\"10\",\"entity_id\":\"31\"}",
                "{\"lh_authinfo\":\"auth-42\",\"entity_type\":\"10\",\"entity_id\":\"32\"}");
        com.cyrivio.myhome.me.MyCollectActivity screen = launch(com.cyrivio.myhome.me.MyCollectActivity.class,
                new Intent(app, com.cyrivio.myhome.me.MyCollectActivity.class));
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView[] list = new RecyclerView[1];
        // The list exists only after the tab's page is created, so both its lookup and its first
        // row are polled.
        waitUntil("the goods", () -> (list[0] = screen.findViewById(R.id.rvCollect)) != null
                && list[0].findViewHolderForAdapterPosition(0) != null);
        // newest first: row 0 is 32; its right menu holds share, then delete
        android.view.ViewGroup row = (android.view.ViewGroup) list[0].findViewHolderForAdapterPosition(0).itemView;
        ((android.view.ViewGroup) row.getChildAt(2)).getChildAt(1).performClick();
        waitUntil("the delete", () -> server.last("my/favorite/del") != null);
        // The deleted entity_id is that of the row's product, "32".
        assertEquals("32", server.last("my/favorite/del").param("entity_id"));
    }

    /** The laid-out view with this id in the article's rows (scrolling to each row in turn). */
    private android.view.View rowView(ArticleDetailsActivity screen, int id) {
        // The one-element array keeps the found view across polls, so the loop stops once a view
        // is found.
        android.view.View[] found = new android.view.View[1];
        waitUntil("a row with the view", () -> {
            // Rows are bound only near the screen, so each row is scrolled to, laid out by idle(),
            // and then asked for the view; the first match wins.
            for (int i = 0; i < screen.adapter.getItemCount() && found[0] == null; i++) {
                screen.recyclerView.scrollToPosition(i);
                idle();
                found[0] = screen.adapter.getViewByPosition(i, id);
            }
            return found[0] != null;
        });
        // The returned view is a laid-out child of its row, ready for performClick.
        return found[0];
    }

    /** A web page address that names only its title: the page opens under that title. */
    @Test
    public void webPageWithoutAnAddressOpensUnderItsTitle() {
        // No login and no record are needed; the title comes from the address's title parameter.
        H5DetailsActivity screen = launch(H5DetailsActivity.class, link("/web_page?title=活动说明"));
        // The title is set during launch, so it is checked at once without waiting.
        assertEquals("活动说明", screen.titleView.getText().toString());
    }
}
