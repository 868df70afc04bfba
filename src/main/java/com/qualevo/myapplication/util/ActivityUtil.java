/*
 * Starts activities from a Context in four ways: plainly, with a Bundle copied into the Intent's
 * extras, by reusing an instance already in the task, or as the root of a fresh task.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具类
 */
public class ActivityUtil {

    /**
     * 普通跳转
     */
    public static void ActivityEnter(Context context, Class<?> cls) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when context is not an Activity, and only
        // ActivityClearTaskEnter adds it.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 带参数跳转，bundle 作为 Intent 的 extras
     */
    public static void ActivityEnterBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 已在任务栈中的页面移到栈顶（其上的页面关闭），不存在时新建
     */
    public static void ActivityTopTaskEnter(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // With both flags an existing instance receives onNewIntent instead of being recreated;
        // CLEAR_TOP alone would finish it and start a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 清空任务栈后启动页面
     */
    public static void ActivityClearTaskEnter(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK; every activity already in the task
        // is finished and the target becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
