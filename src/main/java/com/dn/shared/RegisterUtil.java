/*
 * Registers the app with the WeChat OpenSDK and keeps it registered. regToWx creates an IWXAPI for
 * the given id, registers it at once, and installs a receiver that registers it again whenever the
 * WeChat refresh broadcast arrives. Every receiver is added to a shared static list, and
 * unregisterReceiver walks that list to release them, so each regToWx call should be matched by a
 * later unregisterReceiver.
 */
package com.dn.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public  class RegisterUtil {
private static  BroadcastReceiver broadcastReceiver;
private static final List<BroadcastReceiver> broadcastReceivers = new ArrayList<>();

    /**
     * Each call adds a new receiver, so calling it twice leaves two receivers listening until
     * unregisterReceiver runs.
     */
    public static IWXAPI regToWx(Context context, final  String wxOpenId){

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(context, wxOpenId, true);
        // 将应用的appId注册到微信
        api.registerApp(wxOpenId);
        // The latest receiver is kept here; every registered receiver is also kept in
        // broadcastReceivers so unregisterReceiver can remove each of them.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    api.registerApp(wxOpenId);
            }
        };
        //建议动态监听微信启动广播进行注册到微信
           context.registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        broadcastReceivers.add(broadcastReceiver);
        return  api;
    }



    public static void unregisterReceiver(Context context) {
        try {
            for (Iterator<BroadcastReceiver> it = broadcastReceivers.iterator(); it.hasNext(); ) {
                BroadcastReceiver receiver = it.next();
                try {
                    context.unregisterReceiver(receiver);
                    // A receiver is removed from the list only after its unregister succeeds, so
                    // one whose unregister threw stays for the next attempt.
                    it.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
