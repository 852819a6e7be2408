/*
 * Stores a string list and a string, set once in the constructor; both fields are package-private
 * and have no accessors.
 */
package com.cyrivio.myhome.bean;

import java.util.List;

public class UnfulTagInfo {
    List<String> d_msg;

    public UnfulTagInfo(List<String> d_msg, String u_msg) {
        this.d_msg = d_msg;
        this.u_msg = u_msg;
    }

    String u_msg;
}
