// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) mini-program card in a message.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {

    /** Page opened by WeChat versions without mini programs. */
    public String webpageUrl;
    /** 0 release, 1 test, 2 preview. */
    public int miniprogramType;
    /** The mini program's original id. */
    public String userName;
    /** The page of the mini program to open. */
    public String path;
}
