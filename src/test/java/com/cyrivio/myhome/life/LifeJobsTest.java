package com.cyrivio.myhome.life;

import static org.junit.Assert.assertEquals;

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
        server.put("life.bonus_logs", "{\"id\":\"7\",\"bonus\":30,\"title\":\"晒单奖励\",\"created_at\":\"2026-12-01 10:00\"}");

        BounsRedPacketActivity screen = launch(BounsRedPacketActivity.class,
                new Intent(app, BounsRedPacketActivity.class).putExtra("id", "7"));
        TextView amount = screen.findViewById(R.id.tvBonusAmount);
        waitUntil("the record", () -> amount.getText().length() > 0);

        assertEquals("+30 积分", amount.getText().toString());
        assertEquals("晒单奖励", ((TextView) screen.findViewById(R.id.tvBonusTitle)).getText().toString());
        assertEquals("2026-12-01 10:00", ((TextView) screen.findViewById(R.id.tvBonusTime)).getText().toString());
        assertEquals("7", server.last("bonus_log_detail").param("bonus_log_id"));
    }
}
