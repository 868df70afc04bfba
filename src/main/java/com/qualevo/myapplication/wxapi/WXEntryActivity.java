package com.qualevo.myapplication.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.activity.LoginActivity;
import com.qualevo.myapplication.activity.WithDrawalActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Activity the WeChat SDK opens with a login or share result. A granted login hands its code to
 * the screen that asked for it (LoginActivity or WithDrawalActivity, through their static
 * ThreeLogin); then it closes itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK calls onResp on this activity with the result carried by the intent.
        if (!MyApplication.IWXAPI.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        // 微信登录授权成功：把 code 交给发起登录的页面
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            if (LoginActivity.threeLogin != null) {
                LoginActivity.threeLogin.setCode(code);
                LoginActivity.threeLogin.wxChatLogin();
            } else if (WithDrawalActivity.threeLogin != null) {
                WithDrawalActivity.threeLogin.setCode(code);
                WithDrawalActivity.threeLogin.wxChatLogin();
            }
        }
        finish();
    }
}
