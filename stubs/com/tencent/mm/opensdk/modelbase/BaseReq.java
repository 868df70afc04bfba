// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseReq (the served SDK only talks
// to the WeChat app, which no machine here has).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
