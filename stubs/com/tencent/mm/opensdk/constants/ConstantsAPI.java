// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.constants.ConstantsAPI (the served SDK only
// talks to the WeChat app, which no machine here has): the request/response types.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
