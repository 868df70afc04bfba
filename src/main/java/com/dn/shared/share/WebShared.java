/*
 * Supplies an IShared for sharing a web page to WeChat. The settable fields hold the title,
 * description, image, bitmap, scene type and URL. The app name, both app ids and the WeChat
 * package name are fixed values. getMessage wraps the current URL in a new WXWebpageObject on each
 * call, so setUrl must run before sharing.
 */
package com.dn.shared.share;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WebShared implements IShared<WXWebpageObject> {
    private String sharedTitle;
    private String description;
    private String sharedImage;
    private Bitmap sharedBitmap;
    private int sharedType;
    private String url;
    private String WxAppId;

    @Override
    public String getSharedTitle() {
        return this.sharedTitle;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getSharedImage() {
        return this.sharedImage;
    }

    @Override
    public Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    public void setSharedBitmap(Bitmap sharedBitmap) {
        this.sharedBitmap = sharedBitmap;
    }

    /**
     * SharedUtil.sendMsg uses this value as the WeChat request's scene.
     */
    @Override
    public int getSharedType() {
        return this.sharedType;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWxAppId(String wxAppId) {
        WxAppId = wxAppId;
    }

    public void setSharedTitle(String sharedTitle) {
        this.sharedTitle = sharedTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSharedImage(String sharedImage) {
        this.sharedImage = sharedImage;
    }

    public void setSharedType(int sharedType) {
        this.sharedType = sharedType;
    }

    /**
     * Sent as the appName entry of the QQ share bundle.
     */
    @Override
    public String getAppName() {
        return "好菜到家";
    }

    @Override
    public String getQQAppId() {
        return "YOUR_QQ_APP_ID";
    }

    /**
     * SharedUtil sends this value as the WeChat request's userOpenId.
     */
    @Override
    public String getWxAppId() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    public WXWebpageObject getMessage() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getUrl();
        Log.e("zzz",getUrl());
        return webpage;
    }

    @Override
    public String getThreePackageName() {
        // SharedUtil checks that this package is installed before sending to WeChat.
        return "com.tencent.mm";
    }
}
