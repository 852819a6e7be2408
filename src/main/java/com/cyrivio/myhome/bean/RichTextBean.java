/*
 * Describes one highlighted span in rich text: its id, title and text, a type of TYPE_TEXT or
 * TYPE_ICON, and a subType that picks the icon. The three icon getters compare subType against
 * fixed strings and fall back to the bg_place_color drawable when nothing matches. getId
 * substitutes "0" for an id that ValidationUtils rejects.
 */
package com.cyrivio.myhome.bean;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;

/**
 * 高亮文字实体类
 */
public class RichTextBean {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_ICON = 1;
    /**
     * rule starts as "#", and only the four-argument constructor replaces it.
     */
    private String rule = "#";
    private String richText;
    private int type;
    private String id;
    private String title;
    private String subType;
    private String realId;
    private String storeName;
    public RichTextBean(String id, String title, int type, String subType, String richText) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.subType = subType;
        this.richText = richText;
    }

    /**
     * Forces TYPE_TEXT and also copies rule into subType, so icon lookups on such an instance
     * compare the rule string. A rule such as "#" matches no case and yields bg_place_color.
     */
    public RichTextBean(String id, String title, String rule, String richText) {
        this.id = id;
        this.title = title;
        this.type = TYPE_TEXT;
        this.rule = rule;
        this.subType = rule;
        this.richText = richText;
    }

    public String getRule() {
        return rule;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public int getType() {
        return type;
    }

    /**
     * "商品" and "轻食" map to the same product icon. Any other subType, including null, falls through
     * to the placeholder drawable without error, because equals is called on the literal.
     */
    public int getIconResource() {
        if ("话题".equals(this.subType)) {
            return R.mipmap.topic_lb_black;
        }
        if ("商品".equals(this.subType)) {
            return R.mipmap.product_lb_blue;
        }
        if ("活动".equals(this.subType)) {
            return R.mipmap.activity_lb_blue;
        }
        if ("轻食".equals(this.subType)){
            return R.mipmap.product_lb_blue;
        }

        if ("用户".equals(this.subType)) {
            return R.mipmap.mention_lb_blue;
        }
        return R.drawable.bg_place_color;
    }

    public int getWhiteIconResource() {
        if ("话题".equals(this.subType)) {
            return R.mipmap.topic_lb_white;
        }
        if ("商品".equals(this.subType)) {
            return R.mipmap.product_lb_white;
        }
        if ("活动".equals(this.subType)) {
            return R.mipmap.activity_lb_white;
        }
        if ("轻食".equals(this.subType)){
            return R.mipmap.product_lb_white;
        }
        if ("用户".equals(this.subType)) {
            return R.mipmap.mention_lb_white;
        }
        return R.drawable.bg_place_color;
    }
    /**
     * Only "话题" and "用户" have black variants here; every other subType gets the placeholder.
     */
    public int getBlackIconResource() {
        if ("话题".equals(this.subType)) {
            return R.mipmap.topic_lb_black;
        }
        if ("用户".equals(this.subType)) {
            return R.mipmap.mention_lb_black;
        }
        return R.drawable.bg_place_color;
    }
    public String getTitle() {
        return title;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * Returns "0" whenever ValidationUtils.isNotNullOrPlaceholder rejects id, so this getter never
     * hands null to callers.
     */
    public String getId() {
        if (ValidationUtils.isNotNullOrPlaceholder(id))    return id;
        return "0";
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public String getRealId() {
        return this.realId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }
}
