/*
 * Keeps the device's screen size and TelephonyManager in static fields. Also holds a registry of
 * live activities, so exit can finish all of them and then end the process. Activities join
 * through addActivity and leave through removeActivity.
 */
package com.qualevo.myapplication.util;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashSet;
import java.util.Set;

/**
 * 系统工具类
 */
public class SystemTool {

    public  static int SYS_SCREEN_NOW_WIDTH;// 屏幕宽度
    public  static int SYS_SCREEN_NOW_HEIGHT;// 屏幕高度
    public  static double SYS_SCREEN_BASE_WIDTH;// 页面标准屏幕宽度
    public  static double SYS_SCREEN_BASE_HEIGHT;// 页面标准屏幕高度

    public static TelephonyManager tm;

    /**
     * A HashSet, so adding the same activity twice keeps one entry; entries stay referenced until
     * they are removed.
     */
    public static Set<Activity> activitySet = new HashSet<Activity>();

    /**
     * 初始化当前设备信息
     */
    public static void getSystemInfo(Activity activity) {
        // Fills only the current screen size and the telephony service; the base width and height
        // are not set here.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        SYS_SCREEN_NOW_WIDTH = dm.widthPixels;
        SYS_SCREEN_NOW_HEIGHT = dm.heightPixels;
        tm = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
    }

    public static void addActivity(Activity activity) {
        try {
            activitySet.add(activity);
        } catch (Exception e) {
        }
    }

    public static void removeActivity(Activity activity) {
        try {
            activitySet.remove(activity);
        } catch (Exception e) {
        }
    }

    public static void exit() {
        try {
            for (Activity ac : activitySet) {
                if (ac != null) {
                    ac.finish();
                }
            }
            // After each registered activity is finished, the process is killed, so nothing after
            // this point runs.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }
}
