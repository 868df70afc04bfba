/*
 * Starts third-party logins through WeChat and QQ from one shared instance. The constructor
 * registers with WeChat through RegisterUtil and creates a Tencent client. wxChatLogin reads its
 * openId from the ILogin given to setILogin, so setILogin must be called first. The QQ login
 * result comes back to the calling activity, which must pass it on to onTencentCallBack.
 */
package com.dn.shared.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dn.shared.RegisterUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class LoginManager {
    private static LoginManager mInstance;
    private Context mContext;
    private IWXAPI api;
    private ILogin mILogin;
    private Tencent mTencent;

    private LoginManager(Context context) {
        this.mContext = context;
        this.api = RegisterUtil.regToWx(context, "YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

    }

    /**
     * The first caller's context is kept for the life of the singleton; later calls return the
     * same instance and ignore their argument.
     */
    public static LoginManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                mInstance = new LoginManager(context);
            }
        }
        return mInstance;
    }

    /**
     * 微信登录
     */
    public void wxChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.openId = mILogin.WxAppId();
        // The userinfo scope requests access to the user's profile; state is sent with the
        // request.
        req.scope = "snsapi_userinfo";
        req.state = "com.dn.strikeback";
        api.sendReq(req);

    }

    /**
     *
     * @param iLogin 登录相关的接口数据
     */
    public LoginManager setILogin(ILogin iLogin) {
        this.mILogin = iLogin;
        return this;
    }


    /**
     * 取消动态微信广播
     */
    public void unregisterReceiver(Context context) {
        RegisterUtil.unregisterReceiver(context);
    }


    /**
     * qq登录
     */
    public void loginQQ(Activity mActivity ,  IUiListener listener) {
        // QQ login with the get_user_info scope starts whether or not a valid session exists.
        mTencent.login(mActivity, "get_user_info", listener);

    }

    /**
     * qq回调
     */
    public void onTencentCallBack(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Hands the activity result to the Tencent SDK, which reports it to the given listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);

    }
}
