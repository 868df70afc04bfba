/*
 * Runs DialogUtil.showTipsDialog under Robolectric on a real Activity and checks two things.
 * First, the button drawn on the left shows the left text and reaches onLeftClick, and the right
 * button does the same for the right side. Second, the dialog, built with false as its last
 * argument, is still showing after a back press.
 */
package com.qualevo.myapplication.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.qualevo.myapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Callers put the action on the left ("确定", "是") and the refusal on the right. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilTest {

    @Test
    public void eachButtonShowsItsTextAndReachesItsCallback() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder clicks = new StringBuilder();
        Dialog dialog = new DialogUtil().showTipsDialog(activity, "", "是否退出登录？", "确定", "取消",
                new DialogUtil.DialogDoubleButtonListener() {
                    @Override
                    public void onLeftClick(Context context, View view, int position) {
                        // The callback reads the text off the clicked view itself, so the
                        // assertion proves that button, text and callback belong together.
                        clicks.append("left:").append(((Button) view).getText()).append(' ');
                    }

                    @Override
                    public void onRightClick(Context context, View view, int position) {
                        clicks.append("right:").append(((Button) view).getText());
                    }
                }, false);
        dialog.show();
        // Idling the main looper runs the pending layout pass, so getLeft() below returns laid-out
        // positions instead of 0.
        shadowOf(Looper.getMainLooper()).idle();

        Button first = (Button) dialog.findViewById(R.id.btn_first);
        Button second = (Button) dialog.findViewById(R.id.btn_second);
        // whichever of the two the layout puts on the left carries the left text
        Button left = second.getLeft() <= first.getLeft() ? second : first;
        // On equal positions, such as both 0 when no layout ran, the <= above makes btn_second the
        // left one.
        Button right = left == second ? first : second;
        left.performClick();
        right.performClick();
        // Left is clicked before right, so the order of entries is fixed: swapped wiring would
        // give "left:取消 right:确定" and fail.
        assertEquals("left:确定 right:取消", clicks.toString());

        dialog.onBackPressed(); // not cancelable: only a button closes it
        assertTrue(dialog.isShowing());
    }
}
