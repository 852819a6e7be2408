package com.cyrivio.myhome.bean;

import java.io.Serializable;

/**
 * The server's reply envelope: code ("00006" means success) and message. Each reply bean that
 * carries data extends this and declares its own data field, so there is none here (Gson refuses
 * two fields of one JSON name in a class and its super class).
 */
public class BaseBean implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
