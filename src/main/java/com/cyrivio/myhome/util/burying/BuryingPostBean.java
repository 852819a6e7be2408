/*
 * Holds one event record as plain state with no logic. Page name, action type, numeric action,
 * local time string and a BuryingExtraBean for extras each have a getter and a setter, while
 * sessionId, duration, entryIsback, sourceExtra, prepageName and prepageExtra have setters only.
 */
package com.cyrivio.myhome.util.burying;

/**
 * One event record: the current page, action type, numeric action and local time string, plus
 * optional extras.
 */
public class BuryingPostBean
{
    private String page_name;//当前页面

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    private String action_type;//当前操作类型
    /**
     * Defaults to 0 until setAction is called, and no range is enforced.
     */
    private int action;
    private String local_time;
    /**
     * Holds the per-event extra fields; nothing here sets it, so it stays null until setExtra is
     * called.
     */
    private BuryingExtraBean extra;

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getLocal_time() {
        return local_time;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public BuryingExtraBean getExtra() {
        return extra;
    }

    public void setExtra(BuryingExtraBean extra) {
        this.extra = extra;
    }

    /**
     * The fields from here down have setters but no getters, so this class never hands them back
     * out.
     */
    private String sessionId;
    private long duration;
    private int entryIsback;
    /**
     * sourceExtra and prepageExtra keep the reference passed in, so later changes to that
     * BuryingExtraBean are visible through this record.
     */
    private BuryingExtraBean sourceExtra;
    private String prepageName;
    private BuryingExtraBean prepageExtra;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEntryIsback(int entryIsback) {
        this.entryIsback = entryIsback;
    }

    public void setSourceExtra(BuryingExtraBean sourceExtra) {
        this.sourceExtra = sourceExtra;
    }

    public void setPrepageName(String prepageName) {
        this.prepageName = prepageName;
    }

    public void setPrepageExtra(BuryingExtraBean prepageExtra) {
        this.prepageExtra = prepageExtra;
    }
}
