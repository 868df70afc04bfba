/*
 * Stores app settings, the logged-in user and location data in one private SharedPreferences file,
 * keeping objects as Gson JSON strings. getInstance must be called with a Context before any other
 * method, because every setter and getter reads the static mInstance that it fills. Each setter
 * writes one key and commits synchronously on the calling thread. Each getter returns a default
 * when its key is absent.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.User;
import com.google.gson.Gson;

/**
 * 缓存工具类
 */

public class SharedPreferenceUtil {
    private static final String SHARED_FILE = "hcdj";
    /**
     * Filled on the first getInstance call and shared by all the static methods; it stays null
     * until then.
     */
    private static SharedPreferences mInstance;

    /**
     * Only the first call's context opens the file; later calls return the cached instance
     * whatever context they pass.
     */
    public static SharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = context.getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);
        }
        return mInstance;
    }


    /**
     * 缓存自动标记
     */
    public static void setAuto(boolean auto) {
        Editor editor = mInstance.edit();
        editor.putBoolean("auto", auto);
        editor.commit();
    }

    /**
     * Defaults to false when never set.
     */
    public static boolean getAuto() {
        return mInstance.getBoolean("auto", false);
    }

    /**
     * 是否第一次
     */
    public static void setFirst(boolean first) {
        Editor editor = mInstance.edit();
        editor.putBoolean("first", first);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install or a cleared file reads as first launch.
     */
    public static boolean getFirst() {
        return mInstance.getBoolean("first", true);
    }

    /**
     * 缓存用户信息
     */
    public static void setUser(User user) {
        Editor editor = mInstance.edit();
        // Passing null stores null, which SharedPreferences treats as removing the key, so getUser
        // then returns null.
        editor.putString("login", user == null ? null : new Gson().toJson(user));
        editor.commit();
    }

    /**
     * Reads the key twice: once to test whether it is absent, once to parse it.
     */
    public static User getUser() {
        return mInstance.getString("login", null) != null ? new Gson().fromJson(mInstance.getString("login", null), User.class) : null;
    }

    /**
     * 获取缓存用户的角色
     */
    public static int getIdentity() {
        // The empty-string default makes Gson return null when no user is stored, so the method
        // returns 0 without calling getInfo.
        User user = new Gson().fromJson(mInstance.getString("login", ""), User.class);
        if (user != null) {
            return user.getInfo().getRole();
        } else {
            return 0;
        }
    }

    /**
     * 缓存地址信息
     */
    public static void setLocation(LocationBean locationBean) {
        Editor editor = mInstance.edit();
        editor.putString("location", locationBean == null ? null : new Gson().toJson(locationBean));
        editor.commit();
    }

    public static LocationBean getLocation() {
        // With no stored value Gson receives null and returns null, so the check below only passes
        // that null through.
        LocationBean resultBean = new Gson().fromJson(mInstance.getString("location", null), LocationBean.class);
        if (resultBean != null) {
            return resultBean;
        } else {
            return null;
        }
    }

    /**
     * 缓存上一次地址信息
     */
    public static void setLastPosition(LocationBean locationBean) {
        Editor editor = mInstance.edit();
        editor.putString("lastPostion", locationBean == null ? null : new Gson().toJson(locationBean));
        editor.commit();
    }

    public static LocationBean getLastPosition() {
        // Reads the "lastPostion" key written by setLastPosition; the empty default parses to
        // null.
        LocationBean resultBean = new Gson().fromJson(mInstance.getString("lastPostion", ""), LocationBean.class);
        if (resultBean != null) {
            return resultBean;
        } else {
            return null;
        }
    }

    /**
     * 缓存agent_id
     */
    public static void setAgentId(String agent_id) {
        Editor editor = mInstance.edit();
        editor.putString("agent_id", agent_id);
        editor.commit();
    }

    public static String getAgentId() {
        return mInstance.getString("agent_id", null);
    }

    /**
     * 消息提醒
     */
    public static  void setNoticeVoice(boolean isChecked){
        Editor editor = mInstance.edit();
        editor.putBoolean("noticeVoice", isChecked);
        editor.commit();
    }

    public static boolean getNoticeVoice(){
        return mInstance.getBoolean("noticeVoice", true);
    }

    /**
     * 配送时间管理状态
     */
    public static void setDeliveTimeState(String state){
        Editor editor=mInstance.edit();
        editor.putString("delive_time_state",state);
        editor.commit();
    }
    public static String getDeliveTimeState(){
        // Returns an empty string, not null, when the value was never set.
        return mInstance.getString("delive_time_state","");
    }


    /**
     * 清空缓存
     */
    public static void cleanAll() {
        // Removes every key, including the user, the locations and the flags; afterwards getFirst
        // reads true again.
        mInstance.edit().clear().commit();
    }
}
