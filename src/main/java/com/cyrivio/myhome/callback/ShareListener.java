/*
 * Callback receiving a share result as platform, id and code strings.
 */
package com.cyrivio.myhome.callback;

public interface ShareListener {

    void onShare(String platform, String id, String code);
}
