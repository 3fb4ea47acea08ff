/*
 * Stand-in for the WeChat share message (com.tencent.mm.opensdk.modelmsg.WXMediaMessage, WeChat OpenSDK).
 */
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {

    /** The content of a message: image, text, web page... */
    public interface IMediaObject {
        int type();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
