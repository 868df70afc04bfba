package com.qualevo.myapplication.base;

/**
 * Shared request fields. A fresh instance carries no token, so StringUtil.setParamMap falls back
 * to the stored user's token.
 */
public class RequestBase {

    private String token = "";

    public String getToken() {
        return token;
    }
}
