package com.quariza.view.activity

import com.quariza.entity.GoodsSingleDetailEntity
import com.quariza.entity.OptionEntity
import com.cyrivio.myhome.R
import com.cyrivio.myhome.util.common.AppSettingsHelper

/**
 * The rules the product, activity and crowdfunding pages follow for options, stock and prices.
 */
object SkuStockRules {

    /** What putting an option in the cart comes to. */
    enum class CartCheck { OK, LOADING, CHOOSE_OPTION, SOLD_OUT, OVER_STOCK }

    /**
     * The option a product opens with: the asked one if it is in stock, else the cheapest one in
     * stock, else (all sold out) the asked or the first one.
     */
    fun pickOption(options: List<OptionEntity>?, optionId: String?): OptionEntity? {
        if (options == null || options.isEmpty()) return null
        val asked = options.firstOrNull { it.optionId == optionId }
        if (asked != null && asked.stock > 0) return asked
        return options.filter { it.stock > 0 }.minByOrNull { it.optionPrice ?: 0 } ?: asked ?: options[0]
    }

    /**
     * Whether the option and quantity can go into the cart: a product of several options needs
     * one chosen first; nothing goes in when the product or the option is sold out, or for more
     * than the option's stock.
     */
    fun checkCart(detail: GoodsSingleDetailEntity?, option: OptionEntity?, chosen: Boolean, quantity: Int): CartCheck {
        if (detail == null) return CartCheck.LOADING
        if ((detail.options?.size ?: 0) > 1 && !chosen) return CartCheck.CHOOSE_OPTION
        if (detail.total_remaining <= 0 || option == null || option.stock <= 0) return CartCheck.SOLD_OUT
        if (quantity > option.stock) return CartCheck.OVER_STOCK
        return CartCheck.OK
    }

    /** "¥12.00" for one price, "¥12.00-30.00" for a range (prices in cents). */
    fun priceText(min: Int?, max: Int?): String {
        val low = min ?: 0
        val high = max ?: low
        return if (high > low) "¥" + AppSettingsHelper.formatPriceYuan(low.toLong()) + "-" + AppSettingsHelper.formatPriceYuan(high.toLong())
        else "¥" + AppSettingsHelper.formatPriceYuan(low.toLong())
    }

    /**
     * What an activity's buy button says and whether it can be tapped: not started (1), going on
     * (2; sold out when nothing remains), ended (anything else).
     */
    fun buyState(status: Int?, remaining: Int?): Pair<Int, Boolean> {
        return when (status) {
            1 -> Pair(R.string.events_not_started, false)
            2 -> if ((remaining ?: 0) > 0) Pair(R.string.events_buy, true) else Pair(R.string.events_sold_out, false)
            else -> Pair(R.string.events_ended, false)
        }
    }

    /** Percent of a crowdfunding's target reached (0 to 100; 0 without a target). */
    fun percent(achieved: Int?, target: Int?): Int {
        val t = target ?: 0
        if (t <= 0) return 0
        return Math.min(100, (achieved ?: 0) * 100 / t)
    }
}
