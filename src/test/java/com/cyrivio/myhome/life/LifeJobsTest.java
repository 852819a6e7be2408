package com.cyrivio.myhome.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.AppProtocolRouter;

/**
 * Jobs of the life screens: articles, moments, topics, themes, likers, web pages, posts and bonus
 * records, each started with the Intent its caller builds, against the stand-in server.
 */
public class LifeJobsTest extends AppTestBase {

    /** A bonus record opened from its app address ("/my_bonus_log/?id=7"): points, what for, when. */
    @Test
    public void bonusRecordShowsItsPointsReasonAndTime() {
        loginAs("42");
        server.put("me.bonus_records", "{\"id\":\"7\",\"user_id\":\"42\",\"bonus\":30,\"used_reason\":\"晒单奖励\",\"created_at\":\"2026-12-01 10:00\"}");

        BounsRedPacketActivity screen = launch(BounsRedPacketActivity.class,
                new Intent(app, BounsRedPacketActivity.class).putExtra("id", "7"));
        TextView amount = screen.findViewById(R.id.tvBonusAmount);
        waitUntil("the record", () -> amount.getText().length() > 0);

        assertEquals("+30 积分", amount.getText().toString());
        assertEquals("晒单奖励", ((TextView) screen.findViewById(R.id.tvBonusTitle)).getText().toString());
        assertEquals("2026-12-01 10:00", ((TextView) screen.findViewById(R.id.tvBonusTime)).getText().toString());
        assertEquals("7", server.last("bonus_log_detail").param("bonus_log_id"));
    }

    /** An activity opened from "my activities" (the row's aid as active_id): what it is, when, where, how full. */
    @Test
    public void enrolledActivityShowsItsTimePlaceAndEnrolments() {
        loginAs("42");
        server.put("event.activities", "{\"id\":\"12\",\"title\":\"花艺课\",\"brief\":\"一起做花束\","
                + "\"begin_time\":\"12-20 14:00\",\"end_time\":\"12-20 16:00\",\"address\":\"二楼教室\","
                + "\"enroll_num\":8,\"enroll_limit\":20}");

        ActiveEnrollInfoActivity screen = launch(ActiveEnrollInfoActivity.class,
                new Intent(app, ActiveEnrollInfoActivity.class).putExtra("active_id", "" + 12));
        TextView title = screen.findViewById(R.id.tvActiveTitle);
        waitUntil("the activity", () -> title.getText().length() > 0);

        assertEquals("[活动] 花艺课", title.getText().toString());
        assertEquals("时间：12-20 14:00 至 12-20 16:00", ((TextView) screen.findViewById(R.id.tvActiveTime)).getText().toString());
        assertEquals("二楼教室", ((TextView) screen.findViewById(R.id.tvActiveAddress)).getText().toString());
        assertEquals("已报名 8 / 20", ((TextView) screen.findViewById(R.id.tvActiveEnroll)).getText().toString());
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    private Intent link(String address) {
        return new AppProtocolRouter(app).getIntentFromString("quariza://myhome" + address);
    }

    /** An article opened from its app address: its title; a comment sent shows under it. */
    @Test
    public void articleShowsAndTakesAComment() {
        loginAs("42");
        server.put("life.articles", "{\"id\":\"201\",\"title\":\"手冲入门\",\"user_id\":1001,\"user_name\":\"阿青\"}");

        ArticleDetailsActivity screen = launch(ArticleDetailsActivity.class, link("/article_detail/?id=201"));
        waitUntil("the article", () -> screen.titleText.getText().length() > 0);
        assertEquals("手冲入门", screen.titleText.getText().toString());

        screen.commentInput.setText("水温九十度");
        screen.sendButton.performClick();
        waitUntil("the comment in the list", () -> screen.adapter.getData().stream().anyMatch(i ->
                i.getLifeCommentBean() != null && "水温九十度".equals(i.getLifeCommentBean().getContent())));
        assertEquals("201", server.last("content/addcomment").param("entity_id"));
    }

    /** A moment opened from its app address: its writer and text, its comments; a comment sent joins them. */
    @Test
    public void momentShowsItsCommentsAndTakesOne() {
        loginAs("42");
        server.put("life.moments", "{\"entity_id\":\"101\",\"entity_type\":6,\"entity_brief\":\"新到的耶加雪菲\","
                + "\"publish_time\":\"2026-12-01 09:30:00\",\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\"}}");
        server.put("life.comments", "{\"id\":\"c9\",\"entity_type\":\"6\",\"entity_id\":\"101\",\"content\":\"好香\",\"lh_authinfo\":\"auth-42\"}");

        DynamicDetailActivity screen = launch(DynamicDetailActivity.class, link("/moment_detail/?id=101"));

        waitUntil("the comments", () -> screen.adapter.getData().size() == 1);
        assertEquals("阿青", ((TextView) screen.headView.findViewById(R.id.tvDDHeadName)).getText().toString());
        assertEquals("新到的耶加雪菲", ((TextView) screen.headView.findViewById(R.id.tvDDHeadContent)).getText().toString());
        assertEquals("好香", screen.adapter.getData().get(0).getContent());

        screen.commentInput.setText("想喝");
        screen.keyboardLayout.findViewById(R.id.btn_send).performClick();
        waitUntil("the new comment", () -> screen.adapter.getData().size() == 2);
        assertEquals("101", server.last("content/addcomment").param("entity_id"));
    }

    /** A topic opened from its app address: its title and its moments. */
    @Test
    public void topicShowsItsMoments() {
        server.put("life.topics", "{\"id\":\"5\",\"topic_title\":\"我的咖啡角\",\"topic_content\":\"晒晒你的角落\",\"joined_num\":3,\"topic_pv\":40}");
        server.put("life.topic_moments", "{\"topic_id\":\"5\",\"row\":{\"entity_id\":\"101\",\"entity_type\":6,"
                + "\"entity_brief\":\"窗边的角落\",\"entity_statistic\":{\"thumb_up\":2},\"entity_user_info\":{\"id\":\"1001\",\"user_name\":\"阿青\"}}}");

        TopicDetailsActivity screen = launch(TopicDetailsActivity.class, link("/topic_detail/?id=5"));
        waitUntil("the moments", () -> screen.adapter.getData().size() == 1 && screen.adapter.getItem(0).getData().getEntity_id() != null);
        assertEquals("我的咖啡角", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("窗边的角落", screen.adapter.getItem(0).getData().getEntity_brief());
    }
}
