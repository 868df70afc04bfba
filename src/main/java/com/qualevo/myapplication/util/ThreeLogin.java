/*
 * Connects third-party login callbacks to the app. It supplies an app id through ILogin, receives
 * IUiListener results, and tells a registered LoginFinishListener when wxChatLogin is called. code
 * and isShow are plain holders that other code sets and reads.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.widget.Toast;

import com.dn.shared.login.ILogin;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ThreeLogin implements ILogin, IUiListener {
    private LoginFinishListener mListener;
    private Context mContext;
    private boolean isShow;
    private String code;

    public ThreeLogin(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Does nothing unless setLoginFinishListener was called first.
     */
    public void wxChatLogin() {
        if (mListener != null) {
            mListener.onLoginFinish();
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setLoginFinishListener(LoginFinishListener listener) {
        mListener = listener;
    }


    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
        // Only errors give the user feedback; onComplete and onCancel do nothing.
        Toast.makeText(mContext, uiError.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public String WxAppId() {
        return "YOUR_WX_APP_ID";
    }

    public interface LoginFinishListener {
        void onLoginFinish();
    }

}
