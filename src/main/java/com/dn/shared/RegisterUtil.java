package com.dn.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers an app id with WeChat and registers it again each time WeChat sends its refresh
 * broadcast.
 */
public  class RegisterUtil {
private static  BroadcastReceiver broadcastReceiver;

    public static IWXAPI regToWx(Context context, final  String wxOpenId){

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(context, wxOpenId, true);
        // 将应用的appId注册到微信
        api.registerApp(wxOpenId);
        // Only the latest receiver is kept here, so unregisterReceiver can remove only the one
        // from the most recent regToWx call.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    api.registerApp(wxOpenId);
            }
        };
        //建议动态监听微信启动广播进行注册到微信
           context.registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        return  api;
    }



    public static void unregisterReceiver(Context context) {
        // Unregistering a receiver that is not registered on this context throws; the exception is
        // printed, not rethrown.
        try {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
