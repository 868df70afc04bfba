/*
 * Shows short toasts through MyApplication's context, so callers need no Activity; centerToast
 * also centres the toast on screen.
 */
package com.qualevo.myapplication.util;

import android.view.Gravity;
import android.widget.Toast;

import com.qualevo.myapplication.MyApplication;

/**
 * 封装Toast工具类
 */

public class ToastUtil {
    public static void normalToast(String desc) {
        Toast.makeText(MyApplication.getContext(), desc, Toast.LENGTH_SHORT).show();
    }

    public static void centerToast(String desc){
        Toast toast = Toast.makeText(MyApplication.getContext(), desc, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
