/*
 * Detects the soft keyboard showing or hiding by reading the decor view's visible display frame on
 * every global layout. setListener creates an instance that stays reachable through the layout
 * listener it registers. Each layout compares the visible height with the last recorded height and
 * reports only shifts larger than the threshold.
 */
package com.qualevo.myapplication.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    /** 可见区域高度变化超过此值（px）才视为软键盘弹出或收起 */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View rootView;
    private final OnSoftKeyBoardChangeListener listener;
    /** 上次的可见区域高度 */
    private int rootViewVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        // The registered listener keeps this instance alive; nothing shown here removes it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        });
    }

    private void onLayoutChanged() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        // The first layout only records a baseline and reports nothing.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        // A positive difference means the visible area shrank. For example, a baseline of 1800 and
        // 1000 now gives 800: the keyboard is shown with height 800, and 1000 becomes the new
        // baseline.
        int diff = rootViewVisibleHeight - visibleHeight;
        // Changes of 200 px or less leave the baseline unchanged and fire nothing.
        if (diff > KEYBOARD_MIN_HEIGHT) {
            rootViewVisibleHeight = visibleHeight;
            listener.keyBoardShow(diff);
        } else if (-diff > KEYBOARD_MIN_HEIGHT) {
            rootViewVisibleHeight = visibleHeight;
            listener.keyBoardHide(-diff);
        }
    }

    /**
     * The instance is not returned, because the view tree observer holds it.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {

        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
