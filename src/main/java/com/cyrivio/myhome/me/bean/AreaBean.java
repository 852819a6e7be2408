/*
 * One area row for an IndexBar pinyin-indexed list, filled by Gson from countyname and countynum
 * or built by hand. Rows marked top keep their place and skip pinyin conversion.
 */
package com.cyrivio.myhome.me.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class AreaBean extends BaseIndexPinyinBean {
    @SerializedName("countyname")
    private String area;
    @SerializedName("countynum")
    private String code;
    private String suspensionTag;
    private boolean isTop;

    public AreaBean() {
    }

    public AreaBean(String area) {
        this.area = area;
    }

    /**
     * Sets the base index tag directly through the parent's setter, next to the suspension tag.
     */
    public AreaBean(String area, String suspensionTag, String baseIndexTag) {
        this.area = area;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(baseIndexTag);
    }

    public String getArea() {
        return area;
    }

    public AreaBean setArea(String area) {
        this.area = area;
        return this;
    }

    /**
     * A code that fails isNotNullOrPlaceholder comes back as an empty string instead of the raw
     * value.
     */
    public String getCode() {
        if (ValidationUtils.isNotNullOrPlaceholder(code)) {
            return code;
        } else {
            return "";
        }
    }

    public boolean isTop() {
        return isTop;
    }

    public AreaBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        return area;
    }

    /**
     * Both overrides return !isTop, so setTop(true) takes a row out of pinyin conversion and out
     * of suspension headers together.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

}
