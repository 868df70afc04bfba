// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.openapi.IWXAPI (the served SDK only talks to
// the WeChat app, which no machine here has).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
