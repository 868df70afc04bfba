// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseResp (the served SDK only talks
// to the WeChat app, which no machine here has). toBundle/fromBundle carry a response in the Intent
// that the stand-in WeChat app starts the answering activity with.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxstub_type", getType());
        bundle.putInt("_wxstub_errcode", errCode);
        bundle.putString("_wxstub_errstr", errStr);
        bundle.putString("_wxstub_transaction", transaction);
        bundle.putString("_wxstub_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxstub_errcode");
        errStr = bundle.getString("_wxstub_errstr");
        transaction = bundle.getString("_wxstub_transaction");
        openId = bundle.getString("_wxstub_openid");
    }
}
