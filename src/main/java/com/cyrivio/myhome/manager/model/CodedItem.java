package com.cyrivio.myhome.manager.model;

/**
 * A named code: a stored account (its code and the auth info it signs in with) or a search entry.
 */
public class CodedItem {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
