/*
 * Receives upload events: token expiry, percent progress, success identifiers and failure details.
 */
package com.quariza.baselib.http.upload;

public interface UploadCallback {
    void onSTSTokenExpired();

    void onProgress(int progress);

    void onSucceed(String videoId, String imageUrl);

    void onFailed(String code, String message);
}
