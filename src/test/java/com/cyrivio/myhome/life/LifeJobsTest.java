package com.cyrivio.myhome.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;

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
}
