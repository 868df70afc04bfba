/*
 * Helpers for request parameters, dp-to-pixel conversion, hiding the soft keyboard, and formatting
 * durations and timestamps. setParamMap relies on SharedPreferenceUtil already being initialised,
 * because it reads the cached user.
 */
package com.qualevo.myapplication.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * String类型工具类
 */

public class StringUtil {

    /**
     * Adds a "token" entry, chosen in this order: the request's own non-empty token, then the
     * stored user's token, then an empty string. The same map is changed and returned.
     */
    public static Map<String, String> setParamMap(Map<String, String> paramMap, RequestBase request) {
        User user = SharedPreferenceUtil.getUser();
        if (request.getToken() != null && !request.getToken().equals("")) {
            paramMap.put("token", request.getToken());
        } else {
            if (user != null) {
                paramMap.put("token", user.getToken());
            } else {
                paramMap.put("token", "");
            }
        }
        return paramMap;
    }


    public static String SHAREDPREFERENCES_NAME = "hcdj";

    public static final Boolean SHOW_LOG = true;

    //请求前缀
    public static String POST_URL = "http://203.0.113.1:8081/jyh/";
    public static String IMAGE_URL = "http://203.0.113.1:8088/";

    /**
     * 根据分辨率从dp的单位转成为px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // With nothing focused there is no window token to use, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        // Each view supplies its own window token; a null list is ignored.
        if (viewList == null) {
            return;
        }
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : viewList) {
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Formats a millisecond duration as HH:mm:ss, where the hour field counts total hours with
     * days included. For example, 90061000 ms is 1 day, 1 h, 1 min and 1 s, and prints "25:01:01".
     * Any field under 10 gets a leading zero.
     */
    public static String getDatePoor(long saveDate) {

        long day = saveDate / (1000 * 60 * 60 * 24);//天
        long hour = day * 24 + (saveDate % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//时
        long min = (saveDate % (1000 * 60 * 60)) / (1000 * 60);//分
        long miao = (saveDate % (1000 * 60)) / 1000;//秒

        StringBuilder abc = new StringBuilder();
        if (hour < 10) {
            abc.append("0").append(hour).append(":");
        } else {
            abc.append(hour + "").append(":");
        }
        if (min < 10) {
            abc.append("0").append(min).append(":");
        } else {
            abc.append(min + "").append(":");
        }
        if (miao < 10) {
            abc.append("0").append(miao);
        } else {
            abc.append(miao + "");
        }
        return abc.toString();

    }

    /**
     * 时间戳转换为String类型日期
     */

    public static String ToDate(long time) {
        // Formats in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        date.setTime(time);
        return formatter.format(date);
    }
}
