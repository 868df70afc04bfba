/*
 * Hides the soft keyboard by passing the given view's window token to the input method service; a
 * null view or a missing service makes the call do nothing.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyBoardUtil {

    /**
     * 隐藏软键盘，view 为当前窗口中的任意控件（可为 null：没有焦点时无需隐藏）
     */
    public static void hideInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened, not only when it was opened
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
