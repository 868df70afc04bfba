/*
 * Receives the WeChat payment result. onCreate registers an IWXAPI and hands it the launching
 * intent, and the SDK then calls onResp with the outcome. Success and user cancel are both sent as
 * an explicit broadcast to PayReceiver, with action com.wx.pay and a pay_result extra of success
 * or cancel. Success and other errors each call ToastUtil.centerToast with a message, and the
 * activity finishes after every response.
 */
package com.qualevo.myapplication.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.qualevo.myapplication.receiver.PayReceiver;
import com.qualevo.myapplication.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.centerToast("支付成功！");
            Intent intent = new Intent();
            intent.setAction("com.wx.pay");//启动哪一个广播的filter
            intent.putExtra("pay_result","success");
            // Naming the component makes the broadcast explicit, so only PayReceiver in this app
            // gets it.
            intent.setComponent(new ComponentName(this,PayReceiver.class));//设置包名和广播所在的类名
            sendBroadcast(intent);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Intent intent = new Intent();
            intent.setAction("com.wx.pay");//启动哪一个广播的filter
            intent.putExtra("pay_result","cancel");
            intent.setComponent(new ComponentName(this,PayReceiver.class));//设置包名和广播所在的类名
            sendBroadcast(intent);
        } else {
            ToastUtil.centerToast("支付失败...");
        }
		finish();
	}
}
