/*
 * Opens the main screen on its welfare tab with a welfare config in the test server, and checks
 * that only the parts marked isNeed 1 are shown, with their titles and products.
 */
package com.cyrivio.myhome.welfare;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;

/** The welfare tab: its top cards and the welfare cards the server marks to show, with their products. */
public class WelfareJobsTest extends AppTestBase {

    @Test
    public void welfareTabShowsTheCardsToShow() {
        loginAs("1001");
        // Sign-in and the first welfare card are marked isNeed 1, while invite-friends and the
        // second welfare card are marked isNeed 0, so only the first two may show. The single
        // product gives the product row exactly one child.
        server.set("promo.welfare", "{\"signIn\":{\"title\":\"每日签到\",\"describe\":\"连签得果币\",\"isNeed\":1},"
                + "\"inviteFriends\":{\"title\":\"邀请好友\",\"isNeed\":0},"
                + "\"welfare\":[{\"title\":\"新人专享\",\"linkUrl\":\"quariza://myhome/groupon_list\",\"isNeed\":1,"
                + "\"list\":[{\"product_id\":\"12\",\"list_image\":\"http://img/pot.png\",\"list_subtitle\":\"铸铁锅\",\"real_price\":990,\"origin_price\":1990}]},"
                + "{\"title\":\"已下架\",\"isNeed\":0}]}");
        // The maintab extra with value 6 is how the test asks MainActivity to open on this tab.
        MainActivity screen = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("maintab", 6));
        View root = screen.getWindow().getDecorView();
        // The tab loads its config asynchronously, so the wait lasts until a welfare card title
        // exists in the view tree.
        waitUntil("the welfare cards", () -> root.findViewById(R.id.tvPromotionTitle) != null);

        // The card marked isNeed 0 is skipped, so the first title found belongs to the card marked
        // 1.
        assertEquals("新人专享", ((TextView) root.findViewById(R.id.tvPromotionTitle)).getText().toString());
        assertEquals("每日签到", ((TextView) root.findViewById(R.id.tvWelfareSign)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.layoutWelfareInvite).getVisibility());
        ViewGroup products = root.findViewById(R.id.productPromotion);
        assertEquals(1, products.getChildCount());
        // The product's second child is expected to hold its subtitle from list_subtitle.
        assertEquals("铸铁锅", ((TextView) ((ViewGroup) products.getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
