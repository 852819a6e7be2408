package com.quariza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.quariza.entity.GoodsSingleDetailEntity;
import com.quariza.entity.OptionEntity;
import com.quariza.view.activity.SkuStockRules;
import com.quariza.view.activity.SkuStockRules.CartCheck;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;

import org.junit.Test;

/**
 * The option, stock and price rules of the product page and the buy state of an activity, in the
 * cases the screens' tests (CommerceScreensTest) do not reach.
 */
public class CommerceRulesTest extends AppTestBase {

    static GoodsSingleDetailEntity product(int remaining, String options) {
        return new Gson().fromJson("{\"total_remaining\":" + remaining + ",\"options\":[" + options + "]}",
                GoodsSingleDetailEntity.class);
    }

    static final String WHITE = "{\"optionId\":\"121\",\"optionPrice\":9900,\"stock\":3}";
    static final String BLACK_SOLD_OUT = "{\"optionId\":\"122\",\"optionPrice\":8900,\"stock\":0}";
    static final String GREY = "{\"optionId\":\"123\",\"optionPrice\":9500,\"stock\":5}";

    /** The asked option when in stock, else the cheapest in stock, else the asked one. */
    @Test
    public void theProductOpensWithAnOptionInStock() {
        GoodsSingleDetailEntity p = product(8, WHITE + "," + BLACK_SOLD_OUT + "," + GREY);
        assertEquals("121", SkuStockRules.INSTANCE.pickOption(p.getOptions(), "121").getOptionId());
        // the asked one is sold out: the cheapest in stock (not the cheaper sold-out one)
        assertEquals("123", SkuStockRules.INSTANCE.pickOption(p.getOptions(), "122").getOptionId());
        GoodsSingleDetailEntity soldOut = product(0, BLACK_SOLD_OUT);
        assertEquals("122", SkuStockRules.INSTANCE.pickOption(soldOut.getOptions(), "").getOptionId());
    }

    /** Several options need a choice; nothing sold out or beyond the option's stock goes in. */
    @Test
    public void onlyAChosenOptionInStockGoesIntoTheCart() {
        GoodsSingleDetailEntity two = product(3, WHITE + "," + BLACK_SOLD_OUT);
        OptionEntity white = two.getOptions().get(0);
        OptionEntity black = two.getOptions().get(1);
        assertEquals(CartCheck.LOADING, SkuStockRules.INSTANCE.checkCart(null, white, true, 1));
        assertEquals(CartCheck.CHOOSE_OPTION, SkuStockRules.INSTANCE.checkCart(two, white, false, 1));
        assertEquals(CartCheck.OVER_STOCK, SkuStockRules.INSTANCE.checkCart(two, white, true, 4));
        assertEquals(CartCheck.SOLD_OUT, SkuStockRules.INSTANCE.checkCart(two, black, true, 1));
        // a product with nothing remaining is sold out
        GoodsSingleDetailEntity gone = product(0, WHITE);
        assertEquals(CartCheck.SOLD_OUT, SkuStockRules.INSTANCE.checkCart(gone, gone.getOptions().get(0), true, 1));
    }

    @Test
    public void pricesShowARange() {
        assertEquals("¥89-99.5", SkuStockRules.INSTANCE.priceText(8900, 9950));
    }

    /** An activity can be bought only while it goes on and something remains; a crowdfunding's progress. */
    @Test
    public void anActivityIsBoughtOnlyWhileGoingOnWithStock() {
        assertEquals(R.string.events_sold_out, (int) SkuStockRules.INSTANCE.buyState(2, 0).getFirst());
        assertFalse(SkuStockRules.INSTANCE.buyState(2, 0).getSecond());
        assertEquals(R.string.events_not_started, (int) SkuStockRules.INSTANCE.buyState(1, 5).getFirst());
        assertFalse(SkuStockRules.INSTANCE.buyState(3, 5).getSecond());
        assertEquals(100, SkuStockRules.INSTANCE.percent(15000, 10000));
        assertEquals(0, SkuStockRules.INSTANCE.percent(100, 0));
    }
}
