/*
 * Holds a search entry's display text, trimmed on read, with a keyword fallback for tab labels; it
 * is built either from raw text or from a group item's name.
 */
package com.cyrivio.myhome.mall.bean;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.group.bean.GroupItemBean;

public class SearchProductBean {
    private String  id;
    private String hot_id;
    private String keyword;
    private String user_id;
    private String text;
    private String text_type;
    private String product_id;

    /**
     * Never returns null: gives an empty string when ValidationUtils rejects text.
     */
    public String getText() {
        if (ValidationUtils.isNotNullOrPlaceholder(text)) {
            return text.trim();
        }
        return "";
    }

    /**
     * Prefers text, then keyword, each trimmed; gives an empty string when ValidationUtils rejects
     * both.
     */
    public String getTabStr() {
        if (ValidationUtils.isNotNullOrPlaceholder(text)) {
            return text.trim();
        } else if (ValidationUtils.isNotNullOrPlaceholder(keyword)) {
            return keyword.trim();
        }
        return "";
    }

    public SearchProductBean(String text) {
        this.text = text;
    }

    public SearchProductBean(GroupItemBean bean) {
        this.text = bean.getSGroupName();
    }
}
