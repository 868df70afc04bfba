/*
 * Lets the user pick a camera or an album as a photo source in a bottom dialog that shows itself
 * from the constructor. Subclasses supply onCamera and onAlbum. One listener serves all three
 * buttons: it switches on the view id, and cancel matches no case.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qualevo.myapplication.R;

public abstract class PictureDialog extends Dialog {
    public PictureDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.dialog_picture);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.picture_camera:
                        onCamera();
                        break;
                    case R.id.picture_album:
                        onAlbum();
                        break;
                }
                // Dismiss runs after any callback, and for cancel it is the only action.
                dismiss();
            }
        };
        findViewById(R.id.picture_camera).setOnClickListener(listener);
        findViewById(R.id.picture_album).setOnClickListener(listener);
        findViewById(R.id.picture_cancel).setOnClickListener(listener);
        show();
    }

    /**
     * Runs when the constructor's show() first creates the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //宽度设为屏幕的90%，靠底部显示
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the width to 90% of the display width: for a 1080 px wide display, (int)(1080 *
        // 0.9) = 972.
        p.width = (int) (d.getWidth() * 0.9);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Runs on the album tap, before the dialog dismisses.
     */
    protected abstract void onAlbum();

    protected abstract void onCamera();
}
