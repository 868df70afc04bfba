/*
 * Describes content for SharedUtil to share: title, description, image path or Bitmap, WeChat
 * scene, URL, app ids and the typed WeChat media object.
 */
package com.dn.shared.share;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public interface IShared<T extends WXMediaMessage.IMediaObject> {
    String getSharedTitle();

    String getDescription();

    String getSharedImage();

    Bitmap getSharedBitmap();

    int getSharedType();

    String getUrl();

    String getAppName();

    String getQQAppId();


    String getWxAppId();

    T getMessage();

    String getThreePackageName();
}
