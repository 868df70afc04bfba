// Stand-in for the QQ SDK's com.tencent.tauth.UiError (not served here): named by the listener only; the stand-in reports no errors.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
