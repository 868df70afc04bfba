/*
 * Supplies the WeChat app id that LoginManager puts into its auth request.
 */
package com.dn.shared.login;

public interface ILogin {
    /**
     * 微信appID
     */
    String WxAppId();

}
