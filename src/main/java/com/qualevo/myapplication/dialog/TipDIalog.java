/*
 * Shows itself from the constructor as a two-button confirmation with caller-supplied message and
 * button labels. The first button calls onSure and the second calls onCancel. Back press and
 * outside touch are disabled, so one of the two callbacks always closes the dialog.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualevo.myapplication.R;

public abstract class TipDIalog extends Dialog {

    public TipDIalog(Context context, String content, String first, String second) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.show_tip);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback here, so onSure and onCancel run while this
                // dialog is already closing.
                dismiss();
                switch (v.getId()) {
                    case R.id.btn_first:
                        onSure();
                        break;
                    case R.id.btn_second:
                        onCancel();
                        break;
                }
            }
        };
        Button btn_first = (Button) findViewById(R.id.btn_first);
        btn_first.setText(first);
        Button btn_second = (Button) findViewById(R.id.btn_second);
        btn_second.setText(second);
        btn_first.setOnClickListener(listener);
        btn_second.setOnClickListener(listener);
        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_title.setText(content);
        // With cancelling off, the only way out is a button, and each button fires a callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (!isShowing()) {
            show();
        }
    }

    protected abstract void onSure();

    protected abstract void onCancel();
}
