/*
 * Builds a two-button prompt dialog from the show_tip layout and returns it unshown. Title and
 * content share one TextView, each button forwards its click to a DialogDoubleButtonListener, and
 * cancelable controls both back-key and outside-touch closing.
 */
package com.qualevo.myapplication.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualevo.myapplication.R;

/**
 * 提示对话框
 */
public class DialogUtil {

    /**
     * 两个按钮的提示框。对话框由调用方 show()，按钮点击后由监听者自行 dismiss()
     *
     * @param cancelable false 时返回键和点击外部都不能关闭，必须点按钮
     */
    public Dialog showTipsDialog(final Context context, String title, String content, String leftText, String rightText,
                                 final DialogDoubleButtonListener listener, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
        dialog.setContentView(R.layout.show_tip);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        // An empty or null title leaves only content, so ("", "Delete?") shows "Delete?" while
        // ("Note", "Delete?") shows the two on separate lines.
        dialog_title.setText(TextUtils.isEmpty(title) ? content : title + "\n" + content);
        // show_tip 中 btn_second 在左、btn_first 在右
        Button leftButton = (Button) dialog.findViewById(R.id.btn_second);
        leftButton.setText(leftText);
        Button rightButton = (Button) dialog.findViewById(R.id.btn_first);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener has to be non-null; it is first used here on a click, not while the
                // dialog is built. position receives the view id, here R.id.btn_second, not a list
                // index.
                listener.onLeftClick(context, v, v.getId());
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is R.id.btn_first here, so one listener can tell the buttons apart by
                // id as well as by method.
                listener.onRightClick(context, v, v.getId());
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public interface DialogDoubleButtonListener {

        void onLeftClick(Context context, View view, int position);

        void onRightClick(Context context, View view, int position);
    }
}
