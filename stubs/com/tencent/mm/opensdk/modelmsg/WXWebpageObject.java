// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXWebpageObject (the served SDK only
// talks to the WeChat app, which no machine here has).
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
