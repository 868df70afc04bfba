/*
 * Holds app-wide state for the process. onCreate starts crash reporting, the map SDK, the regToWx
 * handle, the login and location helpers and the notification channel, and publishes the app and
 * its context through static fields. It also keeps a stack of activities that addActivity fills
 * and that the finish methods and AppExit walk, plus a map of AppCallBack objects keyed by class.
 */
package com.qualevo.myapplication;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.LocationService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.dn.shared.RegisterUtil;
import com.dn.shared.login.LoginManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class MyApplication extends Application {

    public static IWXAPI IWXAPI;
    public static MyApplication mInstance;
    public static Context context;
    public Stack<Activity> activitySet = new Stack<Activity>();
    public LocationService locationService;
    public Vibrator mVibrator;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        mInstance = this;
        // The static context is set before SharedPreferenceUtil and the other helpers are created,
        // so getContext returns the application context from here on.
        MyApplication.context = getApplicationContext();
        SharedPreferenceUtil.getInstance(context);
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        // The handle returned by regToWx is kept in the static IWXAPI field for other classes to
        // use.
        IWXAPI = RegisterUtil.regToWx(this, "YOUR_WX_APP_ID");
        LoginManager.getInstance(this);
        createNotification();
    }

    public void createNotification() {
        // Channels exist only from API 26; on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CHANNEL_ONE_ID", "CHANNEL_ONE_ID", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    private Map<Class<?>, AppCallBack> mMap = new HashMap<Class<?>, AppCallBack>();

    public void addCallBack(Class<?> clazz, AppCallBack callback) {
        mMap.put(clazz, callback);
    }

    /**
     * Throws instead of returning null, so a class that never called addCallBack fails with a
     * message naming that class.
     */
    public AppCallBack getCallBack(Class<?> clazz) throws Exception {
        if (mMap.get(clazz) == null) {
            throw new Exception(clazz.toString() + "中未设置AppCallBack");
        } else {
            return mMap.get(clazz);
        }
    }

    public void removeCallBack(Class<?> clazz) {
        try {
            mMap.remove(clazz);
        } catch (Exception e) {
        }
    }

    /**
     * Locks both the application and the stack; adding the same activity twice leaves one entry.
     */
    public synchronized void addActivity(Activity activity) {
        synchronized (activitySet) {
            if (!activitySet.contains(activity)) {
                activitySet.add(activity);
            }
        }
    }

    /**
     * Returns the most recently added activity, and throws NoSuchElementException when the stack
     * is empty.
     */
    public Activity currentActivity() {
        return activitySet.lastElement();
    }

    /**
     * 销毁指定Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activitySet.remove(activity);
            activity.finish();
        }
    }

    /**
     * 销毁指定类的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Matches the exact class only, not subclasses. After a removal, later items shift down,
        // so i-- rechecks the same index. For [A, B, B] and class B, i = 1 removes the first B;
        // index 1 then holds the second B, and it is removed too.
        for (int i = 0; i < activitySet.size(); i++) {
            Activity activity = activitySet.get(i);
            if (activity != null && activity.getClass().equals(cls)) {
                activitySet.remove(activity);
                activity.finish();
                i--;
            }
        }
    }

    /**
     * 销毁所有的activity
     */
    public void finishAllActivity() {
        // Each activity is finished first and the stack is cleared once at the end, so the indices
        // stay stable during the loop.
        int len = activitySet.size();
        for (int i = 0; i < len; i++) {
            if (activitySet.get(i) != null) {
                (activitySet.get(i)).finish();
            }
        }
        activitySet.clear();
    }

    /**
     * 关闭app
     */
    public void AppExit(Context context) {
        // Any exception along the way is printed and swallowed, so System.exit may not be reached.
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
