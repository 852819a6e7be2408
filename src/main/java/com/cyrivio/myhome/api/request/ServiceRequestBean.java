package com.cyrivio.myhome.api.request;

/**
 * One content still being processed by the server (a posted video): id is the local time it was
 * posted, sort its kind (1 = video being transcoded) and reason the server's entity id of it.
 */
public class ServiceRequestBean {
    private long id;
    private int sort;
    private String reason;

    public ServiceRequestBean(long id, int sort, String reason) {
        this.id = id;
        this.sort = sort;
        this.reason = reason;
    }

    public long getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getReason() {
        return reason;
    }
}
