/*
 * Holds a share type and a result text, which a tracking record nests under its extend key and
 * prints through toString.
 */
package com.cyrivio.myhome.util.burying;

import com.quariza.baselib.util.ValidationUtils;

/**
 * 扩展字段信息
 *
 */

public class BuryingExtendInfo {
    /*分享方式*/
    private String share_type;
    /*结果描述*/
    private String result;

    public void setShareType(String shareType) {
        this.share_type = shareType;
    }

    public String getShareType() {
        return share_type;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * share_type is written without a comma and result with one, so both set to link and ok gives
     * {share_type=link,result=ok}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (ValidationUtils.isNotNullOrPlaceholder(share_type)) {
            builder.append("share_type=");
            builder.append(share_type);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(result)) {
            builder.append(",result=");
            builder.append(result);
        }
        builder.append("}");
        return builder.toString();
    }
}
