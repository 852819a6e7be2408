/*
 * Holds one tracking record as a set of optional string fields plus nested records, filled through
 * setters and turned into text by toString. Most setters assign their argument directly.
 * setContent and the two-argument setContentExtra write only when both arguments pass
 * ValidationUtils.isNotNullOrPlaceholder. toString walks the fields in a fixed order. It writes
 * key=value pairs for strings that pass the same check and for nested objects that are non-null,
 * which print through their own toString. Several fields are written under keys that differ from
 * their names, such as path as xpath and elementContent as e_content.
 */
package com.cyrivio.myhome.util.burying;

import com.quariza.baselib.util.ValidationUtils;

import java.util.List;

/**
 * 一次完整的行为记录信息
 *
 */

public class BuryingActionInfo {
    /* 页面名称 */
    private String pageName;
    /* 进入页面是否是返回键 */
    private String entryIsBack;
    /* 用户行为路径 */
    private String path;
    /* 页面元素 */
    private String element;
    /* 内容类型 */
    private String contentType;
    /* 内容id */
    private String contentId;
    /* 页面元素内容 */
    private String elementContent;
    /* 目标内容 */
    private String targetContent;
    /* 内容扩展信息 */
    private BuryingActionInfo contentExtra;
    /* 页面元素内容类型 */
    private String elementContentType;
    /* 页面元素内容id */
    private String elementContentId;
    /* 页面元素内容来源 */
    private String elementContentFrom;
    /* 停留时长 */
    private String duration;
    /* 会话id */
    private String sessionId;
    /* 前一页面用户行为路径 */
    private BuryingActionInfo prePath;
    /* 前一页面内容 */
    private BuryingActionInfo preContent;
    /* 渠道来源 */
    private String channelSource;
    /* 行为触发时间 */
    private String localTime;
    /* 扩展字段 */
    private BuryingExtendInfo extendInfo;
    /* 推荐类型 */
    private String iRecommendType;
    /* 评论状态 */
    private String comment_status;
    /* 评论id */
    private String comment_id;
    /* 搜索关键词 */
    private String keyword;
    /* 是否点击历史词 */
    private String is_history_word_used;
    /* 是否点击推荐词 */
    private String is_recommend_word_used;
    /* 是否关联 */
    private String is_relation;
    /* 出现结果数量 */
    private String result_number;
    /* 点击结果位置 */
    private String position_number;
    /* 类型id */
    private String type_id;
    /* 值id */
    private String value_id;
    /*判断行为事件*/
    private String actionType;
    /*判断行为模块action_id*/
    private String actionId;
    /*模块内容类型*/
    private String moduleContentType;
    /*模块内容id*/
    private String moduleContentId;
    /*模块内容来源*/
    private String moduleContentFrom;
    /* 订单信息*/
    private List<OptionSpecBean> order_info = null;

    /**
     * Leaves every field null. The two-argument setContentExtra uses it to create the nested
     * record.
     */
    public BuryingActionInfo() {

    }

    /**
     * Sets the three values that toString writes first, action_type, action_id and page_name, and
     * leaves the rest null.
     */
    public BuryingActionInfo(String pageName, String actionType, String actionId) {
        this.pageName = pageName;
        this.actionType = actionType;
        this.actionId = actionId;
    }

    /**
     * actionType and actionId are written first by toString, as action_type and action_id.
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }


    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    /**
     * The argument, named url, is stored as pageName and written by toString under page_name.
     */
    public void setPageName(String url) {
        this.pageName = url;
    }

    /**
     * Stores the text unchanged and writes it under entryisback.
     */
    public void setEntryIsBack(String isBack) {
        this.entryIsBack = isBack;
    }

    /**
     * Stores the int as its decimal text, so 1 becomes "1".
     */
    public void setEntryIsBack(int isBack) {
        this.entryIsBack = isBack + "";
    }

    /**
     * Written by toString under the key xpath.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setElement(String element) {
        this.element = element;
    }

    /**
     * The three module setters feed the m_content_type, m_content_id and m_content_from keys.
     */
    public void setModuleContentType(String moduleContentType) {
        this.moduleContentType = moduleContentType;
    }

    public void setModuleContentId(String moduleContentId) {
        this.moduleContentId = moduleContentId;
    }

    public void setModuleContentFrom(String moduleContentFrom) {
        this.moduleContentFrom = moduleContentFrom;
    }

    /**
     * Plain setters without the check that setContent applies, so either field can be set alone.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Writes contentType and contentId together only when both arguments pass the check. If either
     * fails, both fields keep their previous values, so this call never half-updates the pair.
     */
    public void setContent(String type, String id) {
        if (ValidationUtils.isNotNullOrPlaceholder(type) && ValidationUtils.isNotNullOrPlaceholder(id)) {
            this.contentType = type;
            this.contentId = id;
        }
    }

    /**
     * Fills elementContent, written as e_content. This is a different field from the type and id
     * that the two-argument overload sets.
     */
    public void setElementContent(String content) {
        this.elementContent = content;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    /**
     * Records the pair on a nested record written under content_ext. When either argument fails
     * the check, nothing changes and no nested record is created.
     */
    public void setContentExtra(String extraType, String contentExtraId) {
        if (ValidationUtils.isNotNullOrPlaceholder(extraType)
                && ValidationUtils.isNotNullOrPlaceholder(contentExtraId)) {
            // Reuses an existing nested record, so a second call overwrites only its type and id.
            // Other values it holds, such as those set through setContentExtra(BuryingActionInfo),
            // stay as they were.
            if (contentExtra == null) {
                contentExtra = new BuryingActionInfo();
            }
            contentExtra.setContentType(extraType);
            contentExtra.setContentId(contentExtraId);
        }
    }

    /**
     * Replaces the nested record outright. Passing null drops content_ext from toString output.
     */
    public void setContentExtra(BuryingActionInfo info) {
        this.contentExtra = info;
    }

    /**
     * Sets elementContentType and elementContentId, written as e_content_type and e_content_id. It
     * has no check, unlike setContent, so null values are stored as given.
     */
    public void setElementContent(String type, String id) {
        this.elementContentType = type;
        this.elementContentId = id;
    }

    public void setElementContentType(String type) {
        this.elementContentType = type;
    }

    public void setElementContentId(String id) {
        this.elementContentId = id;
    }

    public void setElementContentFrom(String from) {
        this.elementContentFrom = from;
    }

    /**
     * Stores the text unchanged under duration.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Stores the long as decimal text, so 3500 becomes "3500".
     */
    public void setDuration(long duration) {
        this.duration = duration + "";
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Nested record printed in full under pre_path. preContent is printed the same way under
     * pre_content.
     */
    public void setPrePath(BuryingActionInfo prePath) {
        this.prePath = prePath;
    }

    public void setPreContent(BuryingActionInfo preContent) {
        this.preContent = preContent;
    }

    /**
     * Source and time are kept as plain strings and written as channel_source and local_time.
     */
    public void setChannelSource(String source) {
        this.channelSource = source;
    }

    public void setLocalTime(String time) {
        this.localTime = time;
    }

    /**
     * Printed under extend through BuryingExtendInfo.toString when non-null.
     */
    public void setExtendInfo(BuryingExtendInfo info) {
        this.extendInfo = info;
    }

    /**
     * Stored in iRecommendType and written under that same key.
     */
    public void setRecommendType(String type) {
        this.iRecommendType = type;
    }

    /**
     * The comment, search and id setters below store into snake_case fields whose names are also
     * their toString keys.
     */
    public void setCommentStatus(String commentStatus) {
        this.comment_status = commentStatus;
    }

    public void setCommentId(String commentId) {
        this.comment_id = commentId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setIsHistoryWordUsed(String value) {
        this.is_history_word_used = value;
    }

    public void setIsRecommendWordUsed(String value) {
        this.is_recommend_word_used = value;
    }

    /**
     * The result count and click position are kept as strings, written as result_number and
     * position_number.
     */
    public void setResultNumber(String value) {
        this.result_number = value;
    }

    public void setPositionNumber(String value) {
        this.position_number = value;
    }

    public void setTypeId(String value) {
        this.type_id = value;
    }

    public void setValueId(String value) {
        this.value_id = value;
    }


    public void setOrderInfo(List<OptionSpecBean> value) {
        this.order_info = value;
    }

    /**
     * Builds "{key=value,...}" in a fixed field order. A string field is included only if it
     * passes ValidationUtils.isNotNullOrPlaceholder, and a nested object only if it is non-null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // action_type is the only key written without a leading comma, since it is the first one.
        // Every later key starts with a comma, and this is fixed up at the end if action_type was
        // absent.
        if (ValidationUtils.isNotNullOrPlaceholder(actionType)) {
            builder.append("action_type=");
            builder.append(actionType);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(actionId)) {
            builder.append(",action_id=");
            builder.append(actionId);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(pageName)) {

            builder.append(",page_name=");
            builder.append(pageName);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(entryIsBack)) {
            builder.append(",entryisback=");
            builder.append(entryIsBack);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(path)) {
            builder.append(",xpath=");
            builder.append(path);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(element)) {
            builder.append(",element=");
            builder.append(element);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(moduleContentType)) {
            builder.append(",m_content_type=");
            builder.append(moduleContentType);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(moduleContentId)) {
            builder.append(",m_content_id=");
            builder.append(moduleContentId);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(moduleContentFrom)) {
            builder.append(",m_content_from=");
            builder.append(moduleContentFrom);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(contentType)) {
            builder.append(",content_type=");
            builder.append(contentType);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(contentId)) {
            builder.append(",content_id=");
            builder.append(contentId);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(elementContent)) {
            builder.append(",e_content=");
            builder.append(elementContent);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(targetContent)) {
            builder.append(",target_content=");
            builder.append(targetContent);
        }
        // Nested records are checked only for null, and their own toString is inserted. So a
        // contentExtra holding type goods and id 12 yields
        // content_ext={content_type=goods,content_id=12}.
        if (contentExtra != null) {
            builder.append(",content_ext=");
            builder.append(contentExtra);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(elementContentType)) {
            builder.append(",e_content_type=");
            builder.append(elementContentType);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(elementContentId)) {
            builder.append(",e_content_id=");
            builder.append(elementContentId);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(elementContentFrom)) {
            builder.append(",e_content_from=");
            builder.append(elementContentFrom);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(duration)) {
            builder.append(",duration=");
            builder.append(duration);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(sessionId)) {
            builder.append(",session_id=");
            builder.append(sessionId);
        }
        // prePath and preContent recurse the same way, so a chain of previous records prints as
        // nested braces.
        if (prePath != null) {
            builder.append(",pre_path=");
            builder.append(prePath);
        }
        if (preContent != null) {
            builder.append(",pre_content=");
            builder.append(preContent);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(channelSource)) {
            builder.append(",channel_source=");
            builder.append(channelSource);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(localTime)) {
            builder.append(",local_time=");
            builder.append(localTime);
        }
        // extendInfo uses the brace format of BuryingExtendInfo.toString.
        if (extendInfo != null) {
            builder.append(",extend=");
            builder.append(extendInfo);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(iRecommendType)) {
            builder.append(",iRecommendType=");
            builder.append(iRecommendType);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(comment_status)) {
            builder.append(",comment_status=");
            builder.append(comment_status);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(comment_id)) {
            builder.append(",comment_id=");
            builder.append(comment_id);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(keyword)) {
            builder.append(",keyword=");
            builder.append(keyword);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(is_history_word_used)) {
            builder.append(",is_history_word_used=");
            builder.append(is_history_word_used);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(is_recommend_word_used)) {
            builder.append(",is_recommend_word_used=");
            builder.append(is_recommend_word_used);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(is_relation)) {
            builder.append(",is_relation=");
            builder.append(is_relation);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(result_number)) {
            builder.append(",result_number=");
            builder.append(result_number);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(position_number)) {
            builder.append(",position_number=");
            builder.append(position_number);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(type_id)) {
            builder.append(",type_id=");
            builder.append(type_id);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(value_id)) {
            builder.append(",value_id=");
            builder.append(value_id);
        }
        // When action_type was skipped, the first written key still carries its comma right after
        // the brace. Deleting index 1 removes it, so "{,page_name=home" becomes "{page_name=home".
        // When no key was written, the builder holds only "{", the length test fails and the
        // result is "{}".
        if (builder.length() > 1 && builder.charAt(1) == ',') {
            builder.deleteCharAt(1);
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Written under is_relation by toString.
     */
    public void setIs_relation(String is_relation) {
        this.is_relation = is_relation;
    }

    /**
     * Only contentType, contentId, extendInfo and actionId have getters here. The other fields are
     * exposed through toString.
     */
    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public BuryingExtendInfo getExtendInfo() {
        return extendInfo;
    }
}
