package com.cyrivio.myhome.util.burying;

import java.util.List;

/**
 * One ordered option (MSU) in a usage record: its id, prices and chosen spec items.
 */
public class OptionSpecBean {
    private String msu_id;
    private String market_price;
    private String option_price;
    private List<?> spec_items;

    public void setMsuId(String msuId) {
        this.msu_id = msuId;
    }

    public void setMarketPrice(String marketPrice) {
        this.market_price = marketPrice;
    }

    public void setOptionPrice(String optionPrice) {
        this.option_price = optionPrice;
    }

    public void setSpecItems(List<?> specItems) {
        this.spec_items = specItems;
    }
}
