// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) message to share: a media object plus
// title, description and thumbnail.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /** What a message carries (a mini program, a web page, ...). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
