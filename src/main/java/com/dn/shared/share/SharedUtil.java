/*
 * Shares content described by an IShared to WeChat or QQ from one shared instance. setIShared must
 * be called before sendMsg or shareToQQ, because both read every value from it. sendMsg first
 * checks that the IShared's package is installed. It then builds a WeChat message whose thumbnail
 * comes from getSharedBitmap; if the package is missing, it shows a centred toast instead.
 * shareToQQ packs the same values into a Bundle for the Tencent SDK, whose result must be passed
 * back through onTencentCallBack.
 */
package com.dn.shared.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.dn.shared.RegisterUtil;
import com.dn.shared.util.ImageCompressUtil;
import com.dn.shared.util.InstallTestUtil;
import com.dn.shared.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStream;

public class SharedUtil {
    private static SharedUtil mSharedUtil;
    private Context mContext;
    private IWXAPI api;
    private IShared mIShared;
    private Tencent mTencent;
    /**
     * Text for the not-installed toast; when null or empty, a built-in default is shown instead.
     */
    private String hint;

    private SharedUtil(Context context) {
        this.mContext = context;
        this.api = RegisterUtil.regToWx(context, "YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);

    }


    /**
     * The first caller's context is kept; later arguments are ignored.
     */
    public static SharedUtil getInstance(Context context) {
        if (mSharedUtil == null) {
            synchronized (SharedUtil.class) {
                mSharedUtil = new SharedUtil(context);
            }
        }
        return mSharedUtil;
    }


    /**
     * 分享到微信，未安装时给出提示
     */
    public void sendMsg() {
        boolean isInstall = InstallTestUtil.isInstall(mContext, mIShared.getThreePackageName());
        if (isInstall) {
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = mIShared.getSharedTitle();
            msg.description = mIShared.getDescription();
            msg.thumbData = getSharedBitmap();
            msg.mediaObject = mIShared.getMessage();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // The IShared's integer type is used directly as the WeChat scene.
            req.scene = mIShared.getSharedType();
            //微信跳转到分享的openid
            req.userOpenId = mIShared.getWxAppId();
            api.sendReq(req);
        } else {
            ToastUtil.centerToast(mContext.getApplicationContext(), TextUtils.isEmpty(hint) ? "未安装分享应用" : hint);
        }

    }


    /**
     * Picks the thumbnail source in this order: a path with the android_asset prefix is opened
     * from assets, else a supplied Bitmap, else the image string is decoded as a file path. Any
     * bitmap found is JPEG-compressed toward 32000 bytes; null is returned if nothing decoded.
     */
    private byte[] getSharedBitmap() {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(mIShared.getSharedImage()) && mIShared.getSharedImage().startsWith("file:///android_asset/")) {
            InputStream input = null;
            try {
                input = this.mContext.getApplicationContext().getResources().getAssets()
                        .open(mIShared.getSharedImage().substring("file:///android_asset/".length()));
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (mIShared.getSharedBitmap() != null) {
            bitmap = mIShared.getSharedBitmap();
        } else {
            bitmap = BitmapFactory.decodeFile(mIShared.getSharedImage());
        }
        if (bitmap != null) {
            return ImageCompressUtil.compressByQuality(bitmap, 32000L, true);

        }

        return null;


    }


    /**
     * qq分享
     */
    public void shareToQQ(Activity mActivity, IUiListener objUiListener, boolean isCircelFriend) {
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", mIShared.getSharedTitle());
        bundle.putString("summary", mIShared.getDescription());
        bundle.putString("targetUrl", mIShared.getUrl());
        bundle.putString("imageUrl", mIShared.getSharedImage());
        bundle.putString("appName", mIShared.getAppName());
        if (!isCircelFriend) {
            // The cflag entry is added only when isCircelFriend is false.
            bundle.putInt("cflag", 1);
        }
        mTencent.shareToQQ(mActivity, bundle, objUiListener);
    }

    /**
     * qq回调
     */
    public void onTencentCallBack(int requestCode, int resultCode, Intent data, IUiListener listener) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);

    }

    public SharedUtil setIShared(IShared iShared) {
        this.mIShared = iShared;
        return this;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
