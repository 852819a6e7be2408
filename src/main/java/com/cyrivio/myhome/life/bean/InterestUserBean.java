/*
 * One row of a multi-type user list; the itemType given to a constructor decides which fields
 * matter. The int constructor makes a bare row of any type, the two-int constructor an ITEM_TOP
 * header with title and tip resource ids, and the String constructor an ITEM_HISTORY entry with
 * text. No constructor sets the user fields, and iFollow is the only one with a setter.
 */
package com.cyrivio.myhome.life.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quariza.baselib.util.ValidationUtils;

public class InterestUserBean implements MultiItemEntity{

    /**
     * The codes are not in display order: ITEM_USER is 0, ITEM_HOT_TAB 3, ITEM_HISTORY_TAB 4,
     * ITEM_HISTORY 5 and ITEM_MORE 6.
     */
    public static final int ITEM_TOP = 1;
    public static final int ITEM_BOTTOM = 2;
    public static final int ITEM_USER = 0;
    public static final int ITEM_HISTORY = 5;
    public static final int ITEM_HISTORY_TAB = 4;
    public static final int ITEM_HOT_TAB = 3;
    public static final int ITEM_MORE = 6;

    private String iUserId;
    private int iUserType;
    private String sName;
    private String sAvatar;
    private String sBackAvatar;
    private int iIsBrand;
    private String sSign;
    private int iFollow;
    private String sQuarizaNo;

    private int titleResId;
    private int tipResId;

    private String content;

    private int itemType;

    /**
     * Returns iUserId only when ValidationUtils.isNotNullOrPlaceholder accepts it, otherwise "".
     */
    public String getUserId() {
        return ValidationUtils.isNotNullOrPlaceholder(iUserId) ? iUserId : "";
    }

    public String getAvatar() {
        return sAvatar;
    }

    public String getBackground() {
        return sBackAvatar;
    }

    public String getName() {
        return sName;
    }

    public String getSign() {
        return sSign;
    }

    public int getRelationShip() {
        return iFollow;
    }

    /**
     * The only user field with a setter, so the follow state of a row can change in place.
     */
    public void setRelationShip(int iFollow) {
        this.iFollow = iFollow;
    }

    public int getUserType() {
        return iUserType;
    }

    public int getBrandLevel() {
        return iIsBrand;
    }

    public InterestUserBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Always yields an ITEM_TOP row; no other type can carry title and tip ids through a
     * constructor.
     */
    public InterestUserBean(int titleResId, int tipResId) {
        this.itemType = ITEM_TOP;
        this.titleResId = titleResId;
        this.tipResId = tipResId;
    }

    public InterestUserBean(String content) {
        this.itemType = ITEM_HISTORY;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getTipResId() {
        return tipResId;
    }

    public String getContent() {
        return content;
    }

    public String getQuarizaNo() {
        return sQuarizaNo;
    }
}
