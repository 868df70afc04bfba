/*
 * Same two-button show_tip layout as TipDIalog, with an optional background drawable for each
 * button; a resource id of 0 keeps the layout's default. It shows itself from the constructor.
 * Cancelling is not turned off, so a back press can close it with neither callback run.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualevo.myapplication.R;

public abstract class TipStyleDialog extends Dialog {

    public TipStyleDialog(Context context, String content, String first, int firstDrawable, String second, int secondDrawable) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.show_tip);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // 0 is never a valid Android resource id, so it serves as "no custom background".
        if (firstDrawable != 0) {
            btn_first.setBackground(context.getResources().getDrawable(firstDrawable));
        }
        Button btn_second = (Button) findViewById(R.id.btn_second);
        btn_second.setText(second);
        if (secondDrawable != 0) {
            btn_second.setBackground(context.getResources().getDrawable(secondDrawable));
        }
        btn_first.setOnClickListener(listener);
        btn_second.setOnClickListener(listener);
        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_title.setText(content);
        // Shown with no cancelable settings, so the Dialog defaults apply here.
        show();
    }

    protected abstract void onSure();

    protected abstract void onCancel();
}
