/*
 * Listener for outgoing requests. Two methods report time, link details, headers, URL and a log
 * string, and one of them adds media type and body. The other two hand over the Request itself,
 * one with a name.
 */
package com.quariza.baselib.http.mediatype;

import okhttp3.Request;
import okhttp3.MediaType;

import java.util.List;

public interface RequestCallback {
    void onRequestWithMediaType(long time,boolean isBluetooth,int linkMode,String tcpFlag, MediaType mediaType,String body, List<String> headers,String url, String reqLog);

    void onRequest(long time,boolean isBluetooth,int linkMode,String tcpFlag, List<String> headers,String url, String reqLog);

    void onBody(Request request);

    void onBodyWithName(Request request,String name);
}
