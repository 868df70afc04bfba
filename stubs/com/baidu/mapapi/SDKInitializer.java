// Stand-in for Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not served here): the stand-in map
// and search need no engine, so initialising only logs.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

    public static void initialize(Context context) {
        Log.i("SDKInitializer", "map stand-in ready for " + context.getPackageName());
    }
}
